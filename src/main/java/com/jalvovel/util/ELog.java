/*
 * Log helpers that stay silent unless debugging is on. When it is on, each method tags the entry
 * with the calling class and prefixes the message with the calling method and line, found through
 * getInvoker.
 */
package com.jalvovel.util;

import android.util.Log;

public class ELog {
    /**
     * This is read once from DevOption at class load. Being public and non-final, it can still be
     * switched at runtime.
     */
    public static boolean isDebug = DevOption.isDebug();

    public static void d(String msg) {
        if (isDebug) {
            StackTraceElement invoker = getInvoker();
            Log.d(invoker.getClassName(),
                    "[" + invoker.getMethodName() + ":" + invoker.getLineNumber() + "]" + msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            StackTraceElement invoker = getInvoker();
            Log.i(invoker.getClassName(),
                    "[" + invoker.getMethodName() + ":" + invoker.getLineNumber() + "]" + msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            StackTraceElement invoker = getInvoker();
            Log.e(invoker.getClassName(),
                    "[" + invoker.getMethodName() + ":" + invoker.getLineNumber() + "]" + msg);
        }
    }

    public static void v(String msg) {
        if (isDebug) {
            StackTraceElement invoker = getInvoker();
            Log.v(invoker.getClassName(),
                    "[" + invoker.getMethodName() + ":" + invoker.getLineNumber() + "]" + msg);
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            StackTraceElement invoker = getInvoker();
            Log.w(invoker.getClassName(),
                    "[" + invoker.getMethodName() + ":" + invoker.getLineNumber() + "]" + msg);
        }
    }

    /**
     * 获取远程调用者，调用者位于调用链第5位（由外向内计算值1→5）
     *
     * @return
     */
    private static StackTraceElement getInvoker() {
        // Index 4 depends on exact depth. getInvoker must be called directly from a logging
        // method, which in turn must be called directly by the code being logged. Any extra
        // wrapper layer would be reported instead of the real caller.
        return Thread.currentThread().getStackTrace()[4];
    }

}

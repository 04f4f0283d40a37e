/*
 * Compile-time debug switches, with mDebug as the master switch. isOnlyMyServer honours its own
 * option only when mDebug is on, and isDebugHost reads its option directly.
 */
package com.jalvovel.util;

public class DevOption {
    // 调试总开关
    private final static boolean mDebug = false;

    // 调试时使用的临时选项
    private final static boolean mOnlyMyServer = false;
    private final static boolean mDebugHost = false;

    public static boolean isDebug() {
        return mDebug;
    }

    /**
     * Returns false whenever mDebug is false, whatever mOnlyMyServer holds.
     */
    public static boolean isOnlyMyServer() {
        if (mDebug) {
            return mOnlyMyServer;
        } else {
            return false;
        }
    }

    /**
     * This check does not go through mDebug, so it alone decides the debug-host option.
     */
    public static boolean isDebugHost() {
        return mDebugHost;
    }

    /**
     * 仅限调试用，代表测试年级关联学员
     *
     * @return
     */
    public static String getTestStudentId() {
        return "";
    }

    /**
     * 仅限调试用，代表测试家长关联家庭
     *
     * @return
     */
    public static String getTestFamilyId() {
        return "402881fb4761aaaa014761cba7560000";
    }
}

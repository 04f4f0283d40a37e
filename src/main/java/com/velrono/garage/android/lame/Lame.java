/*
 * Same binding as Hello: loads hello-jni, and test() is native.
 */
package com.velrono.garage.android.lame;

public class Lame {

    static {
        System.loadLibrary("hello-jni");
    }

    public native String test();
}

/*
 * Loads native library hello-jni on class load; test() runs native code.
 */
package com.velrono.garage.android.lame;

public class Hello {

  static {
      System.loadLibrary("hello-jni");
  }

  public native String test();
}

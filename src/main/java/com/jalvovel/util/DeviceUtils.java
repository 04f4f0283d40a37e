/*
 * Static wrappers that read device facts for reporting: model, OS release, telephony ids and
 * number, the active network type and the screen size in pixels. Each call queries the system
 * fresh, and nothing is cached.
 */
package com.jalvovel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class DeviceUtils {

    /**
     * 设备名称
     *
     * @return
     */
    @SuppressWarnings("deprecation")
    public static String getDeviceName() {
        // 手机型号
        return Build.MODEL;
    }

    /**
     * 获取安卓版本号
     *
     * @return
     */
    public static String getVersion_SDK() {
        // The result includes a label prefix, so it is display text rather than a bare version
        // string.
        return "系统版本: " + android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取设备编号
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // TelephonyManager needs the phone-state permission for these ids, and the values may be
        // null on devices without telephony.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * 获取手机SIM卡编号
     *
     * @param context
     * @return
     */
    public static String getSimSerialNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimSerialNumber();
    }

    /**
     * 获取手机SIM卡号码
     *
     * @param context
     * @return
     */
    public static String getSimPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String number = tm.getLine1Number();
        // The check uses contains, not startsWith, yet substring(3) always drops the first three
        // characters; "+86" followed by 11 digits leaves the 11 digits.
        if (null != number && number.contains("+86")) {
            number = number.substring(3);
        } else if (null == number) {
            // A missing number comes back as the four-letter string "null", not as null.
            number = "null";
        }

        return number;
    }

    /**
     * 获取联网方式
     *
     * @param context
     * @return
     */
    public static String getNetworkName(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active connection, this returns null instead of a type name.
        if (null == networkInfo) {
            return null;
        }

        return networkInfo.getTypeName();
    }

    /**
     * 获取分辨率
     *
     * @param context
     * @return
     */
    public static String getDisplayMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The result has the form width*height in pixels for the current orientation, such as
        // "1080*1920".
        return new StringBuilder().append(dm.widthPixels).append("*")
                .append(dm.heightPixels).toString();
    }
}

package com.jalvovel.util;

public class MyTextUtils {
    /**
     * 判断字符序列是否为空
     *
     * @param text 要判断的字符序列
     * @return 序列为空为true，序列不为空为false
     */
    public static boolean isEmpty(CharSequence text) {
        // Like TextUtils.isEmpty, any CharSequence of length 0 matches.
        return text == null || text.length() == 0;
    }

    /**
     * 将字节数组转换为字符串
     *
     * @param bytes
     * @return
     */
    public static String byte2String(byte[] bytes) {
        // Decodes with the platform's default charset.
        return new String(bytes);
    }
}

/*
 * Holds app-wide constants: storage paths on external storage, a network timeout, the page size,
 * activity request codes, module ids and search-type codes.
 */
package com.jalvovel.util;

import android.os.Environment;

public class Constants {
    /**
     * Debug logging actually follows DevOption.isDebug through ELog, not this flag.
     */
    public static final boolean isDebug = false;
    /**
     * 分享平台，微信appid
     */
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    public static final String SAVE_USER = "saveUser";

    /**
     * 图片缓存根路径
     */
    public static final String BASE_PATH = new StringBuilder(Environment.getExternalStorageDirectory().getPath())
            .append("/jalvovel/").toString();
    public static final String IMAGE_PATH = new StringBuilder(BASE_PATH).append("images/").toString();
    /**
     * The value is in milliseconds, giving 20 seconds.
     */
    public static final int TIME_OUT = 20 * 1000;
    /**
     * 每页的数目
     */
    public static final int PAGESIZE = 5;
    public static final int REQUEST_CODE_PICK_IMAGE = 9999;
    public static final int REQUEST_CODE_OPEN_CAMERA = 9998;
    public static final int MODIFYNICK_REQUEST_CODE = 10;
    /**
     * 我是一粒种子
     */
    public static final int I_AM_ZK = 0;

    /**
     * 话题讨论
     */
    public static final int TOPIC_DISCUSS = 1;

    /**
     * 意见反馈
     */
    public static final int FEED_BACK = 2;

    /**
     * 我的课程表
     */
    public static final int MY_SCHEDULE = 3;
    /**
     * 消息中心
     */
    public static final int MSG_CENTER = 4;
    /**
     * These search codes overlap the module ids above in value, for example 2 here and FEED_BACK,
     * so the two groups must not be mixed.
     */
    public static final int SEARCHER_LABEL = 2;
    public static final int SEARCHER_TOPIC = 1;
    public static final int SEARCHER_PEOPLE = 3;
    /**
     * Unlike the rest, this field is mutable and shared by the whole process, starting at -1.
     */
    public static int delPosition = -1;
}

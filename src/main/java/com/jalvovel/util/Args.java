/*
 * Defines string key names shared across the app, each value being the literal key text.
 */
package com.jalvovel.util;

public class Args {
    public static final String TYPE = "type"; // 0我是一粒种子 1话题讨论
    public static final String URL = "url";
    public static final String IMAGE_URL = "image_url";
    public static final String TOPIC = "topic";
    public static final String TOPIC_TYPE = "topic_type";
    public static final String TEACHER_ID = "teacher_id";
    public static final String TEACHER_NAME = "teacher_name";
    // 推送推荐
    public static final String NOTIFICATION_TYPE = "notification_type"; // 0:我是一粒种子 1:话题模块消息中心
    /**
     * Unlike the other keys, this value is camel case, so code that reads it must use "searchType"
     * exactly.
     */
    public static final String SEARCH_TYPE = "searchType";

}

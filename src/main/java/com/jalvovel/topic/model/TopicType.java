/*
 * Kinds of topic list, each pairing a key string with a title string resource; valueByKey maps a
 * key back to its type.
 */
package com.jalvovel.topic.model;

import com.jalvovel.R;

public enum TopicType {
    TOPIC_PLAZA("topicplaza", R.string.topicplaza),//话题广场
    TOPIC_COLLECT("topiccollect", R.string.mycollection),//我的收藏
    TOPIC_FOCUS("topic_focus",R.string.my_focus),//我的关注
    TOPIC_MINE("topic_mine", R.string.mytopic);//我的话题


    private String key;
    private int titleId;

    TopicType(String key, int titleId) {
        this.key = key;
        this.titleId = titleId;
    }

    /**
     * Linear search on the key. An unknown or null key falls back to TOPIC_PLAZA instead of
     * throwing.
     */
    public static TopicType valueByKey(String key) {
        for (TopicType type : TopicType.values()) {
            if (type.getKey().equals(key)) {
                return type;
            }
        }
        return TopicType.TOPIC_PLAZA;
    }

    public String getKey() {
        return key;
    }

    public int getTitleId() {
        return titleId;
    }
}

/*
 * Container whose items list of Comment_bea starts null until assigned.
 */
package com.jalvovel.bean;

import java.util.List;

public class CommentThread {
    public List<Comment_bea> items;
}

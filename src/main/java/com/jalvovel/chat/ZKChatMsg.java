/*
 * Plain mutable holder for one chat message's fields; it has no behavior, and callers set and read
 * the fields directly.
 */
package com.jalvovel.chat;

import android.graphics.drawable.Drawable;

public class ZKChatMsg {
	
    public int type;
	public String created;
    public String feedbackText;
    public String path;
    public int voiceTime;
    public int newsType;
    public Drawable drawable;
	

}

/*
 * Makes one vertical floor: a header with the floor number and user name, then the content set
 * through TopicAdapter.setContent.
 */
package com.jalvovel.comment;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovel.adapter.TopicAdapter;
import com.jalvovel.bean.Comment_bea;

/**
 * Builds one nested floor: its number and user name above its decoded text.
 */
public class SubFloorFactory {

	public ViewGroup buildSubFloor(Comment_bea cmt, ViewGroup parent) {
		// The parent supplies only the context; the floor is not attached here, so the caller adds
		// it.
		LinearLayout floor = new LinearLayout(parent.getContext());
		floor.setOrientation(LinearLayout.VERTICAL);
		TextView name = new TextView(parent.getContext());
		// Example: floor 3 by a user named Li reads "3楼 Li".
		name.setText(cmt.getFloorNum() + "楼 " + cmt.getUserName());
		TextView content = new TextView(parent.getContext());
		TopicAdapter.setContent(content, cmt.getContent());
		floor.addView(name);
		floor.addView(content);
		return floor;
	}
}

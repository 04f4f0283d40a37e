package com.jalvovel.comment;

import com.jalvovel.bean.Comment_bea;

import java.util.List;

/**
 * The earlier comments of a floor, oldest first, that FloorView nests above its own comment.
 */
public class SubComments {
	private List<Comment_bea> mComments;

	public SubComments(List<Comment_bea> comments) {
		mComments = comments;
	}

	public int size() {
		// A null list counts as empty.
		return mComments == null ? 0 : mComments.size();
	}

	public Comment_bea get(int index) {
		// No null check here; call only with an index below size().
		return mComments.get(index);
	}
}

/*
 * Lazily created single comparator that parses each comment's time and compares the second against
 * the first, so a sort puts later times first.
 */
package com.jalvovel.comment;

import com.jalvovel.bean.Comment_bea;

import java.util.Comparator;

/**
 * Orders newest first by comment time; equal times compare equal.
 */
public class CommentComparator implements Comparator<Comment_bea> {
	private static CommentComparator comparator = null;

	private CommentComparator() {
	}

	public static CommentComparator getInstance() {
		if(comparator==null) {
			comparator = new CommentComparator();
		}
		return comparator;
	}

	@Override
	public int compare(Comment_bea cmt1, Comment_bea cmt2) {
		// Example: cmt1 at 10:00 and cmt2 at 11:00 give a positive result, placing cmt1 after
		// cmt2.
		return DateFormatUtils.parse(cmt2.getComments_time()).compareTo(DateFormatUtils.parse(cmt1.getComments_time()));
	}


}

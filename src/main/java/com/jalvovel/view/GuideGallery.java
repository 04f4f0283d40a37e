package com.jalvovel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.jalvovel.fragment.TopicPlazaFragment_bea;

/**
 * The banner of the topic plaza: a fling moves one picture, and a touch pauses the automatic
 * advance until the finger is lifted.
 */
public class GuideGallery extends Gallery {
	private TopicPlazaFragment_bea mImageActivity;

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageActivity(TopicPlazaFragment_bea imageActivity) {
		mImageActivity = imageActivity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// This sends one arrow key in place of Gallery's fling, so the banner moves exactly one
		// picture. A positive velocity (a rightward fling) goes back one picture.
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Until the fragment and its timer task are set, touches pass straight to the Gallery.
		if (mImageActivity != null && mImageActivity.timeTask != null) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				// The timer task's next tick waits, so the picture under the finger stays put.
				mImageActivity.timeTask.timeCondition = false;
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				// the fragment's watcher thread wakes the timer task again
				mImageActivity.timeFlag = false;
			}
		}
		// The base handling still runs, so dragging the gallery keeps working.
		return super.onTouchEvent(event);
	}
}

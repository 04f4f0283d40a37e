package com.jalvovel.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * Each tick asks the handler (what = 1, "pos") to show the gallery's next picture. While
 * timeCondition is false the task waits on itself until notified.
 */
public class ImageTimerTask extends TimerTask {
	/**
	 * Volatile because the UI thread writes this field and the timer thread reads it.
	 */
	public volatile boolean timeCondition = true;
	private GuideGallery mGallery;
	private Handler mHandler;

	public ImageTimerTask(GuideGallery gallery, Handler handler) {
		mGallery = gallery;
		mHandler = handler;
	}

	@Override
	public void run() {
		synchronized (this) {
			while (!timeCondition) {
				try {
					// Only a notify on this task wakes the wait. An interrupt ends this tick
					// without sending a message.
					wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		Message msg = mHandler.obtainMessage(1);
		Bundle data = new Bundle();
		// No wrap-around happens here, so after the last picture the position is one past the end.
		data.putInt("pos", mGallery.getSelectedItemPosition() + 1);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}
}

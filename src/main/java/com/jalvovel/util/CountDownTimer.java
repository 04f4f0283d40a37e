package com.jalvovel.util;

import android.graphics.Color;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts mAllSeconds down once per second on a Timer thread.
 */
public class CountDownTimer {

    Timer timer = new Timer();
    // 秒表初始值
    int mAllSeconds;
    // 当前值
    int mCurSeconds;
    TextView mTextView;
    OnFinishListener mOnFinishListener;
    /**
     * Decrementing before the check means the text shows allSeconds-1 down to 0, and onFinish
     * fires on the tick after 0, posted to the UI thread.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            mAllSeconds--;
            if (mAllSeconds < 0) {
                timer.cancel();
                if (mOnFinishListener != null) {
                    mTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            mOnFinishListener.onFinish();
                        }
                    });
                }
            } else {
                // post moves the text update onto the UI thread.
                mTextView.post(new Runnable() {
                    /* 该方法在UI线程中执行 */
                    @Override
                    public void run() {
                        mTextView.setText(String.valueOf(mAllSeconds));

                    }
                });
            }
        }
    };

    /**
     * 构造函数
     *
     * @param tv
     * @param allSeconds
     */
    public CountDownTimer(TextView tv, int allSeconds) {
        mTextView = tv;
        mAllSeconds = allSeconds;
    }

    /**
     * 构造函数
     *
     * @param tv
     * @param allSeconds
     */
    public CountDownTimer(TextView tv, int allSeconds, OnFinishListener onFinishListener) {
        mTextView = tv;
        mAllSeconds = allSeconds;
        mOnFinishListener = onFinishListener;
    }

    /**
     * 注册完成监听
     *
     * @param onFinishListener
     */
    public void setOnFinishListener(OnFinishListener onFinishListener) {
        mOnFinishListener = onFinishListener;
    }

    /**
     * 开始计时
     */
    public void start() {
        // A java.util.Timer that has been cancelled cannot schedule again, so start can run only
        // once per instance.
        timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次
        mTextView.setBackgroundColor(Color.GRAY);
    }

    /**
     * 停止计时
     */
    public void cancel() {
        timer.cancel();
    }

    public interface OnFinishListener {
        void onFinish();
    }
}

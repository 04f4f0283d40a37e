/*
 * Wraps the API 16 View.postOnAnimation, running the action on the next animation frame.
 */
package com.jalvovel.view;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16
{
    public static void postOnAnimation(View view, Runnable action)
    {
        view.postOnAnimation(action);
    }
}

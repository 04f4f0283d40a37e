/*
 * Builds a dialog with no title whose content is a horizontal row holding a spinner and a text
 * line, both made in code. setMessage fills the text line afterwards from a string resource.
 */
package com.jalvovel.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The spinner with a line of text shown while a request runs.
 */
public class ProgressiveDialog extends Dialog {
	private TextView mMessageView;

	public ProgressiveDialog(Context context) {
		super(context);
		// The platform requires this request before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		// Converts 16 dp to pixels, so at density 2.0 this is 32 px, used on all four sides and as
		// the gap before the text.
		int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		mMessageView = new TextView(context);
		mMessageView.setPadding(padding, 0, 0, 0);
		layout.addView(mMessageView);
		setContentView(layout);
	}

	public void setMessage(int resId) {
		mMessageView.setText(resId);
	}
}

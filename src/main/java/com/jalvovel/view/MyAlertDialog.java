/*
 * Shows a platform alert with the stored context and message each time Show is called.
 */
package com.jalvovel.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message with one OK button.
 */
public class MyAlertDialog {
	private Context mContext;
	private String mMessage;

	public MyAlertDialog(Context context, String message) {
		mContext = context;
		mMessage = message;
	}

	public void Show() {
		// The null listener means the single positive button only closes the dialog.
		new AlertDialog.Builder(mContext).setMessage(mMessage).setPositiveButton("确定", null).show();
	}
}

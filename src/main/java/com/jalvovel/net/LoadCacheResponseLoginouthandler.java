/*
 * Bridges async HTTP callbacks to a LoadDatahandler, adding a loading dialog and readable errors.
 * onStart checks connectivity first: offline it reports the noNetwork string as a failure and
 * shows no dialog, online it shows the dialog and forwards onStart. onFinish closes the dialog and
 * forwards onFinish. Failures become messages by status code, and only status 200 delivers a body.
 */
package com.jalvovel.net;

import android.app.Activity;
import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.jalvovel.R;
import com.jalvovel.util.ELog;
import com.jalvovel.util.NetUtil;
import com.jalvovel.view.ProgressiveDialog;

import org.apache.http.Header;

/**
 * @Description:loadcache网络
 */
public class LoadCacheResponseLoginouthandler extends AsyncHttpResponseHandler {
	private Context context;
	private LoadDatahandler mHandler;
	private ProgressiveDialog progressDialog;

	public LoadCacheResponseLoginouthandler(Context context, LoadDatahandler mHandler) {
		this.mHandler = mHandler;
		this.context = context;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!NetUtil.isNetworkAvailable(context)) {
			onFailure("", context.getString(R.string.noNetwork));
		} else {
			showProgressDialog(context);
			mHandler.onStart();
		}
	}

	public void showProgressDialog(Context context) {
		// The cast requires an Activity Context; a finishing Activity gets no new dialog.
		if (!((Activity) context).isFinishing()) {
			if (progressDialog == null) {
				progressDialog = new ProgressiveDialog(context);
			}
		}
		if (progressDialog != null) {
			progressDialog.setMessage(R.string.loading);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

	}

	public void closeProgressDialog(Context context) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	@Override
	public void onFinish() {
		super.onFinish();
		closeProgressDialog(context);
		mHandler.onFinish();
	}

	public void onFailure(String error, String msg) {
		// A null message is dropped, so an exception without one reports nothing.
		if (msg != null) {
			mHandler.onFailure(error, msg);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
		ELog.i(statusCode + error.getMessage());

		// 修改错误信息
		switch (statusCode) {
		// The status code text goes out as the error argument, so 404 gives "404".
		case 404:
			onFailure(String.valueOf(statusCode), "访问的接口出现错误，稍后再试!");
			break;
		case 500:
			onFailure(String.valueOf(statusCode), "服务发生错误，稍后再试!");
			break;
		default:
			onFailure(String.valueOf(statusCode), "错误");
			break;
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println("得到的返回码" + statusCode);
		switch (statusCode) {
		case 200:
			try {
				// The body is decoded with the platform default charset, and anything the handler
				// throws becomes a failure report.
				mHandler.onSuccess(new String(responseBody));
			} catch (Exception e) {
				e.printStackTrace();
				onFailure("", e.getMessage());
			}
			break;
		default:
			break;
		}

	}
}

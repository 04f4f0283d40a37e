/*
 * Compares the server's ver_code with the installed versionCode and shows a download dialog when
 * the server's is higher. Choosing download fetches upd_url into update.apk on a background
 * thread. With any type other than BY_HAND, a check that finds no update or fails shows nothing at
 * all.
 */
package com.jalvovel.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvovel.bean.Version_bea;
import com.jalvovel.net.HTTPTools;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.support.FileManager;
import com.jalvovel.view.MyAlertDialog;

import org.apache.http.Header;

/**
 * Asks the server for the newest version and offers its download when it is newer than this one.
 */
public class UpdateManager {
	/** checkUpdateInfo's type when the user asked: then it also says when the app is current. */
	public static final int BY_HAND = 1;

	private Context mContext;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void checkUpdateInfo(final int type) {
		HttpRequestClient.get(HttpRequestConstant.CHECK_VERSION, new RequestParams(),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] body) {
						try {
							Version_bea version = JSON.parseObject(new String(body, "UTF-8"),
									Version_bea.class);
							// Example: ver_code "12" against installed 11 opens the dialog. A
							// ver_code that is not a number throws NumberFormatException.
							if (Integer.parseInt(version.ver_code) > getVersionCode()) {
								showUpdateDialog(version);
							} else if (type == BY_HAND) {
								new MyAlertDialog(mContext, "当前已是最新版本").Show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							onFailure(statusCode, headers, body, e);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
						if (type == BY_HAND) {
							new MyAlertDialog(mContext, "检查更新失败").Show();
						}
					}
				});
	}

	/**
	 * Installed version of this package, which the server's ver_code is compared against.
	 */
	private int getVersionCode() throws PackageManager.NameNotFoundException {
		return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
	}

	private void showUpdateDialog(final Version_bea version) {
		// The negative button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(mContext).setTitle("发现新版本")
				.setMessage(version.ver_content)
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final String path = FileManager.getPhotoPath(mContext, "update.apk");
						// downloadFile runs on its own plain thread, off the main thread, and the
						// dialog does not wait for it.
						new Thread() {
							public void run() {
								HTTPTools.getHttpTools().downloadFile(version.upd_url, path);
							}
						}.start();
					}
				}).setNegativeButton("以后再说", null).show();
	}
}

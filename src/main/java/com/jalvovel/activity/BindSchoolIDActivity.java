/*
 * Lets the user bind a student by code. One button asks the server to send a code for the typed
 * student code and shows the server's message. The complete button sends the user id and the typed
 * student code to the add-student endpoint, closing the screen when the reply's `status` is 0 and
 * showing an alert otherwise. The back and send-code listeners are set in `initViews`, and the
 * complete listener in `setListener`.
 */
package com.jalvovel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.util.ELog;
import com.jalvovel.view.MyAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class BindSchoolIDActivity extends BaseActivity {
	private FrameLayout mFLBack;
	private EditText mIdEt;
	private EditText mCodeEt;
	private Button mBTNComplete;
	private Button mBTNSendCode;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_bindschool);
		mFLBack = (FrameLayout) findViewById(R.id.bindschool_iv_back);
		mFLBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mIdEt = (EditText) findViewById(R.id.bindschool_et_id);
		mCodeEt = (EditText) findViewById(R.id.setpwd_et_identifycode);
		mBTNSendCode = (Button) findViewById(R.id.bindschoolid_btn_send_identifycode);
		mBTNComplete = (Button) findViewById(R.id.bindschool_btn_nextstep);
		mBTNSendCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendCode();
			}
		});
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void setListener() {
		mBTNComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// `isValid` returns true for every input, so the request is sent even when the
				// field is empty.
				if(isValid()){
					RequestParams params = new RequestParams();
					String stuCode = mIdEt.getText().toString();
					params.put("user_id", prefs.getUserId());
					params.put("stucode", stuCode);

					// This call passes no header map, unlike the signed requests in the detail
					// screens, and sends only `user_id` and `stucode`.
					HttpRequestClient.get(HttpRequestConstant.ADD_STUDENT,
							params, new LoadCacheResponseLoginouthandler(
									BindSchoolIDActivity.this,
									new LoadDatahandler() {
										@Override
										public void onSuccess(String result) {
											ELog.i(result);
											try {
												JSONObject obj = new JSONObject(
														result);
												int status = obj
														.optInt("status");
												// `status` 0 counts as success and closes the
												// screen. Any other status shows the server's
												// `message`, and a reply that isn't valid JSON shows
												// the generic failure dialog.
												if (status == 0) {
													finish();
												} else {
													new MyAlertDialog(
															mContext,
															obj.optString("message"))
															.Show();
												}
											} catch (JSONException e) {
												e.printStackTrace();
												new MyAlertDialog(mContext,
														"操作失败").Show();
											}
										}

										@Override
										public void onFailure(String errCode,
												String msg) {
											// On a transport failure the base handler runs first,
											// then the error is logged and the same generic
											// failure dialog is shown.
											super.onFailure(errCode, msg);
											ELog.i(errCode + msg);
											new MyAlertDialog(mContext, "操作失败")
													.Show();
										};
									}));
				}
			}
		});
	}

	/**
	 * Performs no checks and returns true whatever the fields hold.
	 */
	private boolean isValid() {
		
		return true;
	}

	private void sendCode() {
		
		RequestParams params=new RequestParams();
		// The typed student code is sent as `stuCode`, while the bind request uses `stucode`.
		params.put("stuCode", mIdEt.getText().toString());
		HttpRequestClient.get("",HttpRequestConstant.BINDSTUDENT_SENDCODE_API , params, new LoadCacheResponseLoginouthandler(BindSchoolIDActivity.this, new LoadDatahandler(

		) {
			@Override
			public void onSuccess(String result) {
				ELog.i(result);
				JSONObject object;
				try {
					object = new JSONObject(result);
					object.optBoolean("rlt");
					// The toast shows whether `rlt` is true or false. `optString` gives an empty
					// string when `msg` is missing, so the toast can be blank.
					String msg = object.optString("msg");
					Toast.makeText(BindSchoolIDActivity.this, msg, Toast.LENGTH_SHORT).show();
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			};

			@Override
			public void onFailure(String errCode, String msg) {
				// Failures are handled only by the base handler, and no dialog is shown here.
				super.onFailure(errCode, msg);

			};
		}));
	}
}

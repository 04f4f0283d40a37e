/*
 * Lets a user who forgot the password request a verification code for a phone number, then move on
 * to the password-setting screen. initViews must run before setListener, because the send-code
 * listener and the back and next listeners all use the views it looks up. A send request first
 * stores the phone number in TmpCache. A successful reply stores the server's msg field,
 * lowercased, in mIdentifyCode and starts a 60-step countdown on the send button. A rejected or
 * unparsable reply resets mIdentifyCode to an empty string.
 */
package com.jalvovel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.net.XesNetUtility;
import com.jalvovel.util.CountDownTimer;
import com.jalvovel.util.ELog;
import com.jalvovel.util.TmpCache;
import com.jalvovel.view.MyAlertDialog;

import org.json.JSONObject;

/**
 * 忘记密码界面
 *
 */
public class ForgetPWDActivity extends BaseActivity implements
		View.OnClickListener {

	private FrameLayout mFLBack;
	private Button mBTNComplete;
	private EditText mETPhoneNum;
	Button mSendCodeRequest;
	/**
	 * Holds the lowercased code from the last successful send; it is empty before any send and
	 * after a rejected or unparsable reply.
	 */
	String mIdentifyCode = "";

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_forgetpwd);
		mFLBack = (FrameLayout) findViewById(R.id.forgetpwd_iv_back);
		mBTNComplete = (Button) findViewById(R.id.btn_nextstep);
		mETPhoneNum=(EditText) findViewById(R.id.regist_et_cellphonenum);
		mSendCodeRequest = (Button) findViewById(R.id.regist_btn_send_identifycode);
		mSendCodeRequest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendIdentifyCode();
			}
		});
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void setListener() {
		mFLBack.setOnClickListener(this);
		mBTNComplete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgetpwd_iv_back:
			finish();
			break;
		case R.id.btn_nextstep:
			// Opens SetPasswordActivity with type "forget_pwd"; FLAG_ACTIVITY_CLEAR_TOP brings an
			// instance already in the task to the top instead of stacking a second one.
			Intent intent=new Intent(ForgetPWDActivity.this, SetPasswordActivity.class);
			intent.putExtra("type", "forget_pwd");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * 发送验证码
	 *
	 * @Title: sendIdentifyCode
	 * @return void
	 */
	private void sendIdentifyCode() {
		// The input is trimmed first, so blank or whitespace-only input gets an alert and no
		// request is sent.
		final String phone = mETPhoneNum.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			new MyAlertDialog(this, "请输入手机号").Show();
			return;
		}
		// The untrimmed field text is cached here, before the request, and cached again after a
		// successful reply.
		new TmpCache(this).setUserPhone(mETPhoneNum.getText().toString());
		String url = XesNetUtility.getHeader(phone);
		RequestParams params = new RequestParams();
		params.put("phone", phone);


		HttpRequestClient.get(url, HttpRequestConstant.REGIST_SEND_CODE,
				params, new LoadCacheResponseLoginouthandler(this,
						new LoadDatahandler() {

							@Override
							public void onSuccess(String response) {
								ELog.i(response);
								try {
									JSONObject jsonObject = new JSONObject(
											response);
									boolean rlt = jsonObject.optBoolean("rlt");
									String msg = jsonObject.optString("msg");
									if (rlt) {
										// On success the server's msg is taken as the code and
										// stored lowercased; when rlt is false the code is cleared
										// instead.
										mIdentifyCode = msg.toLowerCase();
										new TmpCache(ForgetPWDActivity.this).setUserPhone(mETPhoneNum.getText().toString());
										// Runs a countdown of 60 on the send button; when it ends,
										// the button background is set back to btn_bg.
										CountDownTimer countDownTimer=	new CountDownTimer(mSendCodeRequest, 60,new CountDownTimer.OnFinishListener() {

											@Override
											public void onFinish() {
												mSendCodeRequest.setBackgroundColor(getResources().getColor(R.color.btn_bg));
											}
										});
										countDownTimer.start();
									} else {
										mIdentifyCode = "";
									}
								} catch (Exception e) {
									e.printStackTrace();
									mIdentifyCode = "";
								}
							}

							@Override
							public void onFailure(String error_msg,
									String content) {
								// The alert shows the content string, while error_msg only goes to
								// the log.
								super.onFailure(error_msg, content);
								ELog.i(error_msg + content);
								new MyAlertDialog(ForgetPWDActivity.this,
										content).Show();
							}

						}));
	}

}

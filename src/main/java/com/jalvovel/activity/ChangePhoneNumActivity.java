/*
 * Lets the user replace their phone number through three chained network calls. sendIdentifyCode
 * asks the server to send a verification code for the typed number and keeps the returned code in
 * mIdentifyCode. regist checks the typed code against it, then submits the family id and new
 * number to the registration API. Only when that succeeds does requestMyServer call
 * updateTelephone. When that call returns status 0, the user bean and stored login id are updated,
 * temporary task screens are cleared and the screen closes. A successful send must come first,
 * because regist refuses to continue while mIdentifyCode is empty.
 */
package com.jalvovel.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.jalvovel.GlobalContext;
import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.FamilyInfoBean;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.net.XesNetUtility;
import com.jalvovel.util.ELog;
import com.jalvovel.view.MyAlertDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneNumActivity extends BaseActivity{

	EditText mETPhoneNum;
	
	/**
	 * Lowercased code from the last send-code response. It is null before any send and empty after
	 * a rejected or unparsable response, so regist cannot pass in either case.
	 */
	String mIdentifyCode;
	
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_change_phone_num);
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView)findViewById(R.id.tv_title)).setText("更换手机号");
		// The title bar's right-hand action is not used on this screen.
		findViewById(R.id.tv_right).setVisibility(View.GONE);
		mETPhoneNum = (EditText)findViewById(R.id.regist_et_cellphonenum);
		findViewById(R.id.regist_btn_send_identifycode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendIdentifyCode();
			}
		});
		findViewById(R.id.regist_btn_nextstep).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				regist();
			}
		});
		
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void setListener() {

	}
	
	private void sendIdentifyCode(){
		String phonenum =mETPhoneNum.getText().toString().trim();
		if(TextUtils.isEmpty(phonenum)){
			new MyAlertDialog(mContext, "请输入手机号").Show();
		}else {
			// The request header key is derived from the phone number itself.
			String key = XesNetUtility.getHeader(phonenum);
			RequestParams reqParams = new RequestParams();
			reqParams.put("phone", phonenum);
			HttpRequestClient.get(key,HttpRequestConstant.REGIST_SEND_CODE,
					reqParams, new LoadCacheResponseLoginouthandler(this,new LoadDatahandler() {
						@Override
						public void onSuccess(String data) {
							ELog.i(data);
							try {
								JSONObject json = new JSONObject(data);
								// optBoolean yields false when "rlt" is absent, so a response
								// without the flag is treated as a failed send.
								boolean success = json.optBoolean("rlt");
								String msg = json.optString("msg");
								if (success) {
									// Stored lowercased so the check in regist ignores case: a
									// server value "A3b9" and a typed "a3B9" both become "a3b9".
									mIdentifyCode = msg.toLowerCase();
								} else {
									mIdentifyCode = "";
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Cleared on a parse error so a code from an earlier send cannot
								// still be accepted.
								mIdentifyCode = "";
							}
						}

						@Override
						public void onFailure(String code, String s) {
							super.onFailure(code, s);
							ELog.i(code + s);
							new MyAlertDialog(mContext, "操作失败").Show();
						}
					}));
		}
	}
	
	void regist() {
		// The typed code is lowercased to match mIdentifyCode, but it is not trimmed.
		String code = ((EditText)findViewById(R.id.regist_et_identifyingcode)).getText().toString().toLowerCase();
		// TextUtils.isEmpty covers both null and "", so the check fails until a send has
		// succeeded.
		if (TextUtils.isEmpty(mIdentifyCode) || !mIdentifyCode.equals(code)) {
			new MyAlertDialog(mContext, "验证码不正确").Show();
			return;
		}
		// Stays empty when no FamilyInfoBean is loaded; the request and its header signature are
		// then built from the empty id.
		String familyId="";
		FamilyInfoBean info = GlobalContext.getInstance().getFamilyInfoBean();
		if(info != null){
			familyId = info.getFamilyId();
		}
		String url = HttpRequestConstant.REGIST_API;
		RequestParams params = new RequestParams();
		params.put("familyId", familyId);
		params.put("phone", mETPhoneNum.getText().toString());
		Map<String, String> headerMap = XesNetUtility.getHeaderMap(familyId);
		HttpRequestClient.get(headerMap, url,params, new LoadCacheResponseLoginouthandler(mContext, new LoadDatahandler() {

					@Override
					public void onSuccess(String data) {
						ELog.i(data);
						try {
							JSONObject json = new JSONObject(data);
							if (json.optBoolean("rlt")) {
								// The app's own server is updated only after the registration API
								// accepts the change.
								requestMyServer();
							} else {
								new MyAlertDialog(mContext, json.optString("msg"))
										.Show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							new MyAlertDialog(mContext, "操作错误").Show();
						}
					}

					@Override
					public void onFailure(String code, String s) {
						super.onFailure(code, s);
						new MyAlertDialog(mContext, "操作失败").Show();
					}

				}));
		

	}
	
	void requestMyServer(){
		// MY_URL is joined with the endpoint name and a trailing "?", and the telephone parameter
		// is added by RequestParams.
		String url = HttpRequestConstant.MY_URL+"updateTelephone?";
		RequestParams params = new RequestParams();
		params.put("telephone", mETPhoneNum.getText().toString());
		HttpRequestClient.get(url, params, new LoadCacheResponseLoginouthandler(mContext, new LoadDatahandler() {
			
			@Override
			public void onSuccess(String data) {
				ELog.i(data);
				try {
					JSONObject json = new JSONObject(data);
					int status = json.optInt("status");
					// optInt returns 0 when "status" is missing, so such a response takes the
					// success branch.
					if(0 == status){
						mUserBean.setUserPhone(mETPhoneNum.getText().toString());
						// The new phone number becomes the stored login name.
						prefs.setUserId(mETPhoneNum.getText().toString());// 登录名
						// Temporary task activities are cleared before this screen finishes.
						GlobalContext.getInstance().clearTmpTaskActivity();
						finish();
					}else{
						new MyAlertDialog(mContext, json.optString("message")).Show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					new MyAlertDialog(mContext, "操作错误").Show();
				}
			}
		}));
	}
	
	

}

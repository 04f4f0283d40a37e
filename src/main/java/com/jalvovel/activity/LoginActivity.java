/*
 * Logs a user in. It posts the typed username and password, the push token and device details to
 * the login API. When the reply has status 0, it stores the returned family and student data in
 * the user bean, the global context and preferences. It then opens the password screen, the
 * nickname screen or the home tabs, and uploads the token bound to the family id. The screen also
 * offers registration, guest entry to the home tabs, field clearing and a forgotten-password hint.
 * Each resume refills both fields from the saved UserBean, so credentials stored by a successful
 * login reappear.
 */
package com.jalvovel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.jalvovel.GlobalContext;
import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.FamilyInfoBean;
import com.jalvovel.bean.UserBean;
import com.jalvovel.fragment.WelcomeFragment;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.net.XesNetUtility;
import com.jalvovel.util.DeviceUtils;
import com.jalvovel.util.ELog;
import com.jalvovel.view.MyAlertDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * While this is PHONE, a successful login also saves the typed name as the phone and the
	 * returned telephone as the user id.
	 */
	LoginType mLoginType = LoginType.PHONE;

	/**
	 * 手机号
	 */
	private EditText mUserNameEditView;
	/**
	 * 登录密码
	 */
	private EditText mPasswordEditView;

	private ImageView mIVdel_username;
	private ImageView mIVdel_password;

	private FrameLayout mFLBack;

	private Button mBTNLogin;

	private TextView mTVForgetPWD;

	private TextView mTVRegist;

	private TextView mTVGuest;

	enum LoginType {
		PHONE,
		EMAIL,
		CODE;
	}

	/**
	 * Stays null until a login reply with status 0 arrives; uploadToken reads it, so uploadToken
	 * may only run after that reply is parsed.
	 */
	private FamilyInfoBean familyInfo;

	/**
	 * Holds the last server message; onFailure shows it, so the default text appears only if no
	 * reply has been parsed yet.
	 */
	private String msg = "错误";

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_login);
		mUserNameEditView = (EditText) findViewById(R.id.login_et_username);
		mPasswordEditView = (EditText) findViewById(R.id.login_et_password);
		mFLBack = (FrameLayout) findViewById(R.id.login_fl_back);
		// Hidden, so this screen shows no back control of its own.
		mFLBack.setVisibility(View.GONE);
		mBTNLogin = (Button) findViewById(R.id.login_btn_login);
		mTVForgetPWD = (TextView) findViewById(R.id.login_tv_forgetpwd);
		mTVRegist = (TextView) findViewById(R.id.login_tv_regist);
		mTVGuest = (TextView) findViewById(R.id.login_tv_guest);
		mIVdel_username = (ImageView) findViewById(R.id.del_username);
		mIVdel_password = (ImageView) findViewById(R.id.del_password);
		// The flag is cleared before the welcome fragment is shown, so the fragment appears on the
		// first launch only.
		if (mUserBean.isFirstLogin()) {
			mUserBean.setFirstLogin();
			getFragmentManager().beginTransaction()
					.replace(R.id.welcome_container, WelcomeFragment.newInstance()).commit();
		}
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh UserBean reads the saved values, so credentials stored while this screen was in
		// the background are picked up.
		UserBean userBean = new UserBean(this);
		mUserNameEditView.setText(userBean.getUserName());
		mPasswordEditView.setText(userBean.getPassword());
	}

	@Override
	protected void setListener() {
		mFLBack.setOnClickListener(this);
		mBTNLogin.setOnClickListener(this);
		mTVForgetPWD.setOnClickListener(this);
		mTVGuest.setOnClickListener(this);
		mTVRegist.setOnClickListener(this);
		mIVdel_username.setOnClickListener(this);
		mIVdel_password.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.login_fl_back:
			finish();
			break;
		case R.id.del_username:
			mUserNameEditView.setText("");
			break;
		case R.id.del_password:
			mPasswordEditView.setText("");
			break;
		case R.id.login_btn_login:
			login();
			break;
		case R.id.login_tv_regist:
			jumpToRegister();
			break;
		case R.id.login_tv_forgetpwd:
			new MyAlertDialog(this, "请联系校区教育规划师重置密码").Show();
			break;
		case R.id.login_tv_guest:
			intent = new Intent(this, HomeTabActivity_bea.class);
			startActivity(intent);
			break;
		}
	}

	void login() {
		loginInfo();
	}

	void jumpToRegister() {
		Intent intent;
		intent = new Intent(this, RegisterActivity.class);
		intent.putExtra("type", "regist");
		startActivity(intent);
	}

	private void enterHomeActivity() {
		Intent intent = new Intent(this, HomeTabActivity_bea.class);
		// If a home instance already sits in the task, for example from guest entry, the
		// activities above it are removed instead of stacking another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	void uploadToken() {
		String token = mUserBean.getToken();
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("familyId", familyInfo.getFamilyId());
		params.put("loginType", 0);
		// The key is the family id followed by the login type, so family id "123" gives "1230";
		// the same string feeds both the appKey parameter and the header map.
		String accredit = familyInfo.getFamilyId() + "0";
		params.put("appKey", XesNetUtility.getAppKey(accredit));
		Map<String, String> head = XesNetUtility.getHeaderMap(accredit);
		String url = HttpRequestConstant.BASE_URL + "familyInfos/modifyFamilyInfoToken.json?";
		HttpRequestClient.get(head, url, params, new LoadCacheResponseLoginouthandler(mContext,
				new LoadDatahandler() {
					@Override
					public void onSuccess(String data) {
						ELog.i(data + "学而思推送");
					}
				}));
	}

	void loginInfo() {
		String name;
		String pwd;
		// The trimmed values are sent, while the name and password saved after success are read
		// again from the fields without trimming.
		name = mUserNameEditView.getText().toString().trim();
		pwd = mPasswordEditView.getText().toString().trim();

		RequestParams params = new RequestParams();
		params.put("username", name);
		params.put("password", pwd);
		params.put("logintype", "0");
		params.put("token", mUserBean.getToken());
		params.put("deviceName", DeviceUtils.getDeviceName());
		params.put("deviceId", DeviceUtils.getDeviceId(this));
		params.put("networkName", DeviceUtils.getNetworkName(this));
		params.put("displayMetrics", DeviceUtils.getDisplayMetrics(this));
		params.put("version_SDK", DeviceUtils.getVersion_SDK());

		HttpRequestClient.post(HttpRequestConstant.MY_LOGIN_API, params,
				new LoadCacheResponseLoginouthandler(this, new LoadDatahandler() {
					@Override
					public void onSuccess(String data) {
						ELog.i(data);
						try {
							JSONObject json = new JSONObject(data);
							msg = json.optString("message");
							// Status 0 means success; the "data" field is itself a JSON string, so
							// it is parsed a second time.
							if (json.optInt("status") == 0) {
								JSONObject jsonObject = new JSONObject(json.optString("data"));

								familyInfo = new FamilyInfoBean();
								familyInfo.setFamilyId(jsonObject.optString("familyId"));
								familyInfo.setFamilyName(jsonObject.optString("user_nikename"));
								familyInfo.setImageUrl(jsonObject.optString("head_url"));
								familyInfo.setSex(jsonObject.optInt("sex"));
								// The same bean is stored on the user bean, in the global context
								// and, field by field, in preferences, which is where the home
								// tabs look for the student id.
								mUserBean.setFamilyBean(familyInfo);

								// 将familyInfobean放入全局
								GlobalContext.getInstance().setFamilyInfoBean(familyInfo);
								prefs.setFamilyId(familyInfo.getFamilyId());
								prefs.setStuName(jsonObject.optString("stuName"));
								prefs.setAreaCode(jsonObject.optString("areaCode"));
								prefs.setStuCode(jsonObject.optString("stuCode"));
								prefs.setStuId(jsonObject.optString("stuId"));
								// Stores the name as typed at login, not an id from the reply.
								prefs.setUserId(name);// 登录名
								if (mLoginType == LoginType.PHONE) {
									mUserBean.setUserPhone(mUserNameEditView.getText().toString());
									mUserBean.setMyUserId(jsonObject.optString("telephone"));
								}
								mUserBean.setUserName(mUserNameEditView.getText().toString());
								mUserBean.setPassword(mPasswordEditView.getText().toString());
								// isfirst 1 opens the password screen and keeps this screen open,
								// and 0 leads to the nickname check. Any other value opens
								// nothing, although the token upload below still runs.
								if (json.optInt("isfirst") == 1) {
									Intent intent = new Intent(LoginActivity.this,
											SetPasswordActivity.class);
									intent.putExtra("type", "modifypwd");
									intent.putExtra("isfirst", "isfirst");
									startActivity(intent);
								} else if (json.optInt("isfirst") == 0) {
									// A nickname such as "ID_1024", or an empty one, sends the
									// user to set a nickname first; the early return skips
									// enterHomeActivity and uploadToken.
									if (TextUtils.isEmpty(familyInfo.getFamilyName())
											|| familyInfo.getFamilyName().startsWith("ID_")) {
										Intent intent = new Intent(LoginActivity.this,
												SetNickNameActivity.class);
										intent.putExtra("type", "modifynick");
										intent.putExtra("isfirst", "isfirst");
										startActivity(intent);
										finish();
										return;
									}
									enterHomeActivity();
									finish();
								}
								// Runs after the password screen is opened, after entering home,
								// or when isfirst has any other value.
								uploadToken();
							} else {

								new MyAlertDialog(LoginActivity.this, msg).Show();
							}
						} catch (JSONException e) {

							// A malformed reply is only printed; no dialog is shown, and nothing
							// is stored if parsing fails before the fields are read.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String errorCode, String errorMessage) {
						super.onFailure(errorCode, errorMessage);
						ELog.i(errorCode + errorMessage);
						// Shows msg, which holds the message from the last parsed reply or the
						// default text.
						new MyAlertDialog(LoginActivity.this, msg).Show();
					}
				}));
	}
}

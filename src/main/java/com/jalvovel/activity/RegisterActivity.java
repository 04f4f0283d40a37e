/*
 * Runs a phone sign-up screen where the user requests a verification code, fills in name,
 * password, phone and sex, and submits. The code returned by the code request is kept in
 * mIdentifyCode, and the typed code must match it before anything is sent. Submission posts to the
 * registration API with a header built from name, password and sex. On success, that call saves
 * the returned family id in prefs and triggers a second registration, whose success runs a Login
 * and then a User head-photo upload before opening the home screen. The launch extra "type"
 * retitles the screen for "bind" and "modifypwd", and in "modifypwd" the next-step button only
 * closes the screen.
 */
package com.jalvovel.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.UserBean;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.net.XesNetUtility;
import com.jalvovel.support.IResult;
import com.jalvovel.support.Login;
import com.jalvovel.support.User;
import com.jalvovel.util.ELog;
import com.jalvovel.view.MyAlertDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {
	private Button mBTNCountDown, mBTNSendCode, mBTNMan, mBTNWoman, mBTNNextStep;
	private EditText mETPhoneNum, mETName, mETSex, mIdentifyCodeEditView,
			mETPwd, mETEmail;
	private FrameLayout mFLBack;
	private TextView mTVTitle, mTVLoginByExist;
	/**
	 * Created lazily on the first show and reused afterwards; its content view is replaced on
	 * every show.
	 */
	private PopupWindow popSex;
	/**
	 * Null when the intent carries no "type" extra; the comparisons call equals on the literals,
	 * so null simply keeps the plain registration layout.
	 */
	String type;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_regist);
		type = getIntent().getStringExtra("type");
		mTVTitle = (TextView) findViewById(R.id.regist_tv_title);
		mIdentifyCodeEditView = (EditText) findViewById(R.id.regist_et_identifyingcode);
		mETPhoneNum = (EditText) findViewById(R.id.regist_et_cellphonenum);
		mETName = (EditText) findViewById(R.id.regist_et_username);
		mBTNSendCode = (Button) findViewById(R.id.regist_btn_send_identifycode);
		mETPwd = (EditText) findViewById(R.id.regist_et_pwd);
		mETEmail = (EditText) findViewById(R.id.regist_et_email);
		mETSex = (EditText) findViewById(R.id.regist_et_sex);
		mBTNNextStep = (Button) findViewById(R.id.regist_btn_nextstep);
		mFLBack = (FrameLayout) findViewById(R.id.regist_fl_back);
		mTVLoginByExist = (TextView) findViewById(R.id.regist_tv_loginbyexist);
		if ("bind".equals(type)) {
			mTVTitle.setText(getResources().getString(R.string.bind_phonenum));
			mTVLoginByExist.setVisibility(View.GONE);
		}
		else if ("modifypwd".equals(type)) {
			mTVTitle.setText("修改手机号码");
			mTVLoginByExist.setVisibility(View.GONE);
			mBTNNextStep.setText("完成");
		}

	}

	@Override
	protected void loadData() {
	}
	@Override
	protected void setListener() {
		mBTNNextStep.setOnClickListener(this);
		mFLBack.setOnClickListener(this);
		mBTNSendCode.setOnClickListener(this);
		// Focus alone drives the sex popup: gaining focus shows it and losing focus dismisses it.
		mETSex.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showSexPopupWindow();
				} else {
					dismissPop(popSex);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// One listener serves both the screen's buttons and the popup's buttons, dispatched by
		// view id.
		switch (v.getId()) {
		case R.id.regist_btn_send_identifycode:
			sendIdentifyCode();
			break;
		case R.id.regist_btn_nextstep:
			// In "modifypwd" mode the button closes the activity without validating or calling the
			// network.
			if ("modifypwd".equals(type)) {
				finish();
				break;
			}
			if (registerIsValid()) {
				register();
			}
			break;
		case R.id.regist_fl_back:
			finish();
			break;
		case R.id.setnick_tv_choiceman:
			mETSex.setText("男");
			Drawable draw = getResources().getDrawable(R.drawable.regist_man);
			// setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
			// to its minimum size first, or nothing would be drawn.
			draw.setBounds(0, 0, draw.getMinimumWidth(),
					draw.getMinimumHeight());
			mETSex.setCompoundDrawables(draw, null, null, null);
			dismissPop(popSex);
			break;
		case R.id.setnick_tv_choicewoman:
			mETSex.setText("女");
			Drawable draw1 = getResources().getDrawable(
					R.drawable.regist_woman);
			draw1.setBounds(0, 0, draw1.getMinimumWidth(),
					draw1.getMinimumHeight());
			mETSex.setCompoundDrawables(draw1, null, null, null);
			dismissPop(popSex);
			break;
		default:
			break;
		}
	}

	private void dismissPop(PopupWindow pop) {
		// Also covers the case where the popup has never been created.
		if (pop != null && pop.isShowing())
			pop.dismiss();
	}

	// 弹出性别选择窗口：男、女
	protected void showSexPopupWindow() {
		// 一个自定义的布局，作为显示的内容
		View contentView = View.inflate(this, R.layout.pop_sex, null);
		// The layout is inflated again on each show, so the man and woman button fields always
		// point at the newest popup's buttons.
		mBTNMan = (Button) contentView.findViewById(R.id.setnick_tv_choiceman);
		mBTNWoman = (Button) contentView
				.findViewById(R.id.setnick_tv_choicewoman);
		mBTNWoman.setOnClickListener(this);
		mBTNMan.setOnClickListener(this);
		if (popSex == null)
			popSex = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹框背景
		popSex.setBackgroundDrawable(new BitmapDrawable());
		// 触摸点不是窗口区域,窗口消失，这个要求点击窗口外点击以后就会消失，但是，设置了任何一种背景就有效了，必须设置背景!!!
		popSex.setOutsideTouchable(true);
		// 设置要显示的View
		popSex.setContentView(contentView);
		// Shown full-width at the bottom of the view with id linear, with no offset.
		popSex.showAtLocation((View) findViewById(R.id.linear), Gravity.BOTTOM, 0, 0);
	}
private void register(){
	String email=mETEmail.getText().toString().trim();
	String pwd=mETPwd.getText().toString().trim();
	String phone=mETPhoneNum.getText().toString().trim();
	String name=mETName.getText().toString().trim();
	int sex;
	// Sex is encoded as 1 only for the male text; female, empty or any other text gives 0.
	if("男".equals(mETSex.getText().toString().trim()))sex=1;
	else {
		sex=0;
	}
	RequestParams params=new RequestParams();
	params.put("familyName", name);
	params.put("phone", phone);
	params.put("sex", sex);
	params.put("password", pwd);
	// The second server takes the same values under different keys (telephone, nikename). These
	// params are held until the first registration succeeds.
	RequestParams myParams=new RequestParams();
	myParams.put("telephone", phone);
	myParams.put("sex", sex);
	myParams.put("nikename", name);
	myParams.put("password", pwd);
	
	// The header source concatenates name, password and sex, skipping empty ones; for example,
	// name "ann", password "pw1" and sex 1 give "annpw11".
	StringBuilder sb=new StringBuilder();
	if(!TextUtils.isEmpty(name))
		sb.append(name);
	if(!TextUtils.isEmpty(pwd))
		sb.append(pwd);
	sb.append(sex);
	if(!TextUtils.isEmpty(email));
	
	String header=sb.toString();
	Map<String, String> headerMap=XesNetUtility.getHeaderMap(header);
	HttpRequestClient.post(headerMap, HttpRequestConstant.REGIST_API, params, new LoadCacheResponseLoginouthandler(RegisterActivity.this, new LoadDatahandler() {
		
		@Override
		public void onSuccess(String data) {
			ELog.i(data);
			try {
				JSONObject obj=new JSONObject(data);
				// getBoolean throws if "rlt" is missing, and that case is only logged below. When
				// rlt is false, "msg" holds the error text; when true, it holds the family id.
				boolean rlt=obj.getBoolean("rlt");
				if(!rlt)
				{
					Toast.makeText(RegisterActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
					String familyId=obj.getString("msg");
					// Saved before the second registration because the later User step reads the
					// family id back from prefs.
					prefs.setFamilyId(familyId);
					registerMyServer(myParams);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ELog.e("解析异常"+e.getMessage());
			}
			
		}
		
		@Override
		public void onFailure(String error, String msg) {
			super.onFailure(error, msg);
			new MyAlertDialog(RegisterActivity.this, msg).Show();
		}
	}));
}
/**
 * Unlike the first registration, this post sends no header map.
 */
private void registerMyServer(RequestParams params){
	HttpRequestClient.post(HttpRequestConstant.REGIST_MY_API, params, new LoadCacheResponseLoginouthandler(RegisterActivity.this, new LoadDatahandler() {
		
		@Override
		public void onSuccess(String data) {
			ELog.i(data);
			try {
				JSONObject obj=new JSONObject(data);
				// optInt returns 0 when "status" is absent, so a reply without a status is treated
				// as success.
				int status=obj.optInt("status");
				if(status!=0)
				{
					Toast.makeText(RegisterActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
				}
				else
				{
					// After login, a User is built with the stored family id and uploads the head
					// photo. Its success, its failure, or an exception from the upload call all
					// end the same way: a toast, the home screen, and finishing this activity.
					new Login(RegisterActivity.this, mUserBean, prefs, new IResult() {
						
						@Override
						public void onSuccess() {
							User user=new User(RegisterActivity.this, mUserBean, prefs.getFamilyId(), new IResult() {
								
								@Override
								public void onSuccess() {
									Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
									Login.enterHomeActivity(RegisterActivity.this);

									finish();
								}
								
								@Override
								public void onFailure() {
									Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
									Login.enterHomeActivity(RegisterActivity.this);

									finish();
								}
							});
							try{
								user.upLoadHeadPhoto();
								
							}catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
								Login.enterHomeActivity(RegisterActivity.this);

								finish();
							}
							
						}
						
						@Override
						public void onFailure() {
						}
					});
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ELog.e("解析异常"+e.getMessage());
			}
			
		}
		
		@Override
		public void onFailure(String error, String msg) {
			super.onFailure(error, msg);
			// This dialog shows the error argument, whereas the first registration's failure shows
			// msg.
			new MyAlertDialog(RegisterActivity.this, error).Show();
		}
	}));
}
	private void enterSetPassword() {
		// Forwards the current type so the password screen can follow the same mode.
		Intent intent = new Intent(this, SetPasswordActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}
	/**
	 * The typed code is lower-cased and compared with the stored lower-cased code, so the match
	 * ignores case. For example, a server code "AB12" is stored as "ab12", and a typed "Ab12"
	 * passes. The typed text is not trimmed, so a trailing space fails the match.
	 */
	private boolean registerIsValid() {
		boolean result = false;
		// 未获取到验证码时不能通过校验
		if (TextUtils.isEmpty(mIdentifyCode) || !mIdentifyCode.equals(mIdentifyCodeEditView.getText().toString().toLowerCase())) {
			new MyAlertDialog(RegisterActivity.this, "验证码不正确").Show();
		} else {
			result = true;
			// The phone number is used as both phone and user name.
			UserBean userBean = new UserBean(this);
			userBean.setPassword(mETPwd.getText().toString());
			userBean.setUserPhone(mETPhoneNum.getText().toString());
			userBean.setUserName(mETPhoneNum.getText().toString());
		}
		return result;
	}

	/**
	 * Stays empty until a code request succeeds, so validation cannot pass before a code has been
	 * received.
	 */
	private String mIdentifyCode = "";

	private void sendIdentifyCode() {
		 final String phoneNum = mETPhoneNum.getText().toString().trim();
		String url = HttpRequestConstant.REGIST_SEND_CODE;
		// The request header is derived from the phone number alone.
		String header = XesNetUtility.getHeader(phoneNum);
		RequestParams params = new RequestParams();
		params.put("phone", phoneNum);
		HttpRequestClient.get(header, url, params,
				new LoadCacheResponseLoginouthandler(RegisterActivity.this,
						new LoadDatahandler() {
						
							@Override
							public void onSuccess(String data) {
								ELog.i(data);
								JSONObject root;
								try {
									root = new JSONObject(data);
									boolean success = root.optBoolean("rlt");
									String msg = root.optString("msg");
									if(success){
										// On success, "msg" carries the verification code itself.
										mIdentifyCode = msg.toLowerCase();
									}else{
										// A failed or unparsable reply clears any earlier code, so
										// an old code stops validating after a failed resend.
										mIdentifyCode = "";
									}
								} catch (Exception e) {
									e.printStackTrace();
									mIdentifyCode = "";
								}

							}

							@Override
							public void onFailure(String error, String msg) {
								// A network failure leaves mIdentifyCode unchanged and only shows
								// msg in a dialog.
								super.onFailure(error, msg);
								ELog.i(error + msg);
								new MyAlertDialog(RegisterActivity.this, msg)
										.Show();
							}
						}));
	}

	/**
	 * Countdown length in seconds, decremented by the runnable below.
	 */
	private int time = 60;
	/**
	 * The runnable decrements before drawing, so the first label shows 59. It reposts itself
	 * through handler every 1000 ms while time is above 0, then swaps button visibility when time
	 * reaches 0.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			--time;
			mBTNSendCode.setText("输入验证码" + "\n" + time);
			if (time > 0)
				handler.postDelayed(runnable, 1000);
			else {
				mBTNCountDown.setVisibility(View.GONE);
				mBTNSendCode.setVisibility(View.VISIBLE);
			}
		}
	};
}

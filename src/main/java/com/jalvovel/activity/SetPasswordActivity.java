/*
 * Collects a new password twice plus the old one and, for the modifypwd type, posts them with the
 * user id to the password API. The type and isfirst extras set the button label, hide the
 * old-password field for forget_pwd and show a first-run note. On server status 0 the new password
 * is stored in a UserBean; a first run then opens SetNickNameActivity in modify mode, passing
 * isfirst on so that screen ends at the home tab.
 */
package com.jalvovel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.UserBean;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.util.ELog;
import com.jalvovel.util.MyTextUtils;
import com.jalvovel.view.MyAlertDialog;

import org.json.JSONObject;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private Button mBTNNextStep;
	private FrameLayout mFLBack;
	String type = "", isfirst = "";
	private EditText mETPWD, mETPWDAgain, mOldPwdEditText;
	
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_setpassword);
		type = getIntent().getStringExtra("type");
		isfirst = getIntent().getStringExtra("isfirst");
		mOldPwdEditText = (EditText) findViewById(R.id.old_pwd);
		mETPWD = (EditText) findViewById(R.id.setpwd_et_pwd);
		mETPWDAgain = (EditText) findViewById(R.id.setpwd_et_pwdagain);
		
		mBTNNextStep = (Button) findViewById(R.id.setpwd_btn_nextstep);
		mFLBack = (FrameLayout) findViewById(R.id.setpwd_fl_back);
	    // The label checks run in order, so when isfirst is set 下一步 replaces 完成.
	    if("modifypwd".equals(type)){
			mBTNNextStep.setText("完成");
	    }
	    if("isfirst".equals(isfirst)){
			mBTNNextStep.setText("下一步");
	    }
	    if("forget_pwd".equals(type)){
	    	mOldPwdEditText.setVisibility(View.GONE);
	    }
	    
	    if("isfirst".equals(isfirst)){
	    	findViewById(R.id.isfirst_tv).setVisibility(View.VISIBLE);
	    }
	}

	@Override
	protected void loadData() {
		
	}

	@Override
	protected void setListener() {
		mBTNNextStep.setOnClickListener(this);
		mFLBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setpwd_fl_back:
			finish();
			break;
		case R.id.setpwd_btn_nextstep:
			// Only the modifypwd type submits; for any other type the click reaches break and
			// nothing is sent. The repeated password is checked before the old one, so a mismatch
			// dialog comes first.
			if("modifypwd".equals(type)){
				String pwd = mETPWD.getText().toString().trim();
				String pwdagain = mETPWDAgain.getText().toString().trim();
				if(isValid(pwd, pwdagain)){
					if(isValidOldPwd()) modifyPwdMyServer(pwd);
				}else{
					new MyAlertDialog(this,"两次输入不一样").Show();
				}
				return;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns false and shows a dialog only when the old password is empty; its value is not
	 * trimmed, unlike the new ones.
	 */
	boolean isValidOldPwd(){
		boolean isTrue = true;
		String strOldPwd = mOldPwdEditText.getText().toString();
		if(TextUtils.isEmpty(strOldPwd)){
			isTrue=false;
			new MyAlertDialog(this, "请输入旧密码").Show();
			return isTrue;
		}
		return isTrue;
	}
	/**
	 * Both inputs arrive trimmed, so for example "abc " and "abc" count as equal; either one empty
	 * per MyTextUtils.isEmpty, or any difference, fails.
	 */
	private boolean isValid(String pwd,String pwdAgain){
		if (MyTextUtils.isEmpty(pwd) || MyTextUtils.isEmpty(pwdAgain)
				|| !pwd.equals(pwdAgain)) {
			return false;
		} 
		return true;
	}

	private void modifyPwdMyServer(final String password) {
		String oldpassword=mOldPwdEditText.getText().toString();
		RequestParams param = new RequestParams();
		param.put("password", password);
		param.put("oldpassword", oldpassword);
		param.put("user_id", prefs.getUserId());
		HttpRequestClient.post(HttpRequestConstant.MODIFY_PWD_MY_API, param,
				new LoadCacheResponseLoginouthandler(this,new LoadDatahandler() {
					// The failure message is shown only as a toast; no dialog follows.
					public void onFailure(String result, String msg) {
						super.onFailure(result, msg);
						ELog.i(result + msg);
						Toast.makeText(SetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
					};

					@Override
					public void onSuccess(String result) {
						ELog.i(result);
						
						try {
							JSONObject json = new JSONObject(result);
							int status = json.optInt("status");
							String msg = json.optString("message");
							// The server's message is toasted whether or not status is 0, before
							// the outcome is checked.
							Toast.makeText(SetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
							if (status == 0) {
								UserBean userBean = new UserBean(SetPasswordActivity.this);
								userBean.setPassword(password);
								// On a first run the chain continues to the nickname screen and
								// this one finishes, so going back does not return here.
								if("isfirst".equals(isfirst)){
									Intent intent = new Intent(SetPasswordActivity.this,SetNickNameActivity.class);
									intent.putExtra("type", "modifynick");
									intent.putExtra("isfirst", "isfirst");
									startActivity(intent);
									finish();
								}else{
									finish();
								}
							} else {
								new MyAlertDialog(SetPasswordActivity.this, "修改失败").Show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}));
	}
}

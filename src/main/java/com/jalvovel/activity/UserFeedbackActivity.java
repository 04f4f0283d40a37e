/*
 * Collects free-text feedback and posts it to the server's feedback endpoint. The title-bar text
 * and the submit button both call submit. submit rejects empty input, appends the nickname, phone,
 * student code and student name to the text, and finishes the screen once a success callback
 * arrives.
 */
package com.jalvovel.activity;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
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
import com.jalvovel.util.ELog;
import com.jalvovel.view.MyAlertDialog;

/**
 * 用户反馈
 */
public class UserFeedbackActivity extends BaseActivity {

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_user_feedback);
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        ((TextView)findViewById(R.id.tv_title)).setText("使用反馈");
        // The right-hand title text doubles as a second submit trigger.
        TextView right = (TextView) findViewById(R.id.tv_right);
        right.setText("提交");
        right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submit();
			}
		});
        mFeedbackContent = (EditText) findViewById(R.id.feedback_content);

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void setListener() {
		
	}
	EditText mFeedbackContent;

	void submit(){
		String content = mFeedbackContent.getText().toString();
		// Empty input shows an alert and sends nothing.
		if(TextUtils.isEmpty(content)){
			new MyAlertDialog(mContext, "请输入反馈内容").Show();
			return;
		}	
		StringBuilder sb = new StringBuilder(content);
		// As in SettingActivity_bea, the nickname part stays empty without the family info (a guest).
		FamilyInfoBean familyInfoBean = GlobalContext.getInstance().getFamilyInfoBean();
		// StringBuilder appends a null phone, student code or student name as the text null.
		sb.append(" 用户昵称： ").append(familyInfoBean == null ? "" : familyInfoBean.getFamilyName()).append(" ,手机号：").append(mUserBean.getUserPhone())
			.append(" ,学员编码：").append(prefs.getStuCode()).append(" ,学员姓名：").append(prefs.getStuName());
		RequestParams params = new RequestParams();
        params.put("content",sb.toString());
        String url = HttpRequestConstant.MY_URL+"feedback?";
        // The request goes to MY_URL with feedback? appended, and the whole composed text travels
        // as the single content parameter.
        HttpRequestClient.post(url, params, new LoadCacheResponseLoginouthandler(mContext, new LoadDatahandler() {
            @Override
			public void onSuccess(String data) {
                ELog.i(data);
                finish();
            }
        }));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.user_feedback, menu);
		return true;
	}

	/**
	 * The settings item is consumed without any action; other items go to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

/*
 * Shows the current phone number before a number change, closes on back, and opens
 * ChangePhoneNumActivity from its submit button. It also registers itself with GlobalContext as a
 * temporary task activity, and it stays on the back stack underneath the change screen.
 */
package com.jalvovel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvovel.GlobalContext;
import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;

/**
 * 更换手机号之前界面
 *
 */
public class ShowOldPhoneActivity extends BaseActivity {

	@Override
	protected void initViews() {
		GlobalContext.getInstance().addTmpTaskActivity(this);

        setContentView(R.layout.activity_show_old_phone);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        ((TextView)findViewById(R.id.tv_title)).setText("更换手机号");
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        TextView phoneView = (TextView) findViewById(R.id.phoneNumView);
        // Concatenation prints null if the stored phone is null.
        phoneView.setText("当前手机号:" + mUserBean.getUserPhone());

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ChangePhoneNumActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void setListener() {

	}

}

/*
 * Base for the app's screens. onCreate fills mContext, app, prefs and mUserBean before the hooks,
 * so every hook may use them. Because initViews runs first, setListener and loadData can rely on
 * the views it finds.
 */
package com.jalvovel.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.jalvovel.GlobalContext;
import com.jalvovel.bean.UserBean;
import com.jalvovel.util.Constants;
import com.jalvovel.util.SharePreferenceUtil;

/**
 * Base of the app's screens: sets up the shared fields, then runs initViews, setListener and
 * loadData in that order.
 */
public abstract class BaseActivity extends Activity {

	protected Context mContext;
	protected UserBean mUserBean;
	protected SharePreferenceUtil prefs;
	protected GlobalContext app;
	/**
	 * Created while the activity is constructed, so it posts to that thread's looper, the main
	 * thread.
	 */
	protected final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		app = (GlobalContext) getApplication();
		prefs = new SharePreferenceUtil(this, Constants.SAVE_USER);
		// Each screen builds its own UserBean from this context rather than sharing one.
		mUserBean = new UserBean(this);
		initViews();
		setListener();
		loadData();
	}

	protected abstract void initViews();

	protected abstract void setListener();

	protected abstract void loadData();
}

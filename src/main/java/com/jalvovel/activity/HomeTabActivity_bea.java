/*
 * Builds a four-tab home screen in which a radio group switches between activities embedded as tab
 * content. initView registers each tab under a tag and wires each radio button to that tag. The
 * first three buttons switch only when a student id is stored, and otherwise show an alert
 * instead. Back presses go to the app-wide double-click exit handler rather than closing the
 * screen.
 */
package com.jalvovel.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.jalvovel.GlobalContext;
import com.jalvovel.R;
import com.jalvovel.util.Constants;
import com.jalvovel.util.SharePreferenceUtil;
import com.jalvovel.view.MyAlertDialog;

//首页 内容
public class HomeTabActivity_bea extends TabActivity {

	private GlobalContext app;
	private SharePreferenceUtil prefs;
	/**
	 * Each string is both the tab's indicator label and the tag later passed to
	 * setCurrentTabByTag, so the value used in addTab and in the listener must stay identical.
	 */
	public static String news = "HOME";
	public static String msg = "WORK";
	public static String data = "MORE";
	public static String me = "DOWNLOAD";
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_tab);
		app = GlobalContext.getInstance();
		// The student id that gates the tabs is requested from this object on every click, not
		// cached here.
		prefs = new SharePreferenceUtil(app, Constants.SAVE_USER);
		// Must follow setContentView, because initView looks up the radio group in the inflated
		// layout.
		initView();
	}

	private void initView() {
		tabHost = getTabHost();
		// TabHost makes the first added tab current, so the home tab appears on entry without any
		// student-id check.
		tabHost.addTab(tabHost.newTabSpec(news).setIndicator(news)
				.setContent(new Intent(this, HomeActivity_bea.class)));
		tabHost.addTab(tabHost.newTabSpec(msg).setIndicator(msg)
				.setContent(new Intent(this, FeedBackActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(data).setIndicator(data)
				.setContent(new Intent(this, MyBillActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(me).setIndicator(me)
				.setContent(new Intent(this, SettingActivity_bea.class)));
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radgru_main_nav);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radgru_main_news:

							// TextUtils.isEmpty treats null and "" alike; in either case the radio
							// button is already checked but the visible tab stays as it was.
							if (TextUtils.isEmpty(prefs.getStuId())) {
								new MyAlertDialog(HomeTabActivity_bea.this,
										"你还没有绑定学员").Show();
							} else {
								tabHost.setCurrentTabByTag(news);
							}
							break;
						case R.id.radgru_main_msg:
							if (TextUtils.isEmpty(prefs.getStuId())) {
								new MyAlertDialog(HomeTabActivity_bea.this,
										"你还没有绑定学员").Show();
							} else {
								tabHost.setCurrentTabByTag(msg);
							}
							break;
						case R.id.radgru_main_data:
							if (TextUtils.isEmpty(prefs.getStuId())) {
								new MyAlertDialog(HomeTabActivity_bea.this,
										"你还没有绑定学员").Show();
							} else {
								tabHost.setCurrentTabByTag(data);
							}
							break;
						case R.id.radgru_main_me:
							// The last tab is reachable without a bound student.
							tabHost.setCurrentTabByTag(me);
							break;
						}
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of BACK is consumed; returning true keeps the default handling from
		// finishing the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			app.exitBy2Click(this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}

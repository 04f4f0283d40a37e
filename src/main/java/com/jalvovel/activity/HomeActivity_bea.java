/*
 * Hosts the home screen: clicking the title bar opens a popup menu that switches the container
 * between the topic-plaza fragment and the my-home-page fragment. onCreate registers the activity
 * with GlobalContext and builds the title bar and popup. It then chooses the first fragment and
 * asks UpdateManager to check for updates. While the activity is resumed, mObserver is registered
 * with GlobalContext and hides the pinglun_yes marker on each notification; onPause removes it.
 * The back key is routed to GlobalContext.exitBy2Click instead of closing the activity directly.
 */
package com.jalvovel.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvovel.GlobalContext;
import com.jalvovel.R;
import com.jalvovel.bean.TopicPlaza_bea;
import com.jalvovel.fragment.MyHomePageFragment;
import com.jalvovel.fragment.TopicPlazaFragment_bea;
import com.jalvovel.push.PushManager;
import com.jalvovel.topic.model.TopicType;
import com.jalvovel.util.Args;
import com.jalvovel.util.UpdateManager;
import com.jalvovel.util.Util;

import java.util.Observable;
import java.util.Observer;

@SuppressLint("HandlerLeak") public class HomeActivity_bea extends FragmentActivity implements
		View.OnClickListener {

	int notification_type=0;
	private FragmentManager manager;
	private Fragment current;
	private LinearLayout mLLTitle;
	private TextView mTVTitle, mTVEveryoneLook, mTVReceiveComment;
	TopicPlaza_bea plaza_bea;
	private PopupWindow popupWindow;
	private GlobalContext app;
	/**
	 * Reads mPinglunYes, which initTitleBar assigns; it is only registered from onResume, after
	 * onCreate has set that view.
	 */
	Observer mObserver=new Observer() {
		
		@Override
		public void update(Observable observable, Object data) {
			mPinglunYes.setVisibility(View.GONE);
		}
	};
	 
	private View mPinglunYes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_bea);
		GlobalContext.getInstance().addActivity(this);
		app = GlobalContext.getInstance();
		initTitleBar();
		initFragments();
		// 需要检测更新
		UpdateManager updateManager = new UpdateManager(this);
		updateManager.checkUpdateInfo(0);
	}
	
	private void initFragments() {
		notification_type = getIntent().getIntExtra(Args.NOTIFICATION_TYPE, 0);
		plaza_bea=(TopicPlaza_bea) getIntent().getSerializableExtra("plaza_bea");
			manager = getSupportFragmentManager();
			// If a fragment is already in the container, as after state is restored, it is kept
			// and no switch is made.
			current = manager.findFragmentById(R.id.container);
			if (current == null) {
				if (isPublishPermission()) {
					switchMyHomePage();
				} else {
					switchTopicPlaza();
				}
		}

	}
	
	/**
	 * 是否拥有发行权限
	 * 
	 * @Title: isPublishPermission
	 * @return boolean
	 */
	private boolean isPublishPermission() {
			// Returns false, so a fresh start opens the topic plaza.
			return false;
	}
	private TopicPlazaFragment_bea fragTopicPlaza;
	private MyHomePageFragment fragMyHomePage;

	private void initTitleBar() {
		mLLTitle = (LinearLayout) findViewById(R.id.titlebar);
		mTVTitle = (TextView) findViewById(R.id.home_tv_title);
		mLLTitle.setOnClickListener(this);
		
		mPinglunYes=findViewById(R.id.pinglun_yes);

		// The popup is built here in onCreate, before any title click can reach showPopwindow,
		// which needs popupWindow to exist.
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		GlobalContext.getInstance().addObserver(mObserver);
		PushManager pm=new PushManager(this);
		boolean isPush=pm.getPush();
		if (isPush) {
			mPinglunYes.setVisibility(View.GONE);
		}else {
			mPinglunYes.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		GlobalContext.getInstance().removeObserver(mObserver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar:
			showPopwindow();
			break;
		case R.id.pop_tv_everyone_look:
			switchTopicPlaza();
			break;
		case R.id.pop_tv_receive_comment:
			switchMyHomePage();
			break;
		default:
			break;
		}
	}

	/**
	 * 切换至话题广场
	 * 
	 * @Title: switchTopicPlaza
	 * @return void
	 */
	private void switchTopicPlaza() {
		TopicType type = TopicType.TOPIC_PLAZA;
		Bundle bundle = new Bundle();
		bundle.putString(Args.TOPIC_TYPE, type.getKey());
			// A new fragment is committed when none is cached or when current is not a topic-plaza
			// fragment. current is assigned only in initFragments and not by these switches, so
			// this test looks at the fragment found at startup.
			if (fragTopicPlaza == null || !(current instanceof TopicPlazaFragment_bea)) {
				fragTopicPlaza = new TopicPlazaFragment_bea();
				fragTopicPlaza.setArguments(bundle);
				manager.beginTransaction()
						.replace(R.id.container, fragTopicPlaza).commit();
			}
		// 更新话题广场的话题类型
		fragTopicPlaza.setType(type.getKey());
		changeTitle(getResources().getString(R.string.tab_news));
	}

	/**
	 * 切换至我的主页
	 * 
	 * @Title: switchMyHomePage
	 * @return void
	 */
	private void switchMyHomePage() {
		TopicType type = TopicType.TOPIC_FOCUS;
		Bundle bundle = new Bundle();
		bundle.putString(Args.TOPIC_TYPE, type.getKey());
		// The same startup-time current check is used here, without a cached-instance test, so a
		// new fragment is built whenever current is not a MyHomePageFragment.
		if (!(current instanceof MyHomePageFragment)) {
			fragMyHomePage = new MyHomePageFragment();
			fragMyHomePage.setArguments(bundle);
			manager.beginTransaction()
					.replace(R.id.container, fragMyHomePage).commit();
		}
		changeTitle(getResources().getString(R.string.receive_comment));
	}

	private void changeTitle(String title) {
		mTVTitle.setText(title);
		// Every switch also closes the popup, so choosing a menu item both swaps the fragment and
		// dismisses the menu.
		dismissPop();
	}

	/**
	 * 隐藏popuptWindow
	 * 
	 * @Title: dismissPop
	 * @return void
	 */
	private void dismissPop() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private void showPopwindow() {
		mPinglunYes.setVisibility(View.GONE);
		PushManager pm=new PushManager(this);
		// Opening the menu hides the marker and clears the push flag that onResume reads.
		pm.setPush(false);
		// Anchored below the title and shifted left by half its width; for a 200px-wide title the
		// popup starts 100px left of the title's left edge.
		popupWindow.showAsDropDown(mTVTitle, -mTVTitle.getWidth() / 2, 0);
	}

	private void initView() {
		View contentView = View.inflate(this, R.layout.popwindow_bea, null);
		mTVEveryoneLook = (TextView) contentView
				.findViewById(R.id.pop_tv_everyone_look);
		mTVReceiveComment = (TextView) contentView
				.findViewById(R.id.pop_tv_receive_comment);
		mTVEveryoneLook.setOnClickListener(this);
		mTVReceiveComment.setOnClickListener(this);

		if (popupWindow == null) {
			popupWindow = new PopupWindow(this);
		}
		// 设置PopupWindow的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The width is a third of Util.getWidth, and the height is 100dp converted to pixels.
		popupWindow.setWidth(Util.getWidth(this) / 3);
		popupWindow.setHeight(Util.convertDpToPx(this, 100));
		// 设置PopupWindow是否能响应外部点击事件
		popupWindow.setOutsideTouchable(true);
		// 设置PopupWindow是否能响应点击事件
		popupWindow.setFocusable(true);
		popupWindow.setContentView(contentView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rlt = false;
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// Only the down event goes to exitBy2Click and is reported as handled; other actions
			// and all other keys fall through to the default handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// 连按两次返回键退出
				app.exitBy2Click(this);
				rlt = true;
			} else {
				rlt = super.onKeyDown(keyCode, event);
			}
			break;

		default:
			rlt = super.onKeyDown(keyCode, event);
			break;
		}
		return rlt;
	}

}

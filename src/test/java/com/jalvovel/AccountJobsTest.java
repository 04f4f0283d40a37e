/*
 * Drives the account flows end to end against the seeded school server: login paths, first-login
 * password change, nickname and avatar, registration with a sent code, password recovery, phone
 * change, settings, feedback and logout. Each test works the screens through the AppTestBase
 * helpers, then checks the intent a screen started, the alert or toast it showed, the saved
 * preferences and the server's state JSON. A screen that another screen started is opened by
 * passing that recorded intent to start, because Robolectric records started activities without
 * launching them. Several tests also assert that no recorded query string carried a password
 * parameter.
 */
package com.jalvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvovel.activity.AboutActivity;
import com.jalvovel.activity.ChangePhoneNumActivity;
import com.jalvovel.activity.ForgetPWDActivity;
import com.jalvovel.activity.HomeActivity_bea;
import com.jalvovel.activity.HomeTabActivity_bea;
import com.jalvovel.activity.LoginActivity;
import com.jalvovel.activity.RegisterActivity;
import com.jalvovel.activity.SetHeadActivity;
import com.jalvovel.activity.SetNickNameActivity;
import com.jalvovel.activity.SetPasswordActivity;
import com.jalvovel.activity.SettingActivity_bea;
import com.jalvovel.activity.ShowOldPhoneActivity;
import com.jalvovel.activity.SystemPhotoActivity;
import com.jalvovel.activity.UserFeedbackActivity;
import com.jalvovel.bean.UserBean;
import com.jalvovel.util.Constants;
import com.jalvovel.util.CountDownTimer;
import com.jalvovel.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


public class AccountJobsTest extends AppTestBase {

	/**
	 * Linear search of the server state's users array by telephone, returning the first match or
	 * null when no user has that phone; the phone-change test relies on the null to tell whether a
	 * user exists.
	 */
	private JSONObject user(String phone) {
		for (Object u : server.state.getJSONArray("users")) {
			if (phone.equals(((JSONObject) u).getString("telephone"))) {
				return (JSONObject) u;
			}
		}
		return null;
	}

	/**
	 * Short class name of the last started component relative to the app package, for example
	 * ".activity.HomeTabActivity_bea", or null when nothing was started.
	 */
	private static String startedClass(Activity activity) {
		Intent intent = started(activity);
		return intent == null ? null : intent.getComponent().getShortClassName();
	}

	@Test
	public void loginEntersHomeAndStoresTheAccount() throws Exception {
		LoginActivity login = login("13800000001", "123456");
		assertEquals(".activity.HomeTabActivity_bea", startedClass(login));
		// The family, student, area and user ids are read back from the preferences under
		// Constants.SAVE_USER, so a login that skips saving any of them fails here.
		SharePreferenceUtil prefs = new SharePreferenceUtil(login, Constants.SAVE_USER);
		assertEquals("F1001", prefs.getFamilyId());
		assertEquals("S1001", prefs.getStuId());
		assertEquals("010", prefs.getAreaCode());
		assertEquals("王小明", prefs.getStuName());
		assertEquals("13800000001", prefs.getUserId());
		assertEquals("13800000001", new UserBean(login).getUserPhone());
		assertEquals("王妈妈", GlobalContext.getInstance().getFamilyInfoBean().getFamilyName());
		// The password must not travel as a URL parameter, so no recorded query may contain
		// "password=".
		assertFalse(server.queries.toString().contains("password="));
	}

	@Test
	public void loginSendsFirstLoginsToThePasswordAndMissingNicknamesToTheNickname() throws Exception {
		// Started by hand instead of through login, because login waits for the screen to finish,
		// while this path is checked by waiting for a started intent.
		LoginActivity first = start(LoginActivity.class, null).get();
		type(first, R.id.login_et_username, "13800000002");
		type(first, R.id.login_et_password, "888888");
		click(first, R.id.login_btn_login);
		waitFor(() -> started(first) != null);
		Intent intent = started(first);
		assertEquals(".activity.SetPasswordActivity", intent.getComponent().getShortClassName());
		// The extra's key and value are both "isfirst", and the password screen shows its
		// first-login notice when it gets it.
		assertEquals("isfirst", intent.getStringExtra("isfirst"));
		SetPasswordActivity password = start(SetPasswordActivity.class, intent).get();
		assertEquals(View.VISIBLE, password.findViewById(R.id.isfirst_tv).getVisibility());
		type(password, R.id.old_pwd, "888888");
		type(password, R.id.setpwd_et_pwd, "777777");
		type(password, R.id.setpwd_et_pwdagain, "777777");
		click(password, R.id.setpwd_btn_nextstep);
		waitFor(password::isFinishing);
		assertEquals(".activity.SetNickNameActivity", startedClass(password));
		// After the change the server's user record holds isfirst 0.
		assertEquals(0, user("13800000002").getIntValue("isfirst"));

		// This seeded account has no nickname, so login goes to the nickname screen in
		// "modifynick" mode instead of home.
		LoginActivity noNick = login("13800000003", "123456");
		intent = started(noNick);
		assertEquals(".activity.SetNickNameActivity", intent.getComponent().getShortClassName());
		assertEquals("modifynick", intent.getStringExtra("type"));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		LoginActivity login = start(LoginActivity.class, null).get();
		type(login, R.id.login_et_username, "13800000001");
		type(login, R.id.login_et_password, "wrong");
		click(login, R.id.login_btn_login);
		// awaitAlert is needed because the message arrives with the server's asynchronous reply;
		// the login screen stays open.
		assertEquals("用户名或密码错误", awaitAlert());
		assertFalse(login.isFinishing());
	}

	@Test
	public void clearIconsEmptyTheirFieldsAndForgotPasswordSaysWhomToAsk() {
		LoginActivity login = start(LoginActivity.class, null).get();
		type(login, R.id.login_et_username, "13800000001");
		type(login, R.id.login_et_password, "123456");
		// Each clear icon empties only its own field, so the password survives the username being
		// cleared.
		click(login, R.id.del_username);
		assertEquals("", text(login, R.id.login_et_username));
		assertEquals("123456", text(login, R.id.login_et_password));
		click(login, R.id.del_password);
		assertEquals("", text(login, R.id.login_et_password));
		click(login, R.id.login_tv_forgetpwd);
		// No wait here: the forgot-password alert is shown synchronously by the click.
		assertEquals("请联系校区教育规划师重置密码", alertMessage());
	}

	@Test
	public void appStartsWithTheLoginFieldsAndTheWelcomeOnTheFirstStartOnly() {
		// The welcome fragment is visible on the first start; a second start in the same test
		// finds no fragment in the container at all.
		LoginActivity first = start(LoginActivity.class, null).get();
		// The GlobalContext singleton must be the very application object Robolectric built for
		// the activity.
		assertTrue(GlobalContext.getInstance() == first.getApplication());
		assertEquals(View.VISIBLE, first.findViewById(R.id.login_et_username).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.login_et_password).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.login_btn_login).getVisibility());
		assertTrue(first.getFragmentManager().findFragmentById(R.id.welcome_container).isVisible());
		LoginActivity second = start(LoginActivity.class, null).get();
		assertNull(second.getFragmentManager().findFragmentById(R.id.welcome_container));
	}

	@Test
	public void guestEntersHomeOnThePlazaWhereOnlyTheFourthTabOpensWithoutAStudent() throws Exception {
		LoginActivity login = start(LoginActivity.class, null).get();
		click(login, R.id.login_tv_guest);
		// The home tabs are opened from the intent the guest click recorded, and HomeActivity_bea
		// is started on its own so its pull-to-refresh list can be read.
		HomeTabActivity_bea home = start(HomeTabActivity_bea.class, started(login)).get();
		ListView rows = ((PullToRefreshListView) start(HomeActivity_bea.class, null).get().findViewById(R.id.listview)).getRefreshableView();
		// Data rows are the adapter count minus header and footer views; the plaza's first load
		// must bring 20 of them.
		waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 20);
		LinearLayout dots = (LinearLayout) rows.findViewById(R.id.gallery_point_linear);
		// The gallery's point row fills asynchronously, so the test waits until it has three
		// children.
		waitFor(() -> dots.getChildCount() == 3);
		TabHost tabs = home.getTabHost();
		// The message and data tabs both need a bound student: each click shows the alert and the
		// current tab stays on news.
		for (int tab : new int[] { R.id.radgru_main_msg, R.id.radgru_main_data }) {
			click(home, tab);
			assertEquals("你还没有绑定学员", alertMessage());
			assertEquals(HomeTabActivity_bea.news, tabs.getCurrentTabTag());
		}
		// Only the me tab opens for a guest.
		click(home, R.id.radgru_main_me);
		assertEquals(HomeTabActivity_bea.me, tabs.getCurrentTabTag());
	}

	@Test
	public void guestSendsFeedbackWithoutANickname() throws Exception {
		// Nobody logs in here, so every user field is empty; the exact string pins the format of
		// content, then labelled nickname, phone, student code and student name, spacing included.
		UserFeedbackActivity feedback = start(UserFeedbackActivity.class, null).get();
		type(feedback, R.id.feedback_content, "希望开放课程试听");
		click(feedback, R.id.btn_submit);
		waitFor(feedback::isFinishing);
		assertEquals("希望开放课程试听 用户昵称：  ,手机号： ,学员编码： ,学员姓名：", server.feedback.get(0));
	}

	@Test
	public void registerNeedsTheSentCodeThenRegistersOnBothServersAndEntersHome() throws Exception {
		// The "regist" type extra puts the screen in registration mode.
		RegisterActivity register = start(RegisterActivity.class, new Intent().putExtra("type", "regist")).get();
		type(register, R.id.regist_et_cellphonenum, "13900000009");
		type(register, R.id.regist_et_username, "陈妈妈");
		type(register, R.id.regist_et_pwd, "abc123");
		click(register, R.id.regist_btn_send_identifycode);
		// server.sentCodes maps each phone to the code the server sent; the screen must still be
		// open once the code exists.
		waitFor(() -> server.sentCodes.containsKey("13900000009") && !register.isFinishing());
		// A wrong code is rejected with an alert that shows at once, without waiting for a reply.
		type(register, R.id.regist_et_identifyingcode, "0000");
		click(register, R.id.regist_btn_nextstep);
		assertEquals("验证码不正确", alertMessage());

		type(register, R.id.regist_et_identifyingcode, server.sentCodes.get("13900000009"));
		click(register, R.id.regist_btn_nextstep);
		waitFor(register::isFinishing);
		assertEquals(".activity.HomeTabActivity_bea", startedClass(register));
		JSONObject user = user("13900000009");
		assertEquals("陈妈妈", user.getString("nikename"));
		// The server holds the plain password, while the query check below makes sure it never
		// went out as a URL parameter.
		assertEquals("abc123", user.getString("password"));
		String familyId = new SharePreferenceUtil(register, Constants.SAVE_USER).getFamilyId();
		// The family id saved on the phone must equal the one the server gave the new user.
		assertEquals(familyId, user.getString("familyId"));
		// A head_url starting with the server address shows the default avatar was uploaded to
		// that server.
		assertTrue(user.getString("head_url").startsWith(server.address()));
		assertFalse(server.queries.toString().contains("password="));
	}

	@Test
	public void theSexFieldsPopupSetsTheSex() {
		RegisterActivity register = start(RegisterActivity.class, new Intent().putExtra("type", "regist")).get();
		// Focusing the sex field opens a popup; choosing the woman option writes into the field
		// and closes the popup.
		register.findViewById(R.id.regist_et_sex).requestFocus();
		PopupWindow pop = latestPopup();
		pop.getContentView().findViewById(R.id.setnick_tv_choicewoman).performClick();
		assertEquals("女", text(register, R.id.regist_et_sex));
		assertFalse(pop.isShowing());
	}

	@Test
	public void forgottenPasswordAsksForThePhoneSendsACodeAndOpensThePasswordScreen() throws Exception {
		ForgetPWDActivity forget = start(ForgetPWDActivity.class, null).get();
		click(forget, R.id.regist_btn_send_identifycode);
		// An empty phone field is caught with an alert before any request goes out.
		assertEquals("请输入手机号", alertMessage());
		type(forget, R.id.regist_et_cellphonenum, "13800000001");
		click(forget, R.id.regist_btn_send_identifycode);
		View button = forget.findViewById(R.id.regist_btn_send_identifycode);
		// Once a code is sent, the button's background becomes a plain ColorDrawable and its text
		// becomes a countdown; a two-digit value from 50 to 59 shows the countdown has started
		// ticking.
		waitFor(() -> button.getBackground() instanceof ColorDrawable);
		waitFor(() -> text(forget, R.id.regist_btn_send_identifycode).matches("5\\d"));

		// Next step opens the password screen with type "forget_pwd", in which the old-password
		// field is gone.
		click(forget, R.id.btn_nextstep);
		Intent next = started(forget);
		assertEquals("forget_pwd", next.getStringExtra("type"));
		SetPasswordActivity set = start(SetPasswordActivity.class, next).get();
		assertEquals(View.GONE, set.findViewById(R.id.old_pwd).getVisibility());
	}

	@Test
	public void countdownEndsOnTheMainThread() throws Exception {
		ForgetPWDActivity forget = start(ForgetPWDActivity.class, null).get();
		// The one-element array lets the lambda pass its result out of the callback.
		Thread[] endedOn = new Thread[1];
		// A zero-length countdown, so the finish callback fires right away; it must run on the
		// main looper's thread.
		new CountDownTimer((android.widget.TextView) forget.findViewById(R.id.regist_btn_send_identifycode), 0,
				() -> endedOn[0] = Thread.currentThread()).start();
		waitFor(() -> endedOn[0] != null);
		assertEquals(android.os.Looper.getMainLooper().getThread(), endedOn[0]);
	}

	@Test
	public void changePasswordChecksBothEntriesAndTheOldPassword() throws Exception {
		login("13800000001", "123456");
		SetPasswordActivity set = start(SetPasswordActivity.class, new Intent().putExtra("type", "modifypwd")).get();
		type(set, R.id.setpwd_et_pwd, "654321");
		type(set, R.id.setpwd_et_pwdagain, "654322");
		// Mismatched entries are caught locally with an alert, before the old password is checked.
		click(set, R.id.setpwd_btn_nextstep);
		assertEquals("两次输入不一样", alertMessage());

		type(set, R.id.setpwd_et_pwdagain, "654321");
		// A wrong old password is refused by the server: the screen shows a failure alert, and a
		// toast carries the server's reason.
		type(set, R.id.old_pwd, "000000");
		click(set, R.id.setpwd_btn_nextstep);
		assertEquals("修改失败", awaitAlert());
		assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());

		type(set, R.id.old_pwd, "123456");
		click(set, R.id.setpwd_btn_nextstep);
		waitFor(set::isFinishing);
		// On success the new password is stored both on the server and in the local UserBean.
		assertEquals("654321", user("13800000001").getString("password"));
		assertEquals("654321", new UserBean(set).getPassword());
		assertFalse(server.queries.toString().contains("password="));
	}

	@Test
	public void nicknameAndChosenAvatarAreSavedOnTheServer() throws Exception {
		login("13800000001", "123456");
		ActivityController<SetNickNameActivity> screen = start(SetNickNameActivity.class, new Intent().putExtra("type", "modifynick"));
		SetNickNameActivity nick = screen.get();
		type(nick, R.id.setnick_et_nickname, "");
		// An empty nickname is refused with a toast before any request.
		click(nick, R.id.setnick_btn_nextstep);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

		type(nick, R.id.setnick_et_nickname, "小明妈妈");
		click(nick, R.id.setnick_iv_headphoto);
		// The popup's system-photo option starts SystemPhotoActivity for a result.
		latestPopup().getContentView().findViewById(R.id.setnick_tv_system).performClick();
		Intent pick = started(nick);
		android.widget.ImageView head = (android.widget.ImageView) nick.findViewById(R.id.setnick_iv_headphoto);
		// A cancelled result must leave the avatar as it was, so it must not be the first system
		// picture.
		shadowOf(nick).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertTrue(shadowOf(head.getDrawable()).getCreatedFromResId() != SystemPhotoActivity.imgs[0]);
		SystemPhotoActivity photos = start(SystemPhotoActivity.class, pick).get();
		ListView list = (ListView) photos.findViewById(R.id.systemphoto_listview);
		// Clicking row 0 finishes the picker, and its result code fed back to the nickname screen
		// must make the avatar show imgs[0].
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(photos.isFinishing());
		shadowOf(nick).receiveResult(pick, shadowOf(photos).getResultCode(), null);
		assertEquals((long) SystemPhotoActivity.imgs[0], shadowOf(head.getDrawable()).getCreatedFromResId());
		// Pausing and resuming must keep the typed nickname.
		screen.pause().resume();
		assertEquals("小明妈妈", text(nick, R.id.setnick_et_nickname));
		// Request code 3 with a "crop" extra that holds no bitmap must be handled without crashing
		// the screen.
		nick.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("crop", "no bitmap"));

		SharePreferenceUtil prefs = new SharePreferenceUtil(nick, Constants.SAVE_USER);
		// Pointing the stored user id at an unknown phone makes the save fail with the server's
		// alert, and no upload query may follow; the real id is put back afterwards.
		prefs.setUserId("13999999999");
		click(nick, R.id.setnick_btn_nextstep);
		assertEquals("用户不存在", awaitAlert());
		assertFalse(server.queries.toString().contains("uploadheadimg"));
		prefs.setUserId("13800000001");

		click(nick, R.id.setnick_btn_nextstep);
		waitFor(nick::isFinishing);
		JSONObject user = user("13800000001");
		assertEquals("小明妈妈", user.getString("nikename"));
		assertEquals("小明妈妈", GlobalContext.getInstance().getFamilyInfoBean().getFamilyName());
		// The global family bean must take the new nickname and the head URL the server stored.
		assertEquals(user.getString("head_url"), GlobalContext.getInstance().getFamilyInfoBean().getImageUrl());
	}

	@Test
	public void setHeadUploadsTheAvatarAndEntersHome() throws Exception {
		login("13800000003", "123456");
		SetHeadActivity head = start(SetHeadActivity.class, null).get();
		// Completing the head screen uploads the avatar for both the family and the user, then
		// enters home.
		click(head, R.id.sethead_btn_complete);
		waitFor(head::isFinishing);
		assertEquals(".activity.HomeTabActivity_bea", startedClass(head));
		JSONObject family = null;
		// The loop keeps the last family whose id is F1003, or null when none matches.
		for (Object f : server.state.getJSONArray("families")) {
			family = "F1003".equals(((JSONObject) f).getString("familyId")) ? (JSONObject) f : family;
		}
		assertTrue(family.getString("picture").startsWith(server.address()));
		assertTrue(user("13800000003").getString("head_url").startsWith(server.address()));
	}

	@Test
	public void changePhoneChangesItOnBothServersAndClosesThePhoneScreens() throws Exception {
		login("13800000001", "123456");
		ShowOldPhoneActivity old = start(ShowOldPhoneActivity.class, null).get();
		// The old-phone screen shows the current number, and its submit button starts the change
		// screen.
		assertEquals("当前手机号:13800000001", text(old, R.id.phoneNumView));
		click(old, R.id.btn_submit);
		ChangePhoneNumActivity change = start(ChangePhoneNumActivity.class, started(old)).get();
		click(change, R.id.regist_btn_send_identifycode);
		assertEquals("请输入手机号", alertMessage());
		type(change, R.id.regist_et_cellphonenum, "13700000007");
		click(change, R.id.regist_btn_send_identifycode);
		waitFor(() -> server.sentCodes.containsKey("13700000007"));
		click(change, R.id.regist_btn_nextstep);
		assertEquals("验证码不正确", alertMessage());
		// A failed verification leaves the stored phone unchanged.
		assertEquals("13800000001", new UserBean(change).getUserPhone());
		type(change, R.id.regist_et_identifyingcode, server.sentCodes.get("13700000007"));
		click(change, R.id.regist_btn_nextstep);
		waitFor(change::isFinishing);
		// Success finishes both the change screen and the old-phone screen.
		assertTrue(old.isFinishing());
		assertEquals("13700000007", new UserBean(change).getUserPhone());
		// The test takes the first family in the state to be this account's, and both it and the
		// user record must carry the new number.
		assertEquals("13700000007", server.state.getJSONArray("families").getJSONObject(0).getString("phone"));
		assertTrue(user("13700000007") != null);

		// Later nickname saves must reach the user under the new number.
		SetNickNameActivity nick = start(SetNickNameActivity.class, new Intent().putExtra("type", "modifynick")).get();
		type(nick, R.id.setnick_et_nickname, "小明妈妈");
		click(nick, R.id.setnick_btn_nextstep);
		waitFor(nick::isFinishing);
		assertEquals("小明妈妈", user("13700000007").getString("nikename"));
	}

	@Test
	public void settingsShowTheAccountAboutAndFeedback() throws Exception {
		login("13800000001", "123456");
		SettingActivity_bea settings = start(SettingActivity_bea.class, null).get();
		// Settings reads nickname, bound student, phone and version from the logged-in state.
		assertEquals("王妈妈", text(settings, R.id.setting_tv_nickname));
		assertEquals("当前绑定学员: 王小明", text(settings, R.id.setting_tv_studentname));
		assertEquals("当前手机:13800000001", text(settings, R.id.tv_phone));
		assertEquals("当前1.0版本", text(settings, R.id.versionName));
		click(settings, R.id.setting_about_layout);
		AboutActivity about = start(AboutActivity.class, started(settings)).get();
		// The about screen is opened from the intent settings recorded, and its text must hold the
		// bracketed section marker.
		assertTrue(text(about, R.id.bill_tv_classhour).contains("「资讯」"));

		UserFeedbackActivity feedback = start(UserFeedbackActivity.class, null).get();
		// An empty feedback is caught with an alert.
		click(feedback, R.id.btn_submit);
		assertEquals("请输入反馈内容", alertMessage());
		type(feedback, R.id.feedback_content, "希望增加作业提醒");
		click(feedback, R.id.btn_submit);
		waitFor(feedback::isFinishing);
		// After login the feedback string carries the nickname, phone, student code and student
		// name.
		assertEquals("希望增加作业提醒 用户昵称： 王妈妈 ,手机号：13800000001 ,学员编码：BJ1001 ,学员姓名：王小明",
				server.feedback.get(0));
	}

	@Test
	public void exitReturnsToLoginAndTwoBacksLeaveTheApp() throws Exception {
		login("13800000001", "123456");
		SettingActivity_bea settings = start(SettingActivity_bea.class, null).get();
		// Exit must start LoginActivity and finish the settings screen.
		click(settings, R.id.setting_btn_exit);
		assertEquals(".activity.LoginActivity", startedClass(settings));
		assertTrue(settings.isFinishing());

		HomeTabActivity_bea home = start(HomeTabActivity_bea.class, null).get();
		// The same back event is sent twice with no time advanced: the first only shows the toast,
		// the second finishes home.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
	}
}

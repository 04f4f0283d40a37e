/*
 * Base for the Robolectric UI tests: before each test it takes the shared school server, resets
 * its data and grants the phone-state permission. Static helpers find views by id to type and
 * click, start activities through setup, and read the latest popup or alert. waitFor polls the
 * main looper, so the answers to asynchronous calls can land before the assertions.
 */
package com.jalvovel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvovel.activity.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import standin.SchoolServer;

/** Runs the app against the school servers' stand-in, reset to its seed before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected SchoolServer server;

	@Before
	public void startStandIn() throws Exception {
		// The server instance is shared, so resetting it before each test keeps one test's data
		// changes out of the next.
		server = SchoolServer.shared();
		server.reset();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/** Runs the main looper until done holds (at most ten seconds), as the async calls answer. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// The deadline is ten seconds of wall time. Each round advances the main looper 10 ms of
		// simulated time and sleeps 10 ms of real time, so background threads answering network
		// calls can progress.
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		// A final idle runs whatever the step that made done true queued on the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity the given one started last, or null. */
	public static Intent started(Activity activity) {
		return shadowOf(activity).peekNextStartedActivity();
	}

	public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		// setup drives the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Logs in through LoginActivity and waits until it has entered home. */
	public LoginActivity login(String phone, String password) throws Exception {
		final LoginActivity login = start(LoginActivity.class, null).get();
		type(login, R.id.login_et_username, phone);
		type(login, R.id.login_et_password, password);
		// Only a successful login finishes the screen, so a failing login makes this wait time
		// out.
		login.findViewById(R.id.login_btn_login).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		return login;
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	public static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The message of the alert dialog shown last, or null. */
	public static String alertMessage() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks newest first, so the latest alert still showing wins; an alert without a message
		// view returns null without looking further.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
				View message = shown.get(i).findViewById(android.R.id.message);
				return message == null ? null : ((TextView) message).getText().toString();
			}
		}
		return null;
	}

	/** Waits until an alert dialog shows; its message. */
	public static String awaitAlert() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return alertMessage() != null;
			}
		});
		return alertMessage();
	}
}

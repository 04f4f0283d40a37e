/*
 * Drives the app from its first screen to the home screen against the local test server and
 * records each screen it reaches. The single test clicks through the welcome fragment, types the
 * account from system properties (with defaults), submits, and waits for either the login screen
 * to finish or an alert to appear. A refusal ends the run after printing the alert. The `show`
 * helper first prints every visible text through the recursive `print`, then draws the window's
 * decor view into a bitmap and writes it as a PNG under `target`.
 */
package com.jalvovel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvovel.activity.HomeTabActivity_bea;
import com.jalvovel.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start command (see README): starts the school servers' stand-in, then the app as Android
 * would (GlobalContext, then LoginActivity), prints the screen's texts and saves it as a PNG; then
 * logs in with an account the stand-in knows (-Dphone, -Dpassword) and does the same for home.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("school servers' stand-in: " + server.address());
		final LoginActivity login = start(LoginActivity.class, null).get();
		show(login, "welcome");
		// The welcome fragment's root view takes the click; `executePendingTransactions` runs the
		// resulting fragment change at once, so the login form exists before it is shown and typed
		// into.
		login.getFragmentManager().findFragmentById(R.id.welcome_container).getView().performClick();
		login.getFragmentManager().executePendingTransactions();
		show(login, "login");
		type(login, R.id.login_et_username, System.getProperty("phone", "13800000001"));
		type(login, R.id.login_et_password, System.getProperty("password", "123456"));
		click(login, R.id.login_btn_login);
		// Either outcome ends the wait: success finishes the login activity, refusal shows an
		// alert. The check after it tells the two apart.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing() || alertMessage() != null;
			}
		});
		if (alertMessage() != null) {
			System.out.println("login refused: " + alertMessage());
			return;
		}
		// Home is built from the intent the login screen asked to start, so it gets whatever
		// extras login put there. `setup()` takes it through create, start and resume before it is
		// drawn.
		HomeTabActivity_bea home = Robolectric.buildActivity(HomeTabActivity_bea.class, started(login)).setup().get();
		show(home, "home");
	}

	private static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("---- " + activity.getClass().getSimpleName() + " (" + name + ")");
		print(root);
		// The bitmap uses the decor view's laid-out size, and with `NATIVE` graphics mode `draw`
		// paints real pixels. `Bitmap.createBitmap` throws on a zero width or height, so this
		// needs a view that has been laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and a later call with the same name
		// overwrites the file.
		File file = new File("target", name + "-screen.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + file.getAbsolutePath());
	}

	private static void print(View view) {
		// Returning here also skips every descendant, because recursion only continues below a
		// shown view.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty `EditText` prints its hint instead; any other `TextView` prints its text
			// even when empty. For example, an empty password field prints its hint. A filled
			// field prints what was typed.
			CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
			// Blank results, from an empty text or a missing hint, print nothing.
			if (shown != null && shown.length() > 0) {
				System.out.println(shown);
			}
		}
		if (view instanceof ViewGroup) {
			// Depth-first, in child order, so the printed texts follow the layout's order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

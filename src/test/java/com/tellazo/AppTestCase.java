package com.tellazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.example.tellazo.R;
import com.tellazo.util.PreferenceUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * Base of the job tests: the cloud stand-in started and reset, the app's address settings pointed at this
 * machine, the app's shared state emptied, and the steps a user takes from the launcher. The camera stand-in
 * (camera.ShadowJNI) is reset before each test by its plugin.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/** The account the cloud stand-in starts with; it owns ZX1000000001. */
	public static final String DEMO = "demo", DEMO_PASSWORD = "123456";

	@Before
	public void pointTheAppAtTheStandIns() {
		CloudServer.start();
		CloudServer.reset();
		Data.devices.clear();
		Data.friends.clear();
		Data.friendShares.clear();
		AppConfig.account = "";
		AppConfig.password = "";
		AppConfig.userId = null;
		AppConfig.fullName = null;
		Context context = RuntimeEnvironment.getApplication();
		PreferenceUtil.putString(context, "key_server_ip", "127.0.0.1");
		PreferenceUtil.putString(context, "key_ap_ip", "127.0.0.1");
	}

	/** Runs the main looper until the condition holds; background threads, sockets and timers go on meanwhile. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Lets the main looper's clock run on, for the app's delayed posts. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts, as the system would, the next activity that `from` started, after checking that it is of that class. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		waitFor(type.getSimpleName() + " to be started", () -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The launcher start: the splash screen. */
	public static Main_Activity launch() {
		return Robolectric.buildActivity(Main_Activity.class).setup().get();
	}

	/** From the launcher to the sign-in screen (no saved login: the splash hands on after 2 s). */
	public static SignInActivity openSignIn() {
		Main_Activity splash = launch();
		idleFor(2000);
		return follow(splash, SignInActivity.class);
	}

	/** Types the account and password on the sign-in screen and taps the login button. */
	public static void typeLogin(SignInActivity signIn, String account, String password) {
		((EditText) signIn.findViewById(R.id.login_edit_user)).setText(account);
		((EditText) signIn.findViewById(R.id.login_edit_password)).setText(password);
		signIn.findViewById(R.id.login_btn_login).performClick();
	}

	/** Signs in from the launcher as a user does and gives the main screen with its device list. */
	public static MessagesActivity signIn(String account, String password) {
		SignInActivity signIn = openSignIn();
		typeLogin(signIn, account, password);
		return follow(signIn, MessagesActivity.class);
	}

	/** Taps "more" on the device list's row, then the menu item (0 local media, 1 records, 2 settings), and follows to its screen. */
	public static <T extends Activity> T fromDeviceMenu(MessagesActivity main, int row, int item, Class<T> type) {
		ListView devices = (ListView) main.findViewById(R.id.roster_listView);
		waitFor("the device list", () -> devices.getChildCount() > row);
		devices.getChildAt(row).findViewById(R.id.main_relative_more).performClick();
		AdapterView<?> menu = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		idleFor(100);
		menu.performItemClick(menu.getChildAt(item), item, item);
		return follow(main, type);
	}
}

package com.tellazo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * Base of the job tests: the cloud stand-in started and reset, the app's address settings pointed at this
 * machine, the app's shared state emptied, the app's sounds made known to the host, and the steps a user takes
 * from the launcher. The camera stand-in (camera.ShadowJNI) is reset before each test by its plugin.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/** The account the cloud stand-in starts with; it owns ZX1000000001. */
	public static final String DEMO = "demo", DEMO_PASSWORD = "123456";
	/** Deaths of background threads, kept from the launch on; any of them fails the test. */
	private static final List<Throwable> threadDeaths = new ArrayList<>();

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

	/** The host has no media decoder: tell it the app's sounds (res/raw) are 1 s long. */
	@Before
	public void describeTheAppsSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/**
	 * The crash reporter the launcher installs ends this JVM when a thread dies: from the launch on, thread deaths are
	 * kept instead, for {@link #noThreadDied()} (a thread of an earlier, failed test may die later, and fails this one).
	 */
	static void recordThreadDeaths() {
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			synchronized (threadDeaths) {
				threadDeaths.add(e);
			}
		});
	}

	@After
	public void noThreadDied() {
		synchronized (threadDeaths) {
			for (Throwable e : threadDeaths)
				e.printStackTrace();
			Throwable first = threadDeaths.isEmpty() ? null : threadDeaths.get(0);
			threadDeaths.clear();
			if (first != null)
				fail("a thread died: " + first);
		}
	}

	/** Counts from here on the writes of sound (not all silence) that the app makes to its AudioTracks. */
	public static AtomicInteger soundFrames() {
		AtomicInteger frames = new AtomicInteger();
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			for (byte b : data)
				if (b != 0) {
					frames.incrementAndGet();
					return;
				}
		});
		return frames;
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
		return start(from, type).get();
	}

	/** As {@link #follow}; the controller lets the test end the activity. */
	public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
		waitFor(type.getSimpleName() + " to be started", () -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** The launcher start: the splash screen. */
	public static Main_Activity launch() {
		Main_Activity splash = Robolectric.buildActivity(Main_Activity.class).setup().get();
		recordThreadDeaths();
		return splash;
	}

	/** From the launcher to the sign-in screen (no saved login: the splash hands on after 2 s). */
	public static SignInActivity openSignIn() {
		Main_Activity splash = launch();
		idleFor(2000);
		return follow(splash, SignInActivity.class);
	}

	/** Types the account and password on the sign-in screen and taps the login button. */
	public static void typeLogin(SignInActivity signIn, String account, String password) {
		type(signIn, R.id.login_edit_user, account);
		type(signIn, R.id.login_edit_password, password);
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
		waitForRow((ListView) main.findViewById(R.id.roster_listView), row).findViewById(R.id.main_relative_more).performClick();
		AdapterView<?> menu = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		idleFor(100);
		menu.performItemClick(menu.getChildAt(item), item, item);
		return follow(main, type);
	}

	/** Runs the main looper's clock on a second at a time (the app's timers, e.g. the device list's 5-second poll) until the condition holds. */
	public static void pollUntil(String what, BooleanSupplier condition) {
		waitFor(what, () -> {
			idleFor(1000);
			return condition.getAsBoolean();
		});
	}

	/** Waits for this row of the list to be drawn and gives it. */
	public static View waitForRow(AbsListView list, int row) {
		waitFor("row " + row, () -> list.getChildCount() > row);
		return list.getChildAt(row);
	}

	/** Types the text into the screen's EditText with this id. */
	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Types the text into the dialog's EditText with this id. */
	public static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps this button of the alert dialog shown last. */
	public static void tapDialogButton(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
	}

	/** Waits for the alert dialog with this message and taps its button. */
	public static void answer(String message, int button) {
		waitFor("the dialog " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		tapDialogButton(button);
		idleFor(10);
	}

	/** The text of the latest tip, the app's TipsToast (its view R.id.tips_msg); null when the latest toast is no tip. */
	public static String tip() {
		Toast toast = ShadowToast.getLatestToast();
		TextView text = toast == null || toast.getView() == null ? null
				: (TextView) toast.getView().findViewById(R.id.tips_msg);
		return text == null ? null : text.getText().toString();
	}

	/** The text of the latest toast, a plain toast or one of the app's TipsToasts. */
	public static String toast() {
		String tip = tip();
		return tip != null ? tip : ShadowToast.getTextOfLatestToast();
	}

	/** Thrown in place of System.exit. */
	static class ExitCalled extends SecurityException {
		final int status;

		ExitCalled(int status) {
			this.status = status;
		}
	}

	/**
	 * The app ends its process with System.exit; the test JVM must live on, so the call is stopped: checks that the
	 * step makes it and gives its status.
	 */
	@SuppressWarnings("removal")
	public static int assertExits(Runnable step) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitCalled(status);
			}
		});
		try {
			step.run();
			throw new AssertionError("the app did not exit");
		} catch (ExitCalled exit) {
			return exit.status;
		} finally {
			System.setSecurityManager(before);
		}
	}

	/** One request to the cloud stand-in, as the app (or another phone) sends it; gives the reply. */
	public static String cloud(String request) throws IOException {
		try (Socket socket = new Socket("127.0.0.1", 8888)) {
			socket.getOutputStream().write(request.getBytes(UTF_8));
			return new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8)).readLine();
		}
	}
}

/*
 * Robolectric tests that sign in as the demo account and drive the main screen through key events,
 * clicks and lifecycle changes. They check which fragment, screens and services it starts, which
 * dialogs and toasts it shows, and whether the camera sessions are open. Some changes are made on
 * the cloud by another account and only reach the screen through its periodic polling, so those
 * checks wait instead of asserting at once.
 */
package com.tellazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.example.tellazo.R;
import com.tellazo.file.AccountManager;
import com.tellazo.file.DeviceFragment;
import com.tellazo.friends.FriendsManager;
import com.tellazo.friends.ShareVideo;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.NotifyService;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/** Main screen (MessagesActivity): its fragment, tabs, badges, alarm service, menu and exit. */
public class MainScreenTest extends AppTestCase {

	/**
	 * Only ACTION_DOWN is sent, with no matching ACTION_UP, so the screen must act on key down for
	 * these tests to pass.
	 */
	private static void press(MessagesActivity main, int keyCode) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	@Test
	public void showsTheDeviceListTabsBadgesAndStartsTheAlarmService() throws IOException {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainfrag) instanceof DeviceFragment);
		// The first started service recorded for this activity must be the alarm service, and the
		// signed-in user id has to travel with it.
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(NotifyService.class.getName(), service.getComponent().getClassName());
		assertEquals(AppConfig.userId, service.getStringExtra("userid"));

		// tabs[i] must open screens[i]. Each click consumes exactly one recorded intent, so a
		// click that started two screens would throw off every later check.
		int[] tabs = { R.id.main_tab_txllayout1, R.id.main_tab_txllayout2, R.id.main_tab_txllayout3, R.id.main_tab_txllayout4 };
		Class<?>[] screens = { AddDeviceActivity.class, ShareVideo.class, FriendsManager.class, AccountManager.class };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		// Another account asks demo for friendship and for a share of demo's camera: the next poll lights both badges.
		assertEquals(View.GONE, main.newFriendBadge.getVisibility());
		assertEquals(View.GONE, main.newShareBadge.getVisibility());
		// bob has to exist before he can ask for friendship or a share; each cloud reply contains
		// "OK" on success.
		assertTrue(cloud(CloudMessageCodec.buildUserAdd("bob", "654321", "bob@example.com", "", "")).contains("OK"));
		assertTrue(cloud(CloudMessageCodec.buildFriendAdd("bob", DEMO)).contains("OK"));
		assertTrue(cloud(CloudMessageCodec.buildShareIpc("bob", "ZX1000000001")).contains("OK"));
		// The badges only change after the screen's next poll, so this waits for that instead of
		// asserting now.
		pollUntil("the new-friend and new-share badges",
				() -> main.newFriendBadge.getVisibility() == View.VISIBLE && main.newShareBadge.getVisibility() == View.VISIBLE);
	}

	@Test
	public void menuKeyShowsTheMenuWhoseItemsWork() {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		// items[i] is paired with screens[i]. The menu is opened again on each pass because a
		// click closes it, as the next lines check.
		int[] items = { R.id.linear4, R.id.linear3, R.id.linear0 };
		Class<?>[] screens = { AccountManager.class, GetBackPassword.class, SignInActivity.class };
		for (int i = 0; i < items.length; i++) {
			press(main, KeyEvent.KEYCODE_MENU);
			assertTrue(main.devicePopup.isShowing());
			main.devicePopup.getContentView().findViewById(items[i]).performClick();
			assertFalse(main.devicePopup.isShowing());
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		// Version check: the stand-in offers version 2, this is version 1.
		press(main, KeyEvent.KEYCODE_MENU);
		// The version-check item shows a loading dialog at once, and the result dialog later
		// replaces it as the latest dialog.
		main.devicePopup.getContentView().findViewById(R.id.linear1).performClick();
		AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
		// The check waits for a different dialog to become the latest, not for a set time, and the
		// loading dialog must be gone by then.
		waitFor("the version dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != loading);
		assertFalse(loading.isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("发现新版本"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The download service is matched by class name among all started services, because the
		// alarm service and others were recorded earlier.
		waitFor("the update download", () -> shadowOf(main).getAllStartedServices().stream()
				.anyMatch(i -> i.getComponent().getClassName().equals("com.tellazo.util.UpdateService")));
	}

	@Test
	public void aTurnedMainScreenKeepsOneDeviceList() {
		SignInActivity signIn = openSignIn();
		typeLogin(signIn, DEMO, DEMO_PASSWORD);
		// The screen is started through a controller, not the signIn helper, so that recreate can
		// be called on it.
		ActivityController<MessagesActivity> main = start(signIn, MessagesActivity.class);
		main.recreate(); // turned: the screen is made again from its saved state
		// After recreation the fragment manager must hold exactly one fragment, so the list
		// restored from saved state is not added a second time.
		assertEquals(1, main.get().getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void pauseAndResumeWithoutStopKeepsOneBadgeRefreshTimer() {
		SignInActivity signIn = openSignIn();
		typeLogin(signIn, DEMO, DEMO_PASSWORD);
		ActivityController<MessagesActivity> main = start(signIn, MessagesActivity.class);
		// Reads the private field "timer" by reflection; renaming that field breaks this test.
		Timer first = ReflectionHelpers.getField(main.get(), "timer");
		main.pause().resume(); // e.g. a dialog-style screen came and went
		// Timer.schedule throws IllegalStateException once the timer is cancelled, so the throw
		// shows the first timer can no longer run alongside any timer made on resume.
		assertThrows("the first timer is cancelled", IllegalStateException.class, () -> first.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 0));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		// The camera's P2P handle is taken before exit so its session can be checked afterwards.
		int handle = Data.devices.get(0).getP2pHandle();
		int toasts = ShadowToast.shownToastCount();
		press(main, KeyEvent.KEYCODE_BACK);
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		// A press exactly 2000 ms after the first counts as too late: it only shows the hint
		// again, as the count of two new toasts below shows.
		idleFor(2000);
		press(main, KeyEvent.KEYCODE_BACK); // too late: only the hint again
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		// P2PCheck returns 0 while the session is open; the late press did not close it.
		assertEquals(0, JNI.P2PCheck(handle));

		// The third press comes right after the second, within the window, so the app exits with
		// code 0.
		assertEquals(0, assertExits(() -> press(main, KeyEvent.KEYCODE_BACK)));
		assertNotEquals(0, JNI.P2PCheck(handle)); // the camera sessions were closed first
	}
}

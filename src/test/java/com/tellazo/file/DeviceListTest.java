/*
 * Robolectric tests for the device list on the main screen after the demo account signs in. They
 * check each row's name, id, status and arm label, and follow cloud changes that show up at the
 * 5-second poll, which is timed through MSG_POLL messages on the fragment's handler. They also
 * cover pull to refresh through raw touch events, arm and disarm through the camera commands
 * recorded by ShadowJNI, sounds through the MediaPlayer shadows kept in players, and the per-row
 * "more" menu. Every check that depends on background work waits for it instead of asserting at
 * once.
 */
package com.tellazo.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.tellazo.R;
import com.tellazo.AppTestCase;
import com.tellazo.Data;
import com.tellazo.JNI;
import com.tellazo.MessagesActivity;
import com.tellazo.friends.ShareCancel;
import com.tellazo.peizhi.DeviceSettings;
import com.tellazo.peizhi.LocalPictureAndVideo;
import com.tellazo.peizhi.ReplayRecord;
import com.tellazo.util.CloudMessageCodec;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import camera.ShadowJNI;
import cloud.CloudServer;

/** The device list of the main screen: rows, polling, pull to refresh, arm/disarm and the per-device menu. */
public class DeviceListTest extends AppTestCase {
	/**
	 * Holds the shadow of every MediaPlayer in creation order, so players.get(0) is the first
	 * sound the app played in a test.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	/** Keeps the players the app creates for its sounds (AppTestCase tells the host how long these are). */
	@Before
	public void keepThePlayers() {
		// Registered before each test so no player is missed; the listener adds each shadow as its
		// player is created.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	private static DeviceFragment fragment(MessagesActivity main) {
		return (DeviceFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainfrag);
	}

	/**
	 * getChildAt counts visible child views, which matches list positions here because the lists
	 * are short enough to be fully shown.
	 */
	private static View row(MessagesActivity main, int i) {
		return ((ListView) main.findViewById(R.id.roster_listView)).getChildAt(i);
	}

	/** Waits until the running poll round is over and the next one is due in 5 s. */
	private static void waitForPollRound(MessagesActivity main) {
		// A queued MSG_POLL means the current round has ended and the next one is scheduled.
		waitFor("a poll round", () -> fragment(main).uiHandler.hasMessages(MainHandler.MSG_POLL));
	}

	@Test
	public void rowsShowTheCamerasAndFollowTheAccountEveryFiveSeconds() throws IOException {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		View row = row(main, 0);
		assertEquals("ZX1000000001", text(row, R.id.main_device_name));
		assertEquals("(000000001)", text(row, R.id.main_device_id));
		assertEquals("在线", text(row, R.id.main_device_status));
		assertEquals("撤防", text(row, R.id.txv_setarm));
		assertEquals(View.VISIBLE, row.findViewById(R.id.img_setarm).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.main_share).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.img_alarming).getVisibility());
		// The snapshot is a layered drawable, a cover with a play mark, rather than a plain image.
		assertTrue(((ImageView) row.findViewById(R.id.main_device_snap)).getDrawable() instanceof LayerDrawable); // cover + play

		// The account gets a second camera and loses the first: each shows at the poll 5 s later, with the
		// account name sign-in set.
		waitForPollRound(main);
		// The camera is added right after a round ends, so it should show at the next round, 5 s
		// later.
		assertTrue(cloud(CloudMessageCodec.buildIpcAdd(DEMO, "ZX1000000002", "Garage", "123456")).contains("OK"));
		// At 4900 ms the next poll has not run yet, so the list still holds one camera; the next
		// 100 ms reach the 5 s mark.
		idleFor(4900);
		assertEquals(1, Data.devices.size());
		idleFor(100);
		waitFor("the added camera", () -> ((ListView) main.findViewById(R.id.roster_listView)).getChildCount() == 2);
		assertEquals("Garage", text(row(main, 1), R.id.main_device_name));
		// The added camera's session is checked straight away: P2PCheck 0 means it is already
		// connected.
		assertEquals(0, JNI.P2PCheck(Data.devices.get(1).getP2pHandle())); // connected at once

		waitForPollRound(main);
		assertTrue(cloud(CloudMessageCodec.buildIpcDelete(DEMO, "ZX1000000001")).contains("OK"));
		idleFor(5000);
		waitFor("the removed camera gone", () -> ((ListView) main.findViewById(R.id.roster_listView)).getChildCount() == 1);
		// With the first camera gone, Garage moves to row 0.
		assertEquals("Garage", text(row(main, 0), R.id.main_device_name));
	}

	@Test
	public void aPollChangesTheListOnlyOnTheUiThreadAndARefusedPollLeavesPollingOn() throws Exception {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		waitForPollRound(main);
		assertTrue(cloud(CloudMessageCodec.buildIpcAdd(DEMO, "ZX1000000002", "Garage", "123456")).contains("OK"));
		// Roughly the moment the poll fires; its merge work then runs off the UI thread.
		idleFor(5000);
		// The UI thread is held here until the poll's merge is done: the list it shows is not changed meanwhile.
		for (long end = System.currentTimeMillis() + 15000; !fragment(main).uiHandler.hasMessages(MainHandler.MSG_UPDOWN); Thread.sleep(20))
			assertTrue("the poll's merge", System.currentTimeMillis() < end);
		assertEquals(1, Data.devices.size());
		waitFor("the added camera", () -> ((ListView) main.findViewById(R.id.roster_listView)).getChildCount() == 2);

		// The password is changed on another phone: the next poll's re-login is refused, and one more poll is due.
		waitForPollRound(main);
		// A password reset followed by a change on the cloud, using the code just issued, makes
		// the next re-login with the old password fail.
		assertEquals("success", cloud("GetBackPwd#" + DEMO));
		assertEquals("success", cloud("AlterPwd#" + DEMO + "#654321#" + CloudServer.lastCode("13800000000")));
		idleFor(5000);
		// Even after the refused re-login, another MSG_POLL has to be queued.
		waitForPollRound(main);
	}

	/** Drags the list down from its top and lets go. */
	private static void pull(MessagesActivity main) {
		ListView list = main.findViewById(R.id.roster_listView);
		RefreshableView refresh = main.findViewById(R.id.refreshable_view);
		long t = SystemClock.uptimeMillis();
		// The press starts at y 10, and 30 moves of 20 px drag it to 600. The header has to reach
		// the release-to-refresh state before the finger lifts.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 20; y <= 600; y += 20)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		assertEquals(RefreshableView.STATUS_RELEASE_TO_REFRESH, refresh.state);
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 620, MotionEvent.ACTION_UP, 100, 600, 0));
		// The refresh ends only when the state is finished and the header's top margin is back at
		// its minimum, which means it is hidden.
		waitFor("the refresh to end and the header to hide", () -> refresh.state == RefreshableView.STATUS_REFRESH_FINISHED
				&& refresh.layoutParams.topMargin == refresh.minMargin);
	}

	@Test
	public void pullToRefreshReloadsTheListAndAlwaysEnds() throws IOException {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		// The camera is added without waiting for a poll, so only the pull can bring it into the
		// list.
		assertTrue(cloud(CloudMessageCodec.buildIpcAdd(DEMO, "ZX1000000002", "Garage", "123456")).contains("OK"));
		pull(main);
		assertEquals(2, ((ListView) main.findViewById(R.id.roster_listView)).getChildCount());

		// The password is changed on another phone: the refused re-login still ends the refresh.
		assertEquals("success", cloud("GetBackPwd#" + DEMO));
		assertEquals("success", cloud("AlterPwd#" + DEMO + "#654321#" + CloudServer.lastCode("13800000000")));
		pull(main);
		// After the refused re-login the refresh still finishes, as pull checks, and the two rows
		// stay.
		assertEquals(2, ((ListView) main.findViewById(R.id.roster_listView)).getChildCount());
	}

	@Test
	public void lockIconArmsAndDisarmsWithSoundAndToast() {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		DeviceFragment fragment = fragment(main);
		row(main, 0).findViewById(R.id.img_setarm).performClick();
		waitFor("the arm result", () -> "布防成功".equals(ShadowToast.getTextOfLatestToast()));
		// The exact arm command string has to be among the commands recorded by ShadowJNI.
		assertTrue(ShadowJNI.commands().contains("$00040029"));
		assertEquals("布防", text(row(main, 0), R.id.txv_setarm));
		// Compared by identity: the row's background has to be the fragment's own lock drawable,
		// not an equal copy.
		assertTrue(row(main, 0).findViewById(R.id.img_setarm).getBackground() == fragment.lockDrawable);
		assertEquals(R.raw.arm_ok, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		row(main, 0).findViewById(R.id.img_setarm).performClick();
		waitFor("the disarm result", () -> "撤防成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowJNI.commands().contains("$00041029"));
		assertEquals("撤防", text(row(main, 0), R.id.txv_setarm));
		assertTrue(row(main, 0).findViewById(R.id.img_setarm).getBackground() == fragment.unlockDrawable);
		assertEquals(R.raw.disarm_ok, players.get(1).getSourceResId());
	}

	@Test
	public void friendAndShareSoundsReleaseTheirPlayersWhenDone() {
		DeviceFragment fragment = fragment(signIn(DEMO, DEMO_PASSWORD));
		// Posting straight to the handler triggers the friend sound without any cloud change.
		fragment.uiHandler.sendEmptyMessage(MainHandler.MSG_FRIEND);
		waitFor("the friend sound", () -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
		fragment.uiHandler.sendEmptyMessage(MainHandler.MSG_SHARE);
		waitFor("the share sound", () -> players.size() == 2 && players.get(1).getState() == ShadowMediaPlayer.State.STARTED);
		// One second is enough for both sounds to finish, given the durations AppTestCase sets.
		// END means each player was released after playing.
		idleFor(1000);
		assertEquals(R.raw.friend, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(R.raw.share, players.get(1).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
	}

	@Test
	public void failedArmCommandOrLostConnectionChangesNothing() {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		// The next command matching "0029" fails. After that the label and the stored value "0"
		// stay the same, and no sound plays.
		ShadowJNI.failNext("0029");
		row(main, 0).findViewById(R.id.img_setarm).performClick();
		waitFor("the failure toast", () -> "布防失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("撤防", text(row(main, 0), R.id.txv_setarm));
		assertEquals("0", Data.devices.get(0).getPassword());
		assertTrue(players.isEmpty());

		// The camera drops its session before the list knows: the command is not sent.
		ShadowJNI.setOnline("ZX1000000001", false);
		int sent = ShadowJNI.commands().size();
		row(main, 0).findViewById(R.id.img_setarm).performClick();
		waitFor("the connection toast", () -> "设备连接失败！！！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(sent, ShadowJNI.commands().size());
	}

	@Test
	public void offlineCameraIsShownOfflineUntilItIsBack() {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		ShadowJNI.setOnline("ZX1000000001", false);
		pollUntil("the camera offline", () -> "离线".equals(text(row(main, 0), R.id.main_device_status)));
		// Clicking the lock and the snapshot on an offline row must send no command and start no
		// screen, only show the offline toast.
		int sent = ShadowJNI.commands().size();
		row(main, 0).findViewById(R.id.img_setarm).performClick();
		row(main, 0).findViewById(R.id.main_device_snap).performClick();
		assertEquals("设备不在线", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, ShadowJNI.commands().size());
		assertTrue(shadowOf(main).getNextStartedActivity() == null);

		ShadowJNI.setOnline("ZX1000000001", true);
		pollUntil("the camera back online", () -> "在线".equals(text(row(main, 0), R.id.main_device_status)));
		// Back online, the camera's session is reconnected: P2PCheck returns 0.
		assertEquals(0, JNI.P2PCheck(Data.devices.get(0).getP2pHandle()));
	}

	@Test
	public void moreMenuOpensLocalMediaPlaybackSettingsOrRemoveShare() throws IOException {
		// bob owns ZX1000000002 and shares it with demo.
		assertTrue(cloud(CloudMessageCodec.buildUserAdd("bob", "654321", "bob@example.com", "", "")).contains("OK"));
		assertTrue(cloud(CloudMessageCodec.buildIpcAdd("bob", "ZX1000000002", "Garage", "123456")).contains("OK"));
		assertTrue(cloud(CloudMessageCodec.buildShareIpc(DEMO, "ZX1000000002")).contains("OK"));
		assertTrue(cloud(CloudMessageCodec.buildShareIpcConfirm("bob", DEMO, "ZX1000000002", "1")).contains("OK"));
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		assertEquals(View.VISIBLE, row(main, 1).findViewById(R.id.main_share).getVisibility());

		Class<?>[] screens = { LocalPictureAndVideo.class, ReplayRecord.class, DeviceSettings.class, ShareCancel.class };
		for (int i = 0; i < screens.length; i++) {
			// The first three screens are opened from demo's own camera in row 0, the last from
			// the shared camera in row 1.
			int position = i < 3 ? 0 : 1;
			row(main, position).findViewById(R.id.main_relative_more).performClick();
			Dialog more = ShadowDialog.getLatestDialog();
			assertTrue(more instanceof MoreDialog);
			GridView grid = more.findViewById(R.id.gridview);
			// Both i 2 and i 3 click grid item 2. That item opens the settings for the own camera
			// and the share removal for the shared one.
			grid.performItemClick(grid.getChildAt(Math.min(i, 2)), Math.min(i, 2), 0);
			assertFalse(more.isShowing());
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Each screen gets the row's list position in the "position" extra.
			assertEquals(position, started.getIntExtra("position", -1));
		}
	}
}

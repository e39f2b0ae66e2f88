/*
 * Drives the friends tab, the share tab and the share screens reached from a camera's menu while
 * signed in as demo, and checks each outcome both on screen and in the login replies the cloud
 * returns for each account. The other accounts are registered and act only through requests built
 * by CloudMessageCodec and sent with cloud(), so their side never goes through the UI. Each test
 * first sets up the cloud with account(), befriend() and direct requests. It then signs in, opens
 * a screen with tab2, tab3 or more, and waits for loads that run in the background before
 * clicking. row() rebuilds list rows from the adapter on every call, so a row is looked up again
 * after the list changes rather than kept.
 */
package com.tellazo.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tellazo.R;
import com.tellazo.AppTestCase;
import com.tellazo.Data;
import com.tellazo.MessagesActivity;
import com.tellazo.SignInActivity;
import com.tellazo.file.AccountManager;
import com.tellazo.peizhi.DeviceSettings;
import com.tellazo.util.CloudMessageCodec;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * Friends and sharing, each job from its tab or menu after signing in as demo. The other side (a second
 * account on another phone) is set up with requests sent straight to the cloud stand-in.
 */
public class FriendsAndSharingTest extends AppTestCase {
	/**
	 * Password that account() gives every second account; the login checks use it to read that
	 * account's state back from the cloud.
	 */
	static final String PASSWORD = "654321";

	@Test
	public void friendListAcceptsRejectsDeletesAndReloadsEvery5s() throws IOException {
		account("lily");
		account("rose");
		cloud(CloudMessageCodec.buildFriendAdd("lily", DEMO));
		// demo signs in only after lily's request is already in the cloud, so the request must
		// show on the first load.
		FriendsManager friends = tab3(signIn(DEMO, DEMO_PASSWORD));
		ListView list = friends.findViewById(R.id.friends_manager_listview);
		waitFor("lily's request", () -> row(list, "lily(lily)") != null);
		// A request from the other side marks its row with the unnormal view.
		assertEquals(View.VISIBLE, row(list, "lily(lily)").findViewById(R.id.unnormal).getVisibility());
		// Waiting until the first load has queued message 10 means rose's request, sent next, can
		// only show up through the following reload.
		waitFor("the first load to schedule the next", () -> friends.handler.hasMessages(10));

		cloud(CloudMessageCodec.buildFriendAdd("rose", DEMO));
		// Advancing the clock 5000 ms fires the queued reload, which must then list rose.
		idleFor(5000);
		waitFor("rose's request after the reload", () -> row(list, "rose(rose)") != null);

		row(list, "lily(lily)").findViewById(R.id.friends_agree).performClick();
		// Once accepted, the row offers friends_delete, and lily's own login reply shows demo in
		// her friend record.
		waitFor("lily confirmed", () -> row(list, "lily(lily)").findViewById(R.id.friends_delete).getVisibility() == View.VISIBLE);
		assertTrue(cloud(CloudMessageCodec.buildLogin("lily", PASSWORD)).contains("FRIEND=\"demo$demo$0$1$\""));

		// Rejecting drops rose's row but still leaves an entry for demo in her record, one that
		// differs from lily's accepted entry.
		row(list, "rose(rose)").findViewById(R.id.friends_reject).performClick();
		waitFor("rose's row gone", () -> row(list, "rose(rose)") == null);
		assertTrue(cloud(CloudMessageCodec.buildLogin("rose", PASSWORD)).contains("FRIEND=\"demo$demo$0$-1$\""));

		// Deleting an accepted friend removes the row and empties lily's friend record altogether.
		row(list, "lily(lily)").findViewById(R.id.img_delete).performClick();
		waitFor("lily's row gone", () -> row(list, "lily(lily)") == null);
		assertTrue(cloud(CloudMessageCodec.buildLogin("lily", PASSWORD)).contains("FRIEND=\"\""));
	}

	@Test
	public void addFriendSendsARequest() throws IOException {
		account("lily");
		FriendsManager friends = tab3(signIn(DEMO, DEMO_PASSWORD));
		addFriend(friends, "lily");
		// The toast confirms the request went out, and the new row shows myRequest, which marks a
		// request demo sent rather than one received.
		waitFor("the tip", () -> "已成功发送添加请求，请等待好友确认！".equals(toast()));
		ListView list = friends.findViewById(R.id.friends_manager_listview);
		assertEquals(View.VISIBLE, row(list, "lily(lily)").findViewById(R.id.myRequest).getVisibility());
		assertTrue(cloud(CloudMessageCodec.buildLogin("lily", PASSWORD)).contains("FRIEND=\"demo$demo$1$0$\""));
	}

	@Test
	public void addFriendRefusesShortNamesUnknownAccountsFriendsAndOneself() throws IOException {
		account("lily");
		befriend("lily");
		FriendsManager friends = tab3(signIn(DEMO, DEMO_PASSWORD));
		String[][] cases = { { "abc", "不合理的好友账户名！" }, { "nobody", "您输入的好友账户不存在" },
				{ "lily", "该用户已经是您的好友！" }, { "lily@example.com", "该用户已经是您的好友了" },
				{ DEMO, "您不能添加自己为好友！" }, { "demo@example.com", "您输入的格式有误" } };
		for (String[] c : cases) {
			addFriend(friends, c[0]);
			// All six messages differ, so each wait can only be met by the toast of its own case.
			waitFor(c[1], () -> c[1].equals(toast()));
		}
		// None of the refused attempts changed the cloud: demo's record still holds the single
		// lily entry set up by befriend.
		assertTrue(cloud(CloudMessageCodec.buildLogin(DEMO, DEMO_PASSWORD)).contains("FRIEND=\"lily$lily$1$1$\""));
	}

	@Test
	public void shareSettingSharesTheTickedOwnCameras() throws IOException {
		account("lily");
		befriend("lily");
		// demo gets a second camera, so the share settings list two own cameras: child 0 is
		// ZX1000000001 and child 1 is this one, as the checks below show.
		cloud(CloudMessageCodec.buildIpcAdd(DEMO, "ZX1000000002", "Hall", "123456"));
		ShareVideo share = tab2(signIn(DEMO, DEMO_PASSWORD));
		ShareSetting setting = shareSetting(share, "lily(lily)");
		// Only the second camera is ticked, so lily must get Hall and not ZX1000000001.
		tick(setting, 1);
		setting.findViewById(R.id.share_settings_sure).performClick();
		waitFor("分享成功", () -> "分享成功".equals(toast()));
		String lily = cloud(CloudMessageCodec.buildLogin("lily", PASSWORD));
		assertTrue(lily.contains("<IPC ID=\"ZX1000000002\" NAME=\"Hall\""));
		assertFalse(lily.contains("ZX1000000001"));

		// Reopening the settings loads the shares again, so the check boxes show what the cloud
		// stored, not what was ticked before.
		setting = shareSetting(share, "lily(lily)");
		assertEquals(false, setting.childData.get(0).get(0).get("C_CB"));
		assertEquals(true, setting.childData.get(0).get(1).get("C_CB"));
	}

	@Test
	public void shareSettingFailsForAFriendWhoLeftAndIsClosedToPendingOnes() throws IOException {
		account("lily");
		account("rose");
		befriend("lily");
		// rose's request stays pending because demo never confirms it.
		cloud(CloudMessageCodec.buildFriendAdd("rose", DEMO));
		ShareVideo share = tab2(signIn(DEMO, DEMO_PASSWORD));
		ListView list = share.findViewById(R.id.share_video_listview);
		row(list, "rose(rose)").performClick();
		// A pending friend's row only gives this toast and starts no share settings screen.
		assertEquals("请先进入“好友管理”同意该好友的添加请求", toast());
		assertNull(shadowOf(share).peekNextStartedActivity());

		// lily drops demo after the share tab has already listed her, so her row is still there
		// but the share itself is refused.
		cloud(CloudMessageCodec.buildFriendDelete("lily", DEMO));
		ShareSetting setting = shareSetting(share, "lily(lily)");
		tick(setting, 0);
		setting.findViewById(R.id.share_settings_sure).performClick();
		waitFor("分享失败", () -> "分享失败".equals(toast()));
		assertFalse(cloud(CloudMessageCodec.buildLogin("lily", PASSWORD)).contains("<IPC "));
	}

	@Test
	public void shareRequestsAreAllowedAndDenied() throws IOException {
		account("lily");
		account("rose");
		// Both accounts ask demo to share the same camera.
		cloud(CloudMessageCodec.buildShareIpc("lily", "ZX1000000001"));
		cloud(CloudMessageCodec.buildShareIpc("rose", "ZX1000000001"));
		ShareVideo share = tab2(signIn(DEMO, DEMO_PASSWORD));
		// Pending share requests show new_share_request_point on the share tab.
		assertEquals(View.VISIBLE, share.findViewById(R.id.new_share_request_point).getVisibility());
		share.findViewById(R.id.share_video_new).performClick();
		ShareRequest requests = follow(share, ShareRequest.class);
		ListView list = requests.findViewById(R.id.share_request_listview);
		assertEquals(2, list.getAdapter().getCount());
		// Rows are found by their request_user text, since the order of the two requests is not
		// asserted.
		View lily = row(list, R.id.request_user, "lily 请求分享设备:");
		assertEquals("ZX1000000001(ZX1000000001)", text(lily, R.id.request_device_id));

		lily.performClick();
		// The positive button allows a request and the neutral one denies it. Either way the
		// answered row leaves the list.
		tapDialogButton(AlertDialog.BUTTON_POSITIVE);
		waitFor("lily's request answered", () -> list.getAdapter().getCount() == 1);
		row(list, R.id.request_user, "rose 请求分享设备:").performClick();
		tapDialogButton(AlertDialog.BUTTON_NEUTRAL);
		waitFor("rose's request answered", () -> list.getAdapter().getCount() == 0);
		assertEquals("设置成功", toast());

		// lily has the camera and rose has none, and answering the requests added no friends for
		// demo.
		assertTrue(cloud(CloudMessageCodec.buildLogin("lily", PASSWORD)).contains("<IPC ID=\"ZX1000000001\""));
		assertFalse(cloud(CloudMessageCodec.buildLogin("rose", PASSWORD)).contains("<IPC "));
		assertTrue(cloud(CloudMessageCodec.buildLogin(DEMO, DEMO_PASSWORD)).contains("FRIEND=\"\""));
	}

	@Test
	public void anotherAccountSignedInOnThisPhoneHasNoneOfTheFormerAccountsShareRequests() throws IOException {
		account("erin");
		account("bobby");
		cloud(CloudMessageCodec.buildShareIpc("erin", "ZX1000000001"));
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		// Tab 4 leads to the account screen, whose account_linear6 item signs out and goes back to
		// sign-in.
		main.findViewById(R.id.main_tab_txllayout4).performClick();
		AccountManager account = follow(main, AccountManager.class);
		account.findViewById(R.id.account_linear6).performClick(); // 退出登录, the request left unanswered
		SignInActivity signIn = follow(account, SignInActivity.class);
		typeLogin(signIn, "bobby", PASSWORD);
		ShareVideo share = tab2(follow(signIn, MessagesActivity.class));
		// bobby sees no marker and an empty request list, so erin's unanswered request to demo is
		// not carried over to him.
		assertEquals(View.GONE, share.findViewById(R.id.new_share_request_point).getVisibility());
		share.findViewById(R.id.share_video_new).performClick();
		ListView list = follow(share, ShareRequest.class).findViewById(R.id.share_request_listview);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void shareListShowsAndRevokesWhoACameraIsSharedWith() throws IOException {
		account("lily");
		befriend("lily");
		// demo's camera is already shared with lily before sign-in, so the share list must show
		// her when it opens.
		cloud(CloudMessageCodec.buildFriendShare(DEMO, "lily", "ZX1000000001"));
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		more(main, "ZX1000000001");
		DeviceSettings settings = follow(main, DeviceSettings.class);
		// settings_layout12 opens the list of friends this camera is shared with.
		settings.findViewById(R.id.settings_layout12).performClick();
		ShareList shares = follow(settings, ShareList.class);
		ListView list = shares.findViewById(R.id.share_list_listview);
		waitFor("lily listed", () -> row(list, R.id.shared_friends_name, "lily(lily)") != null);

		row(list, R.id.shared_friends_name, "lily(lily)").findViewById(R.id.shared_friends_cancel).performClick();
		tapDialogButton(AlertDialog.BUTTON_POSITIVE);
		waitFor("取消成功！", () -> "取消成功！".equals(toast()));
		// After the confirmed cancel the list is empty and lily no longer has any camera.
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(cloud(CloudMessageCodec.buildLogin("lily", PASSWORD)).contains("<IPC "));
	}

	@Test
	public void shareCancelRemovesACameraSharedToMe() throws IOException {
		account("lily");
		befriend("lily");
		cloud(CloudMessageCodec.buildIpcAdd("lily", "ZX1000000002", "Garden", "123456"));
		// lily shares her own camera with demo, so it shows in demo's device list as shared to
		// demo.
		cloud(CloudMessageCodec.buildFriendShare("lily", DEMO, "ZX1000000002"));
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		// For a camera shared to demo, the same menu item opens ShareCancel instead of
		// DeviceSettings.
		more(main, "ZX1000000002");
		ShareCancel cancel = follow(main, ShareCancel.class);
		cancel.findViewById(R.id.share_cancel_sure).performClick();
		tapDialogButton(AlertDialog.BUTTON_POSITIVE);
		waitFor("删除成功", () -> "删除成功".equals(toast()));
		// The cancel screen closes itself after success, and demo's login reply no longer lists
		// the camera.
		assertTrue(cancel.isFinishing());
		assertFalse(cloud(CloudMessageCodec.buildLogin(DEMO, DEMO_PASSWORD)).contains("ZX1000000002"));
		// Data.devices only drops the camera on the device list's next poll, so the clock is
		// advanced 5000 ms and only demo's own camera must remain.
		idleFor(5000);
		waitFor("the device list's next poll", () -> Data.devices.size() == 1);
	}

	// ---- steps and set-up ----

	static ShareVideo tab2(MessagesActivity main) {
		// The tab click starts the screen, and follow hands back the started instance for the test
		// to drive.
		main.findViewById(R.id.main_tab_txllayout2).performClick();
		return follow(main, ShareVideo.class);
	}

	static FriendsManager tab3(MessagesActivity main) {
		main.findViewById(R.id.main_tab_txllayout3).performClick();
		return follow(main, FriendsManager.class);
	}

	/** "+" on the friends screen, the name typed, "确定". */
	static void addFriend(FriendsManager friends, String name) {
		// The latest dialog is taken, so the "+" click must be the last thing to open a dialog
		// before the name is typed.
		friends.findViewById(R.id.friends_manager_add).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		type(dialog, R.id.add_friends_name, name);
		dialog.findViewById(R.id.add_friends_sure).performClick();
	}

	/** The friend's row on the share screen, then the share settings once the shared cameras are known. */
	static ShareSetting shareSetting(ShareVideo share, String friend) {
		row(share.findViewById(R.id.share_video_listview), friend).performClick();
		ShareSetting setting = follow(share, ShareSetting.class);
		// Returns only after loadingDialog has closed, so callers read childData and tick boxes on
		// a list that has finished loading.
		waitFor("the shared cameras", () -> !setting.loadingDialog.isShowing());
		return setting;
	}

	/** Ticks the check box of own camera `child`. */
	static void tick(ShareSetting setting, int child) {
		ExpandableListView list = setting.findViewById(R.id.share_setting_listview);
		// Builds the child view of group 0 fresh from the adapter and clicks its device_check, so
		// only the own-camera group can be ticked this way.
		list.getExpandableListAdapter().getChildView(0, child, false, null, list).findViewById(R.id.device_check).performClick();
	}

	/** The per-device menu of this camera's row on the main screen, then its "设置" item. */
	static void more(MessagesActivity main, String camera) {
		ListView list = main.findViewById(R.id.roster_listView);
		list.getAdapter().getView(0, null, list); // binding a row sorts the list
		// Positions are taken from Data.devices after that sort, matching by name. The camera must
		// be listed, since -1 stays otherwise, and a later match wins over an earlier one.
		int position = -1;
		for (int i = 0; i < Data.devices.size(); i++)
			if (Data.devices.get(i).getName().equals(camera))
				position = i;
		list.getAdapter().getView(position, null, list).findViewById(R.id.main_relative_more).performClick();
		GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		// Item 2 of the menu grid opens the camera's settings, or ShareCancel for a camera shared
		// to demo.
		menu.performItemClick(null, 2, 2);
	}

	/** The row of a list whose text view `id` shows this text, or null. */
	static View row(ListView list, int id, String text) {
		// Each row is built anew by getView with no recycled view, so the returned view is not
		// attached to the list. Clicking it still runs the listeners the adapter bound, and the
		// first match wins.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView view = row.findViewById(id);
			if (view != null && view.getText().toString().equals(text))
				return row;
		}
		return null;
	}

	/** A friend's row: "name(account)". */
	static View row(ListView list, String friend) {
		return row(list, R.id.friends_name, friend);
	}

	/** demo and this account are friends: the account asked, demo agreed (on another phone). */
	static void befriend(String name) throws IOException {
		// The account sends the request and demo confirms with "1". The OK check makes a failed
		// set-up show up here rather than later in the test.
		cloud(CloudMessageCodec.buildFriendAdd(name, DEMO));
		assertTrue(cloud(CloudMessageCodec.buildFriendConfirm(DEMO, name, "1")).contains("OK"));
	}

	/** A second account (password 654321), registered as the e-mail form does. */
	static void account(String name) throws IOException {
		assertTrue(cloud(CloudMessageCodec.buildUserAdd(name, PASSWORD, name + "@example.com", "", "")).contains("OK"));
	}
}

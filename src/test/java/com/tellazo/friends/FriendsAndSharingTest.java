package com.tellazo.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.AppTestCase;
import com.tellazo.MessagesActivity;
import com.tellazo.util.CloudMessageCodec;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Friends and sharing, each job from its tab or menu after signing in as demo. The other side (a second
 * account on another phone) is set up with requests sent straight to the cloud stand-in.
 */
public class FriendsAndSharingTest extends AppTestCase {
	static final String PASSWORD = "654321";

	@Test
	public void friendListAcceptsRejectsDeletesAndReloadsEvery5s() throws IOException {
		account("lily");
		account("rose");
		other(CloudMessageCodec.buildFriendAdd("lily", DEMO));
		FriendsManager friends = tab3(signIn(DEMO, DEMO_PASSWORD));
		ListView list = friends.findViewById(R.id.friends_manager_listview);
		waitFor("lily's request", () -> row(list, "lily(lily)") != null);
		assertEquals(View.VISIBLE, row(list, "lily(lily)").findViewById(R.id.unnormal).getVisibility());

		other(CloudMessageCodec.buildFriendAdd("rose", DEMO));
		idleFor(5000);
		waitFor("rose's request after the reload", () -> row(list, "rose(rose)") != null);

		row(list, "lily(lily)").findViewById(R.id.friends_agree).performClick();
		waitFor("lily confirmed", () -> row(list, "lily(lily)").findViewById(R.id.friends_delete).getVisibility() == View.VISIBLE);
		assertTrue(other(CloudMessageCodec.buildLogin("lily", PASSWORD)).contains("FRIEND=\"demo$demo$0$1$\""));

		row(list, "rose(rose)").findViewById(R.id.friends_reject).performClick();
		waitFor("rose's row gone", () -> row(list, "rose(rose)") == null);
		assertTrue(other(CloudMessageCodec.buildLogin("rose", PASSWORD)).contains("FRIEND=\"demo$demo$0$-1$\""));

		row(list, "lily(lily)").findViewById(R.id.img_delete).performClick();
		waitFor("lily's row gone", () -> row(list, "lily(lily)") == null);
		assertTrue(other(CloudMessageCodec.buildLogin("lily", PASSWORD)).contains("FRIEND=\"\""));
	}

	@Test
	public void addFriendSendsARequest() throws IOException {
		account("lily");
		FriendsManager friends = tab3(signIn(DEMO, DEMO_PASSWORD));
		addFriend(friends, "lily");
		waitFor("the tip", () -> "已成功发送添加请求，请等待好友确认！".equals(toast()));
		ListView list = friends.findViewById(R.id.friends_manager_listview);
		assertEquals(View.VISIBLE, row(list, "lily(lily)").findViewById(R.id.myRequest).getVisibility());
		assertTrue(other(CloudMessageCodec.buildLogin("lily", PASSWORD)).contains("FRIEND=\"demo$demo$1$0$\""));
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
			waitFor(c[1], () -> c[1].equals(toast()));
		}
		assertTrue(other(CloudMessageCodec.buildLogin(DEMO, DEMO_PASSWORD)).contains("FRIEND=\"lily$lily$1$1$\""));
	}

	// ---- steps and set-up ----

	static FriendsManager tab3(MessagesActivity main) {
		main.findViewById(R.id.main_tab_txllayout3).performClick();
		return follow(main, FriendsManager.class);
	}

	/** "+" on the friends screen, the name typed, "确定". */
	static void addFriend(FriendsManager friends, String name) {
		friends.findViewById(R.id.friends_manager_add).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.add_friends_name)).setText(name);
		dialog.findViewById(R.id.add_friends_sure).performClick();
	}

	/** The row of a list whose text view `id` shows this text, or null. */
	static View row(ListView list, int id, String text) {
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

	/** The text of the latest toast, the app's own tips toasts included. */
	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		View tips = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.tips_msg);
		return tips != null ? ((TextView) tips).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** demo and this account are friends: the account asked, demo agreed (on another phone). */
	static void befriend(String name) throws IOException {
		other(CloudMessageCodec.buildFriendAdd(name, DEMO));
		assertTrue(other(CloudMessageCodec.buildFriendConfirm(DEMO, name, "1")).contains("OK"));
	}

	/** A second account (password 654321), registered as the e-mail form does. */
	static void account(String name) throws IOException {
		assertTrue(other(CloudMessageCodec.buildUserAdd(name, PASSWORD, name + "@example.com", "", "")).contains("OK"));
	}

	/** One request from another phone, straight to the cloud stand-in; its reply. */
	static String other(String request) throws IOException {
		try (Socket socket = new Socket("127.0.0.1", 8888)) {
			socket.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
			return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
		}
	}
}

package com.tellazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.file.ApWifiPassword;
import com.tellazo.file.ApWifiSearch;
import com.tellazo.file.LocalDeviceActivity;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.CountDownDialog;

import camera.ShadowJNI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Add device from the main screen's tab 1: access-point setup, LAN search, add by id. */
public class AddDeviceTest extends AppTestCase {

	@Test
	public void accessPointSetupEndsInTheCountdownAndTheLanSearch() throws Exception {
		AddDeviceActivity hub = openHub();
		// the host's Wi-Fi: the camera's access point and the home network are in reach
		WifiManager wifi = (WifiManager) hub.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setScanResults(Arrays.asList(network("SanZAP"), network("Home")));
		hub.findViewById(R.id.add_device_ap).performClick();
		hub.progressDialog.findViewById(R.id.ap_dialog_retry).performClick();
		waitFor("the access point to be found", () -> hub.scanResult != null);
		// the host joins the access point the app asked for
		WifiInfo joined = ShadowWifiInfo.newInstance();
		shadowOf(joined).setSSID("SanZAP");
		shadowOf(wifi).setConnectionInfo(joined);
		hub.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED)));

		ApWifiSearch networks = follow(hub, ApWifiSearch.class);
		ListAdapter list = ((ListView) networks.findViewById(R.id.apListView)).getAdapter();
		assertEquals(1, list.getCount());
		list.getView(0, null, null).performClick();
		ApWifiPassword password = follow(networks, ApWifiPassword.class);
		((EditText) password.findViewById(R.id.wifi_password)).setText("home1234");
		password.findViewById(R.id.btn_sure).performClick();
		waitFor("the reboot countdown", () -> ShadowDialog.getLatestDialog() instanceof CountDownDialog);

		// 45 s later the camera is back on the home network and the hub searches the LAN
		Thread.sleep(44000);
		waitFor("the hub to come back", () -> shadowOf(password).peekNextStartedActivity() != null);
		assertEquals(AddDeviceActivity.class.getName(),
				shadowOf(password).getNextStartedActivity().getComponent().getClassName());
		idleFor(0);
		idleFor(3000);
		follow(hub, LocalDeviceActivity.class);
	}

	@Test
	public void lanSearchMarksTheAddedCamerasAndAddsOne() {
		AddDeviceActivity hub = openHub();
		hub.findViewById(R.id.add_device_search).performClick();
		LocalDeviceActivity found = follow(hub, LocalDeviceActivity.class);
		assertEquals("共搜索到 2 台在线设备", ShadowToast.getTextOfLatestToast());
		ListAdapter list = ((ListView) found.findViewById(R.id.search_local_listview)).getAdapter();
		assertEquals("ZX1000000001 (已添加)", rowName(list, 0));
		assertEquals("ZX1000000002", rowName(list, 1));

		list.getView(1, null, null).performClick();
		AddLocalDeviceActivity add = follow(found, AddLocalDeviceActivity.class);
		((EditText) add.findViewById(R.id.add_local_name)).setText("客厅");
		add.findViewById(R.id.add_local_submit).performClick();
		follow(add, MessagesActivity.class);
		assertEquals("添加成功", tip());
		waitFor("the new camera in the list", () -> inList("ZX1000000002"));
	}

	@Test
	public void addByIdAddsACameraOrAsksTheOwnerOfAnotherAccountsCamera() throws Exception {
		otherAccountOwns("ZX1000000003");
		AddDeviceActivity hub = openHub();
		hub.findViewById(R.id.add_device_remote).performClick();
		AddRemoteDeviceActivity add = follow(hub, AddRemoteDeviceActivity.class);
		((EditText) add.findViewById(R.id.add_remote_id)).setText("ZX1000000002");
		add.findViewById(R.id.add_remote_submit).performClick();
		follow(add, MessagesActivity.class);
		assertEquals("添加成功", tip());
		waitFor("the new camera in the list", () -> inList("ZX1000000002"));

		hub.findViewById(R.id.add_device_remote).performClick();
		add = follow(hub, AddRemoteDeviceActivity.class);
		((EditText) add.findViewById(R.id.add_remote_id)).setText("ZX1000000003");
		add.findViewById(R.id.add_remote_submit).performClick();
		answerTheShareQuestion();
		waitFor("the share request's answer", () -> "请求成功，请等待对方确认".equals(tip()));
		assertFalse(inList("ZX1000000003"));
	}

	@Test
	public void aCameraOfAnotherAccountFoundOnTheLanGivesAShareRequest() throws Exception {
		otherAccountOwns("ZX1000000002");
		AddDeviceActivity hub = openHub();
		hub.findViewById(R.id.add_device_search).performClick();
		LocalDeviceActivity found = follow(hub, LocalDeviceActivity.class);
		((ListView) found.findViewById(R.id.search_local_listview)).getAdapter().getView(1, null, null).performClick();
		AddLocalDeviceActivity add = follow(found, AddLocalDeviceActivity.class);
		add.findViewById(R.id.add_local_submit).performClick();
		answerTheShareQuestion();
		waitFor("the share request's answer", () -> "请求成功，请等待对方确认".equals(tip()));
	}

	@Test
	public void emptyInputIsRefusedBeforeAnythingIsSent() {
		AddRemoteDeviceActivity add = Robolectric.buildActivity(AddRemoteDeviceActivity.class).setup().get();
		add.findViewById(R.id.add_remote_submit).performClick();
		assertEquals("请输入设备ID", tip());
		assertTrue(add.submitButton.isEnabled());
		assertEquals(null, ShadowDialog.getLatestDialog());

		ApWifiPassword password = Robolectric.buildActivity(ApWifiPassword.class,
				new Intent(RuntimeEnvironment.getApplication(), ApWifiPassword.class).putExtra("ssid", "Home")).setup().get();
		password.findViewById(R.id.btn_sure).performClick();
		assertEquals("密码不能为空", tip());
	}

	@Test
	public void lanSearchWithNoCameraOnlineSaysSo() {
		ShadowJNI.setOnline("ZX1000000001", false);
		ShadowJNI.setOnline("ZX1000000002", false);
		AddDeviceActivity hub = openHub();
		hub.findViewById(R.id.add_device_search).performClick();
		waitFor("the search's end", () -> hub.searchButton.isClickable());
		assertEquals(hub.getString(R.string.no_local_device_online), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(hub).peekNextStartedActivity());
	}

	// ---- steps ----

	/** Waits for the question whether to ask the camera's owner for a share, and says yes. */
	public static void answerTheShareQuestion() {
		String question = RuntimeEnvironment.getApplication().getString(R.string.device_owned_ask_share);
		waitFor("the share question", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& question.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	public static AddDeviceActivity openHub() {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		main.findViewById(R.id.main_tab_txllayout1).performClick();
		return follow(main, AddDeviceActivity.class);
	}

	private static ScanResult network(String ssid) {
		ScanResult r = new ScanResult();
		r.SSID = ssid;
		r.capabilities = "[WPA2-PSK-CCMP][ESS]";
		r.level = -50;
		return r;
	}

	private static String rowName(ListAdapter list, int row) {
		return ((TextView) list.getView(row, null, null).findViewById(R.id.recent_local_name)).getText().toString();
	}

	/** The text of the latest tip toast (TipsToast shows it in its own view). */
	public static String tip() {
		Toast toast = ShadowToast.getLatestToast();
		TextView text = toast == null || toast.getView() == null ? null
				: (TextView) toast.getView().findViewById(R.id.tips_msg);
		return text == null ? null : text.getText().toString();
	}

	public static boolean inList(String id) {
		for (DeviceInfo d : Data.devices)
			if (d.getName().equals(id))
				return true;
		return false;
	}

	/** The server side: an account "other" that has added the camera. */
	public static void otherAccountOwns(String id) throws Exception {
		cloud("USERADD", CloudMessageCodec.buildUserAdd("other", "654321", "other@example.com", "", ""));
		cloud("IPCADD", CloudMessageCodec.buildIpcAdd("other", id, "", "123456"));
	}

	private static void cloud(String what, String request) throws Exception {
		try (Socket s = new Socket("127.0.0.1", 8888)) {
			OutputStream out = s.getOutputStream();
			out.write(request.getBytes(StandardCharsets.UTF_8));
			String reply = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
			assertTrue(what + ": " + reply, reply.contains("<RESULT>OK</RESULT>"));
		}
	}
}

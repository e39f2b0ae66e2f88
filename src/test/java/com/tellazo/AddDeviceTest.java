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
import android.widget.ListAdapter;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

/** Add device from the main screen's tab 1: access-point setup, LAN search, add by id. */
public class AddDeviceTest extends AppTestCase {

	@Test
	public void accessPointSetupEndsInTheCountdownAndTheLanSearch() throws Exception {
		AddDeviceActivity hub = openHub();
		// the host's Wi-Fi: the camera's access point and the home network are in reach
		WifiManager wifi = (WifiManager) hub.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// The SSIDs that the scan returns; network() fills in the rest of each ScanResult.
		shadowOf(wifi).setScanResults(Arrays.asList(network("SanZAP"), network("Home")));
		hub.findViewById(R.id.add_device_ap).performClick();
		// The retry button in the hub's progress dialog starts the scan.
		hub.progressDialog.findViewById(R.id.ap_dialog_retry).performClick();
		waitFor("the access point to be found", () -> hub.scanResult != null);
		// the host joins the access point the app asked for
		WifiInfo joined = ShadowWifiInfo.newInstance();
		shadowOf(joined).setSSID("SanZAP");
		shadowOf(wifi).setConnectionInfo(joined);
		// The app learns of the join through this broadcast with a CONNECTED Wi-Fi NetworkInfo. By
		// then the connection info already names the access point.
		hub.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED)));

		ApWifiSearch networks = follow(hub, ApWifiSearch.class);
		ListAdapter list = ((ListView) networks.findViewById(R.id.apListView)).getAdapter();
		// Of the two scan results, exactly one is offered in the list.
		assertEquals(1, list.getCount());
		list.getView(0, null, null).performClick();
		ApWifiPassword password = follow(networks, ApWifiPassword.class);
		type(password, R.id.wifi_password, "home1234");
		password.findViewById(R.id.btn_sure).performClick();
		waitFor("the reboot countdown", () -> ShadowDialog.getLatestDialog() instanceof CountDownDialog);

		// 45 s later the camera is back on the home network and the hub searches the LAN
		Thread.sleep(44000);
		waitFor("the hub to come back", () -> shadowOf(password).peekNextStartedActivity() != null);
		assertEquals(AddDeviceActivity.class.getName(),
				shadowOf(password).getNextStartedActivity().getComponent().getClassName());
		// idleFor(0) runs what is due now, then 3 s of looper clock let the hub's delayed posts
		// fire before the LAN search screen is started.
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
		// demo owns ZX1000000001 from the start, so its row is marked as added and the other row
		// is not.
		assertEquals("ZX1000000001 (已添加)", rowName(list, 0));
		assertEquals("ZX1000000002", rowName(list, 1));

		list.getView(1, null, null).performClick();
		AddLocalDeviceActivity add = follow(found, AddLocalDeviceActivity.class);
		type(add, R.id.add_local_name, "客厅");
		add.findViewById(R.id.add_local_submit).performClick();
		// After the submit the app returns to the main screen, where the success tip is shown.
		follow(add, MessagesActivity.class);
		assertEquals("添加成功", tip());
		// Data.devices is filled after the return, so the test waits for it.
		waitFor("the new camera in the list", () -> inList("ZX1000000002"));
	}

	@Test
	public void addByIdAddsACameraOrAsksTheOwnerOfAnotherAccountsCamera() throws Exception {
		otherAccountOwns("ZX1000000003");
		AddDeviceActivity hub = openHub();
		follow(addById(hub, "ZX1000000002"), MessagesActivity.class);
		assertEquals("添加成功", tip());
		waitFor("the new camera in the list", () -> inList("ZX1000000002"));

		// A second addition from the same hub. This camera belongs to "other", so the app asks
		// whether to request a share.
		addById(hub, "ZX1000000003");
		answerTheShareQuestion();
		waitFor("the share request's answer", () -> "请求成功，请等待对方确认".equals(tip()));
		// The share request alone does not put the camera in the list.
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
		// Submitted without typing a name.
		add.findViewById(R.id.add_local_submit).performClick();
		answerTheShareQuestion();
		waitFor("the share request's answer", () -> "请求成功，请等待对方确认".equals(tip()));
	}

	@Test
	public void emptyInputIsRefusedBeforeAnythingIsSent() {
		// Built directly, without a sign-in or the hub, because the check under test comes before
		// any request.
		AddRemoteDeviceActivity add = Robolectric.buildActivity(AddRemoteDeviceActivity.class).setup().get();
		add.findViewById(R.id.add_remote_submit).performClick();
		assertEquals("请输入设备ID", tip());
		// The button stays enabled and no dialog has appeared, so the refusal came before sending.
		assertTrue(add.submitButton.isEnabled());
		assertEquals(null, ShadowDialog.getLatestDialog());

		// The password screen is given the "ssid" extra, and its password is left empty.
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
		// The search button becomes clickable again when the search ends. That is the end signal
		// the test waits for.
		waitFor("the search's end", () -> hub.searchButton.isClickable());
		assertEquals(hub.getString(R.string.no_local_device_online), ShadowToast.getTextOfLatestToast());
		// No result screen is started when nothing was found.
		assertEquals(null, shadowOf(hub).peekNextStartedActivity());
	}

	// ---- steps ----

	/** Waits for the question whether to ask the camera's owner for a share, and says yes. */
	public static void answerTheShareQuestion() {
		// The dialog is matched exactly by the app's string resource.
		answer(RuntimeEnvironment.getApplication().getString(R.string.device_owned_ask_share), DialogInterface.BUTTON_POSITIVE);
	}

	/** "Add by id" on the hub: the camera's id typed and submitted. */
	static AddRemoteDeviceActivity addById(AddDeviceActivity hub, String id) {
		hub.findViewById(R.id.add_device_remote).performClick();
		AddRemoteDeviceActivity add = follow(hub, AddRemoteDeviceActivity.class);
		type(add, R.id.add_remote_id, id);
		add.findViewById(R.id.add_remote_submit).performClick();
		return add;
	}

	public static AddDeviceActivity openHub() {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		// Tab 1 of the main screen opens the add-device hub.
		main.findViewById(R.id.main_tab_txllayout1).performClick();
		return follow(main, AddDeviceActivity.class);
	}

	private static ScanResult network(String ssid) {
		ScanResult r = new ScanResult();
		r.SSID = ssid;
		// A WPA2 network with a strong signal of -50 dBm.
		r.capabilities = "[WPA2-PSK-CCMP][ESS]";
		r.level = -50;
		return r;
	}

	private static String rowName(ListAdapter list, int row) {
		return text(list.getView(row, null, null), R.id.recent_local_name);
	}

	public static boolean inList(String id) {
		// Compares the id with getName of each entry in Data.devices and stops at the first match.
		for (DeviceInfo d : Data.devices)
			if (d.getName().equals(id))
				return true;
		return false;
	}

	/** The server side: an account "other" that has added the camera. */
	public static void otherAccountOwns(String id) throws Exception {
		// Creates the account first, then adds the camera under it. Each reply must report OK.
		cloud("USERADD", CloudMessageCodec.buildUserAdd("other", "654321", "other@example.com", "", ""));
		cloud("IPCADD", CloudMessageCodec.buildIpcAdd("other", id, "", "123456"));
	}

	private static void cloud(String what, String request) throws Exception {
		String reply = cloud(request);
		// The reply goes into the failure message, so a refused setup shows the server's answer.
		assertTrue(what + ": " + reply, reply.contains("<RESULT>OK</RESULT>"));
	}
}

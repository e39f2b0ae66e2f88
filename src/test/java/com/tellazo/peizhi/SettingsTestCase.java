package com.tellazo.peizhi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.tellazo.R;
import com.tellazo.AppTestCase;
import com.tellazo.Data;
import com.tellazo.MessagesActivity;
import com.tellazo.util.CloudMessageCodec;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import camera.ShadowJNI;

/** The way to the settings of a camera (sign-in, its row's "more" menu, item 2) and what the settings tests read. */
@Config(qualifiers = "zh-rCN")
abstract class SettingsTestCase extends AppTestCase {
	/** The camera the account demo owns. */
	static final String CAMERA = "ZX1000000001";

	/** Signs in as demo and opens the settings of the camera in this row of the device list. */
	static DeviceSettings openSettings(int row) {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		waitFor("the camera to be connected", () -> Data.devices.size() > row && Data.devices.get(row).getP2pHandle() > 0);
		return fromDeviceMenu(main, row, 2, DeviceSettings.class);
	}

	/** Types the old and the new password (twice) on the device password page and taps the button. */
	static void changePassword(AlterDevicePassword page, String old, String password) {
		type(page, R.id.alterDevicePwd_edit_prepassword, old);
		type(page, R.id.alterDevicePwd_edit_newpassword, password);
		type(page, R.id.alterDevicePwd_edit_newpassword2, password);
		ShadowToast.reset();
		page.findViewById(R.id.alterDevicePwd_sure).performClick();
		waitFor("the camera's answer", () -> toast() != null);
	}

	/** The sensor list (security setting, then its sensor item), once it is loaded. */
	static SensorSetting openSensors(DeviceSettings hub) {
		hub.findViewById(R.id.settings_layout4).performClick();
		SecuritySetting security = follow(hub, SecuritySetting.class);
		security.findViewById(R.id.security_setting_sensor).performClick();
		SensorSetting sensors = follow(security, SensorSetting.class);
		waitFor("the sensor list", () -> !sensors.loadingDialog.isShowing());
		return sensors;
	}

	/** Opens the pairing dialog of the sensor list and picks the kind of sensor (its button). */
	static CodingDialog startPairing(SensorSetting sensors, int kind) {
		sensors.findViewById(R.id.sensor_setting_code).performClick();
		CodingDialog coding = (CodingDialog) ShadowDialog.getLatestDialog();
		coding.findViewById(kind).performClick();
		return coding;
	}

	/** Renames the sensor of the list's first row in its dialog. */
	static AlterSensorDialog renameSensor(ListView list, String name) {
		row(list).findViewById(R.id.vSensorEdit).performClick();
		AlterSensorDialog rename = (AlterSensorDialog) ShadowDialog.getLatestDialog();
		type(rename, R.id.alter_sensor_name, name);
		rename.findViewById(R.id.alter_sensor_sure).performClick();
		return rename;
	}

	/** The camera's Wi-Fi page, once the networks it sees are listed. */
	static NetworkConfig openNetworkConfig(DeviceSettings hub) {
		hub.findViewById(R.id.settings_layout5).performClick();
		NetworkConfig network = follow(hub, NetworkConfig.class);
		ListView list = (ListView) network.findViewById(R.id.roster_listView);
		waitFor("the camera's Wi-Fi list", () -> list.getAdapter() != null);
		return network;
	}

	/** Types the Wi-Fi password on the page the network's row opened and taps the button. */
	static NetworkConfigWifiPassword sendWifiPassword(NetworkConfig network, String password) {
		NetworkConfigWifiPassword page = follow(network, NetworkConfigWifiPassword.class);
		type(page, R.id.wifi_password, password);
		page.findViewById(R.id.btn_sure).performClick();
		waitFor("the camera's answer", page::isFinishing);
		return page;
	}

	/** The intelligent switch (menu item "switch 1"): names it and goes on to its learning page. */
	static IntelligentSwitchStudy openSwitchStudy(DeviceSettings hub, String name) {
		hub.findViewById(R.id.settings_layout8).performClick();
		hub.popupWindow.getContentView().findViewById(R.id.switch_btn1).performClick();
		IntelligentSwitch naming = follow(hub, IntelligentSwitch.class);
		type(naming, R.id.intelligent_switch_edit, name);
		naming.findViewById(R.id.intelligent_switch_sure).performClick();
		return follow(naming, IntelligentSwitchStudy.class);
	}

	/** The first row of a list, drawn afresh. */
	static View row(ListView list) {
		return list.getAdapter().getView(0, null, list);
	}

	/**
	 * From here on, the commands the cameras are sent on the main thread, the one that draws the screens: a camera slow
	 * to answer freezes them. (The camera stand-in logs every command in its list commands, here swapped for one that
	 * also notes the thread.)
	 */
	static List<String> commandsOnTheMainThread() throws ReflectiveOperationException {
		List<String> onMain = new ArrayList<>();
		Field lock = ShadowJNI.class.getDeclaredField("LOCK"), commands = ShadowJNI.class.getDeclaredField("commands");
		lock.setAccessible(true);
		commands.setAccessible(true);
		synchronized (lock.get(null)) {
			commands.set(null, new ArrayList<String>(ShadowJNI.commands()) {
				@Override
				public boolean add(String command) {
					if (Looper.getMainLooper().isCurrentThread())
						onMain.add(command);
					return super.add(command);
				}
			});
		}
		return onMain;
	}

	/** The last command with this code the cameras were sent. */
	static String last(String code) {
		String found = null;
		for (String c : ShadowJNI.commands())
			if (c.startsWith(code, 5))
				found = c;
		return found;
	}

	/** Taps the confirm button of the alert dialog shown last. */
	static void confirm() {
		tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		idleFor(0);
	}

	static AlertDialog latestAlert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** What the cloud stand-in now says about demo's cameras. */
	static String demoCameras() throws IOException {
		return cloud(CloudMessageCodec.buildLogin(DEMO, DEMO_PASSWORD));
	}
}

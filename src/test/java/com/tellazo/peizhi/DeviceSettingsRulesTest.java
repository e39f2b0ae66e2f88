/*
 * Checks that each camera setting reports a refusal or failure with its own message and, where it
 * can, leaves the job open to another try. ShadowJNI takes away the camera's TF card, puts it off
 * line or makes it refuse one command code, and an address that never resolves takes away the
 * cloud. Every test opens the settings hub of a device-list row through openSettings, then drives
 * a sub-screen or a confirm dialog and waits for the answer before asserting.
 */
package com.tellazo.peizhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.Data;
import com.tellazo.util.CloudMessageCodec;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import camera.ShadowJNI;

/** The rules the settings jobs rest on: the camera's password, its TF card, commands it refuses, cameras off line. */
public class DeviceSettingsRulesTest extends SettingsTestCase {

	@Test
	public void cameraRefusesAWrongOldPasswordAndAnInvalidNewOne() {
		DeviceSettings hub = openSettings(0);
		hub.findViewById(R.id.settings_layout2).performClick();
		AlterDevicePassword page = follow(hub, AlterDevicePassword.class);
		// The camera checks the old password first and refuses a wrong one.
		changePassword(page, "000000", "654321");
		assertEquals("原密码错误", toast());
		// The new password here is 34 characters: three runs of ten digits plus four more.
		changePassword(page, "123456", "0123456789012345678901234567890123"); // over 32
		assertEquals("新密码格式不正确", toast());
		changePassword(page, "123456", "654321"); // the password was left as it was
		assertEquals("设置成功", toast());
	}

	@Test
	public void withoutATfCardInfoAndFormatSaySo() {
		ShadowJNI.setTfCard(CAMERA, false);
		DeviceSettings hub = openSettings(0);
		hub.findViewById(R.id.settings_layout9).performClick();
		waitFor("该设备没有TF卡", () -> "该设备没有TF卡".equals(toast()));
		hub.findViewById(R.id.settings_layout10).performClick();
		// The reset clears the first toast, so the second wait can only be met by a toast from the
		// format job.
		ShadowToast.reset();
		confirm();
		waitFor("该设备没有TF卡", () -> "该设备没有TF卡".equals(toast()));
	}

	@Test
	public void refusedHubCommandsSaySo() {
		DeviceSettings hub = openSettings(0);
		// failNext makes the camera refuse a single command code, so each code is armed just
		// before the click it is meant to fail.
		ShadowJNI.failNext("0044");
		hub.findViewById(R.id.settings_layout10).performClick();
		confirm();
		waitFor("格式化失败", () -> "格式化失败".equals(toast()));
		ShadowJNI.failNext("0006");
		hub.findViewById(R.id.settings_layout11).performClick();
		confirm();
		waitFor("重启失败", () -> "重启失败".equals(toast()));
		// A refused reboot must not open the countdown dialog.
		assertNull(hub.rebootCountdown);
		ShadowJNI.failNext("0031");
		hub.findViewById(R.id.settings_layout13).performClick();
		confirm();
		waitFor("翻转失败!", () -> "翻转失败!".equals(toast()));
	}

	@Test
	public void refusedWifiAndPlanSaySo() {
		DeviceSettings hub = openSettings(0);
		NetworkConfig network = openNetworkConfig(hub);
		ListView list = (ListView) network.findViewById(R.id.roster_listView);
		list.getAdapter().getView(0, null, list).performClick();
		NetworkConfigWifiPassword page = sendWifiPassword(network, "short"); // WPA needs 8 or more
		assertEquals("设置失败", toast());
		// The password page closes even when the camera refuses the network.
		assertTrue(page.isFinishing());

		hub.findViewById(R.id.settings_layout6).performClick();
		VideoPlan plan = follow(hub, VideoPlan.class);
		plan.findViewById(R.id.allday).performClick();
		ShadowJNI.failNext("0021");
		plan.findViewById(R.id.videoplan_apply).performClick();
		// waitDialog closes once the camera answers, whether it accepts or refuses.
		waitFor("the camera's answer", () -> !plan.waitDialog.isShowing());
		assertEquals("设置失败", toast());
	}

	@Test
	public void failedPairingAndLearningCanBeTriedAgain() {
		DeviceSettings hub = openSettings(0);
		IntelligentSwitchStudy study = openSwitchStudy(hub, "台灯");
		ShadowJNI.failNext("0037");
		study.openButton.performClick();
		waitFor("学习打开失败", () -> "学习打开失败".equals(toast()));
		// After a refusal the button keeps its first label and both buttons stay clickable, so the
		// second click can succeed.
		assertEquals("学习打开", study.openButton.getText().toString());
		assertTrue(study.openButton.isClickable() && study.closeButton.isClickable());
		study.openButton.performClick();
		waitFor("已学习打开", () -> "已学习打开".equals(study.openButton.getText().toString()));

		CodingDialog coding = startPairing(openSensors(hub), R.id.smoke);
		ShadowJNI.failNext("1028");
		coding.findViewById(R.id.btn_sure).performClick();
		waitFor("the camera's answer", () -> !coding.loadingDialog.isShowing());
		assertEquals("对码失败", toast());
		// A refused pairing keeps the coding dialog open for another try, and the later success
		// closes it.
		assertTrue(coding.isShowing());
		coding.findViewById(R.id.btn_sure).performClick();
		waitFor("the paired sensor", () -> !coding.isShowing());
		assertEquals("对码成功", toast());
	}

	@Test
	public void aDeleteThatCannotReachTheServerSaysSo() throws IOException {
		DeviceSettings hub = openSettings(0);
		// Names under the reserved .invalid domain never resolve, so the delete cannot reach the
		// cloud.
		AppConfig.serverIp = "cloud.invalid";
		hub.findViewById(R.id.settings_layout3).performClick();
		confirm();
		waitFor("网络错误", () -> "网络错误".equals(toast()));
		// The hub stays open and the camera stays bound to demo.
		assertFalse(hub.isFinishing());
		assertTrue(demoCameras().contains(CAMERA));
	}

	@Test
	public void anOfflineCameraOpensNoSettingThatNeedsIt() {
		DeviceSettings hub = openSettings(0);
		ShadowJNI.setOnline(CAMERA, false);
		// Each of these items must answer with the off-line toast once the camera is off line.
		int[] items = { R.id.settings_layout2, R.id.settings_layout4, R.id.settings_layout5, R.id.settings_layout6,
				R.id.settings_layout7, R.id.settings_layout8, R.id.settings_layout9, R.id.settings_layout10,
				R.id.settings_layout11, R.id.settings_layout13 };
		for (int item : items) {
			// Resetting before each click ties every toast to its own item.
			ShadowToast.reset();
			hub.findViewById(item).performClick();
			assertEquals("该设备已经离线", toast());
		}
		// None of the clicks started an activity.
		assertNull(shadowOf(hub).getNextStartedActivity());
	}

	@Test
	public void aSensorRenameAfterTheCameraWentOfflineFails() {
		DeviceSettings hub = openSettings(0);
		SensorSetting sensors = openSensors(hub);
		startPairing(sensors, R.id.telecontrol).findViewById(R.id.btn_sure).performClick();
		ListView list = (ListView) sensors.findViewById(R.id.sensor_setting_listview);
		waitFor("the paired remote", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The camera goes off line only after pairing, so the list has a row to rename.
		ShadowJNI.setOnline(CAMERA, false);
		AlterSensorDialog rename = renameSensor(list, "门口遥控");
		waitFor("修改失败", () -> "修改失败".equals(toast()));
		// The rename dialog closes even though the change failed.
		assertFalse(rename.isShowing());
	}

	@Test
	public void planGoesToTheCameraOfTheChosenRow() throws IOException {
		assertTrue(cloud(CloudMessageCodec.buildIpcAdd(DEMO, "ZX1000000002", "车库", "123456")).contains("OK"));
		// Row 1 holds the newly added camera, as the next line checks against Data.devices.
		DeviceSettings hub = openSettings(1);
		assertEquals("ZX1000000002", Data.devices.get(1).getName());
		ShadowJNI.setOnline(CAMERA, false); // the camera of row 0 cannot take it
		hub.findViewById(R.id.settings_layout6).performClick();
		VideoPlan plan = follow(hub, VideoPlan.class);
		plan.findViewById(R.id.allday).performClick();
		plan.findViewById(R.id.videoplan_apply).performClick();
		waitFor("the camera's answer", () -> !plan.waitDialog.isShowing());
		// Success while row 0's camera is off line shows that the plan went to the camera of row
		// 1.
		assertEquals("设置成功", toast());
	}
}

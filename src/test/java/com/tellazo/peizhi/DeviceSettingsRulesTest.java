package com.tellazo.peizhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.example.tellazo.R;
import com.tellazo.Data;
import com.tellazo.util.CloudMessageCodec;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import camera.ShadowJNI;

/** The rules the settings jobs rest on: the camera's password, its TF card, commands it refuses, cameras off line. */
public class DeviceSettingsRulesTest extends SettingsTestCase {

	@Test
	public void cameraRefusesAWrongOldPasswordAndAnInvalidNewOne() {
		DeviceSettings hub = openSettings(0);
		hub.findViewById(R.id.settings_layout2).performClick();
		AlterDevicePassword page = follow(hub, AlterDevicePassword.class);
		changePassword(page, "000000", "654321");
		assertEquals("原密码错误", tip());
		changePassword(page, "123456", "0123456789012345678901234567890123"); // over 32
		assertEquals("新密码格式不正确", tip());
		changePassword(page, "123456", "654321"); // the password was left as it was
		assertEquals("设置成功", tip());
	}

	@Test
	public void withoutATfCardInfoAndFormatSaySo() {
		ShadowJNI.setTfCard(CAMERA, false);
		DeviceSettings hub = openSettings(0);
		hub.findViewById(R.id.settings_layout9).performClick();
		idleFor(0);
		assertEquals("该设备没有TF卡", tip());
		hub.findViewById(R.id.settings_layout10).performClick();
		ShadowToast.reset();
		confirm();
		assertEquals("该设备没有TF卡", tip());
	}

	@Test
	public void refusedHubCommandsSaySo() {
		DeviceSettings hub = openSettings(0);
		ShadowJNI.failNext("0044");
		hub.findViewById(R.id.settings_layout10).performClick();
		confirm();
		assertEquals("格式化失败", tip());
		ShadowJNI.failNext("0006");
		hub.findViewById(R.id.settings_layout11).performClick();
		confirm();
		assertEquals("重启失败", tip());
		assertNull(hub.statusHolder);
		ShadowJNI.failNext("0031");
		hub.findViewById(R.id.settings_layout13).performClick();
		confirm();
		assertEquals("翻转失败!", tip());
	}

	@Test
	public void refusedWifiAndPlanSaySo() {
		DeviceSettings hub = openSettings(0);
		hub.findViewById(R.id.settings_layout5).performClick();
		NetworkConfig network = follow(hub, NetworkConfig.class);
		ListView list = (ListView) network.findViewById(R.id.roster_listView);
		waitFor("the camera's Wi-Fi list", () -> list.getAdapter() != null);
		list.getAdapter().getView(0, null, list).performClick();
		NetworkConfigWifiPassword page = follow(network, NetworkConfigWifiPassword.class);
		((EditText) page.findViewById(R.id.wifi_password)).setText("short"); // WPA needs 8 or more
		page.findViewById(R.id.btn_sure).performClick();
		idleFor(0);
		assertEquals("设置失败", tip());
		assertTrue(page.isFinishing());

		hub.findViewById(R.id.settings_layout6).performClick();
		VideoPlan plan = follow(hub, VideoPlan.class);
		plan.findViewById(R.id.allday).performClick();
		ShadowJNI.failNext("0021");
		plan.findViewById(R.id.videoplan_apply).performClick();
		waitFor("the camera's answer", () -> !plan.waitDialog.isShowing());
		assertEquals("设置失败", tip());
	}

	@Test
	public void failedPairingAndLearningCanBeTriedAgain() {
		DeviceSettings hub = openSettings(0);
		hub.findViewById(R.id.settings_layout8).performClick();
		hub.popupWindow.getContentView().findViewById(R.id.switch_btn1).performClick();
		IntelligentSwitch name = follow(hub, IntelligentSwitch.class);
		((EditText) name.findViewById(R.id.intelligent_switch_edit)).setText("台灯");
		name.findViewById(R.id.intelligent_switch_sure).performClick();
		IntelligentSwitchStudy study = follow(name, IntelligentSwitchStudy.class);
		ShadowJNI.failNext("0037");
		study.openButton.performClick();
		idleFor(0);
		assertEquals("学习打开失败", tip());
		assertEquals("学习打开", study.openButton.getText().toString());
		assertTrue(study.openButton.isClickable() && study.closeButton.isClickable());
		study.openButton.performClick();
		idleFor(0);
		assertEquals("已学习打开", study.openButton.getText().toString());

		hub.findViewById(R.id.settings_layout4).performClick();
		SecuritySetting security = follow(hub, SecuritySetting.class);
		security.findViewById(R.id.security_setting_sensor).performClick();
		SensorSetting sensors = follow(security, SensorSetting.class);
		waitFor("the sensor list", () -> !sensors.loadingDialog.isShowing());
		sensors.findViewById(R.id.sensor_setting_code).performClick();
		CodingDialog coding = (CodingDialog) ShadowDialog.getLatestDialog();
		coding.findViewById(R.id.smoke).performClick();
		ShadowJNI.failNext("1028");
		coding.findViewById(R.id.btn_sure).performClick();
		waitFor("the camera's answer", () -> !coding.loadingDialog.isShowing());
		assertEquals("对码失败", tip());
		assertTrue(coding.isShowing());
		coding.findViewById(R.id.btn_sure).performClick();
		waitFor("the paired sensor", () -> !coding.isShowing());
		assertEquals("对码成功", tip());
	}

	@Test
	public void anOfflineCameraOpensNoSettingThatNeedsIt() {
		DeviceSettings hub = openSettings(0);
		ShadowJNI.setOnline(CAMERA, false);
		int[] items = { R.id.settings_layout2, R.id.settings_layout4, R.id.settings_layout5, R.id.settings_layout6,
				R.id.settings_layout7, R.id.settings_layout8, R.id.settings_layout9, R.id.settings_layout10,
				R.id.settings_layout11, R.id.settings_layout13 };
		for (int item : items) {
			ShadowToast.reset();
			hub.findViewById(item).performClick();
			assertEquals("该设备已经离线", tip());
		}
		assertNull(shadowOf(hub).getNextStartedActivity());
	}

	@Test
	public void aSensorRenameAfterTheCameraWentOfflineFails() {
		DeviceSettings hub = openSettings(0);
		hub.findViewById(R.id.settings_layout4).performClick();
		SecuritySetting security = follow(hub, SecuritySetting.class);
		security.findViewById(R.id.security_setting_sensor).performClick();
		SensorSetting sensors = follow(security, SensorSetting.class);
		waitFor("the sensor list", () -> !sensors.loadingDialog.isShowing());
		sensors.findViewById(R.id.sensor_setting_code).performClick();
		CodingDialog coding = (CodingDialog) ShadowDialog.getLatestDialog();
		coding.findViewById(R.id.telecontrol).performClick();
		coding.findViewById(R.id.btn_sure).performClick();
		ListView list = (ListView) sensors.findViewById(R.id.sensor_setting_listview);
		waitFor("the paired remote", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		ShadowJNI.setOnline(CAMERA, false);
		row(list).findViewById(R.id.vSensorEdit).performClick();
		AlterSensorDialog rename = (AlterSensorDialog) ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.alter_sensor_name)).setText("门口遥控");
		rename.findViewById(R.id.alter_sensor_sure).performClick();
		idleFor(0);
		assertEquals("修改失败", tip());
		assertFalse(rename.isShowing());
	}

	@Test
	public void planGoesToTheCameraOfTheChosenRow() throws IOException {
		assertTrue(cloud(CloudMessageCodec.buildIpcAdd(DEMO, "ZX1000000002", "车库", "123456")).contains("OK"));
		DeviceSettings hub = openSettings(1);
		assertEquals("ZX1000000002", Data.devices.get(1).getName());
		ShadowJNI.setOnline(CAMERA, false); // the camera of row 0 cannot take it
		hub.findViewById(R.id.settings_layout6).performClick();
		VideoPlan plan = follow(hub, VideoPlan.class);
		plan.findViewById(R.id.allday).performClick();
		plan.findViewById(R.id.videoplan_apply).performClick();
		waitFor("the camera's answer", () -> !plan.waitDialog.isShowing());
		assertEquals("设置成功", tip());
	}
}

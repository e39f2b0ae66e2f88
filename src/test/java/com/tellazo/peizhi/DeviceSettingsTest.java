/*
 * Runs each camera setting to success from the hub that openSettings(0) opens, and checks the
 * result where it lands. For rename and delete that is the cloud's list of demo's cameras; for the
 * rest it is the last command of a given code sent to the camera, read back with last(). Several
 * tests take a commandsOnTheMainThread list before acting and assert that it stays empty, which
 * shows that the job's camera traffic ran off the main thread. Sub-screens are reached by clicking
 * hub items and calling follow(), and the tests wait on the screens' own dialogs or toasts as the
 * sign that the camera answered.
 */
package com.tellazo.peizhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.tellazo.R;
import com.tellazo.Data;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Each job of a camera's settings, run from the device list's "more" menu after sign-in. */
public class DeviceSettingsTest extends SettingsTestCase {

	@Test
	public void renameGoesToTheCloud() throws IOException {
		DeviceSettings hub = openSettings(0);
		hub.findViewById(R.id.settings_layout1).performClick();
		AlterDeviceName page = follow(hub, AlterDeviceName.class);
		type(page, R.id.alterDeviceName_edit, "客厅");
		page.findViewById(R.id.alterDeviceName_sure).performClick();
		// The page closes itself once the rename succeeds.
		waitFor("the rename", page::isFinishing);
		assertEquals("设置成功", toast());
		// The new name is kept in the device's address field, and the cloud's list of demo's
		// cameras carries it as NAME.
		assertEquals("客厅", Data.devices.get(0).getAddress());
		assertTrue(demoCameras().contains("NAME=\"客厅\""));
	}

	@Test
	public void devicePasswordIsChangedOnTheCamera() throws ReflectiveOperationException {
		DeviceSettings hub = openSettings(0);
		hub.findViewById(R.id.settings_layout2).performClick();
		AlterDevicePassword page = follow(hub, AlterDevicePassword.class);
		List<String> onMain = commandsOnTheMainThread();
		changePassword(page, "123456", "654321");
		assertEquals("设置成功", toast());
		changePassword(page, "654321", "abcdef"); // the camera now knows the new one
		assertEquals("设置成功", toast());
		// The progress dialog is closed after both changes.
		assertFalse(page.progressDialog.isShowing());
		assertEquals(List.of(), onMain);
	}

	@Test
	public void deleteUnbindsTheCameraFromTheAccount() throws IOException {
		DeviceSettings hub = openSettings(0);
		hub.findViewById(R.id.settings_layout3).performClick();
		confirm();
		waitFor("the delete", hub::isFinishing);
		assertEquals("删除成功", toast());
		assertFalse(demoCameras().contains(CAMERA));
	}

	@Test
	public void sensorsArePairedRenamedAndDeleted() throws Exception {
		DeviceSettings hub = openSettings(0);
		SensorSetting sensors = openSensors(hub); // empty
		ListView list = (ListView) sensors.findViewById(R.id.sensor_setting_listview);
		List<String> onMain = commandsOnTheMainThread();

		startPairing(sensors, R.id.door).findViewById(R.id.btn_sure).performClick();
		waitFor("the paired door sensor", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The default name joins the sensor type with its number, 01 for this first door sensor.
		assertEquals("类型: 门磁(01)", text(row(list), R.id.txvSensorType));
		assertEquals("名称: 门磁01", text(row(list), R.id.txvSensorID));

		renameSensor(list, "前门");
		// The new name only shows once the list has been read again from the camera.
		waitFor("the list read again", () -> "名称: 前门".equals(text(row(list), R.id.txvSensorID)));
		assertFalse(onMain.toString(), onMain.toString().matches(".*10(30|33).*")); // renamed and read again off the main thread

		row(list).findViewById(R.id.vSensorDelete).performClick();
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof SensorDeleteThread)
				thread.join(); // the camera has deleted it; the list the screen shows is changed on the main thread alone
		// The thread has ended, yet sensorList still holds the sensor, because the removal is
		// posted to the main thread and only runs during the next wait.
		assertEquals(1, sensors.sensorList.size());
		waitFor("the row to go", () -> list.getAdapter().getCount() == 0);
		// The last 1032 command sent to the camera carries the deleted sensor's entry.
		assertEquals("$00091032" + "01#D#", last("1032"));
	}

	@Test
	public void cameraJoinsTheChosenWifi() throws ReflectiveOperationException {
		DeviceSettings hub = openSettings(0);
		NetworkConfig network = openNetworkConfig(hub);
		ListView list = (ListView) network.findViewById(R.id.roster_listView);
		ListAdapter networks = list.getAdapter();
		// The scan lists three networks, strongest first.
		assertEquals(3, networks.getCount());
		assertEquals("HomeNet", text(networks.getView(0, null, list), R.id.txt_wifi_name)); // strongest first
		// Row 1 is Office-5G, as the command below shows.
		networks.getView(1, null, list).performClick();
		List<String> onMain = commandsOnTheMainThread();
		assertTrue(sendWifiPassword(network, "office-pass").isFinishing());
		assertEquals("设置成功", toast());
		// The command carries the chosen network name, its security type and the typed password,
		// separated by #.
		assertEquals("$00330022Office-5G#WPA2PSK#office-pass", last("0022"));
		assertEquals(List.of(), onMain);
	}

	@Test
	public void recordingPlanIsSetForTheChosenDaysAndHours() {
		DeviceSettings hub = openSettings(0);
		hub.findViewById(R.id.settings_layout6).performClick();
		VideoPlan plan = follow(hub, VideoPlan.class);
		plan.findViewById(R.id.period).performClick();
		plan.findViewById(R.id.date1).performClick();
		AlertDialog days = latestAlert();
		// Clicks toggle. Monday, Friday and Wednesday are ticked, then the second Friday click
		// unticks it, leaving "一, 三" in the order of the week rather than the order of the clicks.
		shadowOf(days.getListView()).performItemClick(0); // 星期一
		shadowOf(days.getListView()).performItemClick(4); // 星期五
		shadowOf(days.getListView()).performItemClick(2); // 星期三
		shadowOf(days.getListView()).performItemClick(4); // 星期五 unticked
		days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("一, 三", plan.dateView1.getText().toString());
		plan.findViewById(R.id.begin1).performClick();
		// Each begin or end click opens a TimePickerDialog, and setTime answers it.
		setTime(8, 0);
		plan.findViewById(R.id.end1).performClick();
		setTime(18, 30);
		plan.findViewById(R.id.videoplan_apply).performClick();
		waitFor("the camera's answer", () -> !plan.waitDialog.isShowing());
		assertEquals("设置成功", toast());
		// Both times are sent with seconds: 8:00 as 08:00:00 and 18:30 as 18:30:00.
		assertEquals("$00730021#delete#motion#30#720P#yes#2#1#08:00:00#18:30:00#3#08:00:00#18:30:00#",
				last("0021"));
	}

	static void setTime(int hour, int minute) {
		// The latest dialog must be the time picker just opened, or the cast fails.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void firmwareUpgradeRunsToTheRebootCountdown() {
		DeviceSettings hub = openSettings(0);
		hub.findViewById(R.id.settings_layout7).performClick();
		FirmwareUpdate page = follow(hub, FirmwareUpdate.class);
		// The wait dialog closes once both the current and the newest version have been read.
		waitFor("both versions", () -> !page.waitDialog.isShowing());
		assertEquals("AppFS_V1.2.0", page.curVersionEdit.getText().toString());
		assertEquals("AppFS_V1.3.0", page.newVersionEdit.getText().toString());
		page.updateButton.performClick();
		confirm();
		waitFor("the progress dialog", () -> page.progressDialog.isShowing());
		waitFor("the download to end", () -> page.rebootCountdown != null && page.rebootCountdown.isShowing());
		// By the time the countdown shows, the progress has reached 100, its dialog has closed,
		// and the current version reads the new one.
		assertEquals(100, page.progressDialog.getProgress());
		assertFalse(page.progressDialog.isShowing());
		assertEquals("AppFS_V1.3.0", page.curVersionEdit.getText().toString());
		// The countdown must show between 100 and 119 seconds left, the range that 1[01][0-9]
		// allows.
		waitFor("the countdown", () -> text(page.rebootCountdown.getWindow().getDecorView(), R.id.time)
				.matches("1[01][0-9]秒后完成重启"));
		// Stopping the countdown here ends it before the test finishes.
		page.rebootCountdown.stopCountDown();
	}

	@Test
	public void intelligentSwitchLearnsOpenAndCloseUnderOneId() throws ReflectiveOperationException {
		DeviceSettings hub = openSettings(0);
		IntelligentSwitchStudy study = openSwitchStudy(hub, "台灯");
		List<String> onMain = commandsOnTheMainThread();
		study.openButton.performClick();
		waitFor("学习打开成功", () -> "学习打开成功".equals(toast()));
		assertEquals("已学习打开", study.openButton.getText().toString());
		study.closeButton.performClick();
		waitFor("学习关闭成功", () -> "学习关闭成功".equals(toast()));
		assertEquals("已学习关闭", study.closeButton.getText().toString());
		// The open command's five-digit id is captured so that the close command can be required
		// to carry the same one.
		Matcher open = Pattern.compile("\\$\\d{4}0037(\\d{5})#台灯#H").matcher(last("0037"));
		assertTrue(open.matches());
		assertEquals("$0014" + "0036" + open.group(1) + "#台灯#H", last("0036"));
		assertEquals(List.of(), onMain);
	}

	@Test
	public void tfCardCapacityAndFormat() throws ReflectiveOperationException {
		DeviceSettings hub = openSettings(0);
		List<String> onMain = commandsOnTheMainThread();
		hub.findViewById(R.id.settings_layout9).performClick();
		// capacityText is filled from the camera's answer.
		waitFor("the capacity", () -> "共7580M, 剩余7370M".equals(hub.capacityText.getText().toString()));
		hub.findViewById(R.id.settings_layout10).performClick();
		confirm();
		waitFor("设备即将重启并完成格式化操作", () -> "设备即将重启并完成格式化操作".equals(toast()));
		assertEquals(List.of(), onMain);
		hub.findViewById(R.id.settings_layout9).performClick();
		// After the format, the free space equals the total.
		waitFor("the recordings to be gone", () -> "共7580M, 剩余7580M".equals(hub.capacityText.getText().toString()));
	}

	@Test
	public void rebootShowsItsCountdown() throws ReflectiveOperationException {
		DeviceSettings hub = openSettings(0);
		List<String> onMain = commandsOnTheMainThread();
		hub.findViewById(R.id.settings_layout11).performClick();
		confirm();
		waitFor("设备正在重启...", () -> "设备正在重启...".equals(toast()));
		assertEquals(List.of(), onMain);
		// A successful reboot opens the countdown dialog on the hub.
		assertTrue(hub.rebootCountdown.isShowing());
		assertEquals("$00040006", last("0006"));
		hub.rebootCountdown.stopCountDown();
	}

	@Test
	public void flipImageAsksToWaitForTheReboot() throws ReflectiveOperationException {
		DeviceSettings hub = openSettings(0);
		List<String> onMain = commandsOnTheMainThread();
		hub.findViewById(R.id.settings_layout13).performClick();
		confirm();
		// The flip answer comes as the message of hub.dialog rather than as a toast.
		waitFor("the answer", () -> hub.dialog.isShowing() && "设置成功，请等待设备重启!".equals(shadowOf(hub.dialog).getMessage().toString()));
		assertEquals(List.of(), onMain);
		assertEquals("$00040031", last("0031"));
	}
}

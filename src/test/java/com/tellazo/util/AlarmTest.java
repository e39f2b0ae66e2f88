/*
 * Tests the alarm path from the cloud to the phone. A polling service notifies each alarm with its
 * sound and saves its picture, while the main screen's camera row shows a blinking icon. Tapping
 * the icon stops the sound, marks the saved pictures as seen and opens a grid of them. The grid
 * opens a swipeable viewer, and a long press deletes a picture after confirmation. Each test signs
 * in, builds the service from the intent the main screen started, raises alarms on the cloud and
 * waits for notifications. The service subclass records every URL it opens, so a test can count
 * the picture downloads.
 */
package com.tellazo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.tellazo.FragPictureActivity;
import com.example.tellazo.R;
import com.tellazo.AppTestCase;
import com.tellazo.MessagesActivity;
import com.tellazo.PicLoaderForAlarm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cloud.CloudServer;

/** Alarms: the polling service, its notification and sound, the blinking row icon and the alarm pictures. */
public class AlarmTest extends AppTestCase {
	/** The alarm service with its picture downloads counted. */
	public static class CountingNotifyService extends NotifyService {
		/**
		 * A copy-on-write list, since downloads may run off the test thread while the test reads
		 * the count.
		 */
		final List<String> fetched = new CopyOnWriteArrayList<>();

		@Override
		public InputStream openStream(URL url) throws IOException {
			// The URL is recorded before the real stream is opened, so failed downloads are
			// counted too.
			fetched.add(url.toString());
			return super.openStream(url);
		}
	}

	/**
	 * Kept in a field so that the After method can destroy whichever service a test started.
	 */
	private ServiceController<CountingNotifyService> service;

	@Before
	public void checkReceiversAsAndroid14Does() {
		// Like Android 14 with targetSdk 34, reject app receivers registered without an export flag.
		System.setProperty("robolectric.validateReceiverExportFlags", "true");
	}

	@After
	public void stopTheService() {
		System.clearProperty("robolectric.validateReceiverExportFlags");
		// Null when a test never started the service.
		if (service != null)
			service.destroy();
	}

	/** Runs the service the main screen started, as the system would. */
	private CountingNotifyService startAlarmService(MessagesActivity main) {
		// The main screen must already have asked for the alarm service. The assertion checks that
		// the intent it started names NotifyService before the counting subclass is run with that
		// intent.
		Intent intent = shadowOf(main).getNextStartedService();
		assertEquals(NotifyService.class.getName(), intent.getComponent().getClassName());
		// The service is taken through create and then one start command with flags 0 and start id
		// 1, the order the system uses.
		service = Robolectric.buildService(CountingNotifyService.class, intent).create().startCommand(0, 1);
		return service.get();
	}

	/** Starts the alarm service and raises two alarms of the first camera, until both are notified and its icon blinks. */
	private NotifyService raiseTwoAlarms(MessagesActivity main) {
		NotifyService alarms = startAlarmService(main);
		CloudServer.raiseAlarm("ZX1000000001", "B", "Kitchen", "3");
		CloudServer.raiseAlarm("ZX1000000001", "D", "FrontDoor", "5");
		waitFor("two notifications", () -> notifications().size() == 2);
		// The blinking icon follows the notifications, so it gets a wait of its own.
		waitFor("the blinking alarm icon", () -> alarmIcon(main).getVisibility() == View.VISIBLE);
		return alarms;
	}

	private static List<Notification> notifications() {
		return shadowOf(notificationManager()).getAllNotifications();
	}

	private static NotificationManager notificationManager() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static File[] alarmFiles() {
		return new File(Environment.getExternalStorageDirectory(), "ZViewMessage").listFiles();
	}

	private static View alarmIcon(MessagesActivity main) {
		// Child 0 of the list is the first camera's row, the one the alarms were raised for.
		return ((ListView) main.findViewById(R.id.roster_listView)).getChildAt(0).findViewById(R.id.img_alarming);
	}

	private static void swipeLeft(PicLoaderForAlarm viewer) {
		// A left fling from x 300 to 50 over 40 ms, in three touch events.
		long t = SystemClock.uptimeMillis();
		viewer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		viewer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
		viewer.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 200, 0));
	}

	private static Bitmap shownPicture(PicLoaderForAlarm viewer) {
		ImageView picture = (ImageView) ((ViewFlipper) viewer.findViewById(R.id.alarmviewflipper)).getChildAt(0);
		return ((BitmapDrawable) picture.getDrawable()).getBitmap();
	}

	@Test
	public void anAlarmIsNotifiedWithItsSoundAndTheRowBlinks() {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		NotifyService alarms = startAlarmService(main);
		CloudServer.raiseAlarm("ZX1000000001", "B", "Kitchen", "3");

		waitFor("the notification", () -> notifications().size() == 1);
		Notification notification = notifications().get(0);
		// The title holds the camera name, and the text names the sensor kind with its name and
		// number.
		assertEquals("ZX1000000001(00000001)", shadowOf(notification).getContentTitle());
		assertEquals("烟感报警：Kitchen(3)已触发", shadowOf(notification).getContentText());
		assertNotNull("API 26+ shows only notifications of a created channel",
				notificationManager().getNotificationChannel(notification.getChannelId()));
		assertTrue(alarms.mediaPlayer.isPlaying());
		assertEquals(1, alarmFiles().length);
		// A new picture file's name holds the camera, alarm kind, sensor name and number and a
		// time, and ends in _red_NO.
		assertTrue(alarmFiles()[0].getName().matches("ZX1000000001_ZX1000000001_B_Kitchen_3_[-0-9]+_red_NO\\.png"));

		waitFor("the blinking alarm icon", () -> alarmIcon(main).getVisibility() == View.VISIBLE);
		assertNotNull(alarmIcon(main).getAnimation());
		assertEquals(R.drawable.png_alarm_red, shadowOf(alarmIcon(main).getBackground()).getCreatedFromResId());
	}

	@Test
	public void tappingTheBlinkingIconStopsTheSoundAndShowsThePictures() {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		NotifyService alarms = raiseTwoAlarms(main);

		alarmIcon(main).performClick();
		FragPictureActivity pictures = follow(main, FragPictureActivity.class);
		// Tapping the icon stops the sound at once and renames every saved picture to end in _YES.
		assertFalse(alarms.mediaPlayer.isPlaying());
		for (File f : alarmFiles())
			assertTrue(f.getName(), f.getName().endsWith("_YES.png"));
		// The icon is hidden only at the service's next poll, so this waits across polls rather
		// than checking at once.
		pollUntil("the icon to stop at the next poll", () -> alarmIcon(main).getVisibility() == View.GONE);

		GridView grid = pictures.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		PicLoaderForAlarm viewer = follow(pictures, PicLoaderForAlarm.class);
		TextView info = viewer.findViewById(R.id.alarmpicload_textinfo);
		String first = info.getText().toString();
		// The viewer text has a date, then the type and sensor of one of the two alarms. Which
		// alarm comes first is left open.
		assertTrue(first, first.matches("(?s)时间: \\d+年\\d+月\\d+日.*\n类型: (烟感|门磁)\n传感器: (Kitchen\\(3\\)|FrontDoor\\(5\\))"));
		ImageView picture = (ImageView) ((ViewFlipper) viewer.findViewById(R.id.alarmviewflipper)).getChildAt(0);
		assertNotNull(picture.getDrawable());
		swipeLeft(viewer);
		assertNotEquals(first, info.getText().toString());
		swipeLeft(viewer);
		// Two swipes return to the first text, so the two pictures wrap around.
		assertEquals(first, info.getText().toString());

		// Long press deletes a picture after confirmation.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Deleting removes both the grid entry and the file.
		waitFor("the picture deleted", () -> grid.getAdapter().getCount() == 1);
		assertEquals(1, alarmFiles().length);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a phone does: no picture from a file that is gone
	public void picturesGoneFromThePhoneShowEmptyAndSwipingGoesOn() {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		raiseTwoAlarms(main);
		alarmIcon(main).performClick();
		FragPictureActivity pictures = follow(main, FragPictureActivity.class);
		// The picture to be opened is deleted meanwhile, e.g. with a file manager.
		assertTrue(new File(pictures.getIntent().getStringArrayListExtra("picList").get(0)).delete());
		GridView grid = pictures.findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		PicLoaderForAlarm viewer = follow(pictures, PicLoaderForAlarm.class);
		// The deleted file yields no bitmap, yet the viewer still opens and stays usable.
		assertNull(shownPicture(viewer));
		swipeLeft(viewer);
		assertNotNull(shownPicture(viewer));
		swipeLeft(viewer); // back to the picture that is gone
		// The second swipe lands on the deleted picture and the third moves on to the one that
		// still exists.
		swipeLeft(viewer);
		assertNotNull(shownPicture(viewer));
	}

	@Test
	public void eachAlarmPictureIsFetchedOnceAndNotKeptInTheList() {
		CloudServer.raiseAlarm("ZX1000000001", "A", "Remote1", "1");
		// Both alarms exist before sign-in, so the service's first poll brings both.
		CloudServer.raiseAlarm("ZX1000000001", "E", "Hall", "2"); // both come in the first reply
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		CountingNotifyService alarms = startAlarmService(main);
		waitFor("two notifications", () -> notifications().size() == 2);
		// Each of the two alarms downloads its picture exactly once, and the service's alarm list
		// is empty after handling them.
		assertEquals(2, alarms.fetched.size());
		assertTrue(alarms.alarmInfoList.isEmpty());

		CloudServer.raiseAlarm("ZX1000000001", "C", "Kitchen", "3");
		waitFor("the third notification", () -> notifications().size() == 3);
		// Seven seconds are allowed for two more polls. The download count stays at 3, so polls do
		// not fetch a picture again.
		long polls = System.currentTimeMillis() + 7000;
		waitFor("two more polls", () -> System.currentTimeMillis() > polls);
		assertEquals(3, alarms.fetched.size());
		assertEquals(3, alarmFiles().length);
		assertTrue(alarms.alarmInfoList.isEmpty());
		// The latest toast must not be the download-failure message.
		assertNotEquals("报警图片下载失败，请手动查询!", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Tests the second entry of a camera's device menu, a screen with tabs for cloud alarm pictures,
 * the camera's alarm recordings and its TF card recordings. Most tests sign in, pick a day with
 * the date picker and tap the tab's search button. They then wait on the list and check its rows,
 * or follow a row into the picture viewer or the player. The player tests read the frame number
 * drawn on the surface, count the sound played and check the command strings the camera was sent.
 * Every test that opens a player closes it through leave, which requires the back button to finish
 * the activity.
 */
package com.tellazo.peizhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioTrack;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.tellazo.PictureLoaderForHistoryAlarm;
import com.example.tellazo.R;
import com.tellazo.ShadowDrawableSurfaceView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;

import camera.ShadowJNI;
import cloud.CloudServer;

/** Per-device menu item 1, ReplayRecord: the cloud's alarm pictures, the camera's alarm and TF card records, the player. */
@Config(shadows = ShadowDrawableSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReplayRecordTest extends MediaTestCase {
	/**
	 * The name carries today's date, so it matches the alarm recording the camera lists when the
	 * search runs. Its start and end times are 30 seconds apart.
	 */
	static final String ALARM_RECORD = "VGA_" + today() + "_08:15:00_08:15:30.va";

	ListView list(ReplayRecord screen, int listId) {
		return (ListView) screen.findViewById(listId);
	}

	/** Searches the TF card's records of a day (tab "SD卡录像"). */
	ListView searchTfCard(ReplayRecord screen, LocalDate date) {
		// The tab has to be shown before its date field and search button are used. The tab and
		// pickDate helpers each let the looper run after their tap.
		tab(screen, R.id.tfRecord);
		pickDate(screen, R.id.showdate, date);
		// Toasts are cleared before the search, so a tip awaited after it comes from this search
		// and not an earlier one.
		ShadowToast.reset();
		screen.findViewById(R.id.check_btn).performClick();
		return list(screen, R.id.replayrecordtfListView);
	}

	@Test
	public void alarmPicturesOfTheChosenDayAreDownloadedAndSwiped() {
		CloudServer.raiseAlarm(CAMERA, "D", "Hall", "1");
		CloudServer.raiseAlarm(CAMERA, "B", "Kitchen", "3");
		// The list puts the alarm raised last first: row 0 is the Kitchen alarm (type 烟感) and row
		// 1 the Hall alarm raised before it.
		ReplayRecord screen = open(1, ReplayRecord.class); // opens on the alarm picture tab
		// Yesterday has no alarms, so the first search must end in the no-alarm tip before today's
		// search is made.
		pickDate(screen, R.id.alarm_picture_showdate, today().minusDays(1));
		screen.findViewById(R.id.alarm_picture_check).performClick();
		waitFor("the no-alarm tip", () -> "没有报警记录".equals(tip()));

		pickDate(screen, R.id.alarm_picture_showdate, today());
		screen.findViewById(R.id.alarm_picture_check).performClick();
		ListView alarms = list(screen, R.id.alarm_picture_listview);
		waitFor("two alarm pictures", () -> alarms.getAdapter() != null && alarms.getCount() == 2);
		assertEquals("类型: 烟感", rowText(alarms, 0, R.id.alarm_picture_type));
		assertEquals("传感器: Hall(1)", rowText(alarms, 1, R.id.alarm_picture_id));

		clickRow(alarms, 0);
		PictureLoaderForHistoryAlarm viewer = follow(screen, PictureLoaderForHistoryAlarm.class);
		ViewFlipper flipper = (ViewFlipper) viewer.findViewById(R.id.alarmviewflipper);
		TextView info = (TextView) viewer.findViewById(R.id.alarmpicload_textinfo);
		waitFor("the downloaded picture", () -> flipper.getChildCount() == 1);
		// The downloaded picture decodes 320 pixels wide. This needs the native graphics mode set
		// on the class.
		assertEquals(320, ((BitmapDrawable) ((ImageView) flipper.getChildAt(0)).getDrawable()).getBitmap().getWidth());
		assertTrue(info.getText().toString(), info.getText().toString().contains("类型: 烟感\n传感器: Kitchen(3)"));
		File dir = new File(Environment.getExternalStorageDirectory(), "ZView/" + CAMERA + "/alarm");
		// Opening the viewer downloads only the picture shown into the camera's alarm folder, so
		// the folder holds exactly one file.
		assertEquals(1, dir.list().length);

		swipe(viewer, -200); // to the next picture, downloaded too
		// After the swipe the folder holds a second file, while the flipper still keeps a single
		// child and swaps its picture.
		waitFor("the next picture", () -> dir.list().length == 2 && flipper.getChildCount() == 1);
		assertTrue(info.getText().toString().contains("类型: 门磁\n传感器: Hall(1)"));
		// Swiping back needs no download, so the text changes at once without a wait and the
		// flipper still has one child.
		swipe(viewer, 200); // back: already on the card
		assertTrue(info.getText().toString().contains("类型: 烟感"));
		assertEquals(1, flipper.getChildCount());
	}

	@Test
	public void cameraAlarmRecordingPlaysWithSoundUnderTheCameraName() {
		ReplayRecord screen = open(1, ReplayRecord.class);
		tab(screen, R.id.alarmRecord);
		screen.findViewById(R.id.check_btn).performClick();
		ListView records = list(screen, R.id.replayrecordalarmListView);
		waitFor("the alarm recording", () -> records.getAdapter() != null && records.getCount() == 1);
		assertEquals(ALARM_RECORD, rowText(records, 0, R.id.tv_empty_tips));

		AtomicInteger sound = soundFrames();
		clickRow(records, 0);
		ActivityController<LuxiangPlayer> player = start(screen, LuxiangPlayer.class);
		LuxiangPlayer p = player.get();
		// The player titles itself with the camera's name, which here is the same string as
		// CAMERA.
		assertEquals("ZX1000000001", text(p, R.id.deviceName));
		waitFor("frames 10..99", () -> between(10, frameNumber(p.findViewById(R.id.player_surface)), 99));
		// Each seek bar maximum equals the span in the file name times 15: 30 s gives 450 here and
		// 60 s gives 900 in the TF card test.
		assertEquals(450, ((SeekBar) p.findViewById(R.id.seekBar1)).getMax());
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, p.audioTrack.getPlayState());
		waitFor("the recording's sound played", () -> sound.get() > 10);
		// The request for the recording carries the file name, and the all-zero suffix is the
		// starting position.
		assertTrue(ShadowJNI.commands().contains("$00480061" + ALARM_RECORD + "#00000000"));

		// Leaving the player must also send the command asserted next.
		leave(player, R.id.lu_back);
		assertTrue(ShadowJNI.commands().contains("$00040058"));
	}

	@Test
	public void tfCardRecordsOfTheChosenDayPlayAndSeek() {
		ReplayRecord screen = open(1, ReplayRecord.class);
		ListView records = searchTfCard(screen, today().minusDays(1));
		waitFor("yesterday's record", () -> records.getAdapter() != null && records.getCount() == 1);
		// Yesterday's single record is listed under its plain name.
		assertEquals("VGA_" + today().minusDays(1) + "_20:00:00_20:01:00.va", rowText(records, 0, R.id.tv_empty_tips));

		searchTfCard(screen, today());
		waitFor("today's records", () -> records.getCount() == 2);
		String hd = "720P_" + today() + "_14:05:10_14:06:10.va";
		// Today's two records come back sorted by time, so the 720P record at 14:05 is row 1.
		assertEquals(hd, rowText(records, 1, R.id.tv_empty_tips)); // in the order of their times

		AtomicInteger sound = soundFrames();
		clickRow(records, 1);
		ActivityController<LuxiangPlayer> player = start(screen, LuxiangPlayer.class);
		LuxiangPlayer p = player.get();
		SeekBar seekBar = (SeekBar) p.findViewById(R.id.seekBar1);
		waitFor("frames 5..99", () -> between(5, frameNumber(p.findViewById(R.id.player_surface)), 99));
		// asked for by the path the camera listed it under, /mnt/sd/<day>/<name>
		assertTrue(ShadowJNI.commands().contains("$00600056" + today() + "/" + hd + "#00000000"));
		waitFor("the recording's sound played", () -> sound.get() > 10);
		assertEquals(900, seekBar.getMax());
		// The frame bitmap of a 720P recording is 1280 pixels wide.
		assertEquals(1280, p.frameBitmap.getWidth());

		// The drag is replayed through the bar's own listener: start tracking, idle, set the
		// progress to 600, then stop. The player reacts only when the drag stops.
		SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(seekBar);
		idleFor(100);
		seekBar.setProgress(600);
		drag.onStopTrackingTouch(seekBar);
		// Frames must come from after the seek point (601 or more) and stay below the 900 maximum.
		// The repeated request below carries 600 in its suffix.
		waitFor("frames from 600 on", () -> between(601, frameNumber(p.findViewById(R.id.player_surface)), 899));
		assertTrue(ShadowJNI.commands().contains("$00600056" + today() + "/" + hd + "#00000600"));
		leave(player, R.id.lu_back);
	}

	@Test
	public void recordsStartedInTheSameMinuteSortAsEqual() {
		String a = "VGA_" + today() + "_09:30:00_09:30:20.va", b = "720P_" + today() + "_09:30:40_09:31:00.va";
		// All three comparators give 0 for times 40 seconds apart in the same minute, so the
		// seconds are not compared. Each comparator is built with a null argument.
		assertEquals(0, new RecordTimeComparator(null).compare(a, b)); // TF card records
		assertEquals(0, new VideoNameTimeComparator(null).compare(b, a)); // alarm records
		assertEquals(0, new VideoTimeComparator(null).compare("VGA_09:30:00_1.va", "VGA_09:30:40_1.va"));
	}

	@Test
	public void searchingAgainBeforeTheAnswerListsEachRecordOnce() throws InterruptedException {
		ReplayRecord screen = open(1, ReplayRecord.class);
		ListView records = searchTfCard(screen, today());
		screen.findViewById(R.id.check_btn).performClick(); // again, before the camera has answered
		// Both searches must reach the camera before the list is checked, or the test would see
		// only one answer.
		waitFor("both searches sent", () -> ShadowJNI.commands().stream().filter(c -> c.startsWith("$00140055")).count() == 2);
		// The pause gives both answers time to be handed on. A list that took in each answer would
		// then show 4 rows, not 2.
		Thread.sleep(300); // both answers handed on
		// The wait accepts 2 or more rows and the assertion then demands exactly 2, so a doubled
		// list fails instead of being waited past.
		waitFor("today's records", () -> records.getAdapter() != null && records.getCount() >= 2);
		assertEquals(2, records.getCount());
	}

	@Test
	public void aTurnedScreenKeepsOneFragmentPerTab() {
		ReplayRecord opened = open(1, ReplayRecord.class);
		// A second controller is built from the opened screen's intent because recreate needs a
		// controller, and open only returns the activity.
		ActivityController<ReplayRecord> screen = Robolectric.buildActivity(ReplayRecord.class, opened.getIntent()).setup();
		tab(screen.get(), R.id.tfRecord);
		screen.recreate(); // turned: the screen is made again from its saved state
		ReplayRecord turned = screen.get();
		// After recreation there must still be exactly 2 fragments. The screen then shows the
		// alarm picture list, not the TF card list chosen before the turn.
		assertEquals(2, turned.getSupportFragmentManager().getFragments().size());
		assertTrue(turned.findViewById(R.id.alarm_picture_listview).isShown());
		assertFalse(turned.findViewById(R.id.replayrecordtfListView).isShown());
	}

	@Test
	public void aDayWithoutRecordsShowsTheNoRecordTip() {
		ReplayRecord screen = open(1, ReplayRecord.class);
		ListView records = searchTfCard(screen, today().minusDays(10));
		waitFor("the no-record tip", () -> "没有录像文件".equals(tip()));
		assertEquals(0, records.getCount());
	}

	@Test
	public void withoutTfCardNoRecordsAreListedAndARecordListedBeforeDoesNotPlay() {
		ReplayRecord screen = open(1, ReplayRecord.class);
		ListView records = searchTfCard(screen, today());
		waitFor("today's records", () -> records.getAdapter() != null && records.getCount() == 2);

		// The card is taken away after the records were listed, so the row clicked next names a
		// record the camera can no longer play.
		ShadowJNI.setTfCard(CAMERA, false);
		clickRow(records, 0);
		ActivityController<LuxiangPlayer> player = start(screen, LuxiangPlayer.class);
		// The player shows an error dialog, and its negative button must finish the player. The
		// lifecycle is then ended by hand, as leave would do.
		answer("IPC连接错误，请检查重试", DialogInterface.BUTTON_NEGATIVE);
		assertTrue(player.get().isFinishing());
		player.pause().stop().destroy();

		searchTfCard(screen, today());
		waitFor("the no-record tip", () -> "没有录像文件".equals(tip()));
		// Toasts are cleared again, so the tip awaited after the alarm record search comes from
		// that search.
		ShadowToast.reset();
		tab(screen, R.id.alarmRecord);
		screen.findViewById(R.id.check_btn).performClick();
		waitFor("the no-record tip", () -> "没有录像文件".equals(tip()));
		assertEquals(0, list(screen, R.id.replayrecordalarmListView).getCount());
	}

	@Test
	public void anAlarmPictureGoneFromTheCloudIsReportedNotShown() {
		CloudServer.raiseAlarm(CAMERA, "A", "Remote", "2");
		ReplayRecord screen = open(1, ReplayRecord.class);
		screen.findViewById(R.id.alarm_picture_check).performClick();
		ListView alarms = list(screen, R.id.alarm_picture_listview);
		waitFor("the alarm picture", () -> alarms.getAdapter() != null && alarms.getCount() == 1);

		// Clearing the cloud after the list loaded makes the picture download fail. The viewer
		// must show the failure toast and add no picture to the flipper.
		CloudServer.reset(); // the cloud keeps its pictures no longer
		clickRow(alarms, 0);
		PictureLoaderForHistoryAlarm viewer = follow(screen, PictureLoaderForHistoryAlarm.class);
		waitFor("the failure", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ViewFlipper) viewer.findViewById(R.id.alarmviewflipper)).getChildCount());
	}
}

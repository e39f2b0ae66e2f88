package com.tellazo.peizhi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.tellazo.AppTestCase;
import com.tellazo.MessagesActivity;
import com.tellazo.ShadowDrawableSurfaceView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Steps shared by the playback and local media tests. */
abstract class MediaTestCase extends AppTestCase {
	static final String CAMERA = "ZX1000000001";

	/** Signs in as demo and opens the per-device menu's item for its camera. */
	<T extends Activity> T open(int menuItem, Class<T> type) {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		return fromDeviceMenu(main, 0, menuItem, type);
	}

	/** Taps the screen's back button and ends it as the system does once it finishes. */
	static void leave(ActivityController<?> screen, int backButton) {
		screen.get().findViewById(backButton).performClick();
		assertTrue(screen.get().isFinishing());
		screen.pause().stop().destroy();
	}

	/** Taps a tab and lets its fragment come up. */
	static void tab(Activity screen, int tab) {
		screen.findViewById(tab).performClick();
		idleFor(10);
	}

	static void clickRow(AbsListView list, int row) {
		list.performItemClick(waitForRow(list, row), row, row);
	}

	static String rowText(AbsListView list, int row, int textId) {
		return text(waitForRow(list, row), textId);
	}

	/** Opens the date picker of the field, sets the day and confirms. */
	static void pickDate(Activity screen, int dateField, LocalDate day) {
		screen.findViewById(dateField).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(10);
	}

	/**
	 * The number of the frame last drawn on a player's surface: the stand-ins' frames carry it in 32 black and white
	 * blocks across their top 16 rows; in portrait the players draw the frame 4:3 across the width, centred; -1 before
	 * the first frame.
	 */
	static int frameNumber(View surface) {
		Bitmap picture = ((ShadowDrawableSurfaceView) Shadow.extract(surface)).lastPicture();
		if (picture == null)
			return -1;
		int w = picture.getWidth(), top = picture.getHeight() / 2 - w * 3 / 8, y = top + w * 3 / 4 * 8 / 480;
		int n = 0;
		for (int i = 0; i < 32; i++)
			n = n << 1 | ((picture.getPixel((2 * i + 1) * w / 64, y) >> 16 & 0xFF) > 128 ? 1 : 0);
		return n;
	}

	static boolean between(int low, int n, int high) {
		return low <= n && n <= high;
	}

	/** A horizontal fling across the screen's window (negative dx: to the left). */
	static void swipe(Activity screen, int dx) {
		long t = SystemClock.uptimeMillis();
		int x = dx < 0 ? 280 : 40, y = 200;
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
	}

	static LocalDate today() {
		return LocalDate.now();
	}
}

package com.tellazo.peizhi;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.example.tellazo.R;
import com.tellazo.AppTestCase;
import com.tellazo.MessagesActivity;
import com.tellazo.ShadowDrawableSurfaceView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Steps shared by the playback and local media tests (issue 9). */
abstract class MediaTestCase extends AppTestCase {
	static final String CAMERA = "ZX1000000001";
	final List<Throwable> threadDeaths = new ArrayList<>();

	/**
	 * Signs in as demo and opens the per-device menu's item for its camera. The crash reporter the launcher installs
	 * ends this JVM when a thread dies, and the players' audio threads die here (direct buffers have no array on this
	 * JVM), so from here on thread deaths are kept for {@link #onlyAudioThreadsDied()} (and the reporter stays out:
	 * a thread of a failed test may die later).
	 */
	<T extends Activity> T open(int menuItem, Class<T> type) {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			synchronized (threadDeaths) {
				threadDeaths.add(e);
			}
		});
		return fromDeviceMenu(main, 0, menuItem, type);
	}

	@After
	public void onlyAudioThreadsDied() {
		synchronized (threadDeaths) {
			for (Throwable e : threadDeaths)
				if (!(e instanceof UnsupportedOperationException)
						|| !e.getStackTrace()[e.getStackTrace().length - 1].getClassName().endsWith("AudioPlayThread")) {
					e.printStackTrace();
					fail("a thread died: " + e);
				}
		}
	}

	/** Starts, as the system would, the next activity `from` started; the controller lets the test end it. */
	static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
		waitFor(type.getSimpleName() + " to be started", () -> shadowOf(from).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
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
		waitFor("row " + row, () -> list.getChildCount() > row);
		list.performItemClick(list.getChildAt(row), row, row);
	}

	static String rowText(AbsListView list, int row, int textId) {
		waitFor("row " + row, () -> list.getChildCount() > row);
		return ((TextView) list.getChildAt(row).findViewById(textId)).getText().toString();
	}

	/** Opens the date picker of the field, sets the day and confirms. */
	static void pickDate(Activity screen, int dateField, LocalDate day) {
		screen.findViewById(dateField).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(10);
	}

	/** Waits for the alert dialog with this message and taps its button. */
	static void answer(String message, int button) {
		waitFor("the dialog " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idleFor(10);
	}

	/** The text of the last tip shown (the app's TipsToast), or null. */
	static String lastTip() {
		if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null)
			return null;
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)).getText().toString();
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

	static String day(LocalDate d) {
		return d.toString().replace("-", "");
	}
}

package com.tellazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.tellazo.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import camera.ShadowJNI;

/** Live view (Player), opened from the device list as a user does, against the camera stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowDrawableSurfaceView.class)
public class LiveViewTest extends AppTestCase {
	/**
	 * demo owns this camera from the start, so it is row 0 of the device list.
	 */
	static final String CAMERA = "ZX1000000001";
	MessagesActivity main;
	/**
	 * The controller of the latest Player, for the tests that end the player or change its
	 * configuration.
	 */
	ActivityController<Player> controller;
	final List<ActivityController<Player>> opened = new ArrayList<>();

	/** Leaves every player still open, so that no stream thread of this test outlives it. */
	@After
	public void leaveThePlayers() {
		for (ActivityController<Player> player : opened)
			player.pause().stop().destroy();
	}

	/** Signs in and waits for the camera in the device list. */
	void deviceList() {
		main = signIn(DEMO, DEMO_PASSWORD);
		// Row 0 must be drawn before tapCamera reads list.getChildAt(0).
		waitForRow((ListView) main.findViewById(R.id.roster_listView), 0);
	}

	/** Taps the camera's picture in the device list and starts the Player it asks for. */
	Player tapCamera() {
		ListView list = (ListView) main.findViewById(R.id.roster_listView);
		list.getChildAt(0).findViewById(R.id.main_device_snap).performClick();
		// Uses start rather than follow, so the test keeps the controller.
		controller = start(main, Player.class);
		opened.add(controller);
		return controller.get();
	}

	/** Opens the live view from the device list and waits for the picture. */
	Player play() {
		deviceList();
		Player player = tapCamera();
		waitForTheFirstFrame(player);
		return player;
	}

	static void waitForTheFirstFrame(Player player) {
		// The picture counts as arrived once the render thread exists and the buffering dialog is
		// gone.
		waitFor("the first frame", () -> player.renderThread != null && !player.bufferDialog.isShowing());
	}

	/** The error dialog the player shows: checks its title, taps its button and checks that the player ends. */
	static void endsWithError(Player player, String title) {
		// The buffering dialog is itself an alert, so the wait needs a different alert that is
		// showing.
		waitFor("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != player.bufferDialog
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		// The negative button is the one that ends the player; isFinishing confirms it.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor("the player to end", player::isFinishing);
	}

	/** The frame number the stand-in writes in 32 black/white blocks across the top rows. */
	static int frameNumber(Bitmap frame) {
		// Built most significant bit first: each white block shifts in a 1, any other colour a 0,
		// so 32 blocks fill an int.
		int n = 0;
		for (int i = 0; i < 32; i++)
			n = n << 1 | ((frame.getPixel(i * frame.getWidth() / 32 + 2, 2) & 0xffffff) == 0xffffff ? 1 : 0);
		return n;
	}

	static void waitForFramesIn(Bitmap frame) {
		// The same bitmap is read on each poll, so the number rises only as the player draws into
		// it. Passing first + 5 means at least six new frames.
		int first = frameNumber(frame);
		waitFor("new frames", () -> frameNumber(frame) > first + 5);
	}

	static boolean shows(ImageView view, int drawable) {
		// Drawables from one resource share a ConstantState, so identical constant states show
		// which resource is displayed.
		return view.getDrawable().getConstantState()
				== view.getResources().getDrawable(drawable).getConstantState();
	}

	static boolean sent(String command) {
		return ShadowJNI.commands().contains(command);
	}

	static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Waits, without running the main looper, until the video thread has posted `what` (it does once the file is saved). */
	static void awaitPosted(Player player, int what) throws InterruptedException {
		// The main looper is not run, so the posted message stays queued for hasMessages to see.
		// After 15 s the method returns without failing, and the caller's assertions decide.
		for (long end = System.currentTimeMillis() + 15000; !player.handler.hasMessages(what) && System.currentTimeMillis() < end;)
			Thread.sleep(10);
	}

	/** Whether the file is still open in this process (the links under /proc/self/fd). */
	static boolean heldOpen(File file) throws IOException {
		// Canonical paths resolve each fd link to the file it points at. This needs a /proc file
		// system with these links.
		for (File fd : new File("/proc/self/fd").listFiles())
			if (fd.getCanonicalPath().equals(file.getCanonicalPath()))
				return true;
		return false;
	}

	/** A touch on the video: down, then move and up after `holdMs`, by `dx` pixels. */
	static void swipe(Player player, float dx, long holdMs) {
		int[] at = new int[2];
		View video = player.findViewById(R.id.live_surface);
		video.getLocationInWindow(at);
		// The touch starts a third of the way across and halfway down the video view, in window
		// coordinates.
		float x = at[0] + video.getWidth() / 3f, y = at[1] + video.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		try {
			// Only this real sleep separates down from the moves. The event timestamps stay at
			// t+10, t+20 and t+30 whatever holdMs is.
			Thread.sleep(holdMs);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		// Moves half of dx, then all of it, then lifts at the end point.
		player.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
		player.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		player.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
	}

	@Test
	public void connectsPlaysAndStopsTheStreamOnLeaving() {
		Player player = play();
		// sdFrame is the bitmap that the standard-quality stream draws into.
		waitForFramesIn(player.sdFrame);
		ShadowDrawableSurfaceView surface = Shadow.extract(player.findViewById(R.id.live_surface));
		// The shadow surface must have recorded at least one drawn picture.
		assertNotNull(surface.lastPicture());
		assertTrue(sent("$00040921"));
		// Removed first, so that the @After step does not destroy this player twice.
		opened.remove(controller);
		controller.pause().stop().destroy();
		// The stop command comes from off the test thread, so it is waited for.
		waitFor("the stream stopped", () -> sent("$00040923"));
	}

	@Test
	public void switchesQuality() {
		Player player = play();
		player.qualityAnchor.performClick();
		// In the quality popup, linear2 selects HD and linear1 selects SD.
		player.qualityPopup.getContentView().findViewById(R.id.linear2).performClick();
		// Each switch brings back the buffering dialog until new frames arrive.
		waitFor("HD buffered", () -> !player.bufferDialog.isShowing());
		waitForFramesIn(player.hdFrame);
		assertEquals("hd", player.quality);
		player.qualityAnchor.performClick();
		player.qualityPopup.getContentView().findViewById(R.id.linear1).performClick();
		waitFor("SD buffered", () -> !player.bufferDialog.isShowing());
		waitForFramesIn(player.sdFrame);
		// The log must hold both commands, so each switch reached the camera.
		assertTrue(sent("$00040920") && sent("$00040922"));
	}

	@Test
	public void snapshotIsKeptOrDeleted() throws Exception {
		Player player = play();
		player.snapButton.performClick();
		awaitPosted(player, 90); // saved; the dialog, not shown yet, decodes it (the host's decodeFile leaves files open)
		assertFalse(heldOpen(new File(player.snapPath)));
		waitFor("the snapshot dialog", () -> latestDialog() instanceof SnapDialog && latestDialog().isShowing());
		File kept = new File(player.snapPath);
		assertTrue(kept.getPath().contains("/ZView/" + CAMERA + "/picture/"));
		assertTrue(kept.getName(), kept.getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.png")); // no ':', which FAT refuses
		assertNotNull(((SnapDialog) latestDialog()).snapImage.getDrawable());
		latestDialog().findViewById(R.id.player_txv_save).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(kept.exists());

		Thread.sleep(1100); // snapshot names have one-second resolution
		player.snapButton.performClick();
		// Waits until snapPath names a new file, so the delete below cannot hit the kept one.
		waitFor("a second snapshot", () -> latestDialog().isShowing() && !player.snapPath.equals(kept.getPath()));
		File deleted = new File(player.snapPath);
		assertTrue(deleted.exists());
		latestDialog().findViewById(R.id.player_txv_delete).performClick();
		// Delete removes only the second snapshot and leaves the saved one.
		assertFalse(deleted.exists());
		assertTrue(kept.exists());
	}

	@Test
	public void recordsToALocalFile() {
		Player player = play();
		player.recordButton.performClick();
		// The click sets the recording flag and the stop icon synchronously.
		assertTrue(player.recording && shows(player.recordButton, R.drawable.png_playback_stop));
		waitFor("the indicator blinking", () -> player.recordIndicator.getVisibility() == View.VISIBLE);
		// Seeing both states shows that the indicator blinks rather than staying on.
		waitFor("the indicator blinking", () -> player.recordIndicator.getVisibility() == View.GONE);
		File folder = new File(Environment.getExternalStorageDirectory(), "ZView/" + CAMERA + "/video");
		// Exactly one file is created per recording.
		waitFor("the recording", () -> folder.list() != null && folder.list().length == 1);
		File file = folder.listFiles()[0];
		assertTrue(file.getName(), file.getName().matches("VGA_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.264")); // no ':' either
		// Gives the looper one more second before the recording is stopped.
		idleFor(1000);
		player.recordButton.performClick();
		assertFalse(player.recording);
		assertTrue(shows(player.recordButton, R.drawable.png_cam_white));
		// The length is read through JNI.getFileLen and waited for, because frames reach the file
		// off the main thread.
		waitFor("frames in the file", () -> JNI.getFileLen(file.getPath()) > 5);
	}

	@Test
	public void listensOnAndOff() {
		Player player = play();
		AtomicInteger sound = soundFrames();
		// listenOffView is the control shown while not listening; tapping it turns listening on
		// and swaps the two views.
		player.listenOffView.performClick();
		assertTrue(sent("$00040040") && player.listening);
		assertEquals(View.VISIBLE, player.listenOnView.getVisibility());
		assertEquals(View.GONE, player.listenOffView.getVisibility());
		// The receive thread starts asynchronously.
		waitFor("audio received", () -> player.audioRecvThread.isAlive());
		// More than 10 writes with sound since soundFrames was called, so the camera's audio
		// reached an AudioTrack.
		waitFor("the camera's sound played", () -> sound.get() > 10);
		player.listenOnView.performClick();
		assertTrue(sent("$00041040") && !player.listening);
		assertEquals(View.VISIBLE, player.listenOffView.getVisibility());
		// The receive thread has already ended when the click returns.
		assertFalse(player.audioRecvThread.isAlive());
	}

	@Test
	public void talksWhileTheButtonIsHeld() throws InterruptedException {
		Player player = play();
		long t = SystemClock.uptimeMillis();
		// The button's label changes on the down itself, and the talk label follows later.
		player.talkButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals("松开结束", player.talkButton.getText().toString());
		waitFor("the talk label", () -> player.talkLabel.getText().toString().equals("正在对讲..."));
		waitFor("voice reaching the camera", () -> ShadowJNI.talkBytes(CAMERA) > 0);
		player.talkButton.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals("按住讲话", player.talkButton.getText().toString());
		waitFor("the talk label", () -> player.talkLabel.getText().toString().equals("按住对讲"));
		// After the release talking is off and the send thread has ended.
		assertFalse(player.talking || player.sendThread.isAlive());

		t = SystemClock.uptimeMillis(); // a quick tap: released before the talk has started
		player.talkButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Down and up share one timestamp, so the talk cannot start before the release.
		player.talkButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		// Half a second for any thread the down started to end; none may be left running.
		Thread.sleep(500);
		assertFalse(player.talking || player.sendThread.isAlive() || player.recordThread.isAlive());
	}

	@Test
	public void movesByGesturesAndCruises() {
		Player player = play();
		swipe(player, 150, 400); // held more than 300 ms, then dragged right
		// Each gesture must leave its own command in the log.
		assertTrue(sent("$00040903"));
		swipe(player, -300, 0); // a quick fling left
		assertTrue(sent("$00040906"));

		player.upDownButton.performClick(); // the cruise commands go off the UI thread
		// The icon is blue while the cruise runs and white again once it ends by itself.
		waitFor("the up-down cruise", () -> player.upDownScanning && shows(player.upDownButton, R.drawable.png_up_down_blue));
		waitFor("the cruise to end", () -> !player.upDownScanning);
		assertTrue(sent("$00040915") && shows(player.upDownButton, R.drawable.png_up_down_white));

		player.leftRightButton.performClick();
		// The left-right cruise runs until it is tapped again.
		waitFor("the left-right cruise", () -> sent("$00040909") && player.leftRightScanning
				&& shows(player.leftRightButton, R.drawable.png_right_left_blue));
		player.leftRightButton.performClick();
		waitFor("the cruise stopped", () -> sent("$00040908") && !player.leftRightScanning
				&& shows(player.leftRightButton, R.drawable.png_right_left_white));
	}

	/** Opens the guard-position and preset panel (it lists the positions the camera has). */
	static View openPresets(Player player) {
		// Cleared, so the wait below passes only after the tap has set the field again.
		player.presetPopWindow = null;
		player.presetButton.performClick();
		waitFor("the preset panel", () -> player.presetPopWindow != null && player.presetPopWindow.isShowing());
		return player.presetPopWindow.getContentView();
	}

	@Test
	public void savesListsAndRecallsPresets() throws Exception {
		Player player = play();
		// Preset thumbnails are named by camera id and preset in presetDir. img3 in the panel is
		// preset 2.
		File thumbnail = new File(player.presetDir, CAMERA + "_preSetting2.png");
		View panel = openPresets(player);
		panel.findViewById(R.id.img3).performClick(); // preset 2 is not set yet: it asks to save it
		latestDialog().findViewById(R.id.playe_yuzhiwei_save).performClick();
		assertTrue(sent("$00150014preSetting2"));
		// Waits for message 101 before checking that the thumbnail is no longer open.
		awaitPosted(player, 101);
		assertFalse(heldOpen(thumbnail));
		waitFor("the thumbnail", () -> thumbnail.exists() && player.presetPopWindow.yuzhiweiImage2.getDrawable() != null);

		panel = openPresets(player);
		// presetFlags is filled from the camera's answer, and index 2 is preset 2.
		waitFor("preset 2 listed", () -> player.presetFlags[2] == 1);
		Dialog saveDialog = latestDialog();
		panel.findViewById(R.id.img3).performClick(); // now it goes there
		assertTrue(sent("$00150016preSetting2"));
		// A stored preset is recalled without a dialog, so the latest dialog is still the save
		// dialog.
		assertSame(saveDialog, latestDialog());

		panel.findViewById(R.id.img1).performClick(); // the guard position: save it, then delete it
		latestDialog().findViewById(R.id.playe_kanshouwei_save).performClick();
		assertTrue(sent("$00110014Init_xy"));
		// The guard position's thumbnail, named apart from the numbered presets.
		File guard = new File(player.presetDir, CAMERA + "_defaultSetting.png");
		waitFor("the guard thumbnail",
				() -> guard.exists() && player.presetPopWindow.guardImage.getDrawable() != null);
		panel = openPresets(player);
		// Index 0 of presetFlags is the guard position.
		waitFor("the guard position listed", () -> player.presetFlags[0] == 1);
		panel.findViewById(R.id.img1).performClick();
		latestDialog().findViewById(R.id.playe_kanshouwei_delete).performClick();
		// Deleting sends the command and removes the thumbnail.
		assertTrue(sent("$00110015Init_xy") && !guard.exists());
		// The panel closes after the deletion.
		assertFalse(player.presetPopWindow.isShowing());
	}

	@Test
	public void turnsToLandscapeAndShowsTheTraffic() {
		Player player = play();
		// Traffic counts as shown once the speed text is non-empty and does not start with "0.00".
		waitFor("the traffic", () -> !player.speedText.getText().toString().isEmpty()
				&& !player.speedText.getText().toString().startsWith("0.00"));
		assertTrue(player.totalFlowText.getText().toString().matches("[0-9]+\\.[0-9]{2} MB"));
		player.controlButton.performClick(); // control off, to see it kept across the turn

		player.findViewById(R.id.live_orientation).performClick();
		// The button only sets the requested orientation. The test switches the qualifiers and
		// delivers the configuration change itself.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(player.getResources().getConfiguration());
		assertTrue(player.isLandscape());
		// In landscape the top bar is hidden.
		assertEquals(View.GONE, player.topBar.getVisibility());
		waitFor("the control state kept", () -> shows(player.controlButton, R.drawable.png_control_grey));
		waitForFramesIn(player.sdFrame);
		swipe(player, 0, 0); // a tap shows the bars
		// A touch with no movement brings the bars back.
		assertEquals(View.VISIBLE, player.topBar.getVisibility());
	}

	@Test
	public void cameraGoingOfflineEndsTheLiveView() {
		deviceList();
		// Set offline before the tap, so the first connect fails.
		ShadowJNI.setOnline(CAMERA, false);
		Player player = tapCamera();
		endsWithError(player, "显示出错");
		// The failed connect marks the device's port "offline" in Data.devices.
		assertEquals("offline", Data.devices.get(0).getPort());

		ShadowJNI.setOnline(CAMERA, true);
		// Put back by hand, because the player set it to "offline".
		Data.devices.get(0).setPort("online");
		player = tapCamera();
		waitForTheFirstFrame(player);
		ShadowJNI.setOnline(CAMERA, false);
		// The fling sends a command to the now-offline camera, and the live view ends with the
		// connection error.
		swipe(player, -300, 0);
		endsWithError(player, "连接出错");
	}

	@Test
	public void refusedCommandsChangeNothing() {
		deviceList();
		// failNext is given the digits of a command. "0921" matches the "$00040921" command sent
		// on opening, so the first player ends with the display error.
		ShadowJNI.failNext("0921");
		endsWithError(tapCamera(), "显示出错");

		Player player = tapCamera();
		waitForTheFirstFrame(player);
		// A refused fling; the player must stay open.
		ShadowJNI.failNext("0906");
		swipe(player, -300, 0);
		ShadowJNI.failNext("0910");
		player.upDownButton.performClick();
		// The refused cruise command is still logged. After 100 ms the flag and the white icon
		// show no cruise.
		waitFor("the refused cruise", () -> sent("$00040910"));
		idleFor(100);
		assertFalse(player.upDownScanning);
		assertTrue(shows(player.upDownButton, R.drawable.png_up_down_white));
		ShadowJNI.failNext("0014");
		openPresets(player).findViewById(R.id.img2).performClick();
		latestDialog().findViewById(R.id.playe_yuzhiwei_save).performClick();
		// A refused preset save gives only the failure toast.
		assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
		idleFor(500);
		// No error alert is showing, the player is not finishing, no cruise-end command was sent,
		// and frames keep arriving.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // no error dialog
		assertFalse(player.isFinishing() || sent("$00040915"));
		waitForFramesIn(player.sdFrame);
	}
}

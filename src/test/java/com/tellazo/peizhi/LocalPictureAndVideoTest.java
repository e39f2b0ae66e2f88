/*
 * Writes recordings and snapshots into the folder the app reads for the camera, then opens
 * LocalPictureAndVideo from menu item 0. It checks listing, playback and seeking, swiping in the
 * picture viewer, and deletion. Files are written before the screen opens so that its first load
 * finds them. Two tests delete a file after the screen has listed it, to see how the player and
 * the viewer cope with a missing file. Each snapshot is one solid colour, so shownColour tells
 * which one the viewer shows.
 */
package com.tellazo.peizhi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.example.tellazo.R;
import com.tellazo.H264Android;
import com.tellazo.PicLoader;
import com.tellazo.ShadowDrawableSurfaceView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Per-device menu item 0, LocalPictureAndVideo: the camera's recordings and snapshots kept on this phone. */
@Config(shadows = ShadowDrawableSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalPictureAndVideoTest extends MediaTestCase {
	/** Where the app keeps the camera's media. */
	static File folder(String kind) {
		// Each camera has its own folder under external storage, with the video and picture kinds
		// side by side, and mkdirs makes sure the folder exists before a file is written.
		File folder = new File(Environment.getExternalStorageDirectory(), "ZView/" + CAMERA + "/" + kind);
		folder.mkdirs();
		return folder;
	}

	/** A recording where and as the live view's record button leaves it (the camera stand-in's format: "TZV1", size, colour turn, 5 bytes a frame). */
	static File recording(String name, int frames) throws IOException {
		File file = new File(folder("video"), name);
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			// The header is 12 bytes: the 4-byte tag, width 640 and height 480 as shorts, and an
			// int 0.
			out.writeBytes("TZV1");
			out.writeShort(640);
			out.writeShort(480);
			out.writeInt(0);
			// Each frame writes its index as an int and one zero byte, so 300 frames take 1500
			// bytes after the header, 1512 in all.
			for (int i = 0; i < frames; i++) {
				out.writeInt(i);
				out.writeByte(0);
			}
		}
		return file;
	}

	/** A snapshot where and as the live view saves it: a PNG named by its date and time. */
	static File snapshot(String name, int colour) throws IOException {
		File file = new File(folder("picture"), name);
		// A 64 by 48 bitmap filled with one colour, so any pixel tells which snapshot it is.
		Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		picture.eraseColor(colour);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	static int shownColour(PicLoader viewer) {
		ViewFlipper flipper = (ViewFlipper) viewer.findViewById(R.id.viewflipper);
		// The flipper must hold exactly one image, and pixel (1,1) gives its colour.
		assertEquals(1, flipper.getChildCount());
		return ((BitmapDrawable) ((ImageView) flipper.getChildAt(0)).getDrawable()).getBitmap().getPixel(1, 1);
	}

	@Test
	public void aRecordingPlaysFromTheStartAndFromWhereTheBarIsDragged() throws IOException {
		recording("VGA_2026-12-01_10-00-00.264", 300);
		LocalPictureAndVideo screen = open(0, LocalPictureAndVideo.class); // opens on the recordings tab
		ListView records = (ListView) screen.findViewById(R.id.localrecordfile_listview);
		assertEquals("VGA_2026-12-01_10-00-00.264", rowText(records, 0, R.id.picturename));

		records.getChildAt(0).findViewById(R.id.picturename).performClick();
		ActivityController<H264Android> player = start(screen, H264Android.class);
		SeekBar seekBar = (SeekBar) player.get().findViewById(R.id.seekBar);
		// Playback from the start must reach a frame between 3 and 99.
		waitFor("frames 3..99", () -> between(3, frameNumber(player.get().findViewById(R.id.player_surface_d)), 99));
		// The bar's maximum equals the number of frames written.
		assertEquals(300, seekBar.getMax());

		// The drag is replayed through the bar's own listener: start tracking, let 100 ms pass,
		// move to 200, then stop.
		SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(seekBar);
		idleFor(100);
		seekBar.setProgress(200);
		drag.onStopTrackingTouch(seekBar);
		// Frames above 200 show that playback went on from the dragged position.
		waitFor("frames from 200 on", () -> between(201, frameNumber(player.get().findViewById(R.id.player_surface_d)), 299));
		leave(player, R.id.luxiang_back);
	}

	@Test
	public void aRecordingIsDeletedAfterConfirmation() throws IOException {
		File kept = recording("VGA_2026-12-01_10-00-00.264", 10), deleted = recording("720P_2026-12-02_11-00-00.264", 10);
		LocalPictureAndVideo screen = open(0, LocalPictureAndVideo.class);
		ListView records = (ListView) screen.findViewById(R.id.localrecordfile_listview);
		// The order of the two recordings is not fixed here, so the row to delete is found by
		// name.
		int row = rowText(records, 0, R.id.picturename).equals(deleted.getName()) ? 0 : 1;

		records.getChildAt(row).findViewById(R.id.imageDelete).performClick();
		// Deleting asks first, and the positive answer removes both the file and its row.
		answer("确认删除录像吗？", DialogInterface.BUTTON_POSITIVE);
		assertFalse(deleted.exists());
		assertTrue(kept.exists());
		assertEquals(1, records.getCount());
		assertEquals(kept.getName(), rowText(records, 0, R.id.picturename));
	}

	@Test
	public void theTabsSwitchBetweenRecordingsAndSnapshots() {
		LocalPictureAndVideo screen = open(0, LocalPictureAndVideo.class);
		assertTrue(screen.findViewById(R.id.localrecordfile_listview).isShown());
		tab(screen, R.id.local_picture_and_video_picture);
		assertTrue(screen.findViewById(R.id.gridview).isShown());
		assertFalse(screen.findViewById(R.id.localrecordfile_listview).isShown());
		tab(screen, R.id.local_picture_and_video_video);
		assertTrue(screen.findViewById(R.id.localrecordfile_listview).isShown());
		assertFalse(screen.findViewById(R.id.gridview).isShown());
	}

	@Test
	public void snapshotsAreShownNewestFirstAndSwiped() throws IOException {
		// RED is the older snapshot and BLUE the newer.
		snapshot("2026-12-01_08-00-00.png", Color.RED);
		snapshot("2026-12-02_09-30-00.png", Color.BLUE);
		LocalPictureAndVideo screen = open(0, LocalPictureAndVideo.class);
		tab(screen, R.id.local_picture_and_video_picture);
		GridView grid = (GridView) screen.findViewById(R.id.gridview);
		assertEquals(2, grid.getCount());

		clickRow(grid, 0);
		PicLoader viewer = follow(screen, PicLoader.class);
		// Row 0 is the newest, so the viewer opens on BLUE.
		assertEquals(Color.BLUE, shownColour(viewer));
		// A swipe of -200 moves to the next, older snapshot, and +200 goes back one.
		swipe(viewer, -200);
		assertEquals(Color.RED, shownColour(viewer));
		swipe(viewer, -200); // past the last: the first again
		assertEquals(Color.BLUE, shownColour(viewer));
		swipe(viewer, 200);
		assertEquals(Color.RED, shownColour(viewer));
	}

	@Test
	public void aSnapshotIsDeletedAfterConfirmation() throws IOException {
		File kept = snapshot("2026-12-01_08-00-00.png", Color.RED), deleted = snapshot("2026-12-02_09-30-00.png", Color.BLUE);
		LocalPictureAndVideo screen = open(0, LocalPictureAndVideo.class);
		tab(screen, R.id.local_picture_and_video_picture);
		GridView grid = (GridView) screen.findViewById(R.id.gridview);
		waitFor("the grid", () -> grid.getChildCount() == 2);

		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0); // the newest first
		answer("确认删除图片吗？", DialogInterface.BUTTON_POSITIVE);
		assertFalse(deleted.exists());
		assertTrue(kept.exists());
		assertEquals(1, grid.getCount());
		// Only the kept file remains in the picture folder.
		assertArrayEquals(new String[] { kept.getName() }, kept.getParentFile().list());
	}

	@Test
	public void aSnapshotGoneFromThePhoneShowsEmptyAndSwipingGoesOn() throws IOException {
		File gone = snapshot("2026-12-02_09-30-00.png", Color.BLUE);
		snapshot("2026-12-01_08-00-00.png", Color.RED);
		LocalPictureAndVideo screen = open(0, LocalPictureAndVideo.class);
		tab(screen, R.id.local_picture_and_video_picture);
		GridView grid = (GridView) screen.findViewById(R.id.gridview);
		waitFor("the grid", () -> grid.getChildCount() == 2);
		assertTrue(gone.delete()); // removed behind the grid's back

		clickRow(grid, 0); // the newest: the one gone
		PicLoader viewer = follow(screen, PicLoader.class);
		swipe(viewer, -200);
		// Swiping on from the missing snapshot still reaches the older one.
		assertEquals(Color.RED, shownColour(viewer));
	}

	@Test
	public void aRecordingGoneFromThePhoneIsReportedAndTheScreenCloses() throws IOException {
		File gone = recording("VGA_2026-12-01_10-00-00.264", 10);
		LocalPictureAndVideo screen = open(0, LocalPictureAndVideo.class);
		ListView records = (ListView) screen.findViewById(R.id.localrecordfile_listview);
		waitFor("the recording", () -> records.getChildCount() == 1);
		assertTrue(gone.delete()); // removed behind the list's back

		records.getChildAt(0).findViewById(R.id.picturename).performClick();
		ActivityController<H264Android> player = start(screen, H264Android.class);
		// Opening a missing recording shows this error, and dismissing it with the negative button
		// closes the player.
		answer("录像文件打开错误！！！", DialogInterface.BUTTON_NEGATIVE);
		assertTrue(player.get().isFinishing());
	}
}

/*
 * Plays a recorded video file whose path arrives in the intent extra "path". The bitmap size is
 * chosen from the path: 1280x720 when it contains "720P", otherwise 640x480. The seek bar's
 * maximum is set to the native file length, and a FrameRenderThread is started. The thread, the
 * surface callback and the seek listener share this activity's package-private fields: the lock,
 * the byte buffer, the bitmap and the rectangle. If the native length is not positive, message 0
 * goes to PlaybackErrorHandler instead, and no thread is started. onDestroy clears the thread's
 * running flag and joins it before recycling the bitmap.
 */
package com.tellazo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.example.tellazo.R;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@SuppressLint("InlinedApi")
public class H264Android extends Activity {

	private View overlayView;
	private View backButton;
	private SurfaceView surfaceView;
	private Context context;
	SurfaceHolder surfaceHolder;
	Bitmap frameBitmap;
	/**
	 * Null until initPlayer creates it.
	 */
	RectF displayRect = null;
	Lock bufferLock;
	String filePath;
	String fileName;
	SeekBar seekBar;
	FrameRenderThread playerThread;
	/**
	 * frameBuffer wraps this same array, so a write through either one is visible through the
	 * other.
	 */
	byte[] frameBytes;
	ByteBuffer frameBuffer;

	int viewWidth;
	int viewHeight;

	Handler handler = new PlaybackErrorHandler(this);

	private SeekBar.OnSeekBarChangeListener seekListener = new SeekProgressListener(
			this);

	/**
	 * The overlay starts hidden and is toggled later by onTouchEvent.
	 */
	private void initViews() {
		overlayView = findViewById(R.id.player_overlay_updevicename_d);
		overlayView.setVisibility(View.GONE);
		surfaceView = (SurfaceView) findViewById(R.id.player_surface_d);
		backButton = findViewById(R.id.luxiang_back);
		backButton.setOnClickListener(new CloseClickListener(this));
	}

	private void initData() {

	}

	private void initPlayer() {
		// Requires extras holding "path"; without them getExtras() or filePath is null and this
		// method throws.
		filePath = getIntent().getExtras().getString("path");

		// fileName keeps the last path segment, e.g. "/rec/a_720P.h264" gives "a_720P.h264"; a
		// path with no "/" leaves fileName null.
		if (filePath.contains("/")) {
			String[] fileP = filePath.split("/");
			fileName = fileP[fileP.length - 1];
		}

		// "720P" anywhere in the path, folder names included, selects the larger bitmap.
		if (filePath.contains("720P")) {
			System.out.println("720P");
			frameBitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.RGB_565);
		} else {
			System.out.println("VGA");
			frameBitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565);
		}

		System.out.println(filePath + "&&&&&&&&&&&&&&&&&");
		context = H264Android.this;
		surfaceView.setKeepScreenOn(true);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setFormat(PixelFormat.RGB_565);
		surfaceHolder.addCallback(surfaceCallback);

		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(seekListener);

		displayRect = new RectF();
		bufferLock = new ReentrantLock();
		// 1920*960 is 1,843,200 bytes, exactly one 1280x720 frame at two bytes per RGB_565 pixel;
		// a 640x480 frame needs 614,400.
		frameBytes = new byte[1920 * 960];
		frameBuffer = ByteBuffer.wrap(frameBytes);

		// The native length becomes the seek bar's maximum, so seek positions use the same units
		// as getFileLen.
		int fileLen = JNI.getFileLen(filePath);

		if (fileLen > 0) {
			seekBar.setMax(fileLen);
			playerThread = new FrameRenderThread(this);
			// running and position are set before start(), so the thread sees them from its first
			// step.
			playerThread.running = true;
			playerThread.position = 0;
			playerThread.start();
		} else {
			// A length of zero or less is treated as unplayable and reported as message 0.
			handler.sendMessage(handler.obtainMessage(0));
		}
	}

	private final SurfaceHolder.Callback surfaceCallback = new SurfaceSizeCallback(
			this);

	/**
	 * Reads context, which initPlayer assigns, so this must not be called before initPlayer.
	 */
	final boolean isPortrait() {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.luxiang);
		initViews();
		initData();
		initPlayer();
	}

	@Override
	protected void onDestroy() {
		// The join waits for the thread to leave its loop, so it is no longer running when the
		// bitmap it may draw into is recycled.
		if (playerThread != null) {
			playerThread.running = false;
			try {
				playerThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (frameBitmap != null) {
			frameBitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bBack = false;
		// Back closes the player and returns false instead of handing the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			bBack = false;
			finish();
		} else {
			bBack = super.onKeyDown(keyCode, event);
		}
		return bBack;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bResult = false;
		switch (event.getAction()) {
		// Each touch-down flips the overlay; when it is shown, its background is made
		// semi-transparent (alpha 100 of 255).
		case MotionEvent.ACTION_DOWN:
			if (!overlayView.isShown()) {
				overlayView.setVisibility(View.VISIBLE);
				overlayView.getBackground().setAlpha(100);
			} else {
				overlayView.setVisibility(View.GONE);
			}
			bResult = true;
		}
		return bResult;
	}

}

/*
 * Live view of the camera at Data.devices[deviceIndex]. onCreate inflates the layout and findViews
 * binds the views, attaching helper listeners that each receive this activity and change its
 * package-private fields directly. initPlayer then allocates frame buffers and audio, shows a
 * blocking progress dialog, and starts P2PConnectTask plus a one-second bandwidth timer. Worker
 * threads report back through PlayerHandler messages, with 8 used for a lost connection. A
 * rotation re-inflates the layout and replays recording, control, scan and listen state. onDestroy
 * stops timers, native streams and threads in a fixed order before releasing audio.
 */
package com.tellazo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 实时视频播放器
 */
@SuppressLint("InlinedApi")
public class Player extends Activity {
	String logTag = "Player";

	/**
	 * Index into Data.devices used by every P2P command; it is 0 when the intent has no position
	 * extra.
	 */
	int deviceIndex; // 从onCreate()的intent传入
	PlayerHandler handler = new PlayerHandler(this);

	View topBar;
	View bottomBar;
	View recordIndicator;
	ImageView recordButton;
	ImageView controlButton;
	ImageView upDownButton;
	ImageView leftRightButton;
	ImageView upDownView;
	ImageView leftRightView;
	View presetButton;
	View snapButton;
	View ptzButton;
	View qualityAnchor;
	View listenOnView;
	View listenOffView;
	TextView talkLabel;
	TextView talkButton;
	TextView totalFlowText;
	TextView speedText;

	/** 播放 */
	SurfaceHolder surfaceHolder;
	Canvas canvas;
	RectF dstRect;
	float zoom = 1;
	float offsetX;
	float offsetY;
	float scale = 1;
	int videoWidth;
	int videoHeight;
	int edgeWidth;
	Lock viewLock;
	boolean surfaceReady;
	/**
	 * Direct buffer sized for the largest frame: 1280*720*2 = 1,843,200 bytes. A 640x480 frame
	 * (614,400 bytes) also fits.
	 */
	ByteBuffer frameBuffer;
	Bitmap sdFrame;
	Bitmap hdFrame;
	boolean firstFrame;
	VideoPlayThread renderThread;
	VideoReceiveThread receiveThread;
	ProgressDialog bufferDialog;
	String quality = "smooth";
	QualityPopWindow qualityPopup;
	View.OnClickListener qualityListener;

	/** 流量 */
	long totalBytes;
	long lastBytes;
	private Timer bandwidthTimer;

	/** 拍照、录像 */
	boolean snapshotRequested;
	String snapPath;
	boolean recording;
	Timer recordTimer;
	TimerTask recordTimerTask;

	/** 监听、对讲 */
	AudioPlayer audioOutput;
	AudioRecvThread audioRecvThread;
	AudioRecord audioRecord;
	int recordBufferSize;
	AudioRecordThread recordThread;
	AudioSendThread sendThread;
	boolean useG726;
	boolean listening;
	boolean talking;

	/** 云台 */
	private GestureDetector gestureDetector;
	/**
	 * Starts as true. While it is false, moveCamera returns without sending anything, and a
	 * rotation re-posts message 33 to restore the off state.
	 */
	boolean controlEnabled = true;
	boolean controlsLocked;
	boolean gestureHandled;
	long lastDownTime;
	long lastScrollTime;
	boolean upDownSelected;
	boolean leftRightSelected;
	Timer hideTimer;
	boolean upDownScanning;
	boolean leftRightScanning;
	Timer scanTimer;
	TimerTask scanTask;

	/** 看守位、预置位 */
	PresetPopWindow presetPopWindow;
	DefaultSettingsDialog guardDialog;
	PreSettingsDialog presetDialog;
	int presetIndex;
	boolean presetPending;
	int[] presetFlags = new int[6];
	String[] presetPaths = new String[6];
	String presetDir;

	/** 横竖屏 */
	OrientationListener orientationHelper;
	boolean landscape;
	boolean rotating;
	boolean pendingLandscape;
	boolean pendingPortrait;
	boolean landscapeReached;
	boolean portraitReached;
	boolean orientationRequested;

	/** 初始化页面控件变量, 横竖屏切换后重新调用
	 * 
	 */
	private void findViews() {
		topBar = findViewById(R.id.live_top_bar);
		bottomBar = findViewById(R.id.live_bottom_bar);
		recordIndicator = findViewById(R.id.live_record_indicator);
		recordButton = (ImageView) findViewById(R.id.live_record);
		controlButton = (ImageView) findViewById(R.id.live_control);
		upDownButton = (ImageView) findViewById(R.id.live_up_down);
		leftRightButton = (ImageView) findViewById(R.id.live_left_right);
		presetButton = findViewById(R.id.live_preset);
		snapButton = findViewById(R.id.live_snap);
		ptzButton = findViewById(R.id.live_ptz);
		qualityAnchor = findViewById(R.id.live_quality);
		listenOnView = findViewById(R.id.live_listen_on);
		listenOffView = findViewById(R.id.live_listen_off);
		talkLabel = (TextView) findViewById(R.id.live_talk_label);
		talkButton = (TextView) findViewById(R.id.live_talk);
		totalFlowText = (TextView) findViewById(R.id.live_total_flow);
		speedText = (TextView) findViewById(R.id.live_speed);

		// findViews runs again after each rotation, so these listeners are recreated and bound to
		// the new views. They share state only through this activity's fields.
		findViewById(R.id.live_back).setOnClickListener(new PlayerFinishClickListener(this));
		findViewById(R.id.live_orientation).setOnClickListener(new OrientationToggleClickListener(this));
		qualityAnchor.setOnClickListener(new OpenDialogListener(this));
		recordButton.setOnClickListener(new RecordClickListener(this));
		snapButton.setOnClickListener(new SnapshotClickListener(this));
		listenOffView.setOnClickListener(new ListenStartListener(this));
		listenOnView.setOnClickListener(new ListenStopListener(this));
		talkButton.setOnTouchListener(new PushToTalkListener(this));
		controlButton.setOnClickListener(new ControlToggleClickListener(this));
		upDownButton.setOnClickListener(new UpDownScanListener(this));
		leftRightButton.setOnClickListener(new LeftRightScanListener(this));
		presetButton.setOnClickListener(new PresetLoadListener(this));

		SurfaceView surface = (SurfaceView) findViewById(R.id.live_surface);
		surface.setKeepScreenOn(true);
		surfaceHolder = surface.getHolder();
		// RGB_565 matches the format of sdFrame and hdFrame.
		surfaceHolder.setFormat(PixelFormat.RGB_565);
		// A new SurfaceCallback is attached to each newly inflated surface.
		surfaceHolder.addCallback(new SurfaceCallback(this));
	}

	/** 初始化播放器
	 * 
	 */
	private void initPlayer() {
		deviceIndex = getIntent().getIntExtra("position", 0);
		presetDir = Environment.getExternalStorageDirectory().getPath() + "/ZView/picture/preSettings";
		qualityListener = new QualityClickListener(this);
		gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
		orientationHelper = new OrientationListener(this, this);
		orientationHelper.enable();
		landscape = isLandscape();

		// 流畅和标清 640x480, 高清 1280x720, RGB_565 每像素两字节
		frameBuffer = ByteBuffer.allocateDirect(1280 * 720 * 2);
		sdFrame = Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565);
		hdFrame = Bitmap.createBitmap(1280, 720, Bitmap.Config.RGB_565);
		dstRect = new RectF();
		viewLock = new ReentrantLock();

		// 监听: 8000Hz 单声道 16位, 对讲录音同样格式
		audioOutput = new AudioPlayer();
		audioOutput.init(8000);
		// The record buffer is twice the minimum the platform reports.
		recordBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, recordBufferSize * 2);
		// If initialization failed, audioRecord becomes null, so every user must check for null,
		// as onDestroy does.
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			audioRecord.release();
			audioRecord = null; // 没有麦克风或没有录音权限
		}

		// 显示缓冲进度对话框, 连接成功后才可以取消(取消即退出)
		bufferDialog = ProgressDialog.show(this, "提示", getString(R.string.is_connectting_device), true, false);
		bufferDialog.setCanceledOnTouchOutside(false);
		bufferDialog.setOnCancelListener(new CancelExitListener(this));
		// The connection runs in an AsyncTask so the UI thread keeps drawing the dialog.
		new P2PConnectTask(this).execute();

		bandwidthTimer = new Timer();
		// First runs after 1000 ms and then every 1000 ms; it is cancelled first in onDestroy.
		bandwidthTimer.schedule(new BandwidthTask(this), 1000, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, or Android throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.player);
		findViews();
		initPlayer();
	}

	/** 横竖屏切换: 换用对应的布局, 再恢复录像、控制、巡航和监听的状态
	 * 
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only reached when the manifest declares configChanges for rotation; otherwise the
		// activity is recreated. The new layout has fresh views, so findViews runs again.
		setContentView(R.layout.player);
		findViews();
		// State is replayed through handler messages, which run after this method returns, once
		// the new views are bound.
		if (recording)
			handler.sendMessage(handler.obtainMessage(32));
		if (!controlEnabled)
			handler.sendMessage(handler.obtainMessage(33));
		if (upDownScanning)
			handler.sendMessage(handler.obtainMessage(93));
		if (leftRightScanning)
			handler.sendMessage(handler.obtainMessage(94));
		if (listening) {
			listenOffView.setVisibility(View.GONE);
			listenOnView.setVisibility(View.VISIBLE);
		}
	}

	/** 触摸交给手势: 单击显示/隐藏工具条, 滑动转动云台
	 * 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/** 关闭时触发: 停止线程和定时器, 通知设备停止发送视频, 释放音频
	 * 
	 */
	@Override
	protected void onDestroy() {
		// Order matters. Timers stop first, then native recording and audio. Next the render
		// thread is told to stop and is joined, and the stream receive is stopped before
		// receiveThread is joined. Only then is the stop command sent and audio released.
		bandwidthTimer.cancel();
		if (scanTimer != null)
			scanTimer.cancel();
		if (recordTimer != null)
			recordTimer.cancel();
		orientationHelper.disable();
		if (recording)
			JNI.stopVideoRecord();
		if (listening)
			JNI.stopRecvAudioFromP2P();
		if (talking)
			JNI.StopSendAudioToP2P();
		if (renderThread != null) {
			renderThread.running = false;
			try {
				renderThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Stopped before joining receiveThread, because that join waits on the UI thread until the
		// thread ends.
		JNI.stopRecvStreamFromP2P();
		if (receiveThread != null) {
			try {
				receiveThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Sent on its own thread so the P2P call does not run on the UI thread; the thread is not
		// joined.
		new StopCommandThread(this).start();
		audioOutput.release();
		if (audioRecord != null)
			audioRecord.release();
		super.onDestroy();
	}

	/** 是否横屏
	 * 
	 */
	boolean isLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** 正在缓冲时不切换工具条
	 * 
	 */
	boolean isBusy() {
		// Returns false when the dialog was never created.
		return bufferDialog != null && bufferDialog.isShowing();
	}

	/** 转动云台: 0..3 按住滑动 上下左右, 5..8 快速滑动 上下左右, 依次为命令0900..0907 (0908为停止)
	 * 
	 */
	void moveCamera(int direction) {
		if (!controlEnabled)
			return;
		// The direction maps to the last digit: 0..3 are kept and 5..8 are reduced by one. For
		// example, 2 gives $00040902 and 8 gives $00040907, each 9 characters long.
		String cmd = "$000409" + "0" + (direction < 4 ? direction : direction - 1);
		String ret = JNI.cmdFromP2P(Data.devices.get(deviceIndex).getP2pHandle(), 1, cmd, cmd.length());
		// A lost connection is reported only when the reply lacks 0001 and P2PCheck is nonzero.
		if ((null == ret || !ret.contains("0001")) && 0 != JNI.P2PCheck(Data.devices.get(deviceIndex).getP2pHandle())) {
			handler.sendMessage(handler.obtainMessage(8)); // 连接已断开
		}
	}

	/** 看守位一行的按钮: 设置或删除看守位
	 * 
	 */
	void saveGuardPosition() {
		savePreset(this, 1);
	}

	/** 保存位置: 1 看守位, 2..6 预置位1..5; 对话框确认后由SettingButtonListener发送命令
	 * 
	 */
	static void savePreset(Player player, int n) {
		// presetIndex is set before either dialog is shown. A value of 1 opens the guard dialog,
		// and 2 to 6 open the preset dialog.
		player.presetIndex = n;
		if (n == 1) {
			player.guardDialog = new DefaultSettingsDialog(player, R.style.dialog, new SettingButtonListener(player));
			player.guardDialog.show();
		} else {
			player.presetDialog = new PreSettingsDialog(player, R.style.dialog, new SettingButtonListener(player));
			player.presetDialog.show();
		}
	}

	/** 转到预置位 n-1 (n = 2..6), 命令0016加位置名, 与保存0014、删除0015同一格式;
	 * 设备上还没有这个位置时, 改为询问是否保存当前位置
	 */
	static void loadPreset(Player player, int n) {
		String name = "preSetting" + (n - 1);
		// Example for n = 3: the name preSetting2 has 11 characters, so the length field is 4 + 11
		// = 15, padded to 0015. This gives $00150016preSetting2, 20 characters long.
		String cmd = "$" + String.format("%04d", 4 + name.length()) + "0016" + name;
		String ret = JNI.cmdFromP2P(Data.devices.get(player.deviceIndex).getP2pHandle(), 1, cmd, cmd.length());
		Log.i(player.logTag, "转到预置位===== " + ret);
		// Unlike moveCamera, a null reply alone counts as a lost connection, with no P2PCheck. Any
		// other reply without 0001 opens the save dialog for the same n.
		if (null == ret)
			player.handler.sendMessage(player.handler.obtainMessage(8));
		else if (!ret.contains("0001"))
			savePreset(player, n);
	}

	/** 按指定大小解码图片, 失败返回null
	 * 
	 */
	static Bitmap decodeBitmap(String path, int width, int height) {
		// Decodes at full size and then scales to exactly width by height, so the aspect ratio is
		// not kept.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null)
			return null;
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	static void showToast(Player player, String text) {
		Toast.makeText(player, text, Toast.LENGTH_SHORT).show();
	}

	/** 在工作线程出错时调用: 提示后退出播放
	 * 
	 */
	void errorToFinish(String text) {
		// runOnUiThread posts the task when called from a worker thread and runs it at once when
		// already on the UI thread.
		runOnUiThread(new ErrorFinishTask(this, text));
	}
}

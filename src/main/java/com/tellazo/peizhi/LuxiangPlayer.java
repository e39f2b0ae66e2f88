/*
 * Plays back a recording from a device. onCreate sets up a title-less window that keeps the screen
 * on. initPlayer then reads the intent extras, loads the UI strings, attaches the surface
 * callback, shows a buffering dialog and allocates the frame buffer, bitmap and audio track.
 * startBufferTask replaces any running P2PConnectTask with a new one. onDestroy stops videoThread
 * and audioThread by clearing their running flags and joining them before the audio track and
 * bitmap are freed.
 */
package com.tellazo.peizhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.tellazo.R;
import com.tellazo.Data;
import com.tellazo.JNI;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 录像播放器
 */
@SuppressLint("InlinedApi")
public class LuxiangPlayer extends Activity {
	Lock frameLock;
	private Context activityContext;
	private View overlayView;
	private SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	ProgressDialog bufferDialog;
	
	SeekBar progressSeekBar;
	TextView deviceNameView;
	RectF frameRect = null;
	float scaleX = 0f;
	float scaleY = 0f;
	String recordingText;
	String endRecordingText;
	String parameterText;
	String receiveAudioText;
	String closeAudioText;
	String sendAudioText;
	String recordingFailedText;
	String sendClosedText;
	String cmd;
	String cmd0;
	private View backView;

	/**
	 * These only size frameBuffer; the bitmap size is chosen from cmd instead.
	 */
	private int defaultWidth = 1280;
	private int defaultHeight = 720;
	
	ByteBuffer frameBuffer;
	Bitmap frameBitmap;
	int frameWidth;
	int frameHeight;
	Canvas frameCanvas;
	
	VideoRenderThread videoThread;
	AudioPlayThread audioThread;

	AudioTrack audioTrack;
	ByteBuffer audioBuffer;

	/**
	 * Index into Data.devices; onDestroy also uses it to reach the same P2P handle.
	 */
	int position; // 从onCreate()的intent传入

	/** 播放标志位
	 * 
	 */
	boolean playing;
	/** 初始化页面控件变量
	 * 
	 */
	private void findViews() {
		overlayView = findViewById(R.id.player_overlay_updevicename);
		deviceNameView = (TextView) findViewById(R.id.deviceName);
		surfaceView = (SurfaceView) findViewById(R.id.player_surface);
		backView = findViewById(R.id.lu_back);
		backView.setOnClickListener(new PlayerFinishClickListener(this));
	}
	/** 初始化播放器
	 * 
	 */
	private void initPlayer(){
		// 从intent获取指定设备点击的摄像机
		android.content.Intent intent = LuxiangPlayer.this.getIntent();
		// cmd must be present, because cmd.contains is called on it further down.
		Bundle bundle = intent.getExtras();
		activityContext = this;
		position = bundle.getInt("position");
		cmd = bundle.getString("cmd");
		cmd0 = bundle.getString("cmd0");
		playing = true;
		recordingText = getString(R.string.video_recording);
		endRecordingText = getString(R.string.end_video_recording);
		parameterText = getString(R.string.video_parameter_setting);
		receiveAudioText = getString(R.string.audio_receive);
		closeAudioText = getString(R.string.audio_close);
		sendAudioText = getString(R.string.audio_send);
		recordingFailedText = getString(R.string.audio_recording_failed);
		sendClosedText = getString(R.string.audio_send_closed);
		screenshotText = getString(R.string.screenshot);
		connectingText = getString(R.string.is_connectting_device);
		connectFailedText = getString(R.string.failed_connect_device);
		returnText = getString(R.string.return_);
		
		overlayView.setVisibility(View.VISIBLE);
		// An alpha of 75 out of 255 leaves the overlay background about 29% opaque.
		overlayView.getBackground().setAlpha(75);
		deviceNameView.setText(bundle.getString("devicename")); // 显示设备名称
		// 显示SurfaceView
		surfaceView.setKeepScreenOn(true);
		surfaceHolder = surfaceView.getHolder();   
		surfaceHolder.setFormat(PixelFormat.RGB_565);   
		surfaceHolder.addCallback(surfaceCallback);   
		// 显示缓冲进度对话框
		bufferDialog = android.app.ProgressDialog.show(this, "提示",  
				"录像正在缓冲...", true, false);  
		// The dialog was created non-cancelable, so the back key does not close it, and the cancel
		// listener runs only when code calls cancel.
		bufferDialog.setCanceledOnTouchOutside(false);
		bufferDialog.setOnCancelListener(new PlayerCancelListener(this));
		// 初始化seekbar
		progressSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		progressSeekBar.setOnSeekBarChangeListener(seekBarListener);
		
		// This direct buffer holds 1280 × 720 × 3 = 2,764,800 bytes, sized from the defaults
		// whatever bitmap size is chosen next.
		frameBuffer = ByteBuffer.allocateDirect(defaultWidth * defaultHeight * 3);
		// A cmd containing 'VGA' gives a 640×480 bitmap and any other cmd a 1280×720 one, both
		// RGB_565 to match the surface format.
		if(cmd.contains("VGA")) {
			frameBitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565);
        } else {
        	frameBitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.RGB_565);
        }
		frameRect = new RectF(); 
		frameLock = new ReentrantLock();

		// 初始化AudioTrack
		initAudioTrack(8000);
	}
	/** 启动打开流任务
	 * 
	 */
	final void startBufferTask()
	{
		// Cancelling with true allows a running task to be interrupted, and the field is then
		// replaced, so this method keeps only the newest task.
		if(bufferTask != null) {
			bufferTask.cancel(true);
		}
		bufferTask = new P2PConnectTask(this);
		bufferTask.execute();	
	}
	/** 是否竖屏
	 * 
	 * @return
	 */
	final boolean isPortrait(){
    	// Reads activityContext, which initPlayer sets, so this must not be called before
    	// initPlayer has run.
    	return activityContext.getResources().getConfiguration().orientation
    			== Configuration.ORIENTATION_PORTRAIT;
    }
	
	/** 初始化AudioTrack
	 * 
	 * @param samplerate 采样率
	 */
	public void initAudioTrack(int samplerate) { 
    	// 得到播放的最小缓冲区大小 
        int minBufferSize = AudioTrack.getMinBufferSize(samplerate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT); 
        System.out.println("Aout --> minBufferSize = " + minBufferSize); 
        // 直接播放PCM，需要计算缓冲区         
        audioTrack = new AudioTrack( 
        		AudioManager.STREAM_MUSIC, 
        		samplerate, 
        		AudioFormat.CHANNEL_OUT_MONO, 
        		AudioFormat.ENCODING_PCM_16BIT, 
        		minBufferSize, 
        		AudioTrack.MODE_STREAM); 
        // With 16-bit mono at 8000 Hz as set up by initPlayer, these 400 bytes hold 200 samples,
        // which is 25 ms of audio.
        audioBuffer = ByteBuffer.allocateDirect(400);
	}	
	
	@Override 
	public void onConfigurationChanged(Configuration newConfig) { 
		// Nothing beyond the base call: the surface, buffers and threads are kept as they are.
		super.onConfigurationChanged(newConfig);
	}
	/** 创建时触发
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.luplayer);
		findViews();
		initPlayer();
	}

	/** 关闭时触发
	 * 
	 */
	@Override
	protected void onDestroy(){
		// Playback on the device is paused first, then both threads are stopped and joined, so
		// neither is still running when the audio track is released and the bitmap recycled.
		JNI.pauseTF(Data.devices.get(position).getP2pHandle()); 
		if(videoThread != null){
			videoThread.running = false;
			try{
				videoThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if(audioThread != null){
			audioThread.running = false;
			try{
				audioThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if(audioTrack != null){
			System.out.println("!!!!!!!!!!!!!!!!!");
			audioTrack.stop();
			audioTrack.release();
		}
		if(frameBitmap != null){
			frameBitmap.recycle();
		}
		// This P2P command is sent last, after local resources are freed, and its reply is
		// ignored.
		JNI.cmdFromP2P(Data.devices.get(position).getP2pHandle(), 1, "$00040058", 9);
		super.onDestroy(); 
	}

	/** 监听系统的返回键
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Back finishes the activity, but the method still returns false because consumed is never
		// set in that branch.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LuxiangPlayer.this.finish();
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/** 从睡眠中唤醒时触发
	 * 
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	/** Surface回调
	 * 
	 */
	private final SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
	/** 视频播放(GUI和底层间)交互Handler
	 * 
	 */
	@SuppressLint("HandlerLeak") 
	Handler messageHandler = new PlayerHandler(this);
	
	/**
	 * Like the surface callback and the handler, the seek listener is built during construction
	 * and given this activity.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new ProgressSeekListener(this);
	/**
	 * Kept so that startBufferTask can cancel the previous task; it stays null until the first
	 * call.
	 */
	P2PConnectTask bufferTask = null; // 缓冲处理
	String screenshotText;
	String connectingText;
	String connectFailedText;
	String returnText;
}

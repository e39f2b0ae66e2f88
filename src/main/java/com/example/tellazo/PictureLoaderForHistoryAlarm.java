package com.example.tellazo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tellazo.Data;
import com.tellazo.AlarmInfo;
import com.tellazo.ScreenSize;
import com.tellazo.ScreenUtil;
import com.tellazo.peizhi.AlarmPictureFragment;
import com.tellazo.peizhi.ReplayRecord;
import com.tellazo.util.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PictureLoaderForHistoryAlarm extends Activity implements GestureDetector.OnGestureListener{
	
	ViewFlipper viewFlipper;
	
	/**
	 * Built while the activity is constructed, so it binds to that thread's looper and handles
	 * messages where views may be touched; the download threads post their results here.
	 */
	@SuppressLint("HandlerLeak")
	Handler downloadHandler = new DownloadHandler(PictureLoaderForHistoryAlarm.this);
	
	LoadingDialog loadingDialog;
	
	private View backButton;

	/**
	 * picPath is the cache file of the shown entry; picFolder adds a trailing slash, which
	 * java.io.File drops, so both name the same file.
	 */
	String picPath, picFolder;
	
	ImageView currentImageView;
	Bitmap currentBitmap;
	int screenWidth;
	
	private int screenHeight;
	
	private GestureDetector gestureDetector;   
	private TextView infoText;
	private Activity activity;
	@SuppressWarnings("rawtypes")
	public ArrayList picList = new ArrayList();
	private int picCount;
	private String alarmDir;
	
	/**
	 * Index into picList of the shown entry, kept within 0..picCount-1 by the wrap-around in
	 * onFling.
	 */
	int currentIndex;
	
	private void initViews() {
		infoText =(TextView) findViewById(R.id.alarmpicload_textinfo);
		backButton = findViewById(R.id.alarmpicload_back);
		backButton.setOnClickListener(new BackClickListener(this));
	}
	
	
	/**
	 * Copies the data of the input stream into the given file, which is closed even when reading
	 * fails.
	 */
	final void writeStreamToFile(InputStream in, File outFile) throws IOException {
		Log.i("PictureLoaderForHistoryAlarm", "=====toFile()");
		OutputStream out = new FileOutputStream(outFile);
		try {
			byte[] bytes = new byte[4096];
			while (true) {
				// read gives up to 4096 bytes, or -1 at end of stream; e.g. 10000 bytes may arrive
				// as 4096, 4096, 1808, then -1.
				int count = in.read(bytes);
				if (count == -1) {
					break;
				}else{
					out.write(bytes, 0, count);
				}
			}
			out.flush();
		} finally {
			out.close();
		}
	}
	
	/**
	 * Fills the text with time, type, and sensor name and id of the entry at currentIndex; it runs
	 * after each index change so the text follows the picture.
	 */
	private void showPictureInfo(){
		String type =((AlarmInfo)picList.get(currentIndex)).getType();
		String time = ((AlarmInfo)picList.get(currentIndex)).getTime();
		infoText.setText("时间: "+time+"\n"+"类型: "+type+"\n"+"传感器: "+((AlarmInfo)picList.get(currentIndex)).getSensorName()+"("+((AlarmInfo)picList.get(currentIndex)).getSensorId()+")");
	}
	
	/**
	 * Opens an HTTP connection and returns its response stream; the download threads call it,
	 * since Android forbids network access on the main thread.
	 */
	public InputStream openUrlStream(URL url) throws IOException {
		Log.i("PictureLoaderForHistoryAlarm", "=====download(URL url)");
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		return connection.getInputStream();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_load_alarm);		
		// The starting entry comes from the "position" extra, so the intent must carry extras.
		currentIndex = this.getIntent().getExtras().getInt("position");
		Log.i("PictureLoaderForHistoryAlarm", "position = "+currentIndex);
		picList = AlarmPictureFragment.alarmPictures;
		picCount = picList.size();
		activity = this;
		viewFlipper = (ViewFlipper) this.findViewById(R.id.alarmviewflipper);  
		gestureDetector = new GestureDetector(this); 
		
		ScreenSize screenSize = ScreenUtil.getScreenSize(this);
		screenWidth = screenSize.width;
		screenHeight = screenSize.height;
		initViews();
		
		showPictureInfo();
		// One cache folder per device, picked by ReplayRecord.position in Data.devices; it is
		// created if absent so downloads can write into it.
		alarmDir = Environment.getExternalStorageDirectory().getPath()+"/ZView"+"/"+Data.devices.get(ReplayRecord.position).getName()+"/alarm/";
		File alarm_dir = new File(alarmDir);
		if (!alarm_dir.exists()) {
			alarm_dir.mkdirs();
		}
		picPath = alarmDir+((AlarmInfo) picList.get(currentIndex)).getFileName();
		picFolder = picPath+"/";
		
		File file = new File(picFolder);
		// A cached file is decoded right away on the main thread; otherwise it is downloaded in
		// the background and shown later by DownloadHandler.
		if (file.exists()) {
			InputStream is = null;
			try {
				is = new FileInputStream(picPath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			currentBitmap = BitmapFactory.decodeStream(is);
			currentImageView = new ImageView(this);
			currentImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			currentImageView.setImageBitmap(currentBitmap);
			viewFlipper.addView(currentImageView, new ViewGroup.LayoutParams(screenWidth, screenWidth*3/4));
			viewFlipper.setDisplayedChild(0);
		}else {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setOnKeyListener(new DownloadKeyListener(this));
			loadingDialog.show();
			// The thread copies currentIndex and picFolder now, so a later fling does not change
			// what it downloads.
			new DownloadThread(this).start();
		}
	}


	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	@Override  
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A move of more than 120 px to the right goes to the previous entry and more than 120 px
		// to the left to the next; shorter moves change nothing but are still consumed.
		if(e2.getX()-e1.getX()>120){
			Animation rInAnim = AnimationUtils.loadAnimation(activity, R.layout.push_right_in);
			Animation rOutAnim = AnimationUtils.loadAnimation(activity, R.layout.push_right_out);
			viewFlipper.setInAnimation(rInAnim);
			viewFlipper.setOutAnimation(rOutAnim);
			// The old image view is removed before its bitmap is recycled, so the flipper no
			// longer holds a view drawing it.
			viewFlipper.removeAllViews();
			
			if (currentBitmap != null) {
				currentBitmap.recycle();
			}
			
			// Wraps to the last entry: with picCount 5, index 0 becomes -1 and then 4.
			currentIndex--;
			if (currentIndex<0) {
				currentIndex=picCount-1;
			}
			picPath = alarmDir+((AlarmInfo) picList.get(currentIndex)).getFileName();
			picFolder = picPath+"/";
			File file = new File(picFolder);
			if (file.exists()) {
				InputStream is = null;
				try {
					is = new FileInputStream(picPath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				currentBitmap = BitmapFactory.decodeStream(is);
				currentImageView = new ImageView(this);
				currentImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				currentImageView.setImageBitmap(currentBitmap);
				viewFlipper.addView(currentImageView, new ViewGroup.LayoutParams(screenWidth, screenWidth*3/4));
				viewFlipper.setDisplayedChild(0);
			}else {
				loadingDialog = new LoadingDialog(this);
				// Same cache-or-download choice as onCreate, with the rightward-fling key listener
				// and thread.
				loadingDialog.setOnKeyListener(new PreviousKeyListener(this));
				loadingDialog.show();
				new PreviousDownloadThread(this).start();
			}
			showPictureInfo();
		}else if(e2.getX()-e1.getX()<-120){
			Animation lInAnim = AnimationUtils.loadAnimation(activity, R.layout.push_left_in);
			Animation lOutAnim = AnimationUtils.loadAnimation(activity, R.layout.push_left_out);
			viewFlipper.setInAnimation(lInAnim);
			viewFlipper.setOutAnimation(lOutAnim);
			viewFlipper.removeAllViews();
			
			if (currentBitmap != null) {
				currentBitmap.recycle();
			}
			
			// Wraps to the first entry: with picCount 5, index 4 becomes 5 and then 0.
			currentIndex++;
			if (currentIndex>picCount-1) {
				currentIndex=0;
			}
			picPath = alarmDir+((AlarmInfo) picList.get(currentIndex)).getFileName();
			picFolder = picPath+"/";
			File file = new File(picFolder);
			if (file.exists()) {
				InputStream is = null;
				try {
					is = new FileInputStream(picPath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				currentBitmap = BitmapFactory.decodeStream(is);
				currentImageView = new ImageView(this);
				currentImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				currentImageView.setImageBitmap(currentBitmap);
				viewFlipper.addView(currentImageView, new ViewGroup.LayoutParams(screenWidth, screenWidth*3/4));
				viewFlipper.setDisplayedChild(0);
			}else {
				loadingDialog = new LoadingDialog(this);
				loadingDialog.setOnKeyListener(new NextKeyListener(this));
				loadingDialog.show();
				new NextDownloadThread(this).start();
			}
			showPictureInfo();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}


	@Override
	public void onShowPress(MotionEvent e) {
		
	}


	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}


	/**
	 * Touches no view consumed go to the gesture detector, which calls onFling.
	 */
	@Override  
    public boolean onTouchEvent(MotionEvent event){  
        return gestureDetector.onTouchEvent(event);    
    } 
}

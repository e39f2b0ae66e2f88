/*
 * Alarm-mode picture viewer that shows pictures from an Intent-supplied list of file paths one at
 * a time, with a caption parsed from the current file name. onCreate finds the caption views and
 * back button, reads the list and start index, fills the caption, then decodes that file into a
 * single ImageView inside a ViewFlipper. A horizontal fling of more than 120 pixels recycles the
 * shown bitmap, steps the index with wraparound, decodes the new file, re-adds the ImageView and
 * refreshes the caption. closeStream is public and static so other classes close their decode
 * streams the same way.
 */
package com.tellazo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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

import com.example.tellazo.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

@SuppressWarnings("unchecked")
// 告警模式下查看图片
public class PicLoaderForAlarm extends Activity implements GestureDetector.OnGestureListener {

	private ArrayList<String> picList = null;
	private int currentPosition;
	private int picCount;
	private ImageView imageView;
	private Bitmap currentBitmap;
	private int screenHeight;
	private int screenWidth;
	private GestureDetector gestureDetector;
	private Activity activity;
	private ViewFlipper viewFlipper;
	private View backButton;
	private View infoView;
	private TextView infoText;
	/**
	 * Path of the shown picture, set by updateInfoText from picList and currentPosition.
	 */
	private String currentPath;

	/**
	 * Must run after setContentView, since the lookups search the pic_load_alarm layout.
	 */
	private void initViews() {
		infoText = (TextView) findViewById(R.id.alarmpicload_textinfo);
		infoView = findViewById(R.id.alarmpicload_info);
		backButton = findViewById(R.id.alarmpicload_back);
		backButton
				.setOnClickListener(new PicLoaderAlarmFinishClickListener(this));
	}

	/**
	 * Reads currentPosition, so onFling calls it only after the index has moved.
	 */
	private void updateInfoText() {
		currentPath = picList.get(currentPosition);
		Log.i("PicLoaderForAlarm", "strInfo = " + currentPath);
		// Keeps the file name after the last slash; a path with no slash yields the whole string,
		// because lastIndexOf returns -1.
		String info = currentPath.substring(currentPath.lastIndexOf("/") + 1);
		Log.i("PicLoaderForAlarm", "info = " + info);
		String timeString = "";
		String typeString = "";
		// Example: the name "p_q_B_s_z_Y-M-D-h-m-s_r" splits into 7 parts; part 2 "B" picks the
		// smoke-sensor label, part 5 gives the time pieces, and parts 3 and 4 give "s(z)".
		String[] sensorInfo = info.split("_");
		// Names of 7 parts, or 8 or more, get the same type and time parse; any other count leaves
		// time and type empty.
		if (sensorInfo.length >= 8) {
			// The letters A to E map to five Chinese type labels; any other letter leaves the type
			// empty.
			if (sensorInfo[2].equals("A")) {
				typeString = "遥控";
			} else if (sensorInfo[2].equals("B")) {
				typeString = "烟感";
			} else if (sensorInfo[2].equals("C")) {
				typeString = "气感";
			} else if (sensorInfo[2].equals("D")) {
				typeString = "门磁";
			} else if (sensorInfo[2].equals("E")) {
				typeString = "幕帘";
			}
			String[] timeTemp = sensorInfo[5].split("-");
			// Joins six dash-separated fields into a year-month-day hour:minute:second text with
			// Chinese unit characters, so part 5 needs at least six fields.
			timeString = timeTemp[0] + "年" + timeTemp[1] + "月" + timeTemp[2]
					+ "日" + timeTemp[3] + ":" + timeTemp[4] + ":"
					+ timeTemp[5];
		}
		if (sensorInfo.length == 7) {
			if (sensorInfo[2].equals("A")) {
				typeString = "遥控";
			} else if (sensorInfo[2].equals("B")) {
				typeString = "烟感";
			} else if (sensorInfo[2].equals("C")) {
				typeString = "气感";
			} else if (sensorInfo[2].equals("D")) {
				typeString = "门磁";
			} else if (sensorInfo[2].equals("E")) {
				typeString = "幕帘";
			}
			String[] timeTemp = sensorInfo[5].split("-");
			timeString = timeTemp[0] + "年" + timeTemp[1] + "月" + timeTemp[2]
					+ "日" + timeTemp[3] + ":" + timeTemp[4] + ":"
					+ timeTemp[5];
		}

		// Parts 3 and 4 are read for every name, so the name needs at least five
		// underscore-separated parts.
		String text = "时间: " + timeString + "\n类型: " + typeString + "\n传感器: "
				+ sensorInfo[3] + "(" + sensorInfo[4] + ")";
		infoText.setText(text);
	}

	// 解码后关闭图片文件流(PicLoader 和 DownloadHandler 也用它)
	public static void closeStream(InputStream fs) {
		// Null is accepted because the FileInputStream may never have been opened.
		if (fs == null)
			return;
		try {
			// Close errors are only printed and not rethrown, so the caller carries on.
			fs.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_load_alarm);
		activity = this;
		viewFlipper = (ViewFlipper) findViewById(R.id.alarmviewflipper);
		gestureDetector = new GestureDetector(this);
		// Runs before updateInfoText, which writes into the infoText view found here.
		initViews();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		picList = bundle.getStringArrayList("picList");
		currentPosition = bundle.getInt("position");
		Log.i("PicLoaderForAlarm", "position = " + currentPosition);
		// Needs picList and currentPosition already read from the extras.
		updateInfoText();
		picCount = picList.size();
		String path = picList.get(currentPosition);

		FileInputStream fs = null;
		try {
			fs = new FileInputStream(path);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		currentBitmap = BitmapFactory.decodeStream(fs);
		closeStream(fs);

		imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(currentBitmap);
		ScreenSize screen = ScreenUtil.getScreenSize(this);
		screenWidth = screen.width;
		screenHeight = screen.height;
		// Height is three quarters of the screen width, e.g. a 720-pixel-wide screen gives a
		// 540-pixel-high box.
		viewFlipper.addView(imageView, new ViewGroup.LayoutParams(screenWidth, (screenWidth
				* 3 / 4)));

		viewFlipper.setDisplayedChild(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		FileInputStream fs = null;
		// Dragging right by more than 120 pixels shows the previous picture.
		if (e2.getX() - e1.getX() > 120) {// 从左向右
			Animation rInAnim = AnimationUtils.loadAnimation(activity,
					R.layout.push_right_in);
			Animation rOutAnim = AnimationUtils.loadAnimation(activity,
					R.layout.push_right_out);
			viewFlipper.setInAnimation(rInAnim);
			viewFlipper.setOutAnimation(rOutAnim);
			// Detaches the reused ImageView so addView below can attach it again.
			viewFlipper.removeAllViews();
			// 图片文件不存在或打不开时位图为null
			if (currentBitmap != null)
				currentBitmap.recycle();
			--currentPosition;
			if (currentPosition < 0) {
				// Wraps from the first picture to the last, e.g. index 0 of 3 pictures becomes 2.
				currentPosition = picCount - 1;
			}
			String path = picList.get(currentPosition);
			try {
				fs = new FileInputStream(path);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			currentBitmap = BitmapFactory.decodeStream(fs);
			closeStream(fs);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageBitmap(currentBitmap);
			viewFlipper.addView(imageView, new ViewGroup.LayoutParams(screenWidth,
					(screenWidth * 3 / 4)));

			viewFlipper.setDisplayedChild(0);

			// The caption refresh comes after the index change so it describes the new picture.
			updateInfoText();

		} else if (e2.getX() - e1.getX() < -120) {// 从右向左
			Animation lInAnim = AnimationUtils.loadAnimation(activity,
					R.layout.push_left_in);
			Animation lOutAnim = AnimationUtils.loadAnimation(activity,
					R.layout.push_left_out);
			viewFlipper.setInAnimation(lInAnim);
			viewFlipper.setOutAnimation(lOutAnim);
			viewFlipper.removeAllViews();
			// 图片文件不存在或打不开时位图为null
			if (currentBitmap != null)
				currentBitmap.recycle();
			++currentPosition;
			if (currentPosition > picCount - 1) {
				// Wraps past the last index back to 0.
				currentPosition = 0;
			}
			String path = picList.get(currentPosition);
			try {
				fs = new FileInputStream(path);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			currentBitmap = BitmapFactory.decodeStream(fs);
			closeStream(fs);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageBitmap(currentBitmap);
			viewFlipper.addView(imageView, new ViewGroup.LayoutParams(screenWidth,
					(screenWidth * 3 / 4)));

			viewFlipper.setDisplayedChild(0);

			updateInfoText();
		}
		// Every fling is reported as handled, even one too short to change the picture.
		return true;
	}

	/**
	 * The remaining gesture callbacks do nothing; only onFling acts on gestures.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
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

}

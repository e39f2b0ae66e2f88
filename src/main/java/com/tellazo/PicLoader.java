/*
 * Shows one picture at a time from a list of file paths passed in the starting Intent, and a
 * horizontal fling steps to the previous or next path, wrapping at both ends. onCreate reads the
 * list and the start index, decodes that file into one ImageView and places it as the only child
 * of a ViewFlipper. onTouchEvent hands touches to a GestureDetector, whose onFling callback
 * recycles the shown bitmap, moves the index, decodes the new file and re-adds the same ImageView
 * with a slide animation. Streams are closed through PicLoaderForAlarm.closeStream.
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
import android.widget.ViewFlipper;

import com.example.tellazo.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class PicLoader extends Activity implements GestureDetector.OnGestureListener {

	private ArrayList<String> picList = null;
	/**
	 * Index into picList of the picture on screen, kept within 0..picCount-1 by the wraparound in
	 * onFling.
	 */
	private int currentPosition;
	/**
	 * Size of picList, read once in onCreate, so the list must not change while the activity runs.
	 */
	private int picCount;
	private ImageView imageView;
	/**
	 * Only decoded picture held; onFling recycles it before replacing it.
	 */
	private Bitmap currentBitmap;
	private int screenHeight;
	private int screenWidth;
	private GestureDetector gestureDetector;
	private Activity activity;
	private ViewFlipper viewFlipper;
	private View backButton;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_load);
		activity = this;
		viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
		// The deprecated one-argument constructor is why onCreate carries the deprecation
		// suppression; this activity itself receives the gesture callbacks.
		gestureDetector = new GestureDetector(this);
		backButton = findViewById(R.id.picload_back);
		backButton.setOnClickListener(new PicLoaderFinishClickListener(this));
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// "str" and "fname" are only logged; picList and position decide what is shown, and
		// position must be a valid index into picList or get throws.
		String str = bundle.getString("str");
		Log.i("PicLoader", "str = " + str);
		String fname = bundle.getString("fname");
		Log.i("PicLoader", "fname = " + fname);
		picList = bundle.getStringArrayList("picList");
		currentPosition = bundle.getInt("position");
		Log.i("PicLoader", "position = " + currentPosition);
		picCount = picList.size();
		String path = picList.get(currentPosition);

		FileInputStream fs = null;
		try {
			fs = new FileInputStream(path);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		currentBitmap = BitmapFactory.decodeStream(fs);
		// Decoding reads from the stream, so it is closed only after decodeStream returns.
		PicLoaderForAlarm.closeStream(fs);

		imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(currentBitmap);
		ScreenSize screen = ScreenUtil.getScreenSize(this);
		screenWidth = screen.width;
		screenHeight = screen.height;
		// Height is three quarters of the screen width, a 4:3 box, e.g. width 1080 gives height
		// 810; FIT_CENTER scales the picture inside it.
		viewFlipper.addView(imageView, new ViewGroup.LayoutParams(screenWidth, (screenWidth
				* 3 / 4)));

		viewFlipper.setDisplayedChild(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity feed the detector, which in turn calls onFling on this
		// class.
		return gestureDetector.onTouchEvent(event);
	};

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		FileInputStream fs = null;

		// Only horizontal travel of more than 120 pixels counts; velocity and vertical movement
		// play no part. Dragging right shows the previous picture.
		if (e2.getX() - e1.getX() > 120) {// 从左向右
			Animation rInAnim = AnimationUtils.loadAnimation(activity,
					R.layout.push_right_in);
			Animation rOutAnim = AnimationUtils.loadAnimation(activity,
					R.layout.push_right_out);
			viewFlipper.setInAnimation(rInAnim);
			viewFlipper.setOutAnimation(rOutAnim);
			// The ImageView is reused, so it must be detached before addView puts it back; adding
			// a view that still has a parent throws.
			viewFlipper.removeAllViews();
			// The old bitmap is recycled before the next one is decoded, so only one decoded
			// picture is held at a time. A picture gone from storage left none.
			if (currentBitmap != null)
				currentBitmap.recycle();
			--currentPosition;
			if (currentPosition < 0) {
				// Wraps back to the last picture, e.g. with 5 pictures position 0 becomes 4.
				currentPosition = picCount - 1;
			}
			String path = picList.get(currentPosition);
			try {
				fs = new FileInputStream(path);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			currentBitmap = BitmapFactory.decodeStream(fs);
			PicLoaderForAlarm.closeStream(fs);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageBitmap(currentBitmap);
			viewFlipper.addView(imageView, new ViewGroup.LayoutParams(screenWidth,
					(screenWidth * 3 / 4)));

			// The flipper holds only this one child, so index 0 is always the picture just loaded.
			viewFlipper.setDisplayedChild(0);

		} else if (e2.getX() - e1.getX() < -120) {// 从右向左
			Animation lInAnim = AnimationUtils.loadAnimation(activity,
					R.layout.push_left_in);
			Animation lOutAnim = AnimationUtils.loadAnimation(activity,
					R.layout.push_left_out);
			viewFlipper.setInAnimation(lInAnim);
			viewFlipper.setOutAnimation(lOutAnim);
			viewFlipper.removeAllViews();
			if (currentBitmap != null)
				currentBitmap.recycle();
			++currentPosition;
			if (currentPosition > picCount - 1) {
				currentPosition = 0;
			}
			String path = picList.get(currentPosition);
			try {
				fs = new FileInputStream(path);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			currentBitmap = BitmapFactory.decodeStream(fs);
			PicLoaderForAlarm.closeStream(fs);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageBitmap(currentBitmap);
			viewFlipper.addView(imageView, new ViewGroup.LayoutParams(screenWidth,
					(screenWidth * 3 / 4)));

			viewFlipper.setDisplayedChild(0);
		}
		// Reports every fling as handled, including short ones that changed nothing.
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

}

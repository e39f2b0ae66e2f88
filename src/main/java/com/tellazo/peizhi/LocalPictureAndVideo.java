/*
 * Switches between a video tab and a picture tab, each backed by a fragment placed in one
 * container. selectTab hides every fragment that exists and recolours the two tab labels. It then
 * adds the chosen fragment the first time or shows it afterwards, all in one transaction. onCreate
 * recovers fragments the manager restored by tag, so they are reused rather than added twice, and
 * opens the video tab.
 */
package com.tellazo.peizhi;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.tellazo.R;

/*
 * 本地截图与录像页面
 * 对应布局文件：res/layout/local_picture_and_video.xml
 */
public class LocalPictureAndVideo extends FragmentActivity implements View.OnClickListener {
	private TextView pictureTab; // 点击显示截图的文本框（页面上部）
	private TextView videoTab; // 点击显示录像的文本框（页面上部）
	private android.support.v4.app.FragmentManager fragmentManager; // 碎片管理器
	private LocalPictureFragment pictureFragment; // 截图碎片
	private LocalVideoFragment videoFragment; // 录像碎片
	
	/**
	 * 对应的元素在第几个设备中，从onCreate方法的intent传入
	 */
	public static int devicePosition; 
	private String logTag = "LocalPictureAndVideo";
		
	/**
	 *  开启rb_a对应的碎片显示
	 *  @param rb_a 选中的项
	 */	
	private void selectTab(int rb_a)
	{
		// 开启一个事务
		android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// 将所有碎片隐藏，然后开启选中的碎片
		if(videoFragment != null)
		{
			// Hiding both first leaves only the chosen fragment visible; an index other than 0 or
			// 1 leaves both hidden.
			fragmentTransaction.hide(videoFragment);
		}
		if(pictureFragment != null)
		{
			fragmentTransaction.hide(pictureFragment);
		}
		// The selected label turns #2dbccf and the other #5B5B5B; the label views are looked up
		// again on every call, the same way findTabs does.
		switch (rb_a) {
		case 0: // 录像
			pictureTab = (TextView) findViewById(R.id.local_picture_and_video_picture);
			pictureTab.setTextColor(Color.parseColor("#5B5B5B"));
			videoTab = (TextView) findViewById(R.id.local_picture_and_video_video);
			videoTab.setTextColor(Color.parseColor("#2dbccf")); // 设置文字颜色为蓝色
			if (videoFragment == null) {
				// The tag given to add is what onCreate searches for after recreation, so it must
				// stay 'video' here and 'picture' below.
				videoFragment = new LocalVideoFragment();
				// 向activity布局文件中添加一个fragment碎片
				fragmentTransaction.add(R.id.local_picture_and_video_fragment, videoFragment, "video");
			} else {
				fragmentTransaction.show(videoFragment);
			}
			break;
		case 1: // 截图
			pictureTab = (TextView) findViewById(R.id.local_picture_and_video_picture);
			pictureTab.setTextColor(Color.parseColor("#2dbccf"));
			videoTab = (TextView) findViewById(R.id.local_picture_and_video_video);
			videoTab.setTextColor(Color.parseColor("#5B5B5B"));
			if (pictureFragment == null) {
				pictureFragment = new LocalPictureFragment();
				// 向activity布局文件中添加一个fragment碎片
				fragmentTransaction.add(R.id.local_picture_and_video_fragment, pictureFragment, "picture");
			} else {
				fragmentTransaction.show(pictureFragment);
			}
			break;
		}
		// All the hide, add and show steps take effect together at commit.
		fragmentTransaction.commit();
	}
	/** 绑定页面上下的标签
	 * 
	 */
	private void findTabs(){
		pictureTab = (TextView) findViewById(R.id.local_picture_and_video_picture);
		videoTab = (TextView) findViewById(R.id.local_picture_and_video_video);
	}
	/** 给标签绑定监听
	 * 
	 */
	private void bindTabListeners(){
		pictureTab.setOnClickListener(this);
		videoTab.setOnClickListener(this);
	}
	/**
	 *  监听页面上部标签
	 *  @param view 按下的控件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 监听上面表头按下事件的处理
		case R.id.local_picture_and_video_video: // 监听录像标签
			selectTab(0);
			break;
		case R.id.local_picture_and_video_picture: // 监听截图标签
			selectTab(1);
			break;
		}
	}
	/**
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_picture_and_video);
		Log.i(logTag, "=====onCreate()");
		// Stored in a static field, so it is shared across instances and each new instance
		// overwrites it.
		devicePosition = getIntent().getExtras().getInt("position");
		findTabs();
		bindTabListeners();
		// 第一步:获取fragment管理器
		fragmentManager = this.getSupportFragmentManager();
		// 转屏后碎片管理器已恢复先前添加的碎片, 取回它们, 不再重复添加
		videoFragment = (LocalVideoFragment) fragmentManager.findFragmentByTag("video");
		// findFragmentByTag returns null on a first start, so selectTab creates the fragment;
		// after recreation it shows the restored one instead.
		pictureFragment = (LocalPictureFragment) fragmentManager.findFragmentByTag("picture");
		// 第二步:开启事务
		selectTab(0);
	}
	
}

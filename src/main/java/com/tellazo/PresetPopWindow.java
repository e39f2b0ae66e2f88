/*
 * Builds a popup of fixed size from R.layout.yuzhiwei_popwindow and wires its clicks from a
 * six-entry flag array given to the constructor. Entry 0 enables the first label together with
 * guardImage. Entries 1 to 5 enable labels 2 to 6 together with yuzhiweiImage1 to 5. Enabled pairs
 * are recolored and share the label listener, while the six option images share a second listener.
 * toggle shows the popup below an anchor view, or dismisses it when it is already open.
 */
package com.tellazo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tellazo.R;

public class PresetPopWindow extends PopupWindow {
	private View contentView;
	public ImageView guardImage;

	/**
	 * Each yuzhiweiImageN is paired with labelN+1, because label1 goes with guardImage.
	 */
	public ImageView yuzhiweiImage1;
	public ImageView yuzhiweiImage2;
	public ImageView yuzhiweiImage3;
	public ImageView yuzhiweiImage4;
	public ImageView yuzhiweiImage5;
	public TextView label1, label2, label3, label4, label5, label6;

	private ImageView optionImage1, optionImage2, optionImage3, optionImage4, optionImage5, optionImage6;
	private String TAG = "PopWindowYuzhiwei";

	/**
	 * yuzhiwei must be non-null with exactly six entries for any listener to be set; a null,
	 * shorter or longer array leaves every view without click handling and every label in the
	 * color from its layout.
	 */
	public PresetPopWindow(Activity activity, int yuzhiwei[], View.OnClickListener label_listener,
			View.OnClickListener optionImg_listener) {

		contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.yuzhiwei_popwindow, null);
		setContentView(contentView);

		// Sizes are given in dp and converted to pixels, e.g. at density 1.5 the popup is 255 px
		// wide and 410 px high.
		int h1 = dp2px(activity, 273);
		int w1 = dp2px(activity, 170);

		setHeight(h1);
		setWidth(w1);
		setFocusable(true);// 标志弹出窗口类PopupWindow的是否可以对性的标志。
		setOutsideTouchable(true);// 表示设置后，点击区域外则弹出窗口消失。
		// 更新popupwindow的状态
		update();

		// 实例化一个ColorDrawable颜色为透明
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		guardImage = (ImageView) contentView.findViewById(R.id.kanshouwei);

		yuzhiweiImage1 = (ImageView) contentView.findViewById(R.id.yuzhiwei1);
		yuzhiweiImage2 = (ImageView) contentView.findViewById(R.id.yuzhiwei2);
		yuzhiweiImage3 = (ImageView) contentView.findViewById(R.id.yuzhiwei3);
		yuzhiweiImage4 = (ImageView) contentView.findViewById(R.id.yuzhiwei4);
		yuzhiweiImage5 = (ImageView) contentView.findViewById(R.id.yuzhiwei5);

		label1 = (TextView) contentView.findViewById(R.id.txv1);
		label2 = (TextView) contentView.findViewById(R.id.txv2);
		label3 = (TextView) contentView.findViewById(R.id.txv3);
		label4 = (TextView) contentView.findViewById(R.id.txv4);
		label5 = (TextView) contentView.findViewById(R.id.txv5);
		label6 = (TextView) contentView.findViewById(R.id.txv6);

		optionImage1 = (ImageView) contentView.findViewById(R.id.img1);
		optionImage2 = (ImageView) contentView.findViewById(R.id.img2);
		optionImage3 = (ImageView) contentView.findViewById(R.id.img3);
		optionImage4 = (ImageView) contentView.findViewById(R.id.img4);
		optionImage5 = (ImageView) contentView.findViewById(R.id.img5);
		optionImage6 = (ImageView) contentView.findViewById(R.id.img6);

		// Option images get their listener even when no flag is set; only the label wiring depends
		// on the values.
		if (yuzhiwei != null && yuzhiwei.length == 6) {
			optionImage1.setOnClickListener(optionImg_listener);
			optionImage2.setOnClickListener(optionImg_listener);
			optionImage3.setOnClickListener(optionImg_listener);
			optionImage4.setOnClickListener(optionImg_listener);
			optionImage5.setOnClickListener(optionImg_listener);
			optionImage6.setOnClickListener(optionImg_listener);

			// Only the value 1 enables a slot; 0 or any other number leaves the label and its
			// image without a click listener.
			if (yuzhiwei[0] == 1) {
				label1.setTextColor(Color.parseColor("#00b2ee"));
				label1.setOnClickListener(label_listener);
				guardImage.setOnClickListener(label_listener);
			}

			if (yuzhiwei[1] == 1) {
				label2.setTextColor(Color.parseColor("#00b2ee"));
				label2.setOnClickListener(label_listener);
				yuzhiweiImage1.setOnClickListener(label_listener);
			}

			if (yuzhiwei[2] == 1) {
				label3.setTextColor(Color.parseColor("#00b2ee"));
				label3.setOnClickListener(label_listener);
				yuzhiweiImage2.setOnClickListener(label_listener);
			}

			if (yuzhiwei[3] == 1) {
				label4.setTextColor(Color.parseColor("#00b2ee"));
				label4.setOnClickListener(label_listener);
				yuzhiweiImage3.setOnClickListener(label_listener);
			}

			if (yuzhiwei[4] == 1) {
				label5.setTextColor(Color.parseColor("#00b2ee"));
				label5.setOnClickListener(label_listener);
				yuzhiweiImage4.setOnClickListener(label_listener);
			}

			if (yuzhiwei[5] == 1) {
				label6.setTextColor(Color.parseColor("#00b2ee"));
				label6.setOnClickListener(label_listener);
				yuzhiweiImage5.setOnClickListener(label_listener);
			}
		}
	}

	/**
	 * Adds 0.5 before the int cast so non-negative results round to the nearest pixel, e.g. 15 dp
	 * at density 2.75 is 41.25 + 0.5 = 41.75, giving 41.
	 */
	public static int dp2px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 显示或隐藏popupWindow
	 *
	 */
	public void toggle(View v) {
		// The x offset is half of the width stored in the anchor's layout params, not its measured
		// width, so MATCH_PARENT (-1) gives 0 and WRAP_CONTENT (-2) gives -1; the y offset puts
		// the popup 1 px below the anchor.
		if (!this.isShowing()) {

			// 以v控件的左下方为基点弹出popupwindow
			// 第一个参数是当前弹出框依赖的view，后面的两个参数是相对依赖view的偏移位置，注意单位是像素
			this.showAsDropDown(v, v.getLayoutParams().width / 2, 1);

		} else {
			this.dismiss();
		}

	}
}

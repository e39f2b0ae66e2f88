/*
 * Builds a small drop-down for choosing video quality among smooth, SD and HD. The constructor
 * inflates the layout, sizes the window in dp, and highlights the current option in blue with the
 * others in white. It wires all three options to one caller-supplied click listener, which must
 * tell them apart by view id. toggle shows or hides the window under a given view.
 */
package com.tellazo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tellazo.R;

public class QualityPopWindow extends PopupWindow {
	private View contentView;
	private TextView smoothOption, sdOption, hdOption;

	public QualityPopWindow(Activity activity, View.OnClickListener quality_listener, String quality_option) {

		// 设置contentView赋值,相当于setContentView(view)里面的参数，这样在显示弹出框的时候，就直接显示我们已经设计的好的布局
		contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.qingxidu_popwindow, null);
		setContentView(contentView);

		// 指定弹出窗口的大小
		int h1 = dp2px(activity, 121);
		// Both sizes go through dp2px so the window keeps the same physical size at any screen
		// density.
		int w1 = dp2px(activity, 70);
		setHeight(h1);
		setWidth(w1);
		setFocusable(true);// 标志弹出窗口类PopupWindow的是否可以对性的标志。
		setOutsideTouchable(true);// 表示设置后，点击区域外则弹出窗口消失。
		// 更新popupwindow的状态
		update();

		// 实例化一个ColorDrawable颜色为透明
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		smoothOption = (TextView) contentView.findViewById(R.id.linear0);
		sdOption = (TextView) contentView.findViewById(R.id.linear1);
		hdOption = (TextView) contentView.findViewById(R.id.linear2);

		// Any value other than "smooth" or "sd" highlights the HD option.
		if (quality_option.equals("smooth")) {
			smoothOption.setTextColor(Color.parseColor("#00b2ee"));
			sdOption.setTextColor(Color.parseColor("#ffffff"));
			hdOption.setTextColor(Color.parseColor("#ffffff"));

		} else if (quality_option.equals("sd")) {
			smoothOption.setTextColor(Color.parseColor("#ffffff"));
			sdOption.setTextColor(Color.parseColor("#00b2ee"));
			hdOption.setTextColor(Color.parseColor("#ffffff"));

		} else {
			smoothOption.setTextColor(Color.parseColor("#ffffff"));
			sdOption.setTextColor(Color.parseColor("#ffffff"));
			hdOption.setTextColor(Color.parseColor("#00b2ee"));

		}

		smoothOption.setOnClickListener(quality_listener);
		sdOption.setOnClickListener(quality_listener);
		hdOption.setOnClickListener(quality_listener);

	}

	public static int dp2px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest. For example, 121 dp at density 1.5 gives
		// 181.5 + 0.5 = 182 px, and 70 dp at density 2.0 gives 140.5, cast to 140.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 显示或隐藏popupWindow
	 *
	 */
	public void toggle(View v) {
		if (!this.isShowing()) {

			// 以v控件的左下方为基点弹出popupwindow
			// 第一个参数是当前弹出框依赖的view，后面的两个参数是相对依赖view的偏移位置，注意单位是像素
			this.showAsDropDown(v, v.getLayoutParams().width / 2, 1);

		} else {
			this.dismiss();
		}

	}
}

/*
 * Fixed-size ring progress indicator drawn instead of the normal bar. A light grey full circle is
 * drawn first, then a teal arc from the top, clockwise, in proportion to progress over max.
 */
package com.tellazo.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TimeCircle extends ProgressBar {

	private int radius = 120; // 圆环半径
	private Paint paint;
	private int strokeWidth = 3; // 圆环宽度
	
	public TimeCircle(Context context) {
		this(context, null);
	}

	public TimeCircle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimeCircle(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint = new Paint();
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// Measure specs are ignored, so the view is always a square of 2 × 120 + 3 plus horizontal
		// padding, which is 243 px with no padding.
		int width = radius * 2 + strokeWidth + this.getPaddingLeft()
				+ this.getPaddingRight();

		setMeasuredDimension(width, width);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		 canvas.drawColor(Color.TRANSPARENT);
		 
		 paint.setColor(Color.parseColor("#F4F4F4")); // 设置圆环的颜色
		 paint.setAntiAlias(true); // 消除锯齿
		 paint.setStyle(Paint.Style.STROKE); //设置空心
		 paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
		 // The ring is centred on the view while the arc's oval starts at the padding, so the two
		 // line up when all four paddings are equal.
		 canvas.drawCircle(getWidth()/2, getHeight()/2, radius, paint); //画出圆环
		 
		 paint.setColor(Color.parseColor("#2DBCCF"));	// 设置圆弧的颜色
		 paint.setStrokeWidth(strokeWidth+1); // 设置圆弧的宽度
		 paint.setAntiAlias(true); // 消除锯齿
		 
		 // 用于定义的圆弧的形状和大小的界限
		 RectF oval = new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft()+strokeWidth+radius*2, getPaddingTop()+strokeWidth+radius*2);
		 float start = -90; // 从顶部(-90度)开始
		 // For example, progress 25 of max 100 sweeps 90 degrees, a quarter of the ring.
		 float sweep = (float)getProgress() * 1.0f / getMax()  * 360 ;  //根据进度计算用圆弧大小
		 canvas.drawArc(oval, start, sweep, false, paint); //画出圆弧
	}
}

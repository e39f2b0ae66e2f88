/*
 * Countdown dialog with two clocks started in onCreate. A Timer runs TickTask every second,
 * feeding CountDownHandler, which updates the label and dismisses at zero. A ValueAnimator empties
 * the TimeCircle from 100 to 0 over the same span. With seconds = 5, the label reads 5 down to 1
 * and the dialog closes at 5000 ms.
 */
package com.tellazo.util;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.example.tellazo.R;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownDialog extends ProgressDialog {

	private Context context;
	TextView timeText;
	TimeCircle progressCircle;
	int seconds;
	private Timer countDownTimer;

	Handler tickHandler = new CountDownHandler(this);

	TimerTask tickTask = new TickTask(this);

	public CountDownDialog(Context context, int seconds) {
		super(context);
		this.context = context;
		this.seconds = seconds;
	}

	public void stopCountDown() {
		this.dismiss();

		// This needs onCreate to have run first, because the timer is only created there.
		countDownTimer.cancel();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.count_down_time_dialog);
		timeText = (TextView) findViewById(R.id.time);
		progressCircle = (TimeCircle) findViewById(R.id.dialog_tv_cc);
		progressCircle.setMax(100);
		countDownTimer = new Timer();
		// 每秒倒计时一次
		countDownTimer.schedule(tickTask, 0, 1000); // 1000ms

		ValueAnimator animator = ValueAnimator.ofInt(100, 0);
		animator.setDuration(seconds * 1000);
		animator.addUpdateListener(new ProgressUpdateListener(this));
		animator.start();
	}
}

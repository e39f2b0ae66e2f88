/*
 * Turns touches on the video into camera moves and toolbar toggles for the Player. onDown, which
 * the gesture detector calls at the start of each touch, first tries to close an active up-down or
 * left-right mode by sending a command. It then stamps lastDownTime and clears gestureHandled.
 * onScroll sends one move per gesture after the finger has been down over 300 ms and sets
 * gestureHandled, so onFling skips that gesture.
 */
package com.tellazo;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.example.tellazo.R;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final Player player;

	PlayerGestureListener(Player player) {
		this.player = player;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Log.d("MotionEvent", "长按不滑动");
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (player.upDownSelected) {// 关闭上下控制条
			String cmdString = JNI.cmdFromP2P(
					Data.devices.get(player.deviceIndex).getP2pHandle(), 1, "$00040908", 9);
			// A null reply or one without "0001" posts message 8 and leaves the flag, timer and
			// icon as they are, so the next touch retries the command.
			if (null == cmdString || !cmdString.contains("0001")) {
				player.handler.sendMessage(player.handler.obtainMessage(8));
			} else {
				player.upDownSelected = false;
				if (player.hideTimer != null) {
					player.hideTimer.cancel();
					player.hideTimer = null;
				}
				player.upDownView
						.setImageResource(R.drawable.png_up_down_white);
			}
		}

		// Both modes are checked independently, so one touch sends the command twice if both are
		// set.
		if (player.leftRightSelected) {// 关闭左右控制条
			String cmdString = JNI.cmdFromP2P(
					Data.devices.get(player.deviceIndex).getP2pHandle(), 1, "$00040908", 9);
			if (null == cmdString || !cmdString.contains("0001")) {
				player.handler.sendMessage(player.handler.obtainMessage(8));
			} else {
				player.leftRightSelected = false;
				if (player.hideTimer != null) {
					player.hideTimer.cancel();
					player.hideTimer = null;
				}
				player.leftRightView
						.setImageResource(R.drawable.png_right_left_white);
			}
		}
		player.lastDownTime = System.currentTimeMillis();
		player.gestureHandled = false;
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (!player.gestureHandled) {
			float x1 = e1.getX();
			float x2 = e2.getX();
			float y1 = e1.getY();
			float y2 = e2.getY();
			float xOffset = Math.abs(x2 - x1);
			float yOffset = Math.abs(y2 - y1);
			// The larger displacement decides the axis, and a tie goes to horizontal; each fling
			// code is the scroll code for the same direction plus 5. E.g. dx=-40, dy=30 gives
			// xOffset 40 ≥ 30 and dx ≤ 0, so moveCamera(7).
			if (xOffset >= yOffset) {
				if (xOffset > 0) {
					if (x2 - x1 > 0) {
						player.moveCamera(8);
					} else if (x2 - x1 <= 0) {// 向左
						player.moveCamera(7);
					}
				}
			} else {
				if (yOffset > 0) {// 下滑
					if (y2 - y1 > 0) {
						player.moveCamera(6);
					} else if (y2 - y1 <= 0) {// 向上
						player.moveCamera(5);
					}
				}
			}
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		Log.d("MotionEvent", "短按不移动");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Taps are ignored while isBusy() returns true or controlsLocked is set; both bars always
		// change together.
		if (!player.isBusy() && !player.controlsLocked) {
			if (player.topBar.isShown()) {
				player.topBar.setVisibility(View.GONE);
				player.bottomBar.setVisibility(View.GONE);
			} else {
				player.topBar.setVisibility(View.VISIBLE);
				player.bottomBar.setVisibility(View.VISIBLE);
			}
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (!player.gestureHandled) {
			player.lastScrollTime = System.currentTimeMillis();
			// E.g. down at t=1000: a scroll event at 1200 (duration 200) does nothing, one at 1350
			// moves the camera and sets gestureHandled, and later events of that gesture are
			// ignored.
			long duration = player.lastScrollTime - player.lastDownTime;
			float x1 = e1.getX();
			float x2 = e2.getX();
			float y1 = e1.getY();
			float y2 = e2.getY();
			float xOffset = Math.abs(x2 - x1);
			float yOffset = Math.abs(y2 - y1);
			if (xOffset >= yOffset) {
				if (xOffset > 0 && duration > 300) {
					if (x2 - x1 > 0) {
						player.moveCamera(3);// 向右
						player.gestureHandled = true;
					} else if (x2 - x1 <= 0) {// 向左
						player.moveCamera(2);
						player.gestureHandled = true;
					}
				}
			} else {
				if (yOffset > 0 && duration > 300) {// 下滑
					if (y2 - y1 > 0) {
						player.moveCamera(1);
						player.gestureHandled = true;
					} else if (y2 - y1 <= 0) {// 向上
						player.moveCamera(0);
						player.gestureHandled = true;
					}
				}
			}
		}
		return true;
	}
}

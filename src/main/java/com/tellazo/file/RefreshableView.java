/*
 * Header dragging works in three steps. The first changed layout hides the header with a negative
 * top margin equal to its height and hooks the child ListView's touches. onTouch then turns
 * downward drags at the list's top into margin and status changes. A lift or cancel then starts
 * HeaderRefreshTask or HeaderHideTask. The package-private fields, such as state, layoutParams,
 * minMargin and headerView, are reachable from those task classes in the same package.
 */
package com.tellazo.file;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull-to-refresh container of the device list. The header sits above the list with a negative
 * top margin; pulling the list down at its top drags the header in, and releasing it past its
 * full height starts the refresh (HeaderRefreshTask). finishRefresh hides it again (HeaderHideTask).
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {
	static final int STATUS_PULL_TO_REFRESH = 0;
	static final int STATUS_RELEASE_TO_REFRESH = 1;
	static final int STATUS_REFRESHING = 2;
	static final int STATUS_REFRESH_FINISHED = 3;

	View headerView;
	private TextView headerText;
	ViewGroup.MarginLayoutParams layoutParams;
	int minMargin;
	int state = STATUS_REFRESH_FINISHED;
	OnFinishedListener finishListener;
	private ListView listView;
	private float downY;
	private int touchSlop;
	private boolean loaded;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		// 15 dp of vertical padding rounded to pixels, e.g. 30.5 truncates to 30 at density 2.
		int padding = (int) (15 * context.getResources().getDisplayMetrics().density + 0.5f);
		headerText.setPadding(0, padding, 0, padding);
		headerView = headerText;
		invalidateHeader();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		addView(headerView, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs once; minMargin is the negative header height, e.g. a 60 px header gives -60. Every
		// ListView child gets this touch listener, and the last one found is the list that is
		// tracked.
		if (changed && !loaded) {
			// 第一次布局后把头部向上移出屏幕
			minMargin = -headerView.getHeight();
			layoutParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
			layoutParams.topMargin = minMargin;
			headerView.setLayoutParams(layoutParams);
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) instanceof ListView) {
					listView = (ListView) getChildAt(i);
					listView.setOnTouchListener(this);
				}
			}
			loaded = true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Away from the top, downY keeps following the finger, so a drag that scrolls the list
		// back to the top is measured from there; returning false lets the list scroll.
		if (!isListAtTop()) {
			downY = event.getRawY();
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (event.getRawY() - downY);
			// Moves shorter than touchSlop, including upward ones, are ignored.
			if ((distance <= 0 && layoutParams.topMargin <= minMargin) || distance < touchSlop) {
				return false;
			}
			if (state != STATUS_REFRESHING) {
				// The status comes from the margin before this move, and the header moves half the
				// drag. With minMargin -60, a 200 px drag sets the margin to 40, so the next move
				// reports release-to-refresh. Any drag past twice the header height therefore ends
				// in a refresh on release.
				state = layoutParams.topMargin > 0 ? STATUS_RELEASE_TO_REFRESH : STATUS_PULL_TO_REFRESH;
				// 头部只跟随手指移动距离的一半
				layoutParams.topMargin = distance / 2 + minMargin;
				headerView.setLayoutParams(layoutParams);
			}
			break;
		default:
			if (state == STATUS_RELEASE_TO_REFRESH) {
				new HeaderRefreshTask(this).execute();
			} else if (state == STATUS_PULL_TO_REFRESH) {
				new HeaderHideTask(this).execute();
			}
			break;
		}
		// Consuming the event keeps the list from scrolling while the header is dragged, and
		// setPressed(false) clears any row highlight left by the touch.
		if (state == STATUS_PULL_TO_REFRESH || state == STATUS_RELEASE_TO_REFRESH) {
			invalidateHeader();
			listView.setPressed(false);
			return true;
		}
		return false;
	}

	private boolean isListAtTop() {
		if (listView == null) {
			return false;
		}
		View first = listView.getChildAt(0);
		return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() == 0);
	}

	/**
	 * The id argument is ignored.
	 */
	public void setOnRefreshListener(OnFinishedListener listener, int id) {
		finishListener = listener;
	}

	public void finishRefresh() {
		state = STATUS_REFRESH_FINISHED;
		invalidateHeader();
		new HeaderHideTask(this).execute();
	}

	void invalidateHeader() {
		if (state == STATUS_RELEASE_TO_REFRESH) {
			headerText.setText("释放立即刷新");
		} else if (state == STATUS_REFRESHING) {
			headerText.setText("正在刷新...");
		} else {
			headerText.setText("下拉可以刷新");
		}
	}

	void pause(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Slides the header to a top margin of 0 in steps of 20, publishing each step from the background
 * thread. It then marks the view as refreshing, pins the margin at 0 and calls the finish
 * listener.
 */
package com.tellazo.file;

import android.os.AsyncTask;

class HeaderRefreshTask extends AsyncTask<Void, Integer, Void> {
    final RefreshableView view;

    HeaderRefreshTask(RefreshableView view) {
        this.view = view;
    }

    @Override
    protected Void doInBackground(Void... params) {
        int topMargin = this.view.layoutParams.topMargin;
        while (true) {
            topMargin -= 20;
            if (topMargin <= 0) {
                break;
            }
            publishProgress(topMargin);
            this.view.pause(10);
        }
        // The state is set before 0 is published, so the final header update sees the refreshing
        // state.
        this.view.state = RefreshableView.STATUS_REFRESHING;
        publishProgress(0);
        // onFinished runs on the background thread, not on the UI thread.
        if (this.view.finishListener != null) {
            this.view.finishListener.onFinished();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... topMargin) {
        this.view.invalidateHeader();
        this.view.layoutParams.topMargin = topMargin[0];
        this.view.headerView.setLayoutParams(this.view.layoutParams);
    }
}

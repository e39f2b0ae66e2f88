/*
 * Moves the RefreshableView header back up. The background thread lowers the top margin by 20 per
 * step, pausing between steps, and the UI thread applies each published step. The end value is
 * clamped to minMargin.
 */
package com.tellazo.file;

import android.os.AsyncTask;

class HeaderHideTask extends AsyncTask<Void, Integer, Integer> {
    final RefreshableView view;

    HeaderHideTask(RefreshableView view) {
        this.view = view;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int topMargin = this.view.layoutParams.topMargin;
        while (true) {
            topMargin -= 20;
            // For example, with margin 50 and minMargin -60, the steps 30, 10, -10, -30 and -50
            // are published, then -70 reaches the limit and -60 is returned.
            if (topMargin <= this.view.minMargin) {
                return this.view.minMargin;
            }
            publishProgress(topMargin);
            this.view.pause(10);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... topMargin) {
        this.view.layoutParams.topMargin = topMargin[0];
        this.view.headerView.setLayoutParams(this.view.layoutParams);
    }

    @Override
    protected void onPostExecute(Integer topMargin) {
        this.view.layoutParams.topMargin = topMargin;
        this.view.headerView.setLayoutParams(this.view.layoutParams);
        this.view.state = RefreshableView.STATUS_REFRESH_FINISHED;
    }
}

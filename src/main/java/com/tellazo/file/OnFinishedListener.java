/*
 * Callback that HeaderRefreshTask calls off the UI thread once refreshing begins.
 */
package com.tellazo.file;

public interface OnFinishedListener {
    void onFinished();
}

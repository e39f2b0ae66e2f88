/*
 * Click handler that finishes the TagShipsActivity without saving or asking for confirmation.
 */
package com.tellazo.file;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final TagShipsActivity activity;

    FinishClickListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}

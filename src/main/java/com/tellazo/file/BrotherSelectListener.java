/*
 * Relation button that stages its label as pendingRelation and triggers saveRelation.
 */
package com.tellazo.file;

import android.view.View;

class BrotherSelectListener implements View.OnClickListener {
    final TagShipsActivity activity;

    BrotherSelectListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skipped when the label is already current, so no save is sent.
        if (!this.activity.relation.equals("兄弟")) {
            this.activity.pendingRelation = "兄弟";
            this.activity.saveRelation();
        }
    }
}

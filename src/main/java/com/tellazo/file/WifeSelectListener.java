/*
 * Relation button that stages its label as pendingRelation and calls saveRelation.
 */
package com.tellazo.file;

import android.view.View;

class WifeSelectListener implements View.OnClickListener {
    final TagShipsActivity activity;

    WifeSelectListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skipped when this label is already current, so no save is sent.
        if (!this.activity.relation.equals("妻子")) {
            this.activity.pendingRelation = "妻子";
            this.activity.saveRelation();
        }
    }
}

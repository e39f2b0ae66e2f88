/*
 * Relation button that puts its label in pendingRelation and triggers saveRelation.
 */
package com.tellazo.file;

import android.view.View;

class NephewSelectListener implements View.OnClickListener {
    final TagShipsActivity activity;

    NephewSelectListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skipped when the label equals the current relation.
        if (!this.activity.relation.equals("外甥")) {
            this.activity.pendingRelation = "外甥";
            this.activity.saveRelation();
        }
    }
}

/*
 * Relation button that records its label as pending and triggers the save.
 */
package com.tellazo.file;

import android.view.View;

class GrandsonSelectListener implements View.OnClickListener {
    final TagShipsActivity activity;

    GrandsonSelectListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skips the save when this label is already the relation.
        if (!this.activity.relation.equals("孙子")) {
            this.activity.pendingRelation = "孙子";
            this.activity.saveRelation();
        }
    }
}

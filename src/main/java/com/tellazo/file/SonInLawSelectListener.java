/*
 * Relation button that stages its label in pendingRelation and triggers the save.
 */
package com.tellazo.file;

import android.view.View;

class SonInLawSelectListener implements View.OnClickListener {
    final TagShipsActivity activity;

    SonInLawSelectListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skipped if the current relation already equals this label.
        if (!this.activity.relation.equals("女婿")) {
            this.activity.pendingRelation = "女婿";
            this.activity.saveRelation();
        }
    }
}

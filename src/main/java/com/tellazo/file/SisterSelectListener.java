/*
 * Relation button that records its label as pending and calls saveRelation.
 */
package com.tellazo.file;

import android.view.View;

class SisterSelectListener implements View.OnClickListener {
    final TagShipsActivity activity;

    SisterSelectListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No save is sent when this label is already the relation.
        if (!this.activity.relation.equals("姐妹")) {
            this.activity.pendingRelation = "姐妹";
            this.activity.saveRelation();
        }
    }
}

/*
 * Relation button that stages its label as pendingRelation, then calls saveRelation.
 */
package com.tellazo.file;

import android.view.View;

class OtherRelationSelectListener implements View.OnClickListener {
    final TagShipsActivity activity;

    OtherRelationSelectListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Selecting the relation that is already set sends nothing.
        if (!this.activity.relation.equals("其他")) {
            this.activity.pendingRelation = "其他";
            this.activity.saveRelation();
        }
    }
}

/*
 * Relation button that stages its label as pending and asks the activity to save it.
 */
package com.tellazo.file;

import android.view.View;

class NeighborSelectListener implements View.OnClickListener {
    final TagShipsActivity activity;

    NeighborSelectListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when this label already matches the relation.
        if (!this.activity.relation.equals("邻居")) {
            this.activity.pendingRelation = "邻居";
            this.activity.saveRelation();
        }
    }
}

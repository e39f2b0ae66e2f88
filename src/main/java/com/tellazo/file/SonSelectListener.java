/*
 * Relation button that sets pendingRelation to its label, then calls saveRelation.
 */
package com.tellazo.file;

import android.view.View;

class SonSelectListener implements View.OnClickListener {
    final TagShipsActivity activity;

    SonSelectListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicking the relation that is already current does nothing.
        if (!this.activity.relation.equals("儿子")) {
            this.activity.pendingRelation = "儿子";
            this.activity.saveRelation();
        }
    }
}

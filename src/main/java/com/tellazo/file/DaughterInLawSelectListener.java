/*
 * Relation button that stores its label as pending and asks the activity to save it.
 */
package com.tellazo.file;

import android.view.View;

class DaughterInLawSelectListener implements View.OnClickListener {
    final TagShipsActivity activity;

    DaughterInLawSelectListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No save happens when this label equals the current relation.
        if (!this.activity.relation.equals("儿媳")) {
            this.activity.pendingRelation = "儿媳";
            this.activity.saveRelation();
        }
    }
}

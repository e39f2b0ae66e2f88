/*
 * Relation button that sets pendingRelation to its label and calls saveRelation.
 */
package com.tellazo.file;

import android.view.View;

class DaughterSelectListener implements View.OnClickListener {
    final TagShipsActivity activity;

    DaughterSelectListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click on the label that is already current does nothing.
        if (!this.activity.relation.equals("女儿")) {
            this.activity.pendingRelation = "女儿";
            this.activity.saveRelation();
        }
    }
}

/*
 * Relation button that sets pendingRelation to its label and calls saveRelation.
 */
package com.tellazo.file;

import android.view.View;

class HusbandSelectListener implements View.OnClickListener {
    final TagShipsActivity activity;

    HusbandSelectListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click on the current relation sends no save request.
        if (!this.activity.relation.equals("丈夫")) {
            this.activity.pendingRelation = "丈夫";
            this.activity.saveRelation();
        }
    }
}

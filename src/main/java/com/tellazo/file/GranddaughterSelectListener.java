/*
 * Relation button that stages its label in pendingRelation and calls saveRelation.
 */
package com.tellazo.file;

import android.view.View;

class GranddaughterSelectListener implements View.OnClickListener {
    final TagShipsActivity activity;

    GranddaughterSelectListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Already the current relation, so no save request is sent.
        if (!this.activity.relation.equals("孙女")) {
            this.activity.pendingRelation = "孙女";
            this.activity.saveRelation();
        }
    }
}

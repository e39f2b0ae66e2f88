/*
 * Relation button that sets pendingRelation to its label, then calls saveRelation.
 */
package com.tellazo.file;

import android.view.View;

class CaregiverSelectListener implements View.OnClickListener {
    final TagShipsActivity activity;

    CaregiverSelectListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicking the relation that is already set sends no save request.
        if (!this.activity.relation.equals("看护人员")) {
            this.activity.pendingRelation = "看护人员";
            this.activity.saveRelation();
        }
    }
}

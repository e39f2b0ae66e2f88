package com.tellazo.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 切换与自己关系的广播接收器
 */
class RelationRefreshReceiver extends BroadcastReceiver {
    final AccountManager accountManager;

    RelationRefreshReceiver(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String relation = intent.getStringExtra("relation");
        // The relation is shown as received and kept for the next opening of the tag page. A
        // missing extra gives null, which the TextView shows as empty.
        accountManager.relation = relation;
        accountManager.shipText.setText(relation);
    }
}

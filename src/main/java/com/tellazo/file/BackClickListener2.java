package com.tellazo.file;

import android.content.DialogInterface;

class BackClickListener2 implements DialogInterface.OnClickListener {
    final AccountHandler handler;

    BackClickListener2(AccountHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

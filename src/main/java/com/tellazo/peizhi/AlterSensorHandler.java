/*
 * Receives the rename result from AlterSensorDialog.sendRename on the dialog's thread. Message 1
 * closes the loading and rename dialogs, shows a success tip and calls
 * callback.deliver("success"); message 2 closes the same dialogs and shows an error tip, with no
 * callback.
 */
package com.tellazo.peizhi;

import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;

class AlterSensorHandler extends Handler
{
    final AlterSensorDialog owner;
    
    AlterSensorHandler(AlterSensorDialog altersensordialog)
    {
        owner = altersensordialog;
    }

    public void handleMessage(Message msg)
    {
        switch(msg.what){
        case 1:
            owner.loadingDialog.dismiss();
            owner.dismiss();
            owner.showTip(R.drawable.tips_smile, "修改成功");
            owner.callback.deliver("success");
            break;
        case 2:
            owner.loadingDialog.dismiss();
            owner.dismiss();
            owner.showTip(R.drawable.tips_error, "修改失败");
            break;
        }
    }
}

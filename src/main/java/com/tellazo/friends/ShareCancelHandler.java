/*
 * Turns ShareCancelCallback's codes into toasts on the ShareCancel screen: 1 for a data read
 * failure, 2 for a server connection failure, 3 for a failed delete and 4 for success.
 */
package com.tellazo.friends;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class ShareCancelHandler extends Handler{
	final ShareCancel owner;
	
	 ShareCancelHandler (ShareCancel owner)
	 {
		 this.owner=owner;
	 }
	 
	 @Override 
     public void handleMessage(Message msg) { 
             switch (msg.what) { 
                     case 1:    		
                    	 Toast.makeText(owner, "获取数据失败", Toast.LENGTH_SHORT).show();
                     	 break; 
                     case 2:
                    	 Toast.makeText(owner, "连接服务器失败", Toast.LENGTH_SHORT).show();
                     	 break; 
                     case 3:
                    	 Toast.makeText(owner, "删除失败", Toast.LENGTH_SHORT).show();
                     	 break; 
                     case 4:
                    	 Log.i(owner.tag, "position=========" + owner.position);
                    	 Toast.makeText(owner, "删除成功", Toast.LENGTH_SHORT).show();
                    	 // Only success closes the screen; after codes 1 to 3 it stays open.
                    	 owner.finish();
                    	 break; 
             }
};

}

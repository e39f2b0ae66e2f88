/*
 * Applies ShareList network results on the handler's thread, in two groups. Codes 1 to 4 come from
 * ShareListLoadCallback, and each closes loadingDialog, then either refreshes the list or shows a
 * toast for no shares, a failed fetch or a failed connection. Codes 5 to 7 come from
 * ShareRemoveCallback, and each closes cancelLoadingDialog, so each group dismisses only its own
 * dialog. Other codes are ignored.
 */
package com.tellazo.friends;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareListHandler extends Handler{
        final ShareList owner;
        
		 ShareListHandler (ShareList owner)
		 {
			 this.owner=owner;
		 }
		 
		 @Override 
	       public void handleMessage(Message msg) { 
	               switch (msg.what) { 
	                       case 1: 
	                               owner.loadingDialog.dismiss();
	                               owner.adapter.notifyDataSetChanged();
	                               break; 
	                       case 2: 
	                           owner.loadingDialog.dismiss();
	                           Toast.makeText(owner,"未分享给其他用户", Toast.LENGTH_SHORT).show();
	                           break; 
	                       case 3: 
	                           owner.loadingDialog.dismiss();
	                           Toast.makeText(owner, "获取信息失败！", Toast.LENGTH_SHORT).show();
	                           break; 
	                       case 4: 
	                           owner.loadingDialog.dismiss();
	                           Toast.makeText(owner, "连接服务器失败！", Toast.LENGTH_SHORT).show();
	                           break; 
	                       case 5: 
	                    	   owner.cancelLoadingDialog.dismiss();
	                    	   // On success, only the first ShareItem whose account equals
	                    	   // cancelFriend is removed, e.g. accounts a, b, b with cancelFriend
	                    	   // b removes index 1 and keeps the second b. The success toast shows
	                    	   // even when the list is empty or no account matches.
	                    	   if(owner.shareList!=null&& owner.shareList.size()>0){
	                    		   for(int index=0;index< owner.shareList.size();index++){   
	                       				if((((ShareItem) owner.shareList.get(index)).getAccount()).equals(owner.cancelFriend)){
	                       					owner.shareList.remove(index);
	                       					break;
	                       				}
	                       			}
	                    		   owner.adapter.notifyDataSetChanged(); 
	                    	   }

	                           Toast.makeText(owner, "取消成功！", Toast.LENGTH_SHORT).show();
	                           break;
	                       case 6: 
	                    	   owner.cancelLoadingDialog.dismiss();
	                    	   Toast.makeText(owner, "取消失败！", Toast.LENGTH_SHORT).show();
	                    	   break;
	                       case 7: 
	                    	   owner.cancelLoadingDialog.dismiss();
	                    	   Toast.makeText(owner, "连接服务器失败！", Toast.LENGTH_SHORT).show();
	                    	   break;
	               } 
	       } 

}

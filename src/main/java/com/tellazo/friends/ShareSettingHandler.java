/*
 * Runs the share-setting screen's responses on the handler's thread; each code closes the loading
 * dialog, and most also show a short toast. Code 2 builds the checkbox model from the
 * slash-separated device names the query listener stores in selectedDevices before it posts. Every
 * group gets the same children: each device whose server address is "1", checked when its name is
 * in that list. It then attaches a new ShareSettingAdapter to the list.
 */
package com.tellazo.friends;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.tellazo.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ShareSettingHandler extends Handler
{
	final ShareSetting setting;
    
	ShareSettingHandler (ShareSetting setting){
		this.setting = setting;
	}
	
	@Override
	public void handleMessage(Message msg) {  
		switch (msg.what)
		{
		case 1://网络错误
			setting.loadingDialog.dismiss();
			Toast.makeText(setting, "连接服务器失败", Toast.LENGTH_SHORT).show();
			break;

		case 2://有分享信息
			setting.loadingDialog.dismiss();
			// For example, "camA/camB" gives two names, so a device named camB starts checked and
			// one named camC unchecked.
			String[] deviceArray = setting.selectedDevices.split("/");
	        for (int i=0; i<setting.groupNames.size(); i++){
	    		Map<String, Object> map_group = new HashMap<String, Object>();
	    		// Group flags start false even when every child of the group is checked.
	    		map_group.put("G_CB", false);
	        	setting.groupData.add(map_group);
	        	List<String> child_list = new ArrayList<String>(); 
	        	List<Map<String, Object>> checkBox_list = new ArrayList<Map<String, Object>>(); 
	        	for (int j=0; j<Data.devices.size(); j++){
	        		// Children are labelled by address, while matching against the selected list
	        		// uses the name.
	        		if (Data.devices.get(j).getServerAddress().equals("1")){
	        			child_list.add(Data.devices.get(j).getAddress()); 
	        			Map<String, Object> map_child = new HashMap<String, Object>();
	        			boolean bFind = false;
	        			for (int k=0; k<deviceArray.length; k++){
	        				if (Data.devices.get(j).getName().equals(deviceArray[k])){
	        					Log.i(setting.tag, "FIND");
	        					bFind = true;
	        					break;
	        				}
	        			}
	        			if (bFind){
	        				Log.i(setting.tag, "SET TRUE");
	        				map_child.put("C_CB", true);
	        			}
	        			else{
	        				Log.i(setting.tag, "SET FALSE");
	        				map_child.put("C_CB", false);
	        			}
	        			checkBox_list.add(map_child); 
	        		}
	        	}
	        	// Only logs each child's initial flag by index and changes no state.
	        	for (int j=0; j<checkBox_list.size(); j++){
	            	if ((Boolean)checkBox_list.get(j).get("C_CB")){
	            		Log.i(setting.tag, j + " TRUE");
	            	}
	            	else{
	            		Log.i(setting.tag, j + " FALSE");
	            	}
	        	}
	        	// childNames grows by append, while childData is replaced in place, so childData
	        	// must already hold an entry for each group or set throws.
	        	setting.childNames.add(child_list);
	        	// Group i's boxes replace its entry, so childData keeps one entry per group.
	        	setting.childData.set(i, checkBox_list);
	            // Logs group 0's child count on every pass, whatever i is.
	            Log.i(setting.tag, "childCheckBox.size()= " + setting.childData.get(0).size());
	        }
	        // The screen serves as both the setting and the Context.
	        setting.adapter = new ShareSettingAdapter(setting, setting);
	    	if (setting.adapter != null)		{
	    		setting.listView.setAdapter(setting.adapter);
	    		// Group 0 is shown expanded at once.
	    		setting.listView.expandGroup(0);
	    	}
			break;
		// Only closes the dialog, leaving the list as it was.
		case 3://某个设备从未被分享过
			setting.loadingDialog.dismiss();
			break;
		case 4://获取分享信息失败
	    	setting.loadingDialog.dismiss();
			Toast.makeText(setting, "获取分享信息失败", Toast.LENGTH_SHORT).show();
			break;
		case 5://分享成功
	    	setting.loadingDialog.dismiss();
			Toast.makeText(setting, "分享成功", Toast.LENGTH_SHORT).show();
			break;
		case 6://分享失败
	    	setting.loadingDialog.dismiss();
			Toast.makeText(setting, "分享失败", Toast.LENGTH_SHORT).show();
			break;
		}  
	}
}

/*
 * Runs a native device search off the UI thread. It turns each found entry into
 * "ip,serial,add_yes" or "ip,serial,add_no", depending on whether a device in Data.devices already
 * has that serial as its name, compared ignoring case. doInBackground runs searchDevices, and
 * onPostExecute passes the list to showSearchResult on the UI thread. showSearchResult clears the
 * activity's searchTask, closes its dialog, shows a count tip, re-enables the search button and
 * opens LocalDeviceActivity with the list. A null list shows only a no-device tip.
 */
package com.tellazo;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.example.tellazo.R;
import com.tellazo.file.LocalDeviceActivity;

import java.util.ArrayList;

class DeviceSearchTask extends AsyncTask {
	
	final AddDeviceActivity activity;	
	
    DeviceSearchTask(AddDeviceActivity activity) {
    	super();
        this.activity = activity;
        
    }
	
    protected ArrayList searchDevices(String... params) {
        ArrayList<String> addList = null;
        String addnum = null;
        Log.i("AddDeviceActivity", "Onvif.getDevicesUrl() start.");
        // Blocks until the native search returns. A null reply, or one without "192", leaves
        // addList null.
        String str = JNI.IPCSearch(2);
        Log.i("AddDeviceActivity", "str= "+str);
        if (str != null && str.contains("192")) {
            addList = new ArrayList<String>();
            ArrayList<String> addListip = new ArrayList<String>();
            ArrayList<String> addListserial = new ArrayList<String>();
            // entries are "ip:serial" separated by '#'
            String[] entries = str.split("#");
            for (int i = 0; i < entries.length; i++) {
                String[] strp = entries[i].split(":");
                addListip.add(strp[0]);// 地址
                addListserial.add(strp[1]);
            }
            // Relies on both lists holding one item per entry, in the same order as entries.
            for (int i = 0; i < entries.length; i++) {
            	String addtip = addListip.get(i);
                String addserial = addListserial.get(i);
                addnum = null;
                
                if (Data.devices != null && Data.devices.size() >= 0) {
					boolean notAdded = true;
					// Scans saved devices in order, and the first name match marks the entry
					// add_yes and stops.
					for (int j = 0; j < Data.devices.size(); j++) {
						if (Data.devices.get(j).getName()
								.equalsIgnoreCase(addserial)) {
														
							addnum = addtip + "," + addserial + "," + "add_yes";
							addList.add(addnum);		
							notAdded = false;
							break;
						} 
					}
					if(notAdded){
						addnum = addtip + "," + addserial + "," + "add_no";
						addList.add(addnum);
						
						Log.i("AddDeviceActivity","--------" + addnum);
					}
				}else if(Data.devices==null){
					// With no device list at all, every found entry counts as not added.
					addnum = addtip + "," + addserial + "," + "add_no";
					addList.add(addnum);
				}

            }
        }
        return addList;
    }
	
	@SuppressWarnings({ "unchecked"})
    protected void showSearchResult(ArrayList<String> addList){
		String str;
		activity.searchTask = null;
		activity.searchDialog.dismiss();
		if (addList == null) {
			activity.showTip(activity.getResources().getString(R.string.no_local_device_online));
			activity.searchButton.setClickable(true);
			return;
		}else{
			// For three entries this builds prefix + separator + "3" + separator + suffix.
			str=activity.foundPrefix +  activity.separator+ addList.size()+activity.separator + activity.foundSuffix;
		}			
		activity.showTip(str);
		activity.searchButton.setClickable(true);					
					
		Intent list = new Intent(activity,LocalDeviceActivity.class);
		list.putStringArrayListExtra("device", addList);
		activity.startActivity(list);
	}	
	
	@SuppressWarnings("unchecked")
	@Override
    protected Object doInBackground(Object... arg0) {
    	
    	// searchDevices does not read its params.
    	return searchDevices((String[])arg0);
    }
	
	@Override
    protected void onPostExecute(Object addList){
    	showSearchResult((ArrayList<String>)addList);
    	
    }


}

/*
 * Builds two device commands from the tapped record name and starts LuxiangPlayer with them, the
 * device index and the device address.
 */
package com.tellazo.peizhi;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tellazo.Data;

class RecordItemClickListener implements AdapterView.OnItemClickListener
{
    final ReplayHandler owner;

    RecordItemClickListener(ReplayHandler replayHandler)
    {
        owner = replayHandler;
    }
	 @Override
     public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                	
	            	// Field 1 after splitting on '_' is put before the name as a directory. For
	            	// "x_D_09:30_r.va" (14 chars) that is "D", so cmd1 becomes "$0029" +
	            	// "0056D/x_D_09:30_r.va#" (21 chars plus 8) and cmd becomes "$0020" +
	            	// "0057D/x_D_09:30_r.va" (20 chars).
	            	String year = ((String) owner.owner.recordNames.get(position)).split("_")[1];
                    	String cmd1 = "0056"+year+"/"+owner.owner.recordNames.get(position) + '#';
                  	cmd1 = '$' + String.format("%04d", cmd1.length() + 8) + cmd1;
                  	Log.v("mingling", (String) owner.owner.recordNames.get(position));
                  	String cmd = "0057" + year +"/"+owner.owner.recordNames.get(position);
                  	cmd = '$' + String.format("%04d", cmd.length()) + cmd;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(owner.owner.getActivity(), LuxiangPlayer.class);
                intent.putExtra("cmd",cmd1);
                intent.putExtra("cmd0",cmd);
                intent.putExtra("position", owner.owner.deviceIndex);
                intent.putExtra("devicename", Data.devices.get(owner.owner.deviceIndex).getAddress());
                owner.owner.startActivity(intent);
                
     }
}

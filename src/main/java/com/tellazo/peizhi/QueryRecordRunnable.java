/*
 * Background step of a record search: shows the search dialog via message 3, connects to the
 * device over P2P when it has no handle yet, and then either runs queryRecords or reports failure
 * with message 2.
 */
package com.tellazo.peizhi;

import com.tellazo.Data;
import com.tellazo.JNI;

class QueryRecordRunnable implements Runnable
{
    final ReplayRecordFragment owner;

    QueryRecordRunnable(ReplayRecordFragment replayRecordFragment)
    {
        owner = replayRecordFragment;
    }
		@Override
		public void run() {
			owner.replayHandler.sendMessage(owner.replayHandler.obtainMessage(3));
			
			// A handle of zero or below means no connection; a new handle is stored on the device,
			// so later searches reuse it.
			if (Data.devices.get(owner.deviceIndex).getP2pHandle() <= 0) {
	            Data.devices.get(owner.deviceIndex).setP2pHandle(JNI.P2Pconnect(Data.devices.get(owner.deviceIndex).getUsername()));
	            if (Data.devices.get(owner.deviceIndex).getP2pHandle() <= 0) {
	            	
	                owner.replayHandler.sendMessage(owner.replayHandler.obtainMessage(2));
	            } else {
	                owner.queryRecords();
	            }
	        } else {
	            owner.queryRecords();
	        }
		}
}

/*
 * Applies record search results to the fragment's views on the handler's thread, where the
 * background query posts its messages.
 */
package com.tellazo.peizhi;

import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;

import java.util.ArrayList;

  class ReplayHandler extends Handler
  {
      final ReplayRecordFragment owner;

      ReplayHandler(ReplayRecordFragment replayRecordFragment)
      {
          owner = replayRecordFragment;
      }
			  /**
			   * what 1 shows the list the query made (msg.obj), 2 closes the search dialog and shows the
			   * no-record tip, and 3 opens the search dialog. Any other value only refreshes the adapter.
			   */
			  @Override
			  public void handleMessage(Message msg) {
			
				  // Every message first refreshes the adapter, whatever its code.
				  if (owner.recordAdapter != null) {
					  owner.recordAdapter.notifyDataSetChanged();
	         }
		         switch (msg.what) {
	             case 1:
	            	 // Replacing recordNames is enough because RecordAdapter reads the fragment
	            	 // field on every call.
	            	 owner.recordNames = (ArrayList) msg.obj;
	            	 owner.searchDialog.dismiss();
	                 owner.recordListView.setFastScrollEnabled(true);
	                 owner.recordListView.setAdapter(owner.recordAdapter);
	                 // A cache color hint of 0 makes the list's scrolling cache transparent.
	                 owner.recordListView.setCacheColorHint(0);
	                 // A new item listener is set on each result; it reads recordNames at click
	                 // time.
	                 owner.recordListView.setOnItemClickListener(new RecordItemClickListener(this));
	                 
	                 owner.recordAdapter.notifyDataSetChanged();
	                 break;
	             case 2:
	            	 owner.searchDialog.dismiss();
	            	 owner.showToast(R.drawable.tips_smile,owner.noRecordText);
	                 break;
	             case 3:
	            	 // Message 3 is sent before connecting, so the dialog stays up while the query
	            	 // runs until message 1 or 2 closes it.
	            	 owner.searchDialog.show();
	                 break;
	             default:
	                 break;
	         }
			  }
			  
		 }

/*
 * Dismisses the dialog on every key event it is given, for any key code and action, and returns
 * false so the event is not reported as consumed.
 */
package com.tellazo.friends;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissOnKeyListener implements DialogInterface.OnKeyListener{
        
        final AddFriendsDialog owner;
        
        DismissOnKeyListener(AddFriendsDialog owner)
        {
             this.owner=owner;
        }
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			   dialog.dismiss();
			   return false;
		}
	            
	        }

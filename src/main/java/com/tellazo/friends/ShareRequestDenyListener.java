/*
 * Records a deny answer of "-1" and posts code 4, so the same send path as an allow runs with the
 * other answer.
 */
package com.tellazo.friends;

import android.content.DialogInterface;

class ShareRequestDenyListener implements DialogInterface.OnClickListener
{
	final ShareRequest request;
    
	ShareRequestDenyListener (ShareRequest request){
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		request.answer = "-1";
        request.handler.sendMessage(request.handler.obtainMessage(4));
	}
}

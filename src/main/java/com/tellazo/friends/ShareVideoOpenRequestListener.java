/*
 * Opens the ShareRequest screen with an explicit intent, using the share-video activity as its
 * context.
 */
package com.tellazo.friends;

import android.content.Intent;
import android.view.View;

class ShareVideoOpenRequestListener implements View.OnClickListener
{
	final ShareVideo video;
    
	ShareVideoOpenRequestListener (ShareVideo video){
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		//接收查看分享请求
    	Intent intent = new Intent();
    	intent.setClass(video, ShareRequest.class);
    	video.startActivity(intent);
	}
}

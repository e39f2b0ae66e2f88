/*
 * Applies CodingDialog results on the dialog's thread. Message 1 closes the loading dialog, shows
 * the success tip, re-enables the sure button, calls callback.onResult("success"), closes the
 * dialog and plays match_ok. Message 2 shows the failure tip, plays match_failed and leaves the
 * dialog open for another try. Message 5 warns that no code was chosen.
 */
package com.tellazo.peizhi;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;

class CodingHandler extends Handler
{
    final CodingDialog owner;
    
    CodingHandler(CodingDialog codingdialog)
    {
        owner = codingdialog;
    }

    public void handleMessage(Message msg)
    {
        switch(msg.what){
	        case 1:
	            owner.loadingDialog.dismiss();
	            owner.showTip(R.drawable.tips_smile, owner.successText);
	            owner.sureButton.setClickable(true);
	            owner.callback.onResult("success");
	            owner.dismiss();
    	    	MediaPlayer shootMP = MediaPlayer.create(owner.context, R.raw.match_ok);
    			shootMP.setLooping(false);
    			// Each player releases itself when playback completes, so nothing else has to hold
    			// or free it.
    			shootMP.setOnCompletionListener(MediaPlayer::release);
    			shootMP.start();
	            break;
	        case 2:
	            owner.loadingDialog.dismiss();
	            owner.showTip(R.drawable.tips_error, owner.failText);
	            owner.sureButton.setClickable(true);
	        	MediaPlayer errorMp = MediaPlayer.create(owner.context, R.raw.match_failed);
	        	errorMp.setLooping(false);
	        	errorMp.setOnCompletionListener(MediaPlayer::release);
	        	errorMp.start();
	            break;
	        case 5:
	            owner.showTip(R.drawable.tips_warning, owner.hintChooseWay);
	            owner.sureButton.setClickable(true);
	        case 3:
	        case 4:
	        default:
	            return;
        }
    }
}

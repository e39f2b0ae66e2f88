/*
 * Receives download results on the thread that built the activity: message 1 decodes the saved
 * file at the owner's current picPath and shows it in the flipper, and message 2 reports failure
 * with a short toast. Both dismiss the loading dialog first.
 */
package com.example.tellazo;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.tellazo.PicLoaderForAlarm;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

class DownloadHandler extends Handler {
		final PictureLoaderForHistoryAlarm owner;
		DownloadHandler(PictureLoaderForHistoryAlarm owner) {
			this.owner = owner;
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:	
				owner.loadingDialog.dismiss();
				InputStream is = null;
				try {
					is = new FileInputStream(owner.picPath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				owner.currentBitmap = BitmapFactory.decodeStream(is);
				PicLoaderForAlarm.closeStream(is);
				owner.currentImageView = new ImageView(owner);
				owner.currentImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				owner.currentImageView.setImageBitmap(owner.currentBitmap);
				// Height is three quarters of the width, e.g. a width of 1080 gives 1080*3/4 =
				// 810.
				owner.viewFlipper.addView(owner.currentImageView, new ViewGroup.LayoutParams(owner.screenWidth, owner.screenWidth*3/4));
				owner.viewFlipper.setDisplayedChild(0);
				break;
			case 2:
				owner.loadingDialog.dismiss();
            	Toast.makeText(owner, "加载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

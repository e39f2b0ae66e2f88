package com.example.tellazo;

import android.util.Log;

import com.tellazo.DeviceInfo2;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the URL held in getStatus of the entry at currentIndex to picFolder. It then sends 1
 * on success or 2 on any exception.
 */
class DownloadThread extends Thread {
		final PictureLoaderForHistoryAlarm owner;
		DownloadThread(PictureLoaderForHistoryAlarm owner) {
			this.owner = owner;
		}
		@Override
		public void run() {
            try {
				InputStream inputStream = owner.openUrlStream(new URL(((DeviceInfo2)owner.picList.get(owner.currentIndex)).getStatus()));
				Log.i("PictureLoaderForHistoryAlarm", "path= "+owner.picFolder);
				// File drops the trailing slash, so this is the picPath the handler later reads.
				File file = new File(owner.picFolder);
				if (!file.exists()) {
					file.createNewFile();
				}
				owner.writeStreamToFile(inputStream, file);
				owner.downloadHandler.sendMessage(owner.downloadHandler.obtainMessage(1));
				Log.i("PictureLoaderForHistoryAlarm", "download()...发送DownSuccess");
			} catch (Exception e) {
				e.printStackTrace();
				owner.downloadHandler.sendMessage(owner.downloadHandler.obtainMessage(2));
			}
    		
		}
	}

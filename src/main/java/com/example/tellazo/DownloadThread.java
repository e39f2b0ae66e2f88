package com.example.tellazo;

import android.util.Log;

import com.tellazo.AlarmInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the URL held in getUrl of the entry at currentIndex when it was made to that
 * entry's picFolder. It then sends 1 on success or 2 on any exception.
 */
class DownloadThread extends Thread {
		final PictureLoaderForHistoryAlarm owner;
		// The entry and file shown when the thread was made; the owner's fields move on with the
		// next fling while the download still runs.
		final int index;
		final String folder;
		DownloadThread(PictureLoaderForHistoryAlarm owner) {
			this.owner = owner;
			this.index = owner.currentIndex;
			this.folder = owner.picFolder;
		}
		@Override
		public void run() {
            try {
				InputStream inputStream = owner.openUrlStream(new URL(((AlarmInfo)owner.picList.get(index)).getUrl()));
				Log.i("PictureLoaderForHistoryAlarm", "path= "+folder);
				// File drops the trailing slash, so this is the picPath the handler later reads.
				File file = new File(folder);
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

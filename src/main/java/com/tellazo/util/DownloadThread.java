/*
 * Background thread that downloads the update to ApkFileManager.apkFile's path, then sends what 1
 * to the service handler after a positive size, what 0 on exceptions, nothing otherwise.
 */
package com.tellazo.util;

import android.os.Message;

class DownloadThread extends Thread {
	final UpdateService service;
	
	DownloadThread(UpdateService service) {
		this.service = service;
	}
	@Override
	public void run() {
		Message message = new Message();
		try {
			long downloadSize = service.downloadFile(UpdateService.downloadUrl,
					ApkFileManager.apkFile.toString());
			if (downloadSize > 0) {
				message.what = 1;
				service.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 0;
			service.handler.sendMessage(message);
		}
	}
}

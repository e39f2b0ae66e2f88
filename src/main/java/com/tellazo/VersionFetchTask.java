/*
 * Fetches the latest version description over HTTP GET for the messages activity and parses it
 * with parseVersionXml into VersionCodes.latest, then posts message 5. A non-200 status, a
 * malformed URL or an I/O error posts 6 instead. MessagesHandler handles both codes by dismissing
 * the loading dialog and showing a result dialog.
 */
package com.tellazo;

import com.tellazo.util.VersionCodes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class VersionFetchTask implements Runnable {

	final MessagesActivity activity;
	private final String url;

	VersionFetchTask(MessagesActivity activity, String url) {
		super();
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(this.url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// Only connecting is limited, to 5000 ms; reading the body uses the default timeout.
			conn.setConnectTimeout(5000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();

				StringBuilder sb = new StringBuilder();
				if (is != null) {

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));

					String temp = null;

					try {
						while ((temp = reader.readLine()) != null) {
							// readLine strips line breaks, so each line gets a newline back before
							// the text is parsed.
							sb.append(temp + "\n");
						}
					} catch (IOException e) {
						e.printStackTrace();
						// Rethrowing sends a read failure to the outer catch, which posts 6; the
						// finally block closes the stream first.
						throw e;
					} finally {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

				}
				VersionCodes.latest = activity.parseVersionXml(sb.toString());
				activity.handler.sendMessage(activity.handler.obtainMessage(5));

			} else {
				activity.handler.sendMessage(activity.handler.obtainMessage(6));
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			activity.handler.sendMessage(activity.handler.obtainMessage(6));
		} catch (IOException e) {
			e.printStackTrace();
			activity.handler.sendMessage(activity.handler.obtainMessage(6));
		}
	}

}

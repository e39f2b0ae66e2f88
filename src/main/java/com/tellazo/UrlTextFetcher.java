/*
 * Fetches a URL's body as text with an HTTP GET and hands it to the sign-in activity's handler as
 * message 10, which SignInHandler parses as version text. Only a 200 response posts a message. Any
 * other status, a malformed URL or an I/O error is printed, and nothing is sent.
 */
package com.tellazo;

import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class UrlTextFetcher implements Runnable {

	final SignInActivity activity;
	private final String url;

	UrlTextFetcher(SignInActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void run() {
		try {

			URL serverUrl = new URL(url);

			HttpURLConnection connection = (HttpURLConnection) serverUrl
					.openConnection();

			// 设置请求方式
			connection.setRequestMethod("GET");
			// 设置超时连接时间，单位毫秒
			connection.setConnectTimeout(5000);

			// 获取连接
			int state = connection.getResponseCode();
			if (state == 200) {
				// 获取返回流
				InputStream is = connection.getInputStream();
				StringBuilder response = new StringBuilder();
				String readLine;
				if (is != null) {
					BufferedReader responseReader = new BufferedReader(
							new InputStreamReader(is));

					try {
						while ((readLine = responseReader.readLine()) != null) {
							// Each line gets a trailing newline, so a one-line body abc arrives as
							// abc followed by a newline.
							response.append(readLine + "\n");
						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				Message message = activity.handler.obtainMessage();
				message.what = 10;
				// If reading fails partway, the lines read so far are still sent.
				message.obj = response.toString();
				activity.handler.sendMessage(message);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

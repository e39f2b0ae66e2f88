/*
 * Fetches version information with an HTTP GET on whatever thread runs it, then reports through
 * AccountManager's handler. A 200 response has its body read line by line and parsed by
 * parseVersionXml into VersionCodes.latest, then code 7 is posted. Any other status, or a URL or
 * I/O failure, posts code 8.
 */
package com.tellazo.file;

import com.tellazo.util.VersionCodes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class VersionFetchTask implements Runnable {
    final AccountManager manager;
    private final String url;

    VersionFetchTask(AccountManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(this.url).openConnection();
            conn.setRequestMethod("GET");
            // Only connecting is bounded, at 5000 ms. Reading uses the connection's default
            // timeout.
            conn.setConnectTimeout(5000);
            InputStream inStream;
            BufferedReader reader;
            if (conn.getResponseCode() == 200) {
                inStream = conn.getInputStream();
                StringBuilder sb = new StringBuilder();
                if (inStream != null) {
                    reader = new BufferedReader(new InputStreamReader(inStream));
                    try {
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            // readLine strips line endings, so each line gets a newline back
                            // before parsing.
                            sb.append(line + "\n");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Rethrown so the outer IOException handler posts code 8 instead of
                        // parsing a partial body.
                        throw e;
                    } finally {
                        try {
                            inStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A 200 response with a null stream parses an empty string. latest is written
                // before code 7 is posted, so AccountHandler compares against the new value.
                VersionCodes.latest = this.manager.parseVersionXml(sb.toString());
                this.manager.handler.sendMessage(this.manager.handler.obtainMessage(7));
            } else {
                this.manager.handler.sendMessage(this.manager.handler.obtainMessage(8));
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            this.manager.handler.sendMessage(this.manager.handler.obtainMessage(8));
        } catch (IOException e) {
            e.printStackTrace();
            this.manager.handler.sendMessage(this.manager.handler.obtainMessage(8));
        }
    }
}

/*
 * Holds one TCP connection that sends an initial text message and reads one line-based response.
 * connect, called directly or through connectAsync on a ConnectThread, opens the socket and
 * dispatches code 1 to MessageHandler, which sends initialMessage and calls receive. Results reach
 * the stored listener through the same handler. Because handleMessage is called directly, every
 * callback runs on the thread that called connect. disconnect closes and clears the streams and
 * socket.
 */
package com.tellazo.util;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpClient {
    private Socket socket = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;

    BufferedReader reader = null;
    TcpListener listener = null;
    String initialMessage;

    public TcpClient(String initialMessage) {
        super();
        this.initialMessage = initialMessage;
    }

    /**
     * Created during construction. Its dispatch reads listener and initialMessage, so listener
     * must be set before any message is dispatched, which connect does first.
     */
    private Handler handler = new MessageHandler(this);

    // Reads lines until one of them marks the end of a response, then passes the collected text on.
    final void receive() {
        try {
            StringBuffer sb = new StringBuffer();
            String buff = null;
            while (true) {
                buff = reader.readLine();
                // End of stream stops reading without any callback to the listener.
                if (buff == null) {
                    break;
                } else {
                    // Lines are joined without separators, so the lines "<NET>" and
                    // "<A>1</A></NET>" deliver "<NET><A>1</A></NET>".
                    sb.append(buff);
                    String rec = new String(buff.getBytes(), "utf-8");
                    System.out.println("rec=" + rec);

                    if (rec.contains("</NET>")) {
                        handler.handleMessage(handler.obtainMessage(3, sb.toString()));
                        break;
                    }

                    // Any line of exactly six characters, such as "123456", also ends the
                    // response.
                    if (rec.contains("#") || rec.contains("success") || rec.length() == 6) {
                        handler.handleMessage(handler.obtainMessage(3, sb.toString()));
                        break;
                    }

                    if (rec.contains("AppFS")) {
                        handler.handleMessage(handler.obtainMessage(3, sb.toString()));
                        break;
                    }
                }
            }
        } catch (IOException e) {
            System.out.println("==========================rec=================================");
            e.printStackTrace();
            // A read failure reaches the listener as onReadError, and the text collected so far is
            // dropped.
            handler.handleMessage(handler.obtainMessage(2));
        }
    }

    public void disconnect() {
        try {
            Log.i("YmlTcp", "==============disConnect()");
            // The reader is closed only when the input stream exists. Each resource has its own
            // try, so one failing close still lets the others be closed and cleared.
            if (this.inputStream != null) {
                this.inputStream.close();
                this.reader.close();
            }
            this.inputStream = null;
            this.reader = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (this.outputStream != null) {
                this.outputStream.close();
            }
            this.outputStream = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (this.socket != null) {
                this.socket.close();
            }
            this.socket = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("YmlTcp", "==============disConnect()===end");
    }

    public void sendData(String data) {
        if (this.outputStream == null) {
            Log.e("YmlTcp", "sendData(), mOutputStream == null !!!!");
            return;
        }
        try {
            // No line terminator is appended, and write failures are only printed, so the caller
            // gets no signal.
            outputStream.write(data.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns true at once; the real outcome arrives later through the listener.
     */
    public boolean connectAsync(String ip, int port, TcpListener listener) {
        new ConnectThread(this, ip, port, listener).start();
        return true;
    }

    public boolean connect(String ip, int port, TcpListener listener) {
        boolean connected = true;
        Log.i("YmlTcp", "connecting -> " + "ip=" + ip + "port=" + port);
        this.listener = listener;
        try {

            Log.i("YmlTcp", "connecting -> ip=" + ip + "port=" + port);
            this.socket = new Socket();
            InetSocketAddress addr = new InetSocketAddress(ip, port);
            // Gives up after 5000 ms. Any exception from here on, including address lookup or
            // stream setup, becomes code 4.
            this.socket.connect(addr, 5000);
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            reader = new BufferedReader(new InputStreamReader(this.inputStream));
            // Blocks until receive returns, because the handler sends and reads on this same
            // thread.
            handler.handleMessage(this.handler.obtainMessage(1));
        } catch (Exception e) {
            e.printStackTrace();
            handler.handleMessage(this.handler.obtainMessage(4));
            connected = false;
        }
        return connected;
    }

}

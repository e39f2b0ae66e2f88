/*
 * Runs TcpClient.connect on its own thread, so the blocking connect, initial send and response
 * read all happen off the caller's thread.
 */
package com.tellazo.util;

 class ConnectThread extends Thread {
    final TcpClient owner;
    private final String host;
    private final int port;
    private final TcpListener listener;
    
    ConnectThread(TcpClient owner, String host, int port, TcpListener listener)
    {
    	super();
      this.owner = owner;
      this.host = host;
      this.port = port;
      this.listener = listener;
    }
    
    public void run()
    {
        owner.connect(host, port, listener);
    }
 }

package com.tellazo.util;

 /**
  * Runs the blocking connect, send and read off the caller's thread. The boolean result of connect
  * is dropped.
  */
 class ConnectThread extends Thread {
    final TcpClient owner;
    private final String host;
    private final int port;
    private final TcpListener listener;
    
    ConnectThread(TcpClient owner, String paramString, int paramInt, TcpListener paramTcpListener)
    {
    	super();
      this.owner = owner;
      this.host = paramString;
      this.port = paramInt;
      this.listener = paramTcpListener;
    }
    
    public void run()
    {
        owner.connect(host, port, listener);
    }
 }

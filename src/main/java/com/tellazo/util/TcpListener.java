package com.tellazo.util;

/**
 * Callbacks run on whichever thread ran connect, which is not the UI thread when connectAsync is
 * used.
 */
public abstract interface TcpListener
{	
	public abstract void onConnectFailed(TcpClient tcpclient);
	  
	public abstract void onReadError(TcpClient tcpclient);

	public abstract void onReceive(TcpClient tcpclient, String data);
	  
}

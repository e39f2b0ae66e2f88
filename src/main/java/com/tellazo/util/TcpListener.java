/*
 * Callbacks TcpClient invokes for connect failure, read failure and responses.
 */
package com.tellazo.util;

public interface TcpListener
{	
	void onConnectFailed(TcpClient client);
	  
	void onReadError(TcpClient client);

	void onReceive(TcpClient client, String data);
	  
}

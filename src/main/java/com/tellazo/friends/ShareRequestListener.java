/*
 * Maps the server's reply to a share answer onto handler codes: 1 when the decoded result is "OK",
 * 2 for any other result, an empty reply or a read error, and 3 when the connection fails.
 */
package com.tellazo.friends;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class ShareRequestListener implements TcpListener
{
	final ShareRequest request;
    
	ShareRequestListener (ShareRequest request) {
		this.request = request;
	}

	/**
	 * 套接字读取失败时的回调方法
	 * 
	 * @param tcpClient 套接字基础客户端
	 */
	@Override
	public void onReadError(TcpClient tcpClient)
	{
		// Read errors and received replies both close the connection, while a failed connect only
		// posts its code.
		tcpClient.disconnect();
        request.handler.sendMessage(request.handler.obtainMessage(2));
	}
	/**
	 * 套接字连接失败时的回调方法
	 * 
	 * @param tcpClient 套接字基础客户端
	 */
	@Override
	public void onConnectFailed(TcpClient tcpClient)
	{
        request.handler.sendMessage(request.handler.obtainMessage(3));
	}
	/**
	 * 套接字成功接收数据后的回调方法
	 * 
	 * @param tcpClient 套接字基础客户端
	 * @param data      接收的数据
	 */
	@Override
	public void onReceive(TcpClient tcpClient, String data)
	{	
		//在此接收信息
		Log.i(request.tag, "onReceiveData= " + data);

		if (data != null && !data.equals("")){
			CloudMessageCodec messageCodec = new CloudMessageCodec(data);
			// getResult() is null-checked before the comparison, so a reply without a result goes
			// to code 2 instead of throwing.
			if (messageCodec != null && messageCodec.getResult() != null && messageCodec.getResult().equals("OK")){
		        request.handler.sendMessage(request.handler.obtainMessage(1));
			}
			else{
		        request.handler.sendMessage(request.handler.obtainMessage(2));
			}
		}
		else{
	        request.handler.sendMessage(request.handler.obtainMessage(2));
		}
		
		// Closed after every reply, whichever code was posted.
		tcpClient.disconnect();
	}	
}

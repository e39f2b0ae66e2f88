/*
 * Dispatches TcpClient events by code: 1 sends the initial message and then reads the reply, while
 * 2, 3 and 4 go to the listener. With no listener set, every code is ignored.
 */
package com.tellazo.util;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler{

	final TcpClient owner;
	MessageHandler(TcpClient owner) {
		super();
		this.owner = owner;
	}
	public void handleMessage(Message msg) {
		if (this.owner.listener != null)
			switch (msg.what) {
			case 1:
				this.owner.sendData(this.owner.initialMessage);
				this.owner.receive();
				break;
			case 2:
				this.owner.listener.onReadError(this.owner);
				break;
			case 3:
				this.owner.listener.onReceive(this.owner, (String)msg.obj);
				break;
			case 4:
				this.owner.listener.onConnectFailed(this.owner);
			}
	}
}

/*
 * Handles cloud server replies for NotifyService. A reply is decoded, its alarms are appended to
 * the shared alarmInfoList, and message 7 is sent so NotifyHandler starts downloads. A null reply,
 * a missing result or a result containing "NO" sends message 8 instead, as does a read error.
 * Every path through onReceive disconnects the client.
 */
package com.tellazo.util;

import android.util.Log;

import com.tellazo.AlarmInfo;

class CloudCallback implements TcpListener {

	final NotifyService service;

	CloudCallback(NotifyService service) {
		this.service = service;
	}

	/**
	 * A failed connection sends no message and queues nothing.
	 */
	@Override
	public void onConnectFailed(TcpClient client) {
		// 连接失败
	}

	@Override
	public void onReceive(TcpClient client, String data) {
		//接收数据
		if (data != null) {
			if (data.contains("CLOUDINFO")) {
				Log.e("CloudMessage", "onReceiveData= " + data);
			} else {
				Log.i("CloudMessage", "onReceiveData= " + data);
			}			

			CloudMessageCodec codec = new CloudMessageCodec(data);
			if (codec == null || codec.getResult() == null || codec.getResult().contains("NO")) {
				// 不存在或者查询的数据有问题
				service.handler.sendMessage(service.handler.obtainMessage(8));
				client.disconnect();
				return;
			} else {
				if (codec.getCloudInfos() != null) {
					for (int i = 0 ; i < codec.getCloudInfos().size() ; i++) {
						AlarmInfo alarmInfo = (AlarmInfo) codec.getCloudInfos().get(i);
						service.alarmInfoList.add(alarmInfo);
					}
					// 异步回调显示
					service.handler.sendMessage(service.handler.obtainMessage(7));
				}
			}
		} else {
			service.handler.sendMessage(service.handler.obtainMessage(8));
		}
		client.disconnect();
	}

	@Override
	public void onReadError(TcpClient client) {
		client.disconnect();
		service.handler.sendMessage(service.handler.obtainMessage(8));
	}
}

package com.tellazo.file;

class RefreshTrigger implements OnFinishedListener {
	final DeviceFragment activity;

	RefreshTrigger(DeviceFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		// Posts MSG_CONNECTP2P so the refresh runs on uiHandler's thread, not the caller's.
		activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(MainHandler.MSG_CONNECTP2P));
	}
}

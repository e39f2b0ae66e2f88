package com.tellazo.file;

class RefreshTrigger implements OnFinishedListener {
	final DeviceFragment owner;

	RefreshTrigger(DeviceFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onFinished() {
		// Posts MSG_CONNECTP2P so the refresh runs on uiHandler's thread, not the caller's.
		owner.uiHandler.sendMessage(owner.uiHandler.obtainMessage(MainHandler.MSG_CONNECTP2P));
	}
}

package com.tellazo.file;

class RefreshTrigger implements OnFinishedListener {
	final DeviceFragment activity;

	RefreshTrigger(DeviceFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		// Posts message 7 so the refresh runs on uiHandler's thread, not the caller's.
		activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(7));
	}
}

/*
 * Updates the two learning buttons of IntelligentSwitchStudy from message codes: 1 and 2 mark open
 * or close learning as running, 3 and 5 mark success, and 4 and 6 mark failure. While learning
 * runs, both buttons stay unclickable until a success or failure code arrives.
 */
package com.tellazo.peizhi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class IntelligentSwitchStudyHandler extends Handler {

	final IntelligentSwitchStudy study;

	IntelligentSwitchStudyHandler(IntelligentSwitchStudy intelligentSwitchStudy) {
		study = intelligentSwitchStudy;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			study.closeButton.setClickable(false);
			study.openButton.setClickable(false);
			study.openButton.setText("正在学习打开");
			break;
		case 3:
			// Open success sets closeReady and re-enables the close button only while openReady is
			// false, so after one side has succeeded, the other side's success leaves both buttons
			// disabled.
			study.closeReady = true;
			Toast.makeText(study, "学习打开成功", Toast.LENGTH_SHORT).show();
			study.openButton.setText("已学习打开");
			if (!study.openReady) {
				study.closeButton.setClickable(true);
			}
			break;
		case 2:
			study.openButton.setClickable(false);
			study.closeButton.setClickable(false);
			study.closeButton.setText("正在学习关闭");
			break;
		case 5:
			// Close success mirrors case 3 with the flags swapped.
			study.openReady = true;
			Toast.makeText(study, "学习关闭成功", Toast.LENGTH_SHORT).show();
			study.closeButton.setText("已学习关闭");
			if (!study.closeReady) {
				study.openButton.setClickable(true);
			}
			break;
		case 4:
			// Open learning failed: the open button comes back for a retry, and the close button
			// too while close is not learned yet.
			Toast.makeText(study, "学习打开失败", Toast.LENGTH_SHORT).show();
			study.openButton.setText("学习打开");
			study.openButton.setClickable(true);
			if (!study.openReady) {
				study.closeButton.setClickable(true);
			}
			break;
		case 6:
			// Close learning failed, the same way round.
			Toast.makeText(study, "学习关闭失败", Toast.LENGTH_SHORT).show();
			study.closeButton.setText("学习关闭");
			study.closeButton.setClickable(true);
			if (!study.closeReady) {
				study.openButton.setClickable(true);
			}
			break;
		default:
			break;
		}
	}
}

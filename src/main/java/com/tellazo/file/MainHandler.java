/*
 * Turns message codes from the TCP callbacks and update threads into UI work for owner. Status
 * polling runs as a loop. MSG_POLL calls owner.requestDeviceStatus, and PollRequestCallback and
 * PollUpdateThread send codes 1, 2, 3 and 8. Each of those codes queues the next MSG_POLL 5000 ms
 * later while DeviceFragment.resumed is true. List codes end the pull refresh, and each sound code
 * starts a one-shot playback thread.
 */
package com.tellazo.file;

import android.os.Handler;
import android.os.Message;

import com.tellazo.Data;

class MainHandler extends Handler {
    static final int MSG_CONNECT_SUCCESS = 1;
    static final int MSG_POLL_READ_ERROR = 2;
    static final int MSG_POLL_CONNECT_FAILED = 3;
    static final int MSG_POLL = 4;
    static final int MSG_LIST_SUCCESS = 5;
    static final int MSG_LIST_DONE = 6;
    static final int MSG_CONNECTP2P = 7;
    static final int MSG_POLL_UNCHANGED = 8;
    static final int MSG_FRIEND = 9;
    static final int MSG_SHARE = 10;
    static final int MSG_UPDOWN = 11;
    final DeviceFragment owner;

    MainHandler(DeviceFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CONNECT_SUCCESS:
                System.out.println("MSG_CONNECT_SUCCESS");
                // With resumed false no MSG_POLL is queued, so the poll loop stops until a new
                // MSG_POLL is sent.
                if (DeviceFragment.resumed) {
                    if (owner.adapter != null)
                        owner.adapter.notifyDataSetChanged();
                    sendEmptyMessageDelayed(MSG_POLL, 5000);
                }
                break;
            case MSG_POLL_READ_ERROR:
                if (DeviceFragment.resumed) {
                    sendEmptyMessageDelayed(MSG_POLL, 5000);
                }
                break;
            case MSG_POLL_CONNECT_FAILED:
                if (DeviceFragment.resumed) {
                    sendEmptyMessageDelayed(MSG_POLL, 5000);
                }
                break;
            case MSG_POLL:
                owner.requestDeviceStatus();
                break;
            // Success also refreshes the adapter before ending the refresh; MSG_LIST_DONE only
            // ends it.
            case MSG_LIST_SUCCESS:
                if (owner.adapter != null)
                    owner.adapter.notifyDataSetChanged();
                owner.refreshView.finishRefresh();
                break;
            case MSG_LIST_DONE:
                owner.refreshView.finishRefresh();
                break;
            case MSG_CONNECTP2P:
                owner.requestDeviceList();
                break;
            case MSG_POLL_UNCHANGED:
                if (DeviceFragment.resumed) {
                    if (owner.adapter != null)
                        owner.adapter.notifyDataSetChanged();
                    sendEmptyMessageDelayed(MSG_POLL, 5000);
                }
                break;
            case MSG_FRIEND:
                new FriendSoundThread(this).start();
                break;
            case MSG_SHARE:
                new ShareSoundThread(this).start();
                break;
            // Sent only when the device count changed, so the adapter is rebuilt from Data.devices
            // rather than just notified.
            case MSG_UPDOWN:
                owner.updateAdapter(Data.devices);
                break;
            default:
                break;
        }
    }
}

/*
 * Handles one status-poll reply with the same Data updates and device merge as ListUpdateThread,
 * differing only in the codes sent to owner.uiHandler. A changed device list is posted as a
 * DeviceListSwap, then MSG_UPDOWN if the count differed, then MSG_CONNECT_SUCCESS. An unchanged
 * list, or a null or "NO" result, gives MSG_POLL_UNCHANGED. MainHandler queues the next poll on
 * either code while the fragment is resumed. A reply with no device section sends no message, so
 * no next poll is queued from it.
 */
package com.tellazo.file;

import com.tellazo.Data;
import com.tellazo.DeviceInfo;
import com.tellazo.JNI;
import com.tellazo.util.CloudMessageCodec;

import java.util.ArrayList;

class PollUpdateThread extends Thread {
    private final String strResponse;
    final PollRequestCallback parentListener;

    PollUpdateThread(PollRequestCallback parentListener, String strResponse) {
        this.parentListener = parentListener;
        this.strResponse = strResponse;
    }

    @Override
    public void run() {
        CloudMessageCodec message = new CloudMessageCodec(strResponse);
        // A null or "NO" result leaves Data unchanged; MSG_POLL_UNCHANGED still schedules the next
        // poll.
        if (message.getResult() == null || message.getResult().equals("NO")) {
            parentListener.owner.uiHandler.sendMessage(parentListener.owner.uiHandler.obtainMessage(MainHandler.MSG_POLL_UNCHANGED));
            return;
        }
        if (message.getFriendEntries() != null) {
            Data.friends = message.getFriendEntries();
            // i-- after each removal rechecks the slot the next friend shifts into; statuses [-1,
            // -1, 2] leave [2].
            for (int i = 0; i < Data.friends.size(); i++) {
                if (Data.friends.get(i).getStatus().equals("-1")) {
                    Data.friends.remove(i);
                    i--;
                }
            }
        }
        if (message.getFriendShares() != null) {
            Data.friendShares = message.getFriendShares();
        }
        if (message.getIpcs() != null) {
            ArrayList<DeviceInfo> list = message.getIpcs();
            boolean need = false;
            // need compares counts only: 4 server devices against 4 held gives false even if the
            // usernames differ.
            if (list.size() != Data.devices.size())
                need = true;
            if (parentListener.owner.hasChanged(list)) {
                // 在新的列表上合并，合并完在界面线程中换上，界面显示的列表不在后台线程中改动
                ArrayList<DeviceInfo> devices = new ArrayList<DeviceInfo>(Data.devices);
                // Updates status by username, sets the port online only when the server reports
                // it, and appends server devices not yet held.
                for (int i = 0; i < list.size(); i++) {
                    boolean found = false;
                    for (int j = 0; j < devices.size(); j++) {
                        if (list.get(i).getUsername().equals(devices.get(j).getUsername())) {
                            devices.get(j).setStatus(list.get(i).getStatus());
                            if (list.get(i).getPort().equals("online"))
                                devices.get(j).setPort("online");
                            found = true;
                            break;
                        }
                    }
                    if (!found)
                        devices.add(list.get(i));
                }
                // 移除服务器列表中已不存在的设备
                for (int j = 0; j < devices.size(); ) {
                    // A device absent from the server list is removed without advancing j; held
                    // [A, B] against server [B] removes A at j = 0, then keeps B at j = 0.
                    boolean found = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getUsername().equals(devices.get(j).getUsername())) {
                            j++;
                            found = true;
                            break;
                        }
                    }
                    if (!found)
                        devices.remove(j);
                }
                // Online devices keep their handle when P2PCheck returns 0. Any other result
                // retries P2Pconnect, and a negative return sets the device offline with handle
                // -1.
                for (int i = 0; i < devices.size(); i++) {
                    if (devices.get(i).getPort().equals("online")) {
                        int result = JNI.P2PCheck(devices.get(i).getP2pHandle());
                        if (result == 0) {

                        } else {
                            result = JNI.P2Pconnect(devices.get(i).getUsername());
                            if (result >= 0) {
                                devices.get(i).setP2pHandle(result);
                            } else {
                                devices.get(i).setPort("offline");
                                devices.get(i).setP2pHandle(-1);
                            }
                        }
                    }
                }
                // The swap is queued first, so MSG_CONNECT_SUCCESS notifies the adapter and
                // schedules the next poll only after the swap runs.
                parentListener.owner.uiHandler.post(new DeviceListSwap(parentListener.owner, devices, need));
                if (need) {
                    parentListener.owner.uiHandler.sendMessage(parentListener.owner.uiHandler.obtainMessage(MainHandler.MSG_UPDOWN));
                }
                parentListener.owner.uiHandler.sendMessage(parentListener.owner.uiHandler.obtainMessage(MainHandler.MSG_CONNECT_SUCCESS));
            } else {
                // Unchanged list: the P2P pass edits the Data.devices entries in place, and
                // MSG_POLL_UNCHANGED notifies the adapter so any port changes show.
                for (int i = 0; i < Data.devices.size(); i++) {
                    if (Data.devices.get(i).getPort().equals("online")) {
                        int result = JNI.P2PCheck(Data.devices.get(i).getP2pHandle());
                        if (result == 0) {

                        } else {
                            result = JNI.P2Pconnect(Data.devices.get(i).getUsername());
                            if (result >= 0) {
                                Data.devices.get(i).setP2pHandle(result);
                            } else {
                                Data.devices.get(i).setPort("offline");
                                Data.devices.get(i).setP2pHandle(-1);
                            }
                        }
                    }
                }
                parentListener.owner.uiHandler.sendMessage(parentListener.owner.uiHandler.obtainMessage(MainHandler.MSG_POLL_UNCHANGED));
            }
        }
    }
}

/*
 * Timer task that sets the messages screen's badges from the shared Data lists. It posts 1 when
 * any friend has status "0" and type "1", otherwise 2. It posts 3 when friendShares is non-empty,
 * otherwise 4, and MessagesHandler shows or hides the badges to match.
 */
package com.tellazo;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

    final MessagesActivity activity;

    RefreshTimerTask(MessagesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {

           if(Data.friends.size()!=0){
                          boolean allFriendOffline = true;
                          // The loop stops at the first match, so at most one message 1 is sent
                          // per run; an empty friend list skips the loop and posts 2.
                          for(int i=0;i<Data.friends.size();i++){
                                 if(Data.friends.get(i).getStatus().equals("0")&&Data.friends.get(i).getType().equals("1")){
                                        activity.handler.sendMessage(activity.handler.obtainMessage(1));
                                        allFriendOffline = false;
                                        break;
                                 }
                          }
                          if(allFriendOffline){
                                 activity.handler.sendMessage(activity.handler.obtainMessage(2));
                          }
                       }
                       else{
                          activity.handler.sendMessage(activity.handler.obtainMessage(2));
                       }
                       if(Data.friendShares.size()>0){
                          activity.handler.sendMessage(activity.handler.obtainMessage(3));
                       }
                       else{
                          activity.handler.sendMessage(activity.handler.obtainMessage(4));
                       }

       }
}

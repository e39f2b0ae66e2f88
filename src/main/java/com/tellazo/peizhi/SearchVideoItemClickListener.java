/*
 * Starts LuxiangPlayer for the recording clicked in the search list. It reads the clicked name
 * from videoList and takes the part before the first underscore as the channel. From these it
 * builds two framed commands, 0056 and 0057, which go to the player as the extras cmd and cmd0
 * along with the device position and that device's address.
 */
package com.tellazo.peizhi;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tellazo.Data;

class SearchVideoItemClickListener implements AdapterView.OnItemClickListener
{
   final SearchVideoHandler handler;

   SearchVideoItemClickListener(SearchVideoHandler searchVideoHandler)
   {
      handler = searchVideoHandler;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {
      // A name with no underscore yields the whole name as strChannel[0].
      String[] strChannel = handler.video.videoList.get(position).split("_");// 获得全路径中的通道号
      String str = strChannel[0];
      String cmd = "0056" + str + "/" + handler.video.videoList.get(position) + "#";
      // This length field counts the command plus the eight-digit frame index LuxiangPlayer
      // appends, but not the "$". For "1_a.avi" the command is 14 characters, giving "$00220056"
      // followed by "1/1_a.avi#".
      cmd = "$" + String.format("%04d", cmd.length() + 8) + cmd;
      Log.v("mingling", handler.video.videoList.get(position));
      String cmd0 = "0057" + str + "/" + handler.video.videoList.get(position);
      // Unlike cmd, this length field counts only cmd0 itself: "0057" + "1/1_a.avi" is 13
      // characters, giving "$00130057" followed by "1/1_a.avi".
      cmd0 = "$" + String.format("%04d", cmd0.length()) + cmd0;
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setClass(handler.video, LuxiangPlayer.class);
      intent.putExtra("cmd", cmd);
      intent.putExtra("cmd0", cmd0);
      intent.putExtra("position", handler.video.position);
      intent.putExtra("devicename", Data.devices.get(handler.video.position).getAddress());
      handler.video.startActivity(intent);
   }
}

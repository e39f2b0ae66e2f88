/*
 * Updates the SearchVideo screen from messages posted by the video search. Code 1 stores the
 * received list of names in videoList, closes loadingDialog, and attaches adapter to rosterList
 * with fast scroll and an item-click listener that starts playback. Code 2 closes the dialog and
 * shows noVideoText, and code 3 shows loadingDialog.
 */
package com.tellazo.peizhi;

import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;

import java.util.ArrayList;

class SearchVideoHandler extends Handler// 查询事件发送时的处理类
{
   final SearchVideo video;

   SearchVideoHandler(SearchVideo search)
   {
      super();
      this.video = search;
   }

   @Override
   public void handleMessage(Message msg)
   {
      // The adapter is refreshed before any case is handled, and is skipped while still null; case
      // 1 notifies it again once videoList has been replaced.
      if (video.adapter != null)
      {
         video.adapter.notifyDataSetChanged();
      }

      switch (msg.what)
      {
         case 1:
            // For code 1, msg.obj must be an ArrayList of String; the cast is unchecked.
            video.videoList = (ArrayList<String>) msg.obj;
            video.loadingDialog.dismiss();
            video.rosterList.setFastScrollEnabled(true);// 快速滚动放开
            video.rosterList.setAdapter(video.adapter);// 设置适配器
            video.rosterList.setCacheColorHint(0);// 设置listview快速拖动时的背景颜色
            video.rosterList.setOnItemClickListener(new SearchVideoItemClickListener(SearchVideoHandler.this));
            video.adapter.notifyDataSetChanged();// 更新列表
            break;
         case 2:// 无录像
            video.loadingDialog.dismiss();
            video.showToast(R.drawable.tips_smile, video.noVideoText);
            break;
         case 3:
            video.loadingDialog.show();
            break;
      }
   }
}

package com.tellazo.peizhi;

import android.widget.TextView;

/**
 * Caches one row's TextView, with a fixed link to its adapter.
 */
class TextViewHolder// 存放文本的容器类
{
   public TextView textView;
   final VideoListAdapter2 parent;

   TextViewHolder(VideoListAdapter2 paramalterDeviceName)
   {
      super();
      parent = paramalterDeviceName;
   }
}

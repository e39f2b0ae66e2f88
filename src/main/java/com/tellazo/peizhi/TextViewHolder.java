/*
 * Holds a single TextView together with the SearchVideoListAdapter it was created for.
 */
package com.tellazo.peizhi;

import android.widget.TextView;

class TextViewHolder// 存放文本的容器类
{
   public TextView textView;
   final SearchVideoListAdapter parent;

   TextViewHolder(SearchVideoListAdapter adapter)
   {
      super();
      parent = adapter;
   }
}

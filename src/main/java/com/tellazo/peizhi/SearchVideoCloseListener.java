/*
 * Click listener that closes the SearchVideo screen it was built with by calling finish() on it.
 */
package com.tellazo.peizhi;

import android.view.View;

class SearchVideoCloseListener implements View.OnClickListener
{
   final SearchVideo video;

   SearchVideoCloseListener(SearchVideo searchVideo)
   {
      video = searchVideo;
   }

   @Override
   public void onClick(View paramView)
   {
      video.finish();
   }
}

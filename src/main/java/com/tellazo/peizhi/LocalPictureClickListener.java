/*
 * Opens a tapped grid picture in PicLoader, passing its path as "str", the whole imagePaths list
 * as "picList" and the index as "position", so the viewer starts at that picture and can move
 * through the others.
 */
package com.tellazo.peizhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tellazo.PicLoader;

class LocalPictureClickListener implements AdapterView.OnItemClickListener
{
    final LocalPictureFragment owner;

    LocalPictureClickListener(LocalPictureFragment localPictureFragment)
    {
        owner = localPictureFragment;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id){
		 String fileStr = (String)owner.imagePaths.get(position);
		 Intent intent = new Intent(Intent.ACTION_VIEW);
		 intent.setClass(owner.getActivity(), PicLoader.class);
		 intent.putExtra("str",fileStr);   
		 intent.putStringArrayListExtra("picList",owner.imagePaths);
		 intent.putExtra("position", position);
		 owner.startActivity(intent);
	}
}

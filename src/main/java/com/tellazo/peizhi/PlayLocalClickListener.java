/*
 * Starts H264Android with the tapped recording's path in the "path" extra; the path is read from
 * the fragment's fileList at the position the row was bound with.
 */
package com.tellazo.peizhi;

import android.content.Intent;
import android.view.View;

import com.tellazo.H264Android;

class PlayLocalClickListener implements View.OnClickListener
{
    final LocalFileAdapter owner;
    private final int position;

    PlayLocalClickListener(LocalFileAdapter localFileAdapter, int pos)
    {
        owner = localFileAdapter;
        position = pos;
    }
			@Override
			public void onClick(View v) {
				  String path=(String)owner.owner.fileList.get(position);
			      Intent intent=new Intent(Intent.ACTION_VIEW);
			      intent.setClass(owner.owner.getActivity(), H264Android.class);
			      intent.putExtra("path",path);
			    
			      owner.owner.startActivity(intent);
			}
}

/*
 * Activity that lists Data.friends through ShareVideoAdapter, with a back button and a button that
 * opens share requests. onResume shows a marker whenever Data.friendShares has entries, so the
 * marker is right each time the screen comes back into view.
 */
package com.tellazo.friends;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.tellazo.R;
import com.tellazo.Data;

public class ShareVideo extends Activity{
	private View backButton,newShareButton;
	private ImageView newRequestPoint;
	private ListView listView;
	private ShareVideoAdapter adapter;
	/**
	 * Log lines from this activity appear under the "FriendsManager" tag.
	 */
	private String tag="FriendsManager";
	

	
	
	private void initViews(){
		backButton=findViewById(R.id.share_video_back);
		backButton.setOnClickListener(new ShareVideoCloseListener(this));
		newRequestPoint=(ImageView) findViewById(R.id.new_share_request_point);
		newShareButton=findViewById(R.id.share_video_new);
		newShareButton.setOnClickListener(new ShareVideoOpenRequestListener(this));
		listView=(ListView) findViewById(R.id.share_video_listview);
		// The adapter is built once in onCreate and not rebuilt in onResume.
		adapter=new ShareVideoAdapter(this, this,Data.friends);
		listView.setAdapter(adapter);
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_video);
		Log.i(tag, "=====onCreate");
		initViews();
	}
	
	
	
	@Override
	public void onResume(){
		Log.i(tag, "=====onResume");
		// Checked in onResume so the marker updates on return from another screen.
		// Data.friendShares must be non-null.
		if(Data.friendShares.size()>0) //if requests are pending, show the new request point
			newRequestPoint.setVisibility(View.VISIBLE);
		else
			newRequestPoint.setVisibility(View.GONE);
		super.onResume();
	}
}

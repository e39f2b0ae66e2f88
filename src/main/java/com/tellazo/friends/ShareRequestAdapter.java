/*
 * Draws each pending share request as a row naming the requester and the requested device. A click
 * on a row goes to ShareRequestItemClickListener with the row's position, which hands that
 * request's title and content to the ShareRequest screen.
 */
package com.tellazo.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tellazo.R;
import com.tellazo.Data;

/**
 * Lists pending share requests straight from Data.friendShares, keeping no copy, so changes
 * show on the next refresh.
 */
public class ShareRequestAdapter extends BaseAdapter
{
	final ShareRequest request;
	private LayoutInflater inflater;  
	private Context context; 

	public ShareRequestAdapter (ShareRequest request, Context context)
    {
		this.request = request;
    	this.context = context;
    	if (context != null)
    	{
    		// getView needs a non-null context here, because new rows are inflated with this
    		// inflater.
    		this.inflater = LayoutInflater.from(context);
    	}
    }

    @Override
    public int getCount()
    {
        return Data.friendShares.size();
    }

    @Override
    public Object getItem(int i)
    {
        return Data.friendShares.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent)
    {
    	ShareRequestItemHolder holder; 
    	if (view == null){  
    		// A row is inflated only when no recycled view is offered, and a recycled row reuses
    		// the holder stored in its tag.
    		view = inflater.inflate(R.layout.share_request_item, null);  
    		holder = new ShareRequestItemHolder(this);
    		holder.nameView = (TextView) view.findViewById(R.id.request_user);
    		holder.idView = (TextView) view.findViewById(R.id.request_device_id);
    		view.setTag(holder); 
    	}  
    	else{  
    		holder = (ShareRequestItemHolder) view.getTag();  
    	}  
    	holder.nameView.setText(Data.friendShares.get(i).getTitle() + " 请求分享设备:");
    	
    	// Finds the device whose name equals the request's content and shows its address. With no
    	// match the address stays empty and the row shows only "(content)"; with several matches
    	// the last one wins.
    	String deviceName="";
		for (int j=0; j<Data.devices.size(); j++){
			deviceName = Data.devices.get(j).getName().equals(Data.friendShares.get(i).getContent()) ? Data.devices.get(j).getAddress() : deviceName;
		}
		holder.idView.setText(deviceName + "(" + Data.friendShares.get(i).getContent() + ")");
    	
    	// A fresh listener is set on each bind, so a recycled row reports the position it now
    	// shows.
    	view.setOnClickListener(new ShareRequestItemClickListener(this,i));
    	return view;
    }
	
}

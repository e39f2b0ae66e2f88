/*
 * Backs the friend list on the share-video screen. Each row shows one friend, and a click goes to
 * FriendShareClickListener with that row's position.
 */
package com.tellazo.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tellazo.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists friends as "name(account)" from the caller's list, which it sorts in place; every element
 * must be a Friend or the casts fail.
 */
public class ShareVideoAdapter extends BaseAdapter
{
	final ShareVideo video;
	private LayoutInflater inflater;  
    private Context context;  
    ArrayList items;

    public ShareVideoAdapter (ShareVideo video, Context context, ArrayList items)
    {
    	this.video = video;
        this.context = context;
        this.items = items;
        if (context != null)
        {
            // getView needs a non-null context here, because new rows are inflated with this
            // inflater.
            inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount()
    {
        return items.size();
    }
 
    @Override
    public Object getItem(int i)
    {
    	return items.get(i);
    }
 
    @Override
    public long getItemId(int i)
    {
        return i;
    }
 
    @Override
    public View getView(int i, View view, ViewGroup parent)
    {
    	FriendItemHolder holder; 
    	// Sorted on every row bind so position i follows the sorted order. For example, statuses
    	// ["0","1"] become ["1","0"] before row 0 is drawn, and a friend whose status changes
    	// moves on the next redraw.
    	Collections.sort(items, new FriendStateComparator(this));//根据状态排序	
    	
    	if (view == null){  
    		view = inflater.inflate(R.layout.simple_friends_list_item, null);  
    		holder = new FriendItemHolder(this);
    		holder.label = (TextView) view.findViewById(R.id.friends_name);
    		view.setTag(holder); 
    	}  
        else{  
            holder = (FriendItemHolder) view.getTag();  
        } 
    	
        // 显示名称和账号
        holder.label.setText(((Friend) items.get(i)).getName() + "(" + ((Friend) items.get(i)).getAccount() + ")");
        // The position captured is in sorted order, and that is what the click listener receives.
        view.setOnClickListener(new FriendShareClickListener(this,i));
        
        return view;
    }
}

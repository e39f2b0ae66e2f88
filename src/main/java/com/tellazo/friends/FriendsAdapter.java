/*
 * List adapter for the friend-management screen. The constructor drops rejected entries from the
 * passed list, which it keeps rather than copies, so the removals are seen by anything else
 * holding that list. getView re-sorts the list so accepted friends come first. It then picks which
 * action area to show from status and type, and binds click listeners that pass the row's friend
 * back to FriendsManager through friendAccount.
 */
package com.tellazo.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tellazo.R;

import java.util.ArrayList;
import java.util.Collections;

public class FriendsAdapter extends BaseAdapter {
	
	final FriendsManager owner;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Raw list of Friend objects shared with the caller; the click listeners and
     * FriendsManagerHandler index and edit it directly.
     */
    ArrayList friends;
     
    public FriendsAdapter(FriendsManager owner,Context context,ArrayList friends)
    {
        this.owner=owner;
        this.context=context;
        this.friends=friends;
        // Removes every friend with status "-1" at construction; the index steps back after a
        // removal so the next entry is not skipped.
        for(int index=0;index<this.friends.size();index++)
      	{
      		if(((Friend)this.friends.get(index)).getStatus().equals("-1")){
      			this.friends.remove(index--);
      		}
      		
      	}
        // With a null context no inflater is made, and getView needs one whenever convertView is
        // null.
        if(context!=null)
        {
         this.inflater=LayoutInflater.from(context);
        }
    }
    

	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing.
		return (this.friends==null?0:this.friends.size());
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Because the sort happens in getView, positions always refer to sorted order; the sort is
		// stable, so friends with equal status keep their relative order.
		Collections.sort(this.friends, new FriendStatusComparator(this));
		FriendRowHolder holder;
		if(convertView==null)
        {
             convertView=inflater.inflate(R.layout.friends_list_item,null); //映射
             holder=new FriendRowHolder(this);
             holder.unnormalView=convertView.findViewById(R.id.unnormal);
             holder.myRequestView=convertView.findViewById(R.id.myRequest);
             holder.deleteView=convertView.findViewById(R.id.friends_delete);
             holder.deleteImage=(ImageView) convertView.findViewById(R.id.img_delete);
             holder.nameView=(TextView) convertView.findViewById(R.id.friends_name);
             holder.rejectView=(TextView) convertView.findViewById(R.id.friends_reject);
             holder.agreeView=(TextView) convertView.findViewById(R.id.friends_agree);
             convertView.setTag(holder);
        }else{
            holder=(FriendRowHolder)convertView.getTag(); 
        }
		// Status "1" shows only the delete area; otherwise type "0" shows the outgoing-request
		// area and any other type shows the agree/reject area.
		if(((Friend)friends.get(position)).getStatus().equals("1")){
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.unnormalView.setVisibility(View.GONE);
			holder.myRequestView.setVisibility(View.GONE);
		}else if(((Friend)friends.get(position)).getType().equals("0")){
			holder.deleteView.setVisibility(View.GONE);
			holder.unnormalView.setVisibility(View.GONE);
			holder.myRequestView.setVisibility(View.VISIBLE);
		}else{
			holder.deleteView.setVisibility(View.GONE);
			holder.unnormalView.setVisibility(View.VISIBLE);
			holder.myRequestView.setVisibility(View.GONE);
		}
		
		// Renders name then account in parentheses, e.g. name "n" with account "a" gives "n(a)".
		holder.nameView.setText(((Friend)friends.get(position)).getName()+"(" +((Friend)friends.get(position)).getAccount()+")");
      	// New listeners are made on every bind so a recycled row always carries its current
      	// position.
      	holder.agreeView.setOnClickListener(new AgreeClickListener(this,position));
     	holder.rejectView.setOnClickListener(new RejectClickListener(this,position));
     	holder.deleteImage.setOnClickListener(new DeleteClickListener(this,position));
     	
		return convertView;
	}
	
	
}

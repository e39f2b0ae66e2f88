/*
 * Adapter that reads ShareList.shareList directly on every call, so rows follow the list once the
 * adapter is notified. Each row shows "title(account)" and a cancel text. Row views are recycled
 * through a ShareViewHolder stored in the view's tag.
 */
package com.tellazo.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tellazo.R;

class ShareListAdapter extends BaseAdapter{
    final ShareList activity;
    private Context context;
    private LayoutInflater inflater;
    public ShareListAdapter(ShareList activity, Context context)
    {
        super();
        this.activity = activity;
        this.context = context;
        // With a null context the inflater stays null, and the first getView call would throw.
        if(context != null)
        {
            inflater = LayoutInflater.from(context);
        }
    }


	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return activity.shareList==null?0:activity.shareList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.shareList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index, so it changes when rows are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareViewHolder holder=null;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.share_list_delete_share, null);
            holder=new ShareViewHolder(this);
            holder.nameText=(TextView)convertView.findViewById(R.id.shared_friends_name);
            holder.cancelText=(TextView)convertView.findViewById(R.id.shared_friends_cancel);
            convertView.setTag(holder);
		}else
		{
            holder = (ShareViewHolder)convertView.getTag();
		}
		// For a ShareItem with title "Tom" and account "tom01", the row reads "Tom(tom01)".
		holder.nameText.setText(((ShareItem) activity.shareList.get(position)).getTitle()+
				"("+
				((ShareItem) activity.shareList.get(position)).getAccount()+
				")");
		// A new listener is set on each bind, so a recycled row's cancel button always targets its
		// current position.
		holder.cancelText.setOnClickListener(new CancelShareClickListener(this,position));
		return convertView;
	}
}

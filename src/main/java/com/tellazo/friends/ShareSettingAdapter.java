/*
 * Feeds an expandable list from ShareSetting's parallel lists: groupNames for groups, childNames
 * for child labels, and groupData and childData maps holding the "G_CB" and "C_CB" check flags.
 * Each bind sets a box from its map and attaches a fresh click listener that writes back to the
 * maps and calls notifyDataSetChanged, so the maps, not the views, hold the state. The four lists
 * must stay index-aligned per group, because counts come from groupNames and childNames while
 * flags come from the data maps.
 */
package com.tellazo.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.tellazo.R;

class ShareSettingAdapter extends BaseExpandableListAdapter
{
	final ShareSetting setting;
    private Context context;

	public ShareSettingAdapter(ShareSetting setting, Context context) {
		this.setting = setting;
    	this.context = context;
	}

    @Override  
    public Object getChild(int groupPosition, int childPosition) {  
        return setting.childNames.get(groupPosition).get(childPosition);  
    }  

    @Override  
    public long getChildId(int groupPosition, int childPosition) {  
        return childPosition;  
    }  

    @Override  
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,  
            View convertView, ViewGroup parent) {  
        ShareSettingChildHolder holder;
        if (convertView == null) {  
			// New child rows get a holder built with the setting; recycled rows take the holder
			// from their tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.simple_device_info_item, null);  
			holder = new ShareSettingChildHolder(this.setting);
			holder.nameView = (TextView) convertView.findViewById(R.id.device_name);    
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.device_check);  
			convertView.setTag(holder);  
        } 
        else{  
            holder = (ShareSettingChildHolder) convertView.getTag();  
        }  
        holder.nameView.setText(setting.childNames.get(groupPosition).get(childPosition));   
        // The stored flag must be a non-null Boolean, because the cast unboxes it.
        holder.checkBox.setChecked((Boolean) setting.childData.get(groupPosition).get(childPosition).get("C_CB"));  
        // Set again on every bind, so a recycled box drives the group and child it now shows.
        holder.checkBox.setOnClickListener(new ChildCheckClickListener(this,groupPosition,childPosition));  
        return convertView;  
	}

    @Override  
    public int getChildrenCount(int groupPosition) {
        // The count comes from childNames, so childData for this group must have at least as many
        // entries or getChildView fails.
        return setting.childNames.get(groupPosition).size();  
    }  

    @Override  
    public Object getGroup(int groupPosition) {  
        return setting.groupNames.get(groupPosition);  
    }  

    @Override  
    public int getGroupCount() {  
        return setting.groupNames.size();  
    }  

    @Override  
    public long getGroupId(int groupPosition) {  
        return groupPosition;  
    }  

    @Override  
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,  
            ViewGroup parent) {  
        CheckBox checkBox;  
        if (convertView == null) {  
			// Group rows keep no holder, so findViewById runs on every bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.simple_device_info_head, null);  
        }    
        checkBox = (CheckBox) convertView.findViewById(R.id.head_device_check);    
        checkBox.setChecked((Boolean) setting.groupData.get(groupPosition).get("G_CB"));  
        checkBox.setOnClickListener(new GroupCheckClickListener(this,checkBox,groupPosition));  
        return convertView;  
    }  

    @Override  
    public boolean hasStableIds() {  
        // Ids are plain positions, so they are not stable across data changes.
        return false;  
    }  

    @Override  
    public boolean isChildSelectable(int groupPosition, int childPosition) {  
        return true;  
    }  
}

package com.tellazo.peizhi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tellazo.R;

import java.util.Collections;

 /**
  * List adapter over the fragment's recordNames; it reads that field on every call, so replacing
  * the list in the fragment is enough to change what it shows.
  */
 class RecordAdapter extends BaseAdapter
	{
		RecordAdapter(ReplayRecordFragment replayRecordFragment)
		{
			owner = replayRecordFragment;
		}

		final ReplayRecordFragment owner;
		
	 	@Override
	    public int getCount()
	    {
	        return owner.recordNames == null ? 0 : owner.recordNames.size();
	    }

	    @Override
	    public Object getItem(int position)
	    {
	        return owner.recordNames.get(position);
	    }

	    @Override
	    public long getItemId(int position)
	    {
	        return position;
	    }
	    
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent)
	    {	   	 
	     	  // Sorting on each row bind keeps recordNames in time order, so every position,
	     	  // including the one the item click reads, points into the sorted list.
	     	  Collections.sort(owner.recordNames, new RecordTimeComparator(this));
	         // A new holder is made per call and the text view is found again; nothing is stored
	         // as the view's tag.
	         RecordViewHolder view = new RecordViewHolder(this);
	         if(convertView ==null){
			     	convertView = owner.getActivity().getLayoutInflater().inflate(
	                        R.layout.video_sear,
	                        null);
			         }
	         view.textView = (TextView) convertView.findViewById(R.id.tv_empty_tips);
	         String temp = (String) owner.recordNames.get(position);
	         view.textView.setText(temp);

	         return convertView;
	     }
		

	}

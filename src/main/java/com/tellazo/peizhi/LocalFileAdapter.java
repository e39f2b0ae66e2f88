/*
 * List adapter for the local recordings screen: each row shows the file name taken from a stored
 * path, and its delete icon and name get listeners bound to that row's position. Rows reuse
 * recycled views through a LocalViewHolder kept as the view's tag.
 */
package com.tellazo.peizhi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tellazo.R;

import java.util.ArrayList;

public class LocalFileAdapter extends BaseAdapter
{

    /**
     * The inflater is only created when a context is given; getView needs it to inflate new rows.
     */
    public LocalFileAdapter(LocalVideoFragment localvideo, Context cxt, ArrayList items)
    {
        super();
        owner = localvideo;
        this.context = cxt;
        this.fileItems = items;
        if(cxt!=null)
        {
            this.inflater = LayoutInflater.from(cxt);
        }
    }

    final LocalVideoFragment owner;
    private ArrayList fileItems;
    private Context context;
    private LayoutInflater inflater;

    public int getCount()
    {
        // A null list counts as empty.
        return this.fileItems == null ? 0 : this.fileItems.size();
    }

    public Object getItem(int pos)
    {
        return this.fileItems.get(pos);
    }

    public long getItemId(int pos)
    {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final LocalViewHolder viewHolder;

        //判断是否重用
        if(convertView == null)
        {
            // Only new rows are inflated; a recycled row already carries its holder in the tag.
            convertView = inflater.inflate(R.layout.local_picture_file_item, null);
            viewHolder = new LocalViewHolder(this);
            viewHolder.imageView = (ImageView)(convertView.findViewById(R.id.imagefile));
            viewHolder.deleteView = (ImageView)(convertView.findViewById(R.id.imageDelete));
            viewHolder.nameView = (TextView)(convertView.findViewById(R.id.picturename));
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (LocalViewHolder)convertView.getTag();
        }

        String path = (String)this.fileItems.get(position);
        // Keeps the text after the last '/', so "/x/video/a.264" shows "a.264"; a path with no '/'
        // is shown whole, since lastIndexOf gives -1.
        String fileName = path.substring(path.lastIndexOf("/")+1);
        viewHolder.nameView.setText(fileName);
        // Listeners are replaced on every bind because a recycled row would otherwise still point
        // at the position it showed before; both read by position from the fragment's fileList.
        viewHolder.deleteView.setOnClickListener(new DeleteRecordClickListener(this,position));
        viewHolder.nameView.setOnClickListener(new PlayLocalClickListener(this,position));

        return convertView;
    }
}

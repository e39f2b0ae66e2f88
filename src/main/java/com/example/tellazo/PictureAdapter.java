/*
 * Supplies grid cells that show picture files decoded in the background. getView reuses cells
 * through ViewHolder, while needsLoad, getBitmapTask, BitmapLoadTask and AsyncDrawable together
 * make each ImageView show only the result of its latest task. picPaths is the caller's own list,
 * sorted in place by FileNameComparator on every getView call.
 */
package com.example.tellazo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;

public class PictureAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Activity activity;
	private ArrayList picPaths;
	/**
	 * Taken once from the list size, so a list that changes needs a new adapter.
	 */
	private int count;
	
	public PictureAdapter( Activity activity, ArrayList picPaths ) {
		this.activity = activity;
		this.picPaths = picPaths;
		this.count = picPaths.size();
		inflater = LayoutInflater.from( this.activity);
	}
	
	final BitmapLoadTask getBitmapTask( ImageView imageView ) {
        if (imageView != null) {
           final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable)drawable;
                return asyncDrawable.getTask();
            }
        }
        return null;
    }
	
	/**
	 * Returns false only when the view already waits on a task for the same path; a task for
	 * another path, or one not yet started with a null path, is cancelled so its result cannot
	 * land in this cell.
	 */
	private boolean needsLoad( String imgUri, ImageView imageView ) {
		final BitmapLoadTask task = getBitmapTask(imageView);
        boolean load = true;
        if (task != null) {
            final String lastUri = task.path;
            if (lastUri == null || (!lastUri.equals(imgUri))) {
                task.cancel(true);
            } else {
                load = false;
            }
        }
        return load;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed here; callers read positions straight from the path list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Collections.sort(picPaths, new FileNameComparator(this));
		ViewHolder viewHolder = new ViewHolder();
		
		if( convertView != null ) {
			// A reused cell keeps its holder in the tag; a new cell is inflated and its ImageView
			// looked up once.
			viewHolder =(ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.image_item, null);
			viewHolder.imageView =(ImageView)convertView.findViewById(R.id.imageView1);
		}
		convertView.setTag(viewHolder);
		
		final String imgUri = (String) picPaths.get(position);
		if (this.needsLoad(imgUri, viewHolder.imageView)) {
			final BitmapLoadTask loadTask = new BitmapLoadTask(this, viewHolder.imageView);
			final AsyncDrawable asyncDrawable = new AsyncDrawable(loadTask);
			viewHolder.imageView.setImageDrawable(asyncDrawable);
			viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewHolder.imageView.setPadding(8, 8, 8, 8);
			loadTask.execute(new String[]{imgUri});
		}
		return convertView;
	}
}

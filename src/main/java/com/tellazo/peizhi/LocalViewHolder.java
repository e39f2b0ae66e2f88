/*
 * Holds one recording row's image, delete icon and name views so getView can take them from the
 * row's tag instead of searching again.
 */
package com.tellazo.peizhi;

import android.widget.ImageView;
import android.widget.TextView;

    class LocalViewHolder 
{  
    public LocalViewHolder(LocalFileAdapter localFileAdapter)
    {
        owner = localFileAdapter;
    }

    final LocalFileAdapter owner;  
    public ImageView imageView;  
    public ImageView deleteView;
    public TextView nameView;  
}

/*
 * A black placeholder drawable that holds a weak reference to the task loading a grid cell's
 * bitmap, so the adapter can find that task through the ImageView.
 */
package com.example.tellazo;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

public class AsyncDrawable extends ColorDrawable {
	private final WeakReference taskRef;
	
	public AsyncDrawable( BitmapLoadTask task ) {
		super( Color.BLACK );
		taskRef = new WeakReference(task);
	}
	
	public BitmapLoadTask getTask() {
        return (BitmapLoadTask) taskRef.get();
    }
}

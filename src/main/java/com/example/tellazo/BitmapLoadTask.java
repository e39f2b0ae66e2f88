/*
 * Decodes one picture file off the main thread and hands the result to an ImageView held only
 * weakly, so a cell that has scrolled away is not kept alive. The bitmap is applied only if the
 * view's placeholder still points to this task.
 */
package com.example.tellazo;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class BitmapLoadTask extends AsyncTask {
	final PictureAdapter adapter;
	String path = null;
	private final WeakReference imageViewRef;

	public BitmapLoadTask( PictureAdapter adapter, ImageView imageView ) {
		this.adapter = adapter;
		imageViewRef = new WeakReference( imageView );	
	}
	protected Bitmap loadBitmap( String... params ) {
		// The path is recorded before decoding so needsLoad can compare it with the next requested
		// path; it stays null while the task is still queued.
		path = params[0];
		return BitmapDecoder.decodeSampledBitmap( path, 3 );
	}
	
	protected void applyBitmap( Bitmap bitmap ) {
		if ( isCancelled() ) {
            bitmap = null;
        }
		 if (imageViewRef != null) {
	            final ImageView imageView = (ImageView)imageViewRef.get();
	            final BitmapLoadTask bitmapLoadTask = adapter.getBitmapTask(imageView);	           
	            // A recycled cell may have been given a newer task since this one started; only
	            // the task its placeholder names may set the image.
	            if (this == bitmapLoadTask) {
	            	imageView.setImageDrawable(null);
	                imageView.setImageBitmap(bitmap);
	            }
	        }
		super.onPostExecute(bitmap);
	}
	
	@Override
	protected Object doInBackground( Object... params ) {
		return loadBitmap( (String[])params );
	}

	@Override
	protected void onPostExecute(Object result) {
		applyBitmap( (Bitmap)result );
	}

	
}

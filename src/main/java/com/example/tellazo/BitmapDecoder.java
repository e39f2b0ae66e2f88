package com.example.tellazo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a picture file at 1/inSampleSize of its size, for the thumbnails of the grid.
 */
class BitmapDecoder {
	static Bitmap decodeSampledBitmap( String path, int inSampleSize ) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile( path, options );
	}
}

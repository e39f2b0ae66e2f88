/*
 * ImageView that clips its rendering to a rounded rectangle. draw renders the view into an
 * off-screen bitmap and paints an opaque rounded rectangle into a second bitmap. It then draws the
 * first onto the second with SRC_IN, so only pixels inside the rectangle survive, and copies the
 * result to the real canvas. Corners default to 10 dp and are stored in pixels.
 */
package com.tellazo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedCornerImageView extends ImageView {

	private final float density;
	private float cornerRadius;

	public RoundedCornerImageView(Context context) {
		super(context);
		density = getContext().getResources().getDisplayMetrics().density;
        // density must already be set, because initRoundness converts dp through it.
        initRoundness();
	}
	public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getContext().getResources().getDisplayMetrics().density;
        initRoundness();
    }
	
    public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getContext().getResources().getDisplayMetrics().density;
        initRoundness();
    }
    
    private void initRoundness() {
		 float dp = 10;
	    setRoundness(dp);
	}
	
	 @Override
	 public void draw(Canvas canvas) {
		 int w = getWidth();
		 int h = getHeight();

		 // Both bitmaps are allocated on every draw at 4 bytes per pixel, so 200×100 costs 80,000
		 // bytes each. createBitmap throws if the width or height is 0.
		 Bitmap roundBitmap =  Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		 Bitmap canvasBitmap =  Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		 Canvas roundCanvas = new Canvas(roundBitmap); 
		 Canvas c = new Canvas(canvasBitmap); 

		 Paint paint = new Paint();
		 paint.setAntiAlias(true);
		 // Make mask 
		 paint.setColor(Color.BLACK);

		 super.draw(c);	// draw the view into the off-screen bitmap

		 roundCanvas.drawARGB(0, 0, 0, 0); 
		 RectF rect = new RectF(0, 0, w, h); 
		 roundCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint); 
		 paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); 
		 roundCanvas.drawBitmap(canvasBitmap, 0, 0, paint);

		 canvas.drawBitmap(roundBitmap, 0, 0, new Paint());
	 }
	
	
	/**
	 * Returns the radius of the corners in dps.
	 */
	public float getRoundness() {
	    // Divides the stored pixel radius back by density, so 20 px at density 2.0 gives 10 dp.
	    return cornerRadius/density;
	}
	
	/**
	 * Sets the radius of the corners in dps.
	 */
	public void setRoundness(float cornerRadius) {
		/*
		 * convert dp to pixels, in this context a dp is equal to a pixel on a 
		 * 160 dpi screen.
		 */
	    this.cornerRadius = density * cornerRadius;
	}
}

package com.tellazo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Host support for the tests: Robolectric's SurfaceView holder has no surface (getSurface() and lockCanvas() give
 * null) and never calls its callbacks, so a render loop that draws on it stops. This one creates the surface once the
 * view is attached and laid out (surfaceCreated, surfaceChanged with the view's size), hands out a valid surface and
 * a canvas on a bitmap of the view's size, and keeps the last picture posted.
 */
@Implements(SurfaceView.class)
public class ShadowDrawableSurfaceView extends ShadowSurfaceView {
	final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	@Implementation
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		realView.post(new Runnable() {
			@Override
			public void run() {
				for (SurfaceHolder.Callback callback : holder.getCallbacks())
					callback.surfaceCreated(holder);
				holder.emitSurfaceChanged(PixelFormat.RGB_565, realView.getWidth(), realView.getHeight());
			}
		});
	}

	/** The last picture drawn on this surface (null before the first). */
	public Bitmap lastPicture() {
		return holder.posted;
	}

	static class ValidSurface extends Surface {
		@Override
		public boolean isValid() {
			return true;
		}
	}

	class Holder extends FakeSurfaceHolder {
		final Surface surface = new ValidSurface();
		Bitmap drawing;
		volatile Bitmap posted;

		@Override
		public Surface getSurface() {
			return surface;
		}

		@Override
		public Canvas lockCanvas() {
			drawing = Bitmap.createBitmap(Math.max(1, realView.getWidth()), Math.max(1, realView.getHeight()),
					Bitmap.Config.ARGB_8888);
			return new Canvas(drawing);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			posted = drawing;
		}
	}
}

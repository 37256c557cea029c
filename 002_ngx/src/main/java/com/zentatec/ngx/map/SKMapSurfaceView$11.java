/*
 * Draws an annotation's Android view into a square bitmap and passes its bytes to the map renderer
 * as that annotation's image. run measures and draws the view, then queues a second task on the
 * surface view that sends the bytes, size and anchor point to the renderer.
 */
package com.zentatec.ngx.map;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.zentatec.ngx.util.SKLogging;
import com.zentatec.ngx.util.SKUtils;

class SKMapSurfaceView$11 implements Runnable {

	final SKMapSurfaceView mapSurfaceView;

	final SKAnnotation annotation;

	private SKAnnotationView annotationView;

	SKMapSurfaceView$11(SKMapSurfaceView mapSurfaceView, SKAnnotationView annotationView, SKAnnotation annotation) {
		this.mapSurfaceView = mapSurfaceView;
		this.annotationView = annotationView;
		this.annotation = annotation;
	}

	public void run() {
		final View view = annotationView.getView();
		if (view != null) {
			// A view that has not been laid out measures zero, so wrap-content params plus
			// measure(0, 0) give it its natural size before it is drawn.
			if (view.getMeasuredWidth() == 0 || view.getMeasuredHeight() == 0) {
				view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				view.measure(0, 0);
			}
			final int initialWidth = view.getMeasuredWidth();
			final int initialHeight = view.getMeasuredHeight();
			final int properSize = SKMapSurfaceView.getProperSize(initialWidth, initialHeight);
			final Bitmap bitmap = Bitmap.createScaledBitmap(SKUtils.viewToBitmap(annotationView.getView()), properSize, properSize, false);
			// The anchor is the middle of the square plus the annotation offset; size 64 with
			// offset (4, -2) gives (36, 30).
			final int centerX = (int) (properSize / 2 + annotation.getOffset().getX());
			final int centerY = (int) (properSize / 2 + annotation.getOffset().getY());
			SKLogging.writeLog("SKMapSurfaceView", "@updateAnnotationFromView properSize=" + properSize + " centerX=" + centerX + " centerY=" + centerY, 0);
			mapSurfaceView.queueEvent(new Runnable() {

				@Override
				public void run() {

					mapSurfaceView.mapRenderer.updatecustompoifromarray(annotation.getUniqueID(), SKMapSurfaceView.convertBitmapToBytes(bitmap), properSize, properSize, centerX, centerY);
				}
			});
		}
	}

}

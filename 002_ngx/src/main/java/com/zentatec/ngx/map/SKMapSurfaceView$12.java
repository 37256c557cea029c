/*
 * Updates an annotation's renderer image from a drawable resource. run decodes the resource,
 * scales it to a square and calls the renderer itself, with no queued second step.
 */
package com.zentatec.ngx.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zentatec.ngx.util.SKLogging;

class SKMapSurfaceView$12 implements Runnable {

	/**
	 * The annotation that will be updated.
	 */
	private SKAnnotation annotation;

	/**
	 * The map surface view.
	 */
	private SKMapSurfaceView surfaceView;

	SKMapSurfaceView$12(SKMapSurfaceView surfaceView, SKAnnotation annotation) {
		this.surfaceView = surfaceView;
		this.annotation = annotation;
	}

	public void run() {
		SKLogging.writeLog("SKMapSurfaceView", "@updateAnnotationWithDrawable " + annotation.toString(), 0);
		// The size comes from the width and height set on the annotation view, not from the
		// decoded bitmap, which is then stretched to fit that square.
		final int initialWidth = annotation.getAnnotationView().getWidth();
		final int initialHeight = annotation.getAnnotationView().getHeight();
		final int properSize = SKMapSurfaceView.getProperSize(initialWidth, initialHeight);
		final Bitmap bitmap = BitmapFactory.decodeResource(surfaceView.getContext().getResources(),
				annotation.getAnnotationView().getDrawableResourceId());
		// The bitmap is scaled to properSize square, the size the renderer is told it is.
		final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, properSize, properSize, false);
		// The anchor is half the square plus the offset; size 48 with offset (0, 10) gives (24,
		// 34), and odd sizes round the half down.
		int centerX = (int) (properSize / 2 + annotation.getOffset().getX());
		int centerY = (int) (properSize / 2 + annotation.getOffset().getY());
		SKLogging.writeLog("SKMapSurfaceView", " @updateAnnotationWithDrawablee  properSize= " + properSize + " " + properSize + "  centerX=" + centerX + " centerY=" + centerY, 0);
		surfaceView.mapRenderer.updatecustompoifromarray(annotation.getUniqueID(), SKMapSurfaceView.convertBitmapToBytes(scaledBitmap), properSize, properSize, centerX, centerY);
	}
}

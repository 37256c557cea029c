package com.zentatec.ngx.map;

import com.zentatec.ngx.util.SKLogging;

class SKMapSurfaceView$13 implements Runnable {

	/**
	 * The annotation that will be updated.
	 */
	private SKAnnotation annotation;

	/**
	 * The map surface view.
	 */
	private SKMapSurfaceView surfaceView;

	SKMapSurfaceView$13(SKMapSurfaceView surfaceView, SKAnnotation annotation) {
		this.surfaceView = surfaceView;
		this.annotation = annotation;
	}

	/**
	 * Moves an image-path annotation to its location in mercator coordinates and updates its
	 * anchor and size from the image size and the display density.
	 */
	public void run() {
		SKLogging.writeLog("SKMapSurfaceView", "@updateAnnotationWithImagePath " + annotation.toString(), 0);
		double[] mercatorValues = surfaceView.mapRenderer.gpstomercator(annotation.getLocation().getLongitude(), annotation.getLocation().getLatitude());
		if (mercatorValues == null) {
			return;
		}
		// For X and Y, the whole sum (half size plus offset) is scaled by density. With size 64,
		// offset (4, 4) and density 2, both are 72.
		int offsetX = (int) ((annotation.getImageSize() / 2 + annotation.getOffset().getX()) * MapRenderer.displayDensity);
		int offsetY = (int) ((annotation.getImageSize() / 2 + annotation.getOffset().getY()) * MapRenderer.displayDensity);
		// Width and height are divided by density. With size 64 and density 2, both are 32.
		int newWidth = (int) (annotation.getImageSize() / MapRenderer.displayDensity);
		int newHeight = (int) (annotation.getImageSize() / MapRenderer.displayDensity);
		surfaceView.mapRenderer.updatecustompoi(annotation.getUniqueID(), mercatorValues[0], mercatorValues[1], annotation.getAnnotationType(),
				annotation.getMininumZoomLevel(), offsetX, offsetY, newWidth, newHeight, annotation.getImagePath());
	}
}

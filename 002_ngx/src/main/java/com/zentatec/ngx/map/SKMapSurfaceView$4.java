/*
 * Runnable that loads an annotation view's drawable resource and scales it to that view's width
 * and height. The result is cached under a resource-id, width and height key. Its bytes are then
 * passed to the renderer together with the annotation's own location, density-scaled offset and
 * animation settings. The annotation is stored on the surface view only when the renderer accepts
 * it.
 */
package com.zentatec.ngx.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.util.SKLogging;

class SKMapSurfaceView$4 implements Runnable {
	
	private SKAnnotation annotation;
	private SKAnimationSettings animationSettings;
	private SKMapSurfaceView surfaceView;
	
	SKMapSurfaceView$4(SKMapSurfaceView pSurfaceView, SKAnnotation pAnnotation, SKAnimationSettings pAnimationSettings){
		surfaceView = pSurfaceView;
		annotation = pAnnotation;
		animationSettings = pAnimationSettings;
	}
	
	public void run() {
		SKCoordinate coordinate = annotation.getLocation();
		// Without a location or an annotation view there is nothing to place, so run returns
		// without touching the cache or the renderer.
		if (coordinate == null) {
			return;
		}
		SKAnnotationView annPoi = annotation.getAnnotationView();
		if (annPoi == null) {
			return;
		}
		int width = annPoi.getWidth();
		int height = annPoi.getHeight();

		// For example, resource 123 at 40 by 50 gives "123_40_50". Annotations sharing a drawable
		// and size reuse one bitmap.
		String labelSize = (annPoi.getDrawableResourceId()) + "_" + width + "_"
				+ height;
		Bitmap bitmap;
		if (surfaceView.bitmapCache.get(labelSize) == null) {
			SKLogging.writeLog("SKMapSurfaceView", "Bitmap DOESN'T EXIST ", 0);

			// On a cache miss, the resource is decoded and stretched to the exact width and height
			// without filtering.
			Bitmap originalBitmap = BitmapFactory.decodeResource(surfaceView.getContext()
					.getResources(), annPoi.getDrawableResourceId());
			bitmap = Bitmap.createScaledBitmap(originalBitmap, width, height,
					false);
			surfaceView.bitmapCache.put(labelSize, bitmap);

		} else {
			SKLogging.writeLog("SKMapSurfaceView", "Bitmap  EXISTS ", 0);
			bitmap = surfaceView.bitmapCache.get(labelSize);
		}
		// Only the offsets are divided by density here. Width and height go to the renderer
		// undivided.
		int offsetX = (int) (annotation.getOffset().getX() / MapRenderer.density);
		int offsetY = (int) (annotation.getOffset().getY() / MapRenderer.density);
		SKLogging.writeLog("SKMapSurfaceView", "Add annotation from drawable " + width
				+ " " + height + " " + offsetX + " " + offsetY, 2);

		boolean isAdded = surfaceView.renderer.addgpsuserpoifromarray(annotation
				.getUniqueID(), SKMapSurfaceView.convertBitmapToBytes(bitmap), coordinate
				.getLongitude(), coordinate.getLatitude(), 5, width, height,
				offsetX, offsetY, annotation.getMininumZoomLevel(), 0,new SKAnnotationText(),animationSettings.getAnimationType().getValue(), animationSettings.getAnimationEasingType().getValue(), animationSettings.getDuration());

		// A rejected annotation is not stored, even though its bitmap stays in the cache.
		if (isAdded) {
			surfaceView.storeAnnotation(annotation);
		}
	}
}

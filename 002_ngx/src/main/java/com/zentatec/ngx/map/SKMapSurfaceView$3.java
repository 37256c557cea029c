/*
 * Runnable that draws an annotation's Android view into a square bitmap and caches it under a key
 * built from the view id and side length. It then queues a second runnable with queueEvent. That
 * runnable hands the bitmap bytes, coordinate, offset and animation settings to the renderer, and
 * records the annotation on the surface view only if the renderer accepts it. When the annotation
 * view has no View, run does nothing.
 */
package com.zentatec.ngx.map;

import android.graphics.Bitmap;
import android.view.View;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.util.SKLogging;
import com.zentatec.ngx.util.SKUtils;

class SKMapSurfaceView$3 implements Runnable {
	private SKAnnotationView annotationView;
	final SKAnnotation	annotation;
	final SKCoordinate	coordinate;
	final SKAnimationSettings	animationSettings;
	final SKMapSurfaceView	surfaceView;
	
	
	SKMapSurfaceView$3(SKMapSurfaceView pSurfaceView, SKAnnotationView annotationView, SKAnnotation pAnnotation, SKCoordinate pCoordinate, SKAnimationSettings pAnimationSettings){
		surfaceView = pSurfaceView;
		this.annotationView = annotationView;
		annotation = pAnnotation;
		coordinate = pCoordinate;
		animationSettings = pAnimationSettings;
	}
	
	
	public void run() {
		final View anView = annotationView.getView();
		if (anView != null) {
			int viewWidth = anView.getWidth();
			int viewHeight = anView.getHeight();

			// Both bitmap sides use this single value, so the cached bitmap is square whatever the
			// view's aspect ratio.
			int size = SKMapSurfaceView.getPowerOfTwo(viewWidth,viewHeight);
			// The key has the form id_size_size. For example, id 42 and size 64 give "42_64_64".
			String viewSize = (annotationView.getView().getId()) + "_"
					+ size + "_" + size;
			Bitmap bitmap;
			// Every view without an id shares one key per size, so such views are always
			// re-rendered rather than read from the cache. The freshly rendered bitmap is still
			// stored under that shared key.
			if (anView.getId() == View.NO_ID || surfaceView.bitmapCache.get(viewSize) == null) {
				SKLogging.writeLog("SKMapSurfaceView", "Bitmap DOESN'T EXIST ", 0);

				Bitmap originalBitmap = SKUtils.viewToBitmap(annotationView.getView());
				// The view bitmap is stretched to size by size with filtering turned off.
				bitmap = Bitmap.createScaledBitmap(originalBitmap, size, size,
						false);
				surfaceView.bitmapCache.put(viewSize, bitmap);

			} else {
				SKLogging.writeLog("SKMapSurfaceView", "Bitmap  EXISTS ", 0);
				bitmap = surfaceView.bitmapCache.get(viewSize);
			}
			
			surfaceView.queueEvent(new Runnable() {

				public void run() {
					

					// Half the bitmap side is added to the annotation offset before dividing by
					// density. For example, size 64, offset x 10 and density 2.0 give (32 + 10) /
					// 2 = 21.
					int offsetX = (int) (((size / 2) + annotation.getOffset().getX()) / MapRenderer.density);
					int offsetY = (int) (((size / 2) + annotation.getOffset().getY()) / MapRenderer.density);
					SKLogging.writeLog("SKMapSurfaceView", "Add annotation from view " + size + " " + size + " " + offsetX + " " + offsetY, 2);
					// Width and height are passed as the undivided size, unlike the offsets, which
					// are scaled by density.
					boolean isAdded = surfaceView.renderer
							.addgpsuserpoifromarray(annotation.getUniqueID(),
									SKMapSurfaceView.convertBitmapToBytes(bitmap),
									coordinate.getLongitude(), coordinate
											.getLatitude(), 5, size, size,
									offsetX, offsetY, annotation
											.getMininumZoomLevel(), 0,new SKAnnotationText(),animationSettings.getAnimationType().getValue(), animationSettings.getAnimationEasingType().getValue(), animationSettings.getDuration());
					if (isAdded) {
						surfaceView.storeAnnotation(annotation);
					}

				}
			});
		}
	}
}

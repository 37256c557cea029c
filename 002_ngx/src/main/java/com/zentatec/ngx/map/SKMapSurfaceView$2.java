/*
 * Runnable that holds an annotation, a target coordinate, animation settings and the owning
 * surface view. When run, it passes the annotation's image path, position, density-scaled size and
 * offset, and the animation type, easing and duration to the view's renderer.
 */
package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

class SKMapSurfaceView$2 implements Runnable {
	private SKAnnotation	annotation;
	private SKCoordinate	coordinate;
	private SKAnimationSettings	animationSettings;
	private SKMapSurfaceView surfaceView;
	
	SKMapSurfaceView$2(SKMapSurfaceView pSurfaceView, SKAnnotation pAnnotation, SKCoordinate pCoordinate, SKAnimationSettings pAnimationSettings){
		surfaceView = pSurfaceView;
		annotation = pAnnotation;
		coordinate = pCoordinate;
		animationSettings = pAnimationSettings;
	}
	
	public void run() {
		// Dividing by MapRenderer.density and casting to int truncates toward zero. For example,
		// an offset of 31 at density 2.0 becomes 15.
		int offsetX = (int) (annotation.getOffset().getX() / MapRenderer.density);
		int offsetY = (int) (annotation.getOffset().getY() / MapRenderer.density);
		int width = (int) (annotation.getImageSize() / MapRenderer.density);
		// Height reuses getImageSize just as width does, so the renderer always receives a square
		// image size.
		int height = (int) (annotation.getImageSize() / MapRenderer.density);
		// The annotation is registered through storeAnnotation only if the renderer accepted it.
		boolean isAdded = surfaceView.renderer.addgpsuserpoi(annotation.getUniqueID(),
				annotation.getImagePath(), coordinate.getLongitude(), coordinate.getLatitude(),
				5, width, height, offsetX, offsetY, annotation
				.getMininumZoomLevel(),new SKAnnotationText(),animationSettings.getAnimationType().getValue(), animationSettings.getAnimationEasingType().getValue(), animationSettings.getDuration());
		if (isAdded) {
			surfaceView.storeAnnotation(annotation);
		}
	}
}

/*
 * Runnable that places an annotation of a predefined type. It projects the annotation's GPS
 * location to mercator coordinates through the renderer and adds a type-specific icon offset to
 * the annotation's own offset. It then asks the renderer to draw the icon with the given animation
 * settings. The annotation is stored on the map view only when the renderer reports success.
 */
package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

/**
 * Runnable for adding an annotation of a predefined type to the map.
 */
class SKMapSurfaceView$10 implements Runnable {
    private SKAnnotation annotation;
    private SKAnimationSettings settings;
    private SKMapSurfaceView mapSurfaceView;

    SKMapSurfaceView$10(SKMapSurfaceView view, SKAnnotation annotationParam, SKAnimationSettings settingsParam) {
        this.mapSurfaceView = view;
        this.annotation = annotationParam;
        this.settings = settingsParam;
    }

    @Override
    public void run() {
        boolean success = false;
        SKCoordinate coords = annotation.getLocation();
        // A missing location skips both the renderer call and storing.
        if (coords != null) {
            double[] mercatorPoints = mapSurfaceView.renderer.gpstomercator(coords.getLongitude(), coords.getLatitude());
            if (mercatorPoints != null) {
                SKScreenPoint annotationOffset = SKMapUtils.getAnnotationOffset(annotation.getAnnotationType());
                // For type 32 the table offset is (32, 48), so an annotation offset of (4, -8)
                // gives offsetx 36 and offsety 40; the int cast truncates toward zero.
                final int offsetx = (int) (annotation.getOffset().getX() + annotationOffset.getX());
                final int offsety = (int) (annotation.getOffset().getY() + annotationOffset.getY());
                SKAnnotationText annotText = new SKAnnotationText();
                annotText = annotation.getText();
                success = mapSurfaceView.renderer.addcustomiconext(annotation.getUniqueID(), mercatorPoints[0], mercatorPoints[1],
                        annotation.getAnnotationType(), offsetx, offsety, annotText, settings.getAnimationType().getValue(),
                        settings.getAnimationEasingType().getValue(), settings.getDuration());
            }
            if (success) {
                SKMapSurfaceView.storeAnnotation(mapSurfaceView, annotation);
            }
        }
    }
}

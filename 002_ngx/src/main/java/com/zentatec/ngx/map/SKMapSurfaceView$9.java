/*
 * Runnable that builds an annotation image from a drawable resource. It decodes the resource named
 * by the annotation's view and scales it to that view's width and height without filtering. The
 * scaled bitmap is then converted to an array and passed to the renderer at the annotation's
 * location, with the given animation settings. The annotation is stored on the map view only when
 * the renderer reports success.
 */
package com.zentatec.ngx.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.util.SKLogging;

/**
 * Runnable for adding an annotation to the map from a drawable resource.
 */
class SKMapSurfaceView$9 implements Runnable {
    private SKAnnotation annotation;
    private SKAnimationSettings settings;
    private SKMapSurfaceView mapSurfaceView;

    /**
     * @param view            the map surface view
     * @param annotationParam the annotation to add
     * @param settingsParam   the animation settings used to animate the annotation
     */
    SKMapSurfaceView$9(SKMapSurfaceView view, SKAnnotation annotationParam, SKAnimationSettings settingsParam) {
        this.mapSurfaceView = view;
        this.annotation = annotationParam;
        this.settings = settingsParam;
    }

    @Override
    public void run() {
        //for the drawable id use the SKAnnotationView class
        //get the coord from SKAnnotation
        SKCoordinate coord = annotation.getLocation();
        SKAnnotationView annotationView;
        // Nothing happens if either the location or the annotation view is missing; the assignment
        // inside the condition runs only once the coordinate is known to be non-null.
        if (coord != null && (annotationView = annotation.getAnnotationView()) != null) {
            int width = annotationView.getWidth();
            int height = annotationView.getHeight();
            String uniqueName = annotationView.getDrawableResourceId() + "_" + width + "_" + height;
            SKLogging.writeLog("SKMapSurfaceView", "Bitmap DOESN'T EXIST ", 0);
            Bitmap bitmap = BitmapFactory.decodeResource(mapSurfaceView.getContext().getResources(),
                    annotationView.getDrawableResourceId());
            // Passing false as the filter flag makes createScaledBitmap use nearest-neighbour
            // sampling, which keeps hard pixel edges.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            // Offsets are divided by screen density and truncated, so an offset x of 15 at density
            // 2 gives 7.
            final int offsetx = (int) (annotation.getOffset().getX() / MapRenderer.density);
            final int offsety = (int) (annotation.getOffset().getY() / MapRenderer.density);
            SKLogging.writeLog("SKMapSurfaceView", "Add annotation from drawable " + width + " " + height + " " + offsetx + " "
                    + offsety, 2);
            SKAnnotationText annotText = new SKAnnotationText();
            annotText = annotation.getText();
            // The width and height passed here are the scaled dimensions, so they match the bitmap
            // converted to the array.
            boolean success = mapSurfaceView.renderer.addgpsuserpoifromarray(annotation.getUniqueID(), SKMapSurfaceView.bitmapToArray(bitmap),
                    coord.getLongitude(), coord.getLatitude(), 5, width, height, offsetx, offsety,
                    annotation.getMininumZoomLevel(), 0, annotText, settings.getAnimationType().getValue(), settings
                            .getAnimationEasingType().getValue(), settings.getDuration());
            if (success) {
                SKMapSurfaceView.storeAnnotation(mapSurfaceView, annotation);
            }
        }
    }
}

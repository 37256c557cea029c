/*
 * Renders an annotation's Android view into a square bitmap and registers it with the map renderer
 * at the given coordinate. The outer run measures the view on the calling thread, then passes the
 * bitmap and renderer work to mapSurfaceView.queueEvent. Bitmaps are shared through
 * mapSurfaceView.currentPositionBitmaps, keyed by the view's reuse identifier. Listeners are
 * notified through onAnnotationAdded only when the renderer reports success.
 */
package com.zentatec.ngx.map;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.util.SKLogging;

/**
 * Runnable to update native code with SKAnnotationView values
 */
class AnnotationViewRunnable implements Runnable {

    private final SKMapSurfaceView mapSurfaceView;

    private final SKAnnotationView annotationView;

    private final SKAnnotation annotation;

    private final SKCoordinate coordinate;

    private final SKAnimationSettings animationSettings;

    AnnotationViewRunnable(SKMapSurfaceView mapSurfaceView, SKAnnotationView annotationView, SKAnnotation annotation,
                           SKCoordinate coordinate, SKAnimationSettings animationSettings) {
        this.mapSurfaceView = mapSurfaceView;
        this.annotationView = annotationView;
        this.annotation = annotation;
        this.coordinate = coordinate;
        this.animationSettings = animationSettings;
    }

    @Override
    public void run() {
        final View theView = annotationView.getView();

        if (theView != null) {
            // A view that has not been laid out reports zero size, so it is measured here at its
            // natural WRAP_CONTENT size before its bitmap is built.
            if (theView.getMeasuredWidth() == 0 || theView.getMeasuredHeight() == 0) {
                theView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                theView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            }
            final int w = theView.getMeasuredWidth();
            final int h = theView.getMeasuredHeight();

            // properSize is used as both bitmap width and height, so the view is drawn into a
            // square large enough for w and h.
            final int properSize = SKMapSurfaceView.nextPowerOfTwo(w, h);

            mapSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    boolean added = false;
                    // The anchor starts at the square's centre and is shifted by the annotation
                    // offset; for example, with properSize 64 and offset (10, -4), the anchor is
                    // (42, 28).
                    final int xAnchor = (int) (properSize / 2 + annotation.getOffset().getX());
                    final int yAnchor = (int) (properSize / 2 + annotation.getOffset().getY());

                    SKLogging.writeLog("SKMapSurfaceView", "@addAnnotationFromView properSize=" + properSize + " centerX=" + xAnchor + " centerY" +
                            "=" + yAnchor, 0);
                    Bitmap bmp;
                    final String viewReuseIdentifier = annotationView.getReuseIdentifierWithId();
                    // A bitmap cached under the same reuse identifier is reused instead of
                    // redrawn; with a null identifier, a new bitmap is drawn but not stored.
                    if (mapSurfaceView.currentPositionBitmaps.get(viewReuseIdentifier) == null) {
                        SKLogging.writeLog("SKMapSurfaceView", "Bitmap DOESN'T EXIST " + properSize + " " + w + " " + h, 0);
                        bmp = SKMapSurfaceView.createBitmapFromView(theView, properSize);
                        if (viewReuseIdentifier != null) {
                            mapSurfaceView.currentPositionBitmaps.put(viewReuseIdentifier, bmp);
                        }
                    } else {
                        SKLogging.writeLog("SKMapSurfaceView", "Bitmap  EXISTS ", 0);
                        bmp = (Bitmap) mapSurfaceView.currentPositionBitmaps.get(viewReuseIdentifier);
                    }
                    if (bmp != null) {
                        int[] pixels = SKMapSurfaceView.bitmapToPixelArray(bmp);
                        // The pixel array, square size and anchor describe the image to the
                        // renderer; the animation settings pass their type, easing and duration as
                        // plain values.
                        added = mapSurfaceView.renderer.addgpsuserpoifromarray(annotation.getUniqueID(), pixels, coordinate.getLongitude(),
                                coordinate.getLatitude(), 5, properSize, properSize, xAnchor, yAnchor,
                                annotation.getMininumZoomLevel(), 0, animationSettings.getAnimationType().getValue(),
                                animationSettings.getAnimationEasingType().getValue(), animationSettings.getDuration());
                    }
                    // added stays false when no bitmap was produced or the renderer rejected the
                    // point, and then no listener is notified.
                    if (added) {
                        SKMapSurfaceView.onAnnotationAdded(mapSurfaceView, annotation);
                    }
                }
            });
        }
    }
}

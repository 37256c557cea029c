/*
 * Runnable that turns an annotation's Android view into a square bitmap and adds it to the map
 * renderer at a coordinate, with animation settings. The view is measured on the calling thread.
 * The bitmap work and the renderer call are then queued with queueEvent. The bitmap is looked up
 * in, or stored in, the view's bitmapCache under the annotation view's reuse identifier, and
 * onAnnotationAdded runs only when the renderer reports success.
 */
package com.zentatec.ngx.map;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.util.SKLogging;

class SKMapSurfaceView$5 implements Runnable {
    final SKAnnotationView annotationView;
    final SKAnnotation annotation;
    final SKCoordinate coordinate;
    final SKAnimationSettings animationSettings;
    final SKMapSurfaceView mapSurfaceView;
    SKMapSurfaceView$5 (SKMapSurfaceView mapSurfaceView, SKAnnotationView annotationView, SKAnnotation annotation, SKCoordinate coordinate, SKAnimationSettings animationSettings) {
        this.mapSurfaceView = mapSurfaceView;
        this.annotationView = annotationView;
        this.annotation = annotation;
        this.coordinate = coordinate;
        this.animationSettings = animationSettings;
    }

    @Override
    public void run () {

        final int size;
        final View view = this.annotationView.getView ();
        if (view != null) {
            // A view not yet laid out reports zero size, so wrap-content layout params (-2) and an
            // unspecified measure spec (0) give it its natural size.
            if ((view.getMeasuredWidth () == 0)
                    || (view.getMeasuredHeight () == 0)) {
                view.setLayoutParams (
                        new ViewGroup.LayoutParams (-2, -2));
                view.measure (0, 0);
            }
            int width = view.getMeasuredWidth ();
            int height = view.getMeasuredHeight ();
            // The single value from getProperSize becomes both the width and the height of the
            // scaled image sent to the renderer.
            size = SKMapSurfaceView.getProperSize (width,
                    height);
            this.mapSurfaceView.queueEvent (new Runnable () {
                @Override
                public void run () {
                    // The anchor is the image centre shifted by the annotation offset; for size 64
                    // and offset (0, -10), x = 32 and y = 22.
                    int x = (int) (size/2 + annotation.getOffset().getX());
                    int y = (int) (size/2 + annotation.getOffset().getY());
                    SKLogging.writeLog ("SKMapSurfaceView",
                            "@addAnnotationFromView properSize=" + size + " centerX=" + x + " centerY=" + y,
                            0);
                    String id = annotationView.getReuseIdentifierWithId ();
                    Bitmap bitmap;

                    if (mapSurfaceView.bitmapCache.get (id) == null) {
                        SKLogging.writeLog ("SKMapSurfaceView", "Bitmap DOESN'T EXIST " + size + " " + width + " " + height, 0);
                        bitmap = SKMapSurfaceView.createBitmapFromView (view);
                        // A null identifier still gets a freshly built bitmap but it is not
                        // cached, so it is rebuilt on every call.
                        if (id != null) {
                            mapSurfaceView.bitmapCache.put (id, bitmap);
                        }
                    }
                    else {
                        SKLogging.writeLog ("SKMapSurfaceView", "Bitmap  EXISTS ", 0);
                        bitmap = mapSurfaceView.bitmapCache.get (id);
                    }
                    Bitmap appropriateSizeImage = SKMapSurfaceView.scaleBitmap (bitmap, size);
                    int[] pixels = SKMapSurfaceView.bitmapToPixels (appropriateSizeImage);
                    if (mapSurfaceView.mapRenderer.addgpsuserpoifromarray (
                            annotation.getUniqueID (), pixels, coordinate.getLongitude (),
                            coordinate.getLatitude (), 5, size, size, x, y,
                            annotation.getMininumZoomLevel (), 0,
                            animationSettings.getAnimationType ().getValue (),
                            animationSettings.getAnimationEasingType ()
                                    .getValue (),
                            animationSettings.getDuration ())) {
                        mapSurfaceView.onAnnotationAdded (annotation);
                    }
                }
            });
        }
    }
}

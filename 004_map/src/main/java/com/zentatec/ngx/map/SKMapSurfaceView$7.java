/*
 * Runnable that redraws an existing annotation from its Android view. It measures the view, then
 * queues work with queueEvent that fetches or builds the bitmap in bitmapCache under the reuse
 * identifier. That work scales the bitmap to one square size and replaces the renderer's image for
 * the annotation's unique ID, with the anchor taken from the size and the annotation offset.
 */
package com.zentatec.ngx.map;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.zentatec.ngx.util.SKLogging;

class SKMapSurfaceView$7 implements Runnable {
    final SKAnnotationView annotationView;
    final SKAnnotation annotation;
    final SKMapSurfaceView mapSurfaceView;
    SKMapSurfaceView$7(SKMapSurfaceView mapSurfaceView, SKAnnotationView annotationView, SKAnnotation annotation) {
        this.mapSurfaceView = mapSurfaceView;
        this.annotationView = annotationView;
        this.annotation = annotation;
    }

    @Override
    public void run() {
        final View view = this.annotationView.getView();
        if (view != null) {
            // An unmeasured view reports zero, so wrap-content params and an unspecified measure
            // give it its natural size before width and height are read.
            if ((view.getMeasuredWidth() == 0)
                    || (view.getMeasuredHeight() == 0)) {
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        -2,
                        -2));
                view.measure(0, 0);
            }
            final int width = view.getMeasuredWidth();
            final int height = view.getMeasuredHeight();
            final int size = SKMapSurfaceView.getProperSize(width,
                    height);
            mapSurfaceView.queueEvent(new Runnable() {
                Bitmap bitmap;
                @Override
                public void run() {
                    int x = (int) (size/2 + annotation.getOffset().getX());
                    int y = (int) (size/2 + annotation.getOffset().getY());
                    String unique_id = annotationView.getReuseIdentifierWithId();
                    if (mapSurfaceView.bitmapCache.get(unique_id) == null) {
                        SKLogging.writeLog("SKMapSurfaceView", "Bitmap DOESN'T EXIST " + size + " " + width + " " + height, 0);
                        bitmap = SKMapSurfaceView.createBitmapFromView(view);
                        // String.valueOf turns a null identifier into the key "null", while the
                        // lookup above uses the identifier as it is.
                        mapSurfaceView.bitmapCache.put(String.valueOf(unique_id),
                                bitmap);
                    } else {
                        SKLogging.writeLog("SKMapSurfaceView", "Bitmap  EXISTS ", 0);
                        bitmap = mapSurfaceView.bitmapCache.get(unique_id);
                    }
                    Bitmap appropriateSizeImage = SKMapSurfaceView.scaleBitmap(bitmap, size);
                    int[] pixels = SKMapSurfaceView.bitmapToPixels(appropriateSizeImage);
                    // Only the pixels, the size and the anchor are sent for the existing unique
                    // ID, with no coordinate, zoom or animation, and the result is not checked.
                    mapSurfaceView.mapRenderer.updatecustompoifromarray(
                            annotation.getUniqueID(), pixels, size,
                            size, x, y);
                }
            });
        }
    }
}

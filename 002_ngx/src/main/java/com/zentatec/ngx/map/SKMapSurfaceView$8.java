/*
 * Runnable that turns an Android view into a bitmap and adds it to the map as an annotation, in
 * two stages. The outer run measures the view if needed, picks a square bitmap size through
 * getBitmapSize, and renders the view into a bitmap of that size. It then queues an inner runnable
 * on the map view's event queue. That runnable converts the bitmap to an array, asks the renderer
 * to add it at the given coordinate with the animation settings, and stores the annotation only if
 * the renderer succeeds.
 */
package com.zentatec.ngx.map;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.util.SKLogging;
import com.zentatec.ngx.util.SKUtils;

/**
 * Runnable for adding an annotation to the map from a view.
 */
class SKMapSurfaceView$8 implements Runnable {
    private SKAnnotationView annotationView;
    final SKAnnotation annotation;
    final SKCoordinate coordinate;
    final SKAnimationSettings settings;
    final SKMapSurfaceView mapSurfaceView;

    SKMapSurfaceView$8(SKMapSurfaceView view, SKAnnotationView annotationViewParam, SKAnnotation annotationParam,
            SKCoordinate coordinateParam, SKAnimationSettings settingsParam) {
        this.mapSurfaceView = view;
        this.annotationView = annotationViewParam;
        this.annotation = annotationParam;
        this.coordinate = coordinateParam;
        this.settings = settingsParam;
    }

    @Override
    public void run() {
        String uniqueName;
        View view = annotationView.getView();
        // Without a view there is nothing to draw, so nothing is queued or stored.
        if (view == null) {
            return;
        }
        // a view that was never laid out has no size yet, so measure it first
        if (view.getMeasuredWidth() == 0 || view.getMeasuredHeight() == 0) {
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        int annotWidth = view.getMeasuredWidth();
        int annotHeight = view.getMeasuredHeight();
        // The single size is used for both width and height, so the bitmap and the renderer entry
        // are always square.
        final int size = SKMapSurfaceView.getBitmapSize(annotWidth, annotHeight);
        uniqueName = annotationView.getView().getId() + "_" + size + "_" + size;
        final Bitmap bitmap = SKUtils.viewToBitmap(annotationView.getView(), size);
        // The bitmap is built in this run, and only the renderer call and storing are deferred to
        // the map view's event queue.
        mapSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // The offset adds half the image size before dividing by density. With size 64,
                // density 2 and an annotation offset of (0, 0), offsetx = (32 + 0) / 2 = 16. An
                // odd size loses a pixel to integer division, so size 65 also gives 32.
                final int offsetx = (int) ((size / 2 + annotation.getOffset().getX()) / MapRenderer.density);
                final int offsety = (int) ((size / 2 + annotation.getOffset().getY()) / MapRenderer.density);
                SKLogging.writeLog("SKMapSurfaceView", "Add annotation from view " + size + " " + size + " " + offsetx + " " + offsety,
                        2);
                SKAnnotationText annotText = new SKAnnotationText();
                annotText = annotation.getText();
                boolean success = mapSurfaceView.renderer.addgpsuserpoifromarray(annotation.getUniqueID(), SKMapSurfaceView.bitmapToArray(bitmap),
                        coordinate.getLongitude(), coordinate.getLatitude(), 5, size, size, offsetx, offsety,
                        annotation.getMininumZoomLevel(), 0, annotText, settings.getAnimationType().getValue(), settings
                                .getAnimationEasingType().getValue(), settings.getDuration());
                if (success) {
                    SKMapSurfaceView.storeAnnotation(mapSurfaceView, annotation);
                }
            }
        });
    }
}

/*
 * Turns an annotation's Android view into a bitmap and registers it with the map's native renderer
 * at a coordinate. The outer run measures the view if needed and computes a square size with
 * computeProperSize. It then queues a second runnable with queueEvent, which takes the bitmap from
 * the surface view's bitmapCache or renders it, resizes it, and passes its pixel array and
 * animation settings to addgpsuserpoifromarray. The annotation is stored on the surface view only
 * when that call reports success.
 */
package com.zentatec.ngx.map;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.util.SKLogging;

/**
 * Convenience method for adding annotations to map.
 */
class SKMapSurfaceView$5 implements Runnable {
            /**
             * The constructor captures these fields, and both the outer and the queued runnable
             * read them later.
             */
            final SKMapSurfaceView surfaceView;
            final SKAnnotationView annotationView;
            final SKAnnotation annotation;
            final SKCoordinate coordinate;
            final SKAnimationSettings settings;
			

                SKMapSurfaceView$5( SKMapSurfaceView surfaceView,SKAnnotationView annotationView,SKAnnotation annotation,SKCoordinate coordinate,SKAnimationSettings settings) {
			this.surfaceView = surfaceView ;
            this.annotationView = annotationView;
            this.annotation = annotation;
            this.coordinate = coordinate;
            this.settings = settings;
		
					
                        }

                        public void run() {
                            View annotationView = this.annotationView.getView();

                            if (annotationView != null) {
                                // A view that has not been laid out reports a zero size. Giving it
                                // wrap-content layout params and an unspecified measure lets it
                                // size itself to its content, so the size computed below is not
                                // based on zero.
                                if (annotationView.getMeasuredWidth() == 0 || annotationView.getMeasuredHeight() == 0) {
                                    annotationView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    annotationView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                                }
                                int viewWidth = annotationView.getMeasuredWidth();
                                int viewHeight = annotationView.getMeasuredHeight();
                                // One value is used for both the bitmap's width and its height in
                                // the native call.
                                final int properSize = surfaceView.computeProperSize(viewWidth, viewHeight);
                                final int width = viewWidth;
                                final int height = viewHeight;
                                final View view = annotationView;
                                surfaceView.queueEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Anchor point inside the square bitmap: half of
                                        // properSize, shifted by the annotation offset. For
                                        // example, properSize 64 with offset (0, -10) gives
                                        // centerX 32 and centerY 22.
                                        final int centerX = (int) (properSize / 2 + annotation.getOffset().getX());
                                        final int centerY = (int) (properSize / 2 + annotation.getOffset().getY());
                                        SKLogging.writeLog("SKMapSurfaceView", "@addAnnotationFromView properSize=" + properSize + " centerX=" + centerX + " centerY=" + centerY, 0);
                                        String reuseIdentifierWithId = SKMapSurfaceView$5.this.annotationView.getReuseIdentifierWithId();
                                        Bitmap bitmap;
                                        // Bitmaps are cached by reuse identifier, so annotations
                                        // that share an identifier render their view only once.
                                        // When the identifier is null, the bitmap is rendered but
                                        // never stored.
                                        if (surfaceView.bitmapCache.get(reuseIdentifierWithId) == null) {
                                            SKLogging.writeLog("SKMapSurfaceView", "Bitmap DOESN'T EXIST " + properSize + " " + width + " " + height, 0);
                                            bitmap = SKMapSurfaceView.getBitmapFromView(view);
                                            if (reuseIdentifierWithId != null) {
                                                surfaceView.bitmapCache.put(reuseIdentifierWithId, bitmap);
                                            }
                                        } else {
                                            SKLogging.writeLog("SKMapSurfaceView", "Bitmap " + " EXISTS ", 0);
                                            bitmap = surfaceView.bitmapCache.get(reuseIdentifierWithId);
                                        }

                                        // Scaling comes after caching, so the cache keeps the
                                        // unscaled view bitmap and each call scales it to its own
                                        // properSize.
                                        bitmap = SKMapSurfaceView.resizeBitmap(bitmap, properSize);
                                        // Width and height are both properSize, which matches the
                                        // resized bitmap.
                                        boolean success = surfaceView.renderer.addgpsuserpoifromarray(annotation.getUniqueID(), SKMapSurfaceView.bitmapToArray(bitmap),
                                                coordinate.getLongitude(), coordinate.getLatitude(), 5, properSize, properSize, centerX,
                                                centerY, annotation.getMininumZoomLevel(), 0, settings.getAnimationType().getValue(),
                                                settings.getAnimationEasingType().getValue(), settings.getDuration());
                                        // Only annotations that the renderer accepted are recorded
                                        // on the surface view.
                                        if (success) {
                                            surfaceView.storeAddedAnnotation(annotation);
                                        }
                                    }
                                });

                            }
                        }

                    }

/*
 * Replaces the image of an existing native custom POI with an annotation's view. It first measures
 * the view and picks a square size. On the GL thread it renders the view to a bitmap or reuses one
 * cached under the reuse identifier, then pushes the pixels to the native POI. Success is reported
 * through onAnnotationAdded.
 */
package com.zentatec.ngx.map;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.zentatec.ngx.util.SKLogging;

class SKMapSurfaceView$7
  implements Runnable
{
  final SKAnnotationView annotationView;
  final SKAnnotation annotation;
  final SKMapSurfaceView mapView;

  SKMapSurfaceView$7(SKMapSurfaceView mapView, SKAnnotationView annotationView, SKAnnotation annotation) {
    this.mapView = mapView;
    this.annotationView = annotationView;
    this.annotation = annotation;
  }
  
  @Override
  public void run()
  {
    final View view = annotationView.getView();
    if (view != null)
    {
      if ((view.getMeasuredWidth() == 0) || (view.getMeasuredHeight() == 0))
      {
        // An unmeasured view gets WRAP_CONTENT (-2) LinearLayout params, and measure(0, 0) makes
        // it report its natural size.
        view.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        view.measure(0, 0);
      }
      final int width = view.getMeasuredWidth();
      final int height = view.getMeasuredHeight();
      final int size = SKMapSurfaceView.getProperSize(width, height);
      // the bitmap is created and updated on the GL thread
      mapView.queueEvent(new Runnable()
      {
        @Override
        public void run()
        {
          boolean updated = false;
          // Anchor is half the square side plus the annotation offset; with size 40 and offset (5,
          // 0) it gives (25, 20).
          int centerX = (int)(size / 2 + annotation.getOffset().getX());
          int centerY = (int)(size / 2 + annotation.getOffset().getY());
          String reuseIdentifier = annotationView.getReuseIdentifierWithId();
          Bitmap bitmap;
          if (mapView.bitmapCache.get(reuseIdentifier) == null)
          {
            SKLogging.writeLog("SKMapSurfaceView", "Bitmap DOESN'T EXIST " + size + " " + width + " " + height, 0);
            bitmap = SKMapSurfaceView.createBitmapFromView(view, size);
            // A null reuse identifier leaves the bitmap uncached, so it is rendered again each
            // time.
            if (reuseIdentifier != null) {
              mapView.bitmapCache.put(reuseIdentifier, bitmap);
            }
          }
          else
          {
            SKLogging.writeLog("SKMapSurfaceView", "Bitmap  EXISTS ", 0);
            bitmap = (Bitmap)mapView.bitmapCache.get(reuseIdentifier);
          }
          if (bitmap != null) {
            // Only the image, its square size and the anchor change; location and animation are
            // not passed.
            updated = mapView.nativeMap.updatecustompoifromarray(annotation.getUniqueID(), SKMapSurfaceView.getBitmapPixels(bitmap), size, size, centerX, centerY);
          }
          // When there is no bitmap or the native update fails, no callback fires.
          if (updated) {
            SKMapSurfaceView.onAnnotationAdded(mapView, annotation);
          }
        }
      });
    }
  }
}

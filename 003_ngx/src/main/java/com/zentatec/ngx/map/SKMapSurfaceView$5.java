/*
 * Turns an annotation's Android view into a native map icon in two steps. On the thread that runs
 * this Runnable, it measures the view and picks a square side length. It then queues work on the
 * map's GL thread, which renders the view to a bitmap or reuses one cached under the view's reuse
 * identifier. It adds the pixels at the given location with the given animation, and reports
 * success through onAnnotationAdded.
 */
package com.zentatec.ngx.map;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.util.SKLogging;

class SKMapSurfaceView$5
  implements Runnable
{
  final SKAnnotationView annotationView;
  final SKAnnotation annotation;
  final SKCoordinate location;
  final SKAnimationSettings animationSettings;
  final SKMapSurfaceView mapView;

  SKMapSurfaceView$5(SKMapSurfaceView mapView, SKAnnotationView annotationView, SKAnnotation annotation, SKCoordinate location, SKAnimationSettings animationSettings) {
    this.mapView = mapView;
    this.annotationView = annotationView;
    this.annotation = annotation;
    this.location = location;
    this.animationSettings = animationSettings;
  }
  
  @Override
  public void run()
  {
    final View view = annotationView.getView();
    if (view != null)
    {
      // A view that has not been measured gets WRAP_CONTENT (-2) layout params, and measure(0, 0)
      // uses UNSPECIFIED specs, so it reports its natural size.
      if ((view.getMeasuredWidth() == 0) || (view.getMeasuredHeight() == 0))
      {
        view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        view.measure(0, 0);
      }
      final int width = view.getMeasuredWidth();
      final int height = view.getMeasuredHeight();
      // Width and height are folded into a single side length, and the bitmap and the native icon
      // are both size by size.
      final int size = SKMapSurfaceView.getProperSize(width, height);
      // the bitmap is created and added on the GL thread
      mapView.queueEvent(new Runnable()
      {
        @Override
        public void run()
        {
          boolean added = false;
          // The anchor is half the side plus the annotation offset; with size 64 and offset (0,
          // -10) it is (32, 22). size / 2 is integer division, and the (int) cast truncates the
          // float sum.
          int centerX = (int)(size / 2 + annotation.getOffset().getX());
          int centerY = (int)(size / 2 + annotation.getOffset().getY());
          SKLogging.writeLog("SKMapSurfaceView", "@addAnnotationFromView properSize=" + size + " centerX=" + centerX + " centerY=" + centerY, 0);
          String reuseIdentifier = annotationView.getReuseIdentifierWithId();
          Bitmap bitmap;
          if (mapView.bitmapCache.get(reuseIdentifier) == null)
          {
            bitmap = SKMapSurfaceView.createBitmapFromView(view, size);
            SKLogging.writeLog("SKMapSurfaceView", "Bitmap DOESN'T EXIST " + size + " " + width + " " + height, 0);
            // With a null reuse identifier the bitmap is still used but never cached, so it is
            // rendered again on every call.
            if (reuseIdentifier != null) {
              mapView.bitmapCache.put(reuseIdentifier, bitmap);
            }
          }
          else
          {
            SKLogging.writeLog("SKMapSurfaceView", "Bitmap  EXISTS ", 0);
            bitmap = (Bitmap)mapView.bitmapCache.get(reuseIdentifier);
          }
          // If no bitmap is available, nothing is added and no callback fires.
          if (bitmap != null) {
            // Longitude comes before latitude, and the square size is passed as both width and
            // height.
            added = mapView.nativeMap.addgpsuserpoifromarray(annotation.getUniqueID(), SKMapSurfaceView.getBitmapPixels(bitmap), location.getLongitude(), location.getLatitude(), 5, size, size, centerX, centerY, annotation.getMininumZoomLevel(), 0, animationSettings.getAnimationType().getValue(), animationSettings.getAnimationEasingType().getValue(), animationSettings.getDuration());
          }
          if (added) {
            SKMapSurfaceView.onAnnotationAdded(mapView, annotation);
          }
        }
      });
    }
  }
}

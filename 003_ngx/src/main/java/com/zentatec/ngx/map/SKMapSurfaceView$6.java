/*
 * Adds an annotation to the native map as a built-in custom icon chosen by its annotation type.
 * Its GPS location is first converted to mercator coordinates, and the icon is placed with the
 * given animation.
 */
package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.util.SKLogging;

class SKMapSurfaceView$6
  implements Runnable
{
  private SKAnnotation annotation;
  private SKAnimationSettings animationSettings;
  private SKMapSurfaceView mapView;

  SKMapSurfaceView$6(SKMapSurfaceView mapView, SKAnnotation annotation, SKAnimationSettings animationSettings) {
    this.mapView = mapView;
    this.annotation = annotation;
    this.animationSettings = animationSettings;
  }
  
  @Override
  public void run()
  {
    SKCoordinate location = annotation.getLocation();
    // Without a location the method only logs a warning at level 1 and returns, so nothing is
    // added and no callback fires.
    if (location != null)
    {
      double[] mercatorPoint = mapView.nativeMap.gpstomercator(location.getLongitude(), location.getLatitude());
      // If the mercator conversion returns null, no icon is added, but onAnnotationAdded below is
      // still called.
      if (mercatorPoint != null) {
        mapView.nativeMap.addcustomiconext(annotation.getUniqueID(), mercatorPoint[0], mercatorPoint[1], annotation.getAnnotationType(), animationSettings.getAnimationType().getValue(), animationSettings.getAnimationEasingType().getValue(), animationSettings.getDuration());
      }
      SKMapSurfaceView.onAnnotationAdded(mapView, annotation);
      return;
    }
    SKLogging.writeLog("SKMapSurfaceView", "@addAnnotationWithTextureId - Please set provide a location for the annotation to be added ", 1);
  }
}

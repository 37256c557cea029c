/*
 * Adds one annotation to the map renderer and caches it once the renderer accepts it. The icon is
 * placed either at the annotation's geographic location or at its screen point, chosen by whether
 * the captured coordinate is (0, 0).
 */
package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

class SKMapSurfaceView$4
  implements Runnable
{
  private SKAnnotation annotation;
  private SKCoordinate coordinate;
  private SKMapSurfaceView mapSurfaceView;
  
  SKMapSurfaceView$4(SKMapSurfaceView view, SKAnnotation annotation, SKCoordinate coordinate)
  {
    this.mapSurfaceView = view;
    this.annotation = annotation;
    this.coordinate = coordinate;
  }
  
  public void run()
  {
    // The icon offset is half the image size scaled down by display density. For example, a size
    // of 64 at density 2.0 gives 64 / 4.0 = 16. That same value is added to both the X and the Y
    // offset below.
    float imageSize = annotation.getImageSize();
    int offsetX = (int)(imageSize / (2.0f * MapRenderer.getDensity()));
    boolean isadded;
    // a (0, 0) coordinate means the annotation is placed by screen point
    if ((coordinate.getLatitude() != 0.0) || (coordinate.getLongitude() != 0.0)) {
    	isadded = mapSurfaceView.mapRenderer.addgpsuserpoi(annotation.getUniqueID(), annotation.getImagePath(), annotation.getLocation().getLongitude(), annotation.getLocation().getLatitude(), (byte)5, annotation.getImageSize(), (int)(offsetX + annotation.getOffset().getX()), (int)(offsetX + annotation.getOffset().getY()), annotation.getMininumZoomLevel(), annotation.getText());
    } else {
    	isadded = mapSurfaceView.mapRenderer.addscreenuserpoi(annotation.getUniqueID(), annotation.getImagePath(), annotation.getScreenPoint().getX(), annotation.getScreenPoint().getY(), (byte)5, annotation.getImageSize(), (int)(offsetX + annotation.getOffset().getX()), (int)(offsetX + annotation.getOffset().getY()), annotation.getMininumZoomLevel(), annotation.getText());
    }
    // Only annotations the renderer reports as added are cached, so a rejected annotation leaves
    // the surface view's cache unchanged.
    if (isadded) {
    	mapSurfaceView.cacheAnnotation(annotation);
    }
  }
}

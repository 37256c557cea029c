/*
 * Runnable that clears the map view's annotations and custom POIs from the native map, after
 * saving every tracked map object into mapState.removedMapObjects so that the state holds what was
 * taken off.
 */
package com.zentatec.ngx.map;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

class SKMapSurfaceView$1
  implements Runnable
{
  private SKMapSurfaceView mapView;

  SKMapSurfaceView$1(SKMapSurfaceView mapView) {
    this.mapView = mapView;
  }
  
  @Override
  public void run()
  {
    // Takes a snapshot of the current map objects, so the loop works on a fixed copy taken at this
    // moment.
    Collection mapObjects = new CopyOnWriteArrayList(mapView.mapObjects.values());
    // keep a copy of the objects before removing them from the native map
    mapView.mapState.removedMapObjects = new CopyOnWriteArrayList(mapObjects);
    // Objects that are neither SKAnnotation nor SKMapCustomPOI are skipped; both handled kinds are
    // deleted by unique ID through the same native call.
    for (Object mapObject : mapObjects) {
      if ((mapObject instanceof SKAnnotation))
      {
        SKAnnotation annotation = (SKAnnotation)mapObject;
        mapView.nativeMap.deletecustompoi(annotation.getUniqueID());
      }
      else if ((mapObject instanceof SKMapCustomPOI))
      {
        SKMapCustomPOI customPOI = (SKMapCustomPOI)mapObject;
        mapView.nativeMap.deletecustompoi(customPOI.getUniqueID());
      }
    }
  }
}

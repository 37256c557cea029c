/*
 * Runnable that switches the native map to another style, passing the style folder, the full style
 * file path, and the detail level and display density as their int values, and then logs the
 * switch.
 */
package com.zentatec.ngx.map;

import com.zentatec.ngx.util.SKLogging;

class SKMapSurfaceView$13
  implements Runnable
{
  private String styleFolder;
  private String styleFileName;
  private SKMapViewStyle.SKMapStyleDetail styleDetail;
  private SKMapViewStyle.SKDisplayDensity displayDensity;
  private SKMapSurfaceView mapView;

  SKMapSurfaceView$13(SKMapSurfaceView mapView, String styleFolder, String styleFileName, SKMapViewStyle.SKMapStyleDetail styleDetail, SKMapViewStyle.SKDisplayDensity displayDensity) {
    this.mapView = mapView;
    this.styleFolder = styleFolder;
    this.styleFileName = styleFileName;
    this.styleDetail = styleDetail;
    this.displayDensity = displayDensity;
  }
  
  @Override
  public void run()
  {
    // No separator is inserted between folder and file name, so "styles/" + "day.json" gives
    // "styles/day.json" as the second argument.
    mapView.nativeMap.switchstyle(styleFolder, styleFolder + styleFileName, styleDetail.getValue(), displayDensity.getValue());
    SKLogging.writeLog("SKMapSurfaceView", "SWITCH STYLE " + styleFolder + styleFileName, 0);
  }
}

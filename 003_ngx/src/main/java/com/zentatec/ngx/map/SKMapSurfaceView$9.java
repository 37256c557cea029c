/*
 * Asks the map renderer to switch to a named style, then logs the switch.
 */
package com.zentatec.ngx.map;

import com.zentatec.ngx.util.SKLogging;

class SKMapSurfaceView$9
  implements Runnable
{
  private String styleName;
  private String styleSuffix;
  private byte styleType;
  private SKMapSurfaceView mapSurfaceView;
  
  SKMapSurfaceView$9(SKMapSurfaceView view, String styleName, String styleSuffix, byte styleType)
  {
    this.mapSurfaceView = view;
    this.styleName = styleName;
    this.styleSuffix = styleSuffix;
    this.styleType = styleType;
  }
  
  public void run()
  {
    // The renderer gets the bare style name plus that name joined with the suffix, so the suffix
    // must already include any separator it needs.
    mapSurfaceView.mapRenderer.switchstyle(this.styleName, this.styleName + this.styleSuffix, this.styleType);
    SKLogging.writeLog("SKMapSurfaceView", "SWITCH STYLE " + this.styleName + this.styleSuffix, 0);
  }
}

/*
 * Switches the map renderer to another style, passing the style file name and, as a second name,
 * that file name with the suffix appended.
 */
package com.zentatec.ngx.map;

import com.zentatec.ngx.util.SKLogging;

class SKMapSurfaceView$19 implements Runnable {

	private SKMapSurfaceView surfaceView;

	private String styleFileName;

	private String styleSuffix;

	private SKMapViewStyle.SKMapStyleDetail styleDetail;

	private SKMapViewStyle.SKDisplayDensity displayDensity;

	SKMapSurfaceView$19(SKMapSurfaceView surfaceView, String styleFileName, String styleSuffix, SKMapViewStyle.SKMapStyleDetail styleDetail,
			SKMapViewStyle.SKDisplayDensity displayDensity) {
		this.surfaceView = surfaceView;
		this.styleFileName = styleFileName;
		this.styleSuffix = styleSuffix;
		this.styleDetail = styleDetail;
		this.displayDensity = displayDensity;
	}

	public void run() {
		// The detail and density enums reach the renderer as the numbers their getValue returns.
		surfaceView.mapRenderer.switchstyle(styleFileName, styleFileName + styleSuffix, styleDetail.getValue(), displayDensity.getValue());
		// The log line is written only after the switch call returns.
		SKLogging.writeLog("SKMapSurfaceView", "SWITCH STYLE " + styleFileName + styleSuffix, 0);

	}

}

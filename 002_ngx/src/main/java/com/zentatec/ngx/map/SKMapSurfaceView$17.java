/*
 * Runnable that switches the renderer's map style and then logs the combined style name. It passes
 * the prefix alone, the prefix joined directly to the suffix, and the style mode byte, all
 * captured by the constructor.
 */
package com.zentatec.ngx.map;

import com.zentatec.ngx.util.SKLogging;

/**
 * Runnable which handles the switch of the map style.
 */
class SKMapSurfaceView$17 implements Runnable {
    private String prefix;
    private String suffix;
    private byte styleMode;
    private SKMapSurfaceView mapSurfaceView;

    SKMapSurfaceView$17(SKMapSurfaceView view, String prefixParam, String suffixParam, byte styleModeParam) {
        this.mapSurfaceView = view;
        this.prefix = prefixParam;
        this.suffix = suffixParam;
        this.styleMode = styleModeParam;
    }

    @Override
    public void run() {
        mapSurfaceView.renderer.switchstyle(prefix, prefix + suffix, styleMode);
        SKLogging.writeLog("SKMapSurfaceView", "SWITCH STYLE " + prefix + suffix, 0);
    }
}

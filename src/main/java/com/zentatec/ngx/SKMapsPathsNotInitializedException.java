package com.zentatec.ngx;

/**
 * Initialization exception should be thrown when the library is not properly initialized
 * before a function can be used.
 * Set the following fields in SKMapsInitSettings :
 * mapResourcesPath,
 * currentMapViewStyle,
 * mapsPath
 */
public class SKMapsPathsNotInitializedException extends RuntimeException {

    public SKMapsPathsNotInitializedException() {
        super("SKMaps paths were not initialized. Set the following in SKMapInitSettings : mapResourcesPath, currentMapViewStyle, mapsPath.");
    }

    /**
     * Always returns the fixed text, so any message passed in through the constructor is ignored;
     * the two strings must be edited together.
     */
    @Override
    public String getMessage() {
        return "SKMaps paths were not initialized. Set the following in SKMapInitSettings : mapResourcesPath, currentMapViewStyle, mapsPath.";

    }
}

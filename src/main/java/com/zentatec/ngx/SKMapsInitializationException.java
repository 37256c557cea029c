package com.zentatec.ngx;

/**
 * Initialization exception should be thrown when the library is not initialized
 * before using it
 */
public class SKMapsInitializationException extends RuntimeException {
    public SKMapsInitializationException(final String msg) {
        super(msg);
    }

    /**
     * The default message tells the caller which initialization call to make.
     */
    public SKMapsInitializationException() {
        super("SKMaps was not initialized. In order to initialize it, please call: SKMaps.getInstance().initializeSKMaps(context, mapInitSettings)");
    }
}

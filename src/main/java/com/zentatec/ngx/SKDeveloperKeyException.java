/*
 * Unchecked exception with a fixed message naming both ways to supply the key. The tests expect it
 * from initializeSKMaps without a key and from setApiKey with an empty one.
 */
package com.zentatec.ngx;

/**
 * Thrown when SKMaps is initialised without a developer key: the application has to put its key
 * in the manifest meta-data com.zentatec.ngx.API_KEY, or pass it to SKMaps.setApiKey.
 */
public class SKDeveloperKeyException extends RuntimeException {

    public SKDeveloperKeyException() {
        super("No developer key: add the meta-data com.zentatec.ngx.API_KEY to the application in AndroidManifest.xml, or call SKMaps.setApiKey.");
    }
}

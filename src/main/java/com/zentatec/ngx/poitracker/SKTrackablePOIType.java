package com.zentatec.ngx.poitracker;

/**
 * POI types that can be tracked.
 */
public enum SKTrackablePOIType {
    /** Invalid */
    INVALID(-1),
    /** Speed cam */
    SPEEDCAM(0);

    /** The value. */
    private int value;

    /**
     * Instantiates a new sK trackable poi type.
     * 
     * @param value
     *            the value
     */
    private SKTrackablePOIType(int value) {
        // The value is the id exchanged with native code via getValue and forInt, so existing
        // numbers must not change.
        this.value = value;
    }

    /**
     * Returns the type having the given value.
     * 
     * @param value
     *            the value
     * @return the sK trackable poi type
     * @throws IllegalArgumentException
     *             if no type has the given value
     */
    public static SKTrackablePOIType forInt(int value) {
        // Linear scan over all constants; the first constant with a matching value wins.
        SKTrackablePOIType types[] = values();
        for (SKTrackablePOIType type : types) {
            if (type.value == value) {
                return type;
            }
        }
        // Unknown ids throw instead of mapping to INVALID; only -1 yields INVALID.
        throw new IllegalArgumentException("Invalid SKTrackablePOIType id : " + value);
    }

    /**
     * Gets the value.
     * 
     * @return the value
     */
    public final int getValue() {
        return value;
    }
}

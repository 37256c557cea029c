package com.zentatec.ngx.map;

import android.content.Context;
import android.util.TypedValue;

/**
 * A utility class that contains methods used in the map view. Should be used as a private/protected library
 */
final class SKMapUtils {

    private SKMapUtils() {
    }

    /**
     * Gets the corrected coordinates of the poi icon depending on the poi type.
     *
     * @param poiType the annotation type
     * @return the corrected pixel coordinates
     */
    protected static SKScreenPoint getAnnotationOffset(int poiType) {
        SKScreenPoint offset = new SKScreenPoint();
        // Unlisted types fall through to default and keep the (0, 0) offset from the new point.
        switch (poiType) {
            case 32:
            case 33:
            case 38:
            case 39:
                offset.setX(32f);
                offset.setY(48f);
                break;
            case 47:
                // Type 47 moves a quarter of the usual 32 horizontally, giving an offset of 8, 48.
                offset.setX(32f / 4f);
                offset.setY(48f);
                break;
            case 64:
                offset.setX(32f / 2f);
                offset.setY(48f / 2f);
                break;
            default:
                break;
        }
        return offset;
    }

    /**
     * Converts dp units to pixels.
     *
     * @param dpValue the value in dp
     * @param context the context
     * @return the value in pixels
     */
    protected static float dpToPixels(int dpValue, Context context) {
        // At a density factor of 2, 10 dp gives 20 pixels; the result is a float and callers cast
        // it to int.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

}

package com.zentatec.ngx.map;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

final class SKMapUtils {

    private SKMapUtils() {
    }

    /**
     * Returns the anchor point of the icon for the given annotation type; (0, 0) for types not listed.
     */
    protected static SKScreenPoint getIconAnchorPoint(int annotationType) {
        // Unlisted types keep the default point, which the method's contract gives as (0, 0).
        SKScreenPoint result = new SKScreenPoint();
        switch (annotationType) {
        case SKAnnotation.SK_ANNOTATION_TYPE_PURPLE:
        case SKAnnotation.SK_ANNOTATION_TYPE_BLUE:
        case SKAnnotation.SK_ANNOTATION_TYPE_GREEN:
        case SKAnnotation.SK_ANNOTATION_TYPE_RED:
        case 102:
        case 103:
            // Types grouped here share the 32,48 anchor; the 16,24 groups below are kept as
            // separate cases but give the same result.
            result.setX(32);
            result.setY(48);
            break;
        case SKAnnotation.SK_ANNOTATION_TYPE_DESTINATION_FLAG:
            result.setX(8);
            result.setY(48);
            break;
        case SKAnnotation.SK_ANNOTATION_TYPE_MARKER:
            result.setX(16);
            result.setY(24);
            break;
        case 67:
        case 69:
        case 70:
        case 71:
        case 72:
        case 77:
        case 78:
        case 92:
        case 93:
        case 95:
        case 98:
        case 99:
            result.setX(16);
            result.setY(24);
            break;
        case 87:
            result.setX(16);
            result.setY(24);
            break;
        default:
            break;
        }
        return result;
    }

    /**
     * Converts dp value (based on device screen density) to px values
     * 
     * @param dips
     *            the value to be converted
     * @param context
     *            the context
     * @return px value for the provided dp value
     */
    protected static float dipToPixels(int dips, Context context) {
        Resources r = context.getResources();
        // Applies the device density; for example, 10 dp at density 2.0 gives 20 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, r.getDisplayMetrics());
        return px;
    }
}

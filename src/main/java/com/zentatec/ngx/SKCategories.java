/*
 * Two enums of POI ids, each mapping an int id to a constant by a linear search over values(). The
 * two lookups differ on an unknown id: a category falls back to its unknown constant, while a main
 * category throws.
 */
package com.zentatec.ngx;

/**
 * The POI categories. The catalogue of the categories a map holds, with the main category each one
 * belongs to, comes from the map engine: see SKUtils.getCategoriesMap().
 */
public class SKCategories {

    /**
     * A POI category.
     */
    public enum SKPOICategory {
        /** A category that is not known to the SDK. */
        SKPOI_CATEGORY_UNKNOWN(0);

        /**
         * The id that forInt matches against and getValue hands back.
         */
        private final int value;

        private SKPOICategory(int value) {
            this.value = value;
        }

        /**
         * Returns the category having the given value, or SKPOI_CATEGORY_UNKNOWN.
         *
         * @param value the category id
         * @return the category
         */
        public static SKPOICategory forInt(int value) {
            // Linear scan over all constants. With only the unknown constant declared, forInt(0)
            // and every other id both end as SKPOI_CATEGORY_UNKNOWN.
            for (SKPOICategory category : values()) {
                if (category.value == value) {
                    return category;
                }
            }
            return SKPOI_CATEGORY_UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * A main POI category. The main categories have the ids up to and including
     * SKPOI_MAIN_CATEGORY_TRANSPORT, the last of them.
     */
    public enum SKPOIMainCategory {
        /** Transport, the main category with the highest id. */
        SKPOI_MAIN_CATEGORY_TRANSPORT(10);

        private final int value;

        private SKPOIMainCategory(int value) {
            this.value = value;
        }

        /**
         * Returns the main category having the given value.
         *
         * @param value the main category id
         * @return the main category
         * @throws IllegalArgumentException if no main category has the given value
         */
        public static SKPOIMainCategory forInt(int value) {
            // Unlike SKPOICategory.forInt there is no fallback. For example, forInt(10) gives
            // SKPOI_MAIN_CATEGORY_TRANSPORT and forInt(11) throws IllegalArgumentException.
            for (SKPOIMainCategory category : values()) {
                if (category.value == value) {
                    return category;
                }
            }
            throw new IllegalArgumentException("Invalid SKPOIMainCategory id : " + value);
        }

        public int getValue() {
            return value;
        }
    }
}

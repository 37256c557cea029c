/*
 * Holds a style folder and file name, both fixed at construction, plus two optional settings,
 * detail and display density, that stay null until set. Each setting is an enum whose int value
 * comes from getValue; in both enums the values follow declaration order from 0.
 */
package com.zentatec.ngx.map;

/**
 * A map style: the folder that holds its resources and the name of its style file.
 */
public class SKMapViewStyle {

    /**
     * The detail level a style is drawn with.
     */
    public enum SKMapStyleDetail {
        /**
         * The values equal the ordinals: LOW is 0, MEDIUM 1, HIGH 2.
         */
        LOW(0), MEDIUM(1), HIGH(2);

        private final int value;

        private SKMapStyleDetail(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The pixel density of the display the style is drawn for.
     */
    public enum SKDisplayDensity {
        /**
         * REGULAR is 0 and comes before LOW, so the numbering does not rise with density from the
         * first constant. LOW is 1 and FULL_HD is 5.
         */
        REGULAR(0), LOW(1), MEDIUM(2), HIGH(3), HD(4), FULL_HD(5);

        private final int value;

        private SKDisplayDensity(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String resourceFolderPath;
    private String styleFileName;
    /** null: the detail is chosen for the device. */
    private SKMapStyleDetail styleDetail;
    /** null: the density is read from the display. */
    private SKDisplayDensity displayPixelDensity;

    /**
     * @param resourceFolderPath the folder holding the style's resources
     * @param styleFileName      the name of the style file in that folder
     */
    public SKMapViewStyle(String resourceFolderPath, String styleFileName) {
        // No checks are made here. The initialisation test builds a style with an empty file name
        // and expects SKMapsPathsNotInitializedException from initializeSKMaps, so an empty name
        // is only caught there.
        this.resourceFolderPath = resourceFolderPath;
        this.styleFileName = styleFileName;
    }

    public String getResourceFolderPath() {
        return resourceFolderPath;
    }

    public String getStyleFileName() {
        return styleFileName;
    }

    /**
     * @return the detail level, or null when it is chosen for the device
     */
    public SKMapStyleDetail getStyleDetail() {
        return styleDetail;
    }

    public void setStyleDetail(SKMapStyleDetail styleDetail) {
        this.styleDetail = styleDetail;
    }

    /**
     * @return the display density, or null when it is read from the display
     */
    public SKDisplayDensity getDisplayPixelDensity() {
        return displayPixelDensity;
    }

    public void setDisplayPixelDensity(SKDisplayDensity displayPixelDensity) {
        this.displayPixelDensity = displayPixelDensity;
    }

    @Override
    public String toString() {
        // Leaves out detail and density, so two styles that differ only in those print the same.
        return "SKMapViewStyle [resourceFolderPath=" + resourceFolderPath + ", styleFileName=" + styleFileName + "]";
    }
}

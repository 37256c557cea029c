package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

/**
 * Runnable for adding an annotation to the map from the path to an image.
 */
class SKMapSurfaceView$7 implements Runnable {
    private SKAnnotation annotation;
    private SKCoordinate coordinate;
    private SKAnimationSettings settings;
    private SKMapSurfaceView mapSurfaceView;

    /**
     * @param view            the map surface view
     * @param annotationParam the annotation to add
     * @param coordinateParam the coordinates of the annotation
     * @param settingsParam   the animation settings used to animate the annotation
     */
    SKMapSurfaceView$7(SKMapSurfaceView view, SKAnnotation annotationParam, SKCoordinate coordinateParam,
            SKAnimationSettings settingsParam) {
        this.mapSurfaceView = view;
        this.annotation = annotationParam;
        this.coordinate = coordinateParam;
        this.settings = settingsParam;
    }

    @Override
    public void run() {
        // Offsets and image size are divided by the screen density before they reach the renderer;
        // at density 2 an offset of 40 becomes 20.
        final int offsetx = (int) (annotation.getOffset().getX() / MapRenderer.density);
        final int offsety = (int) (annotation.getOffset().getY() / MapRenderer.density);
        // Width and height both come from the single image size, so the icon is always square.
        final int width = (int) (annotation.getImageSize() / MapRenderer.density);
        final int height = (int) (annotation.getImageSize() / MapRenderer.density);
        SKAnnotationText annotText = new SKAnnotationText();
        annotText = annotation.getText();
        // The image path is passed as is, with no check here that it exists; failure shows only as
        // a false result.
        boolean success = mapSurfaceView.renderer.addgpsuserpoi(annotation.getUniqueID(), annotation.getImagePath(), coordinate.getLongitude(),
                coordinate.getLatitude(), 5, width, height, offsetx, offsety, annotation.getMininumZoomLevel(), annotText,
                settings.getAnimationType().getValue(), settings.getAnimationEasingType().getValue(), settings.getDuration());
        // The annotation is stored only on success, which keeps the cache matched to what the
        // renderer holds.
        if (success) {
            SKMapSurfaceView.storeAnnotation(mapSurfaceView, annotation);
        }
    }
}

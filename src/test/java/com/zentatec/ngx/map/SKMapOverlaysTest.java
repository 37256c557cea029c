/*
 * Checks shapes, heat maps and the real reach on a 480 by 800 map view. Shape adds return ids that
 * clearOverlay removes one at a time; heat-map calls are queued to the GL thread, and a wait for
 * that thread shows they ran. The real reach reaches its listener as a bounding box during
 * displayRealReachWithSettings, and fitRealReachInView centres and zooms the map on that box.
 */
package com.zentatec.ngx.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zentatec.ngx.SKCategories;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.TestMaps;
import com.zentatec.ngx.map.realreach.SKRealReachListener;
import com.zentatec.ngx.map.realreach.SKRealReachSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Shapes, heat maps and the real reach drawn on the map view.
 */
@RunWith(RobolectricTestRunner.class)
public class SKMapOverlaysTest {

    /**
     * Longitude first, then latitude: the centre used by the shapes and the real reach.
     */
    private static final SKCoordinate BERLIN = new SKCoordinate(13.385, 52.516);

    private SKMapSurfaceView view;

    @Before
    public void showMap() {
        TestMaps.initialise();
        view = new SKMapViewHolder(Robolectric.buildActivity(Activity.class).setup().get()).getMapSurfaceView();
        // The renderer is given the view's size by hand since no GL surface exists; the fit below
        // is measured against these 480 by 800 pixels.
        view.mapRenderer.onSurfaceChanged(TestMaps.gl(), 480, 800);
    }

    @Test
    public void shapesGetIdsAndAreRemovedOneByOneOrAllAtOnce() {
        SKPolygon polygon = new SKPolygon();
        polygon.setNodes(Arrays.asList(BERLIN, new SKCoordinate(13.39, 52.516), new SKCoordinate(13.39, 52.52)));
        SKPolygon masked = new SKPolygon();
        // The masked polygon and circle share nodes and centre with the plain ones and differ only
        // by their masked object scale.
        masked.setNodes(polygon.getNodes());
        masked.setMaskedObjectScale(1.5f);
        SKCircle circle = new SKCircle();
        circle.setCircleCenter(BERLIN);
        SKCircle maskedCircle = new SKCircle();
        maskedCircle.setCircleCenter(BERLIN);
        maskedCircle.setMaskedObjectScale(1.5f);
        SKPolyline polyline = new SKPolyline();
        polyline.setNodes(polygon.getNodes());
        List<Integer> ids = Arrays.asList(view.addPolygon(polygon), view.addPolygon(masked), view.addCircle(circle), view.addCircle(maskedCircle),
                view.addPolyline(polyline));
        // Five distinct ids, even for shapes with the same geometry.
        assertEquals(5, new HashSet<Integer>(ids).size());

        assertTrue(view.clearOverlay(ids.get(0)));
        // clearOverlay reports whether it found the id, so a second clear of the same id is false.
        assertFalse("already removed", view.clearOverlay(ids.get(0)));
        // clearAllOverlays takes the other four, which then clear as false.
        view.clearAllOverlays();
        for (int id : ids.subList(1, 5)) {
            assertFalse(view.clearOverlay(id));
        }
    }

    @Test
    public void heatMapsAreShownAndClearedOnTheGLThread() {
        view.showHeatMapsWithPoiType(new SKCategories.SKPOICategory[] {SKCategories.SKPOICategory.SKPOI_CATEGORY_UNKNOWN});
        view.clearHeatMapsDisplay();
        // a failure in either queued call would stop the GL thread
        TestMaps.waitForGLThread(view);
    }

    @Test
    public void theRealReachReachesTheListenerAsABoundingBoxAndFitsInTheView() {
        final List<SKBoundingBox> boxes = new ArrayList<SKBoundingBox>();
        // The listener is called during displayRealReachWithSettings, so the box is in the list
        // right after the call.
        view.setRealReachListener(new SKRealReachListener() {
            public void onRealReachCalculationCompleted(SKBoundingBox boundingBox) {
                boxes.add(boundingBox);
            }
        });
        SKRealReachSettings settings = new SKRealReachSettings();
        settings.setLocation(BERLIN);
        settings.setMeasurementUnit(SKRealReachSettings.UNIT_METER);
        settings.setRange(1000);
        view.displayRealReachWithSettings(settings);
        assertEquals(1, boxes.size());
        SKBoundingBox box = boxes.get(0);
        // 1000 m to each side: 0.009 degrees of latitude, 0.0148 of longitude at 52.5 degrees north
        assertEquals(52.516 + 0.00898, box.getTopLeftLatitude(), 1e-4);
        assertEquals(52.516 - 0.00898, box.getBottomRightLatitude(), 1e-4);
        // Longitude degrees shrink with latitude: 0.00898 / cos(52.516°) ≈ 0.00898 / 0.609 ≈
        // 0.01476.
        assertEquals(13.385 - 0.01476, box.getTopLeftLongitude(), 1e-4);
        assertEquals(13.385 + 0.01476, box.getBottomRightLongitude(), 1e-4);
        // The view keeps the box as four values, which clearing empties.
        assertEquals(4, view.getRealReachBoundingBox().length);

        view.centerMapOnPosition(new SKCoordinate(0, 0));
        // From 0, 0 the map moves back onto the box's centre and zooms so the box fits inside 10
        // pixels of padding on each side.
        view.fitRealReachInView(10, 10, 10, 10, false, 0);
        assertEquals(52.516, view.getMapCenter().getLatitude(), 1e-4);
        assertEquals(13.385, view.getMapCenter().getLongitude(), 1e-4);
        SKScreenPoint topLeft = view.coordinateToPoint(new SKCoordinate(box.getTopLeftLongitude(), box.getTopLeftLatitude()));
        SKScreenPoint bottomRight = view.coordinateToPoint(new SKCoordinate(box.getBottomRightLongitude(), box.getBottomRightLatitude()));
        assertTrue(topLeft.getX() >= 10 && bottomRight.getX() <= 470 && topLeft.getY() >= 0 && bottomRight.getY() <= 800);
        // 480 - 10 - 10 = 460 pixels across, within 2.
        assertEquals("the box fills the width", 460, bottomRight.getX() - topLeft.getX(), 2);

        // in seconds: a pedestrian walks 5 km/h, 833 m in 600 s
        settings.setMeasurementUnit(SKRealReachSettings.UNIT_SECOND);
        settings.setTransportMode(SKRealReachSettings.VEHICLE_TYPE_PEDESTRIAN);
        settings.setRange(600);
        view.displayRealReachWithSettings(settings);
        assertEquals(2, boxes.size());
        // 5 km/h is 1.389 m/s, 833 m in 600 s, 0.8333 of 1000 m, so the half-height shrinks from
        // 0.00898 to about 0.00748 degrees.
        assertEquals(52.516 + 0.00898 * 0.8333, boxes.get(1).getTopLeftLatitude(), 1e-4);
        // The second calculation gives a box of its own, not the first one again.
        assertNotEquals(boxes.get(0).getTopLeftLatitude(), boxes.get(1).getTopLeftLatitude(), 1e-4);

        view.clearRealReachDisplay();
        assertEquals(0, view.getRealReachBoundingBox().length);
    }
}

/*
 * Robolectric tests that draw a parsed GPX track on a map view, fit it into an 800 x 600 viewport
 * and clear it. They also check that an element with no points never gets drawn. Each test builds
 * a fresh view, and track() sizes that view's renderer before parsing a temporary GPX file. The
 * expected zoom and centre are recomputed independently in spherical Mercator metres using R.
 */
package com.zentatec.ngx.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.TestMaps;
import com.zentatec.ngx.tracks.SKTrackElement;
import com.zentatec.ngx.tracks.SKTracksFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SKMapSurfaceViewTracksTest {

    /**
     * Sphere radius in metres used by y() and by the zoom formula; a whole zoom-0 world of 256
     * pixels spans 2πR metres.
     */
    private static final double R = 6378137.0;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The track of a file with one track of three points and an empty segment, and an 800 x 600 map. */
    private SKTrackElement track(SKMapSurfaceView view) throws IOException {
        File file = folder.newFile("walk.gpx");
        Files.writeString(file.toPath(), "<gpx><trk><trkseg><trkpt lat=\"52.50\" lon=\"13.30\"/><trkpt lat=\"52.51\" lon=\"13.32\"/>"
                + "<trkpt lat=\"52.53\" lon=\"13.31\"/></trkseg><trkseg></trkseg></trk></gpx>");
        // The surface size has to be set before fitting, because the expected zoom divides the
        // track's box by these 800 and 600 pixels.
        view.mapRenderer.onSurfaceChanged(TestMaps.gl(), 800, 600);
        // Child 0 of the root element is the trk, whose own children are the two trkseg segments;
        // the second test uses child 1, the empty one.
        return SKTracksFile.loadAtPath(file.getPath()).getRootTrackElement().getChildElements().get(0);
    }

    private static SKMapSurfaceView view() {
        TestMaps.initialise();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new SKMapViewHolder(activity).getMapSurfaceView();
    }

    /**
     * Mercator northing in metres; for example, latitude 0 gives log(tan(π/4)) = log(1) = 0.
     */
    private static double y(double latitude) {
        return R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    /** 9.4: a drawn track is fitted into the view: its Mercator box centred, as large as the view allows. */
    @Test
    public void drawFitShowAndClearATrack() throws IOException {
        SKMapSurfaceView view = view();
        SKTrackElement track = track(view);
        view.drawTrackElement(track);
        assertNotEquals(-1, track.getRenderId());
        view.showTrackPoints(0, track.getPointsOnTrackElement(), new float[] {1, 2, 3});

        view.fitTrackElementInView(track, false);
        // The width is 0.02° of longitude at radius R, about 2226 m. The height is a difference of
        // northings, about 5487 m, because the Mercator stretch near 52.5° is about 1/cos(52.5°).
        double width = R * Math.toRadians(13.32 - 13.30), height = y(52.53) - y(52.50);
        // The axis needing more metres per pixel sets the zoom: 2226/800 ≈ 2.8 against 5487/600 ≈
        // 9.15, so height wins and zoom = log2(2πR / (256 · 9.15)) ≈ 14.06.
        double zoom = Math.log(2 * Math.PI * R / (256 * Math.max(width / 800, height / 600))) / Math.log(2);
        assertEquals(zoom, view.getZoomLevel(), 1e-4);
        SKCoordinate centre = view.getMapCenter();
        // The longitude centre is the plain midpoint of 13.30 and 13.32.
        assertEquals(13.31, centre.getLongitude(), 1e-9);
        // The latitude centre is the inverse Mercator of the mean northing, not the degree average
        // 52.515.
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp((y(52.50) + y(52.53)) / 2 / R)) - Math.PI / 2);
        assertEquals(latitude, centre.getLatitude(), 1e-9);

        // once cleared, the element's geometry is gone: fitting it changes nothing
        view.clearTrackElement(track);
        // Setting zoom 5, far from the fitted ≈14.06, is what makes the following no-change check
        // meaningful.
        view.setZoom(5);
        view.fitTrackElementInView(track, false);
        assertEquals(5, view.getZoomLevel(), 0);
    }

    /** An element with no points gives no geometry: it stays undrawn and fitting it leaves the view. */
    @Test
    public void anElementWithNoPointsIsNotDrawn() throws IOException {
        SKMapSurfaceView view = view();
        SKTrackElement emptySegment = track(view).getChildElements().get(1);
        view.setZoom(7);
        view.drawTrackElement(emptySegment);
        // A render id of -1 marks an undrawn element, the same value the drawn track was asserted
        // not to have.
        assertEquals(-1, emptySegment.getRenderId());
        view.fitTrackElementInView(emptySegment, false);
        assertEquals(7, view.getZoomLevel(), 0);
    }
}

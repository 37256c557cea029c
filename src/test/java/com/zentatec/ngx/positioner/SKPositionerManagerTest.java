/*
 * Checks that GPS fixes and headings reach one engine whether they are reported to the positioner
 * singleton or to a map view, and that the map view follows them according to its follower mode.
 * Every test runs TestMaps.initialise first. Map-view tests build a Robolectric activity and take
 * the surface view from an SKMapViewHolder. Each fix is built from a fully filled android
 * Location, and fixes are compared through their string form, so a single assertion covers every
 * value the string prints.
 */
package com.zentatec.ngx.positioner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;

import com.zentatec.ngx.TestMaps;
import com.zentatec.ngx.map.SKMapSettings.SKMapFollowerMode;
import com.zentatec.ngx.map.SKMapSurfaceView;
import com.zentatec.ngx.map.SKMapViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SKPositionerManagerTest {

    /** A fix as the platform gives it, with every value the engine keeps. */
    static SKPosition fix(double latitude, double longitude, float heading) {
        // Only latitude, longitude and heading vary between fixes. The values set below are the
        // same for every fix, so a mismatch in them would show that a stored fix had lost or
        // altered a field.
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setBearing(heading);
        location.setSpeed(13.5f);
        location.setAccuracy(4);
        location.setVerticalAccuracyMeters(6);
        location.setAltitude(120);
        return new SKPosition(location);
    }

    static void assertSameFix(SKPosition expected, SKPosition actual) {
        // Comparing toString output checks every printed field at once, and a failure shows both
        // whole strings side by side.
        assertEquals(expected.toString(), actual.toString());
    }

    private static SKMapSurfaceView mapView() {
        TestMaps.initialise();
        // setup() drives the activity through its lifecycle, so the holder gets a started activity
        // to build its surface view on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new SKMapViewHolder(activity).getMapSurfaceView();
    }

    @Test
    public void theEngineReturnsTheFixReportedToThePositioner() {
        TestMaps.initialise();
        SKPosition position = fix(52.52, 13.41, 45);
        // The fix goes in through the singleton and is read back from it. Nothing else reports a
        // position in between, so the fix read back must be this one.
        SKPositionerManager.getInstance().reportNewGPSPosition(position);
        assertSameFix(position, SKPositionerManager.getInstance().getCurrentGPSPosition(true));
    }

    @Test
    public void theMapViewReturnsTheFixReportedToIt() {
        SKMapSurfaceView view = mapView();
        SKPosition position = fix(48.14, 11.58, 270);
        // Reporting to the view and then reading through the positioner singleton shows that both
        // share one current position.
        view.reportNewGPSPosition(position);
        assertSameFix(position, view.getCurrentGPSPosition(false));
        // one engine: the positioner sees the same current position
        assertSameFix(position, SKPositionerManager.getInstance().getCurrentGPSPosition(false));
    }

    @Test
    public void theMapFollowsThePositionAndHeadingPerFollowerMode() {
        SKMapSurfaceView view = mapView();
        view.getMapSettings().setFollowerMode(SKMapFollowerMode.POSITION);
        // Starting at angle 0 lets the next assertion prove that POSITION mode ignored the fix's
        // bearing of 90.
        view.rotateTheMapToNorth();
        view.reportNewGPSPosition(fix(50.11, 8.68, 90));
        assertEquals(8.68, view.getMapCenter().getLongitude(), 1e-9);
        assertEquals(50.11, view.getMapCenter().getLatitude(), 1e-9);
        assertEquals(0, view.getMapAngle(), 0);

        view.getMapSettings().setFollowerMode(SKMapFollowerMode.POSITION_PLUS_HEADING);
        // In POSITION_PLUS_HEADING the centre moves to 8.69 and the map angle takes the fix's
        // bearing, 90.
        view.reportNewGPSPosition(fix(50.12, 8.69, 90));
        assertEquals(8.69, view.getMapCenter().getLongitude(), 1e-9);
        assertEquals(90, view.getMapAngle(), 0);

        view.getMapSettings().setFollowerMode(SKMapFollowerMode.NONE);
        // With follower mode NONE the centre and angle stay where the last followed fix left them
        // (8.69, 90). The current position still becomes 50.2, as the last assertion shows.
        view.reportNewGPSPosition(fix(50.2, 8.8, 0));
        assertEquals(8.69, view.getMapCenter().getLongitude(), 1e-9);
        assertEquals(90, view.getMapAngle(), 0);
        assertEquals(50.2, view.getCurrentGPSPosition(false).getLatitude(), 0);
    }

    @Test
    public void theHeadingTurnsTheMapThatFollowsIt() {
        SKMapSurfaceView view = mapView();
        view.getMapSettings().setFollowerMode(SKMapFollowerMode.POSITION_PLUS_HEADING);
        // A separate heading report turns the map only while the mode follows heading: 180 here,
        // while 30 in POSITION mode below leaves it at 180.
        view.reportNewHeading(180);
        assertEquals(180, view.getMapAngle(), 0);
        // reportNewDeviceOrientation returns true for ORIENTATION_LANDSCAPE_LEFT. Its effect on
        // the angle is not checked.
        assertTrue(view.reportNewDeviceOrientation(SKMapSurfaceView.ORIENTATION_LANDSCAPE_LEFT));

        view.getMapSettings().setFollowerMode(SKMapFollowerMode.POSITION);
        view.reportNewHeading(30);
        assertEquals(180, view.getMapAngle(), 0);
    }
}

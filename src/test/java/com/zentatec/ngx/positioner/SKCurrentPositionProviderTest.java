/*
 * Checks that the position provider turns platform location fixes, simulated through Robolectric's
 * location manager, into positions for its listener. Delivery happens on the main looper, while
 * replaying the last position calls the listener at once. After stopLocationUpdates, no further
 * fixes arrive.
 */
package com.zentatec.ngx.positioner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zentatec.ngx.TestMaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SKCurrentPositionProviderTest {

    @Test
    public void platformFixesReachTheListenerUntilUpdatesStop() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowLocationManager platform = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        final List<SKPosition> received = new ArrayList<SKPosition>();
        SKCurrentPositionProvider provider = new SKCurrentPositionProvider(context);
        provider.setCurrentPositionListener(new SKCurrentPositionListener() {
            public void onCurrentPositionUpdate(SKPosition currentPosition) {
                received.add(currentPosition);
            }
        });
        // Updates are requested with the flags true, false, false before any fix is simulated.
        provider.requestLocationUpdates(true, false, false);

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(45.76);
        location.setLongitude(4.84);
        location.setBearing(12);
        location.setAccuracy(3);
        platform.simulateLocation(location);
        TestMaps.idleMainLooper();
        assertEquals(1, received.size());
        assertEquals(45.76, received.get(0).getCoordinate().getLatitude(), 0);
        assertEquals(4.84, received.get(0).getCoordinate().getLongitude(), 0);
        // The platform bearing arrives as the position's heading.
        assertEquals(12, received.get(0).getHeading(), 0);

        provider.requestUpdateFromLastPosition();
        // Reached without idling the looper, so the replay calls the listener synchronously.
        assertEquals(2, received.size());
        // The replayed position equals the first one delivered.
        assertEquals(received.get(0), received.get(1));

        provider.stopLocationUpdates();
        location.setLatitude(46);
        platform.simulateLocation(location);
        TestMaps.idleMainLooper();
        // The new fix, latitude 46, never reaches the listener once updates are stopped.
        assertEquals(2, received.size());
    }
}

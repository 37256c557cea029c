/*
 * Checks reverse geocoding through both the manager singleton and a map view, and that a null
 * coordinate yields null from both. It also checks that results and SKSearchResultParent objects
 * can travel in an Intent without file descriptors, and that a parent survives a round trip
 * through a Bundle written to a Parcel.
 */
package com.zentatec.ngx.reversegeocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.TestMaps;
import com.zentatec.ngx.map.SKMapSurfaceView;
import com.zentatec.ngx.map.SKMapViewHolder;
import com.zentatec.ngx.search.SKSearchResult;
import com.zentatec.ngx.search.SKSearchResultParent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SKReverseGeocoderManagerTest {

    /**
     * SKCoordinate takes longitude first, so this is latitude 52.516 and longitude 13.385.
     */
    private static final SKCoordinate BERLIN = new SKCoordinate(13.385, 52.516);

    /** The stand-in has no streets: the result carries the queried location and no name. */
    private static void assertLocationOnly(SKSearchResult result) {
        // A tolerance of 1e-5 degrees lets the returned location differ from the query by
        // rounding.
        assertEquals(BERLIN.getLongitude(), result.getLocation().getLongitude(), 1e-5);
        assertEquals(BERLIN.getLatitude(), result.getLocation().getLatitude(), 1e-5);
        assertNull(result.getName());
    }

    private static SKMapSurfaceView mapView() {
        TestMaps.initialise();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new SKMapViewHolder(activity).getMapSurfaceView();
    }

    @Test
    public void reverseGeocodeACoordinateThroughTheManagerAndTheMapView() {
        TestMaps.initialise();
        assertLocationOnly(SKReverseGeocoderManager.getInstance().reverseGeocodePosition(BERLIN));
        assertLocationOnly(mapView().reverseGeocodePosition(BERLIN));
    }

    @Test
    public void aNullCoordinateGivesNoResult() {
        // The manager call runs before anything in this test has called TestMaps.initialise.
        // mapView() below does initialise before using the view.
        assertNull(SKReverseGeocoderManager.getInstance().reverseGeocodePosition(null));
        assertNull(mapView().reverseGeocodePosition(null));
    }

    @Test
    public void resultsAndTheirParentsGoIntoAnIntentWithoutFileDescriptors() {
        TestMaps.initialise();
        ArrayList<Parcelable> parcels = new ArrayList<Parcelable>();
        // Eight iterations give sixteen parcelables, alternating a geocode result with a parent
        // whose index runs from 0 to 7 and whose name is null.
        for (int i = 0; i < 8; i++) {
            parcels.add(SKReverseGeocoderManager.getInstance().reverseGeocodePosition(BERLIN));
            parcels.add(new SKSearchResultParent(i, 0, null));
        }
        // hasFileDescriptors being false shows the list can be put into an Intent extra.
        assertFalse(new Intent().putParcelableArrayListExtra("results", parcels).hasFileDescriptors());
        // the receiving side reads a parent back
        Bundle bundle = new Bundle();
        bundle.putParcelable("parent", new SKSearchResultParent(7, 0, "Berlin"));
        Parcel parcel = Parcel.obtain();
        // The parcel's position must be reset to 0 after writing, or readBundle would start at the
        // end of the data.
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The class loader is passed so the bundle can recreate the SKSearchResultParent when
        // unparcelling it.
        SKSearchResultParent parent = parcel.readBundle(SKSearchResultParent.class.getClassLoader()).getParcelable("parent");
        assertEquals(7, parent.getParentIndex());
        assertEquals("Berlin", parent.getParentName());
    }
}

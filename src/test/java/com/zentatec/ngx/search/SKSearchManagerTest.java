/*
 * Checks that each kind of search on SKSearchManager returns SK_SEARCH_NO_ERROR and delivers
 * exactly one result list to its listener, and that the delivery happens on the main thread only
 * once that thread's queue is run. setUp builds a new manager whose listener records each list and
 * whether it arrived on the main looper. assertOneEmptyDelivery drains the queue, checks for one
 * empty delivery, then clears both lists, so a single test can run several searches in a row.
 * Every search here expects an empty list.
 */
package com.zentatec.ngx.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.zentatec.ngx.SKCategories;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.TestMaps;
import com.zentatec.ngx.util.SKUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SKSearchManagerTest {

    /** Each delivery of results, and whether it ran on the main thread. */
    private final List<List<SKSearchResult>> received = new ArrayList<List<SKSearchResult>>();
    /**
     * Kept in step with received: entry i tells whether delivery i ran on the main looper.
     */
    private final List<Boolean> onMainThread = new ArrayList<Boolean>();
    /**
     * A new manager per test, tied to this test's listener.
     */
    private SKSearchManager manager;

    @Before
    public void setUp() {
        TestMaps.initialise();
        manager = new SKSearchManager(new SKSearchListener() {
            public void onReceivedSearchResults(List<SKSearchResult> searchResults) {
                received.add(searchResults);
                // Comparing loopers tells whether the callback is running on the main thread.
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
    }

    /**
     * Varargs, so nearby() with no arguments passes an empty category array. The location is given
     * longitude first, and the radius is cast because the setter takes a short; 1500 fits.
     */
    private static SKNearbySearchSettings nearby(int... categories) {
        SKNearbySearchSettings settings = new SKNearbySearchSettings();
        settings.setLocation(new SKCoordinate(13.385, 52.516));
        settings.setRadius((short) 1500);
        settings.setSearchTerm("cafe");
        settings.setSearchCategories(categories);
        return settings;
    }

    /** Runs the main thread's queue and checks that exactly one empty delivery came, on it. */
    private void assertOneEmptyDelivery() {
        // Nothing may have arrived yet: this proves results are posted to the main looper rather
        // than delivered inside the search call.
        assertTrue(received.isEmpty());
        TestMaps.idleMainLooper();
        assertEquals(1, received.size());
        assertTrue(received.get(0).isEmpty());
        assertTrue(onMainThread.get(0));
        // Clearing both lists lets the next search in the same test pass the emptiness check at
        // the start.
        received.clear();
        onMainThread.clear();
    }

    @Test
    public void nearbySearchReturnsItsStatusAndReachesTheListener() {
        // Searches with the single category 150.
        assertSame(SKSearchStatus.SK_SEARCH_NO_ERROR, manager.nearbySearch(nearby(150)));
        assertOneEmptyDelivery();
    }

    @Test
    public void multistepSearchGoesFromCountryDownToHouseNumber() {
        SKMultiStepSearchSettings settings = new SKMultiStepSearchSettings();
        settings.setOfflinePackageCode("DE");
        // Walks every list level in its declared order and expects one delivery for each.
        for (SKSearchManager.SKListLevel level : SKSearchManager.SKListLevel.values()) {
            settings.setListLevel(level);
            settings.setParentIndex(level.getValue());
            manager.multistepSearch(settings);
            assertOneEmptyDelivery();
        }
    }

    @Test
    public void cancelSearchLeavesTheManagerReadyForTheNextSearch() {
        // Cancelling while no search is running must not stop the next search from succeeding and
        // delivering.
        manager.cancelSearch();
        assertSame(SKSearchStatus.SK_SEARCH_NO_ERROR, manager.nearbySearch(nearby()));
        assertOneEmptyDelivery();
    }

    @Test
    public void onelineAndAddressSettingsReachTheirSearches() {
        // A one-line offline search near the same point used by nearby().
        SKOnelineSearchSettings oneline = new SKOnelineSearchSettings("Unter den Linden 1", SKSearchManager.SKSearchMode.OFFLINE);
        oneline.setGpsCoordinates(new SKCoordinate(13.385, 52.516));
        assertSame(SKSearchStatus.SK_SEARCH_NO_ERROR, manager.onelineSearch(oneline));
        assertOneEmptyDelivery();

        // The null arguments are left unset.
        SKAddressSearchSettings address = new SKAddressSearchSettings("DE", null, "Berlin", "Unter den", null, 5);
        // Autocomplete at street level with a limit of 5.
        assertSame(SKSearchStatus.SK_SEARCH_NO_ERROR, manager.autocompleteSearch(address, SKSearchManager.SKListLevel.SK_LIST_LEVEL_STREET, 5));
        assertOneEmptyDelivery();
    }

    @Test
    public void categoryCatalogueComesFromTheEngine() {
        // the stand-in's map has no categories: an empty catalogue, no main category, no subcategories
        assertTrue(SKUtils.getCategoriesMap().isEmpty());
        // An unknown category has no main category, so the lookup returns null instead of
        // throwing.
        assertNull(SKUtils.getMainCategoryForCategory(150));
        assertNull(SKUtils.getSubcategoriesForCategory(SKCategories.SKPOIMainCategory.SKPOI_MAIN_CATEGORY_TRANSPORT.getValue()));
    }

    @Test
    public void mainCategoriesWithoutSubcategoriesExpandToNothing() {
        int transport = SKCategories.SKPOIMainCategory.SKPOI_MAIN_CATEGORY_TRANSPORT.getValue();
        // Category 1, the transport main category and the id after it; main categories with no
        // subcategories add nothing, and the search still succeeds.
        assertSame(SKSearchStatus.SK_SEARCH_NO_ERROR, manager.nearbySearch(nearby(1, transport, transport + 1)));
        assertOneEmptyDelivery();
    }

    @Test
    public void resultsOfASearchStartedOffTheMainThreadAreDeliveredOnIt() throws Exception {
        // Starts the search on a worker thread; join() makes sure it has finished before the
        // check, yet the delivery must still wait for the main looper.
        Thread worker = new Thread(new Runnable() {
            public void run() {
                manager.nearbySearch(nearby());
            }
        });
        worker.start();
        worker.join();
        assertOneEmptyDelivery();
    }

    @Test
    public void statusCodesOfTheEngineMapToTheirStatus() {
        for (SKSearchStatus status : SKSearchStatus.values()) {
            // forInt must invert ordinal() for every status, so reordering the enum constants
            // would change which status each engine code maps to.
            assertSame(status, SKSearchStatus.forInt(status.ordinal()));
        }
        try {
            // One past the last ordinal has no status and must throw IllegalArgumentException.
            SKSearchStatus.forInt(SKSearchStatus.values().length);
            fail("an unknown status code");
        } catch (IllegalArgumentException expected) {
        }
    }
}

/*
 * Places annotations, custom POIs and bitmap POIs through a map view centred on one point at zoom
 * 17, and checks what the engine holds and what a tap selects. Calls that change objects are
 * queued to the GL thread, so every test waits for that thread before asking. A tap goes through
 * onTouchEvent and the main looper, and the proxy listener stores the selection callback's first
 * argument under its method name. Most objects sit east or west of the centre in steps of 0.001
 * degrees, far enough apart to be told apart on screen.
 */
package com.zentatec.ngx.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zentatec.ngx.SKCategories;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.TestMaps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Annotations, custom POIs and bitmap POIs placed through the map view, and what a tap on the map
 * selects.
 */
@RunWith(RobolectricTestRunner.class)
public class SKMapObjectsTest {

    private Activity activity;
    /**
     * Built in a holder that is never added to the activity's layout; the renderer is given its
     * size by hand.
     */
    private SKMapSurfaceView view;
    /** The listener's selection calls of the last tap: method name -> argument. */
    private final Map<String, Object> selected = new HashMap<String, Object>();

    @Before
    public void showMap() {
        TestMaps.initialise();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new SKMapViewHolder(activity).getMapSurfaceView();
        // Only selection callbacks and onSingleTap with arguments are recorded, so other callbacks
        // do not count as answers to a tap.
        view.setMapSurfaceListener((SKMapSurfaceListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SKMapSurfaceListener.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (args != null && (method.getName().endsWith("Selected") || method.getName().equals("onSingleTap"))) {
                            selected.put(method.getName(), args[0]);
                        }
                        return null;
                    }
                }));
        // 480 by 800 fixes the screen points used by the tests, with the centre at 240, 400.
        view.mapRenderer.onSurfaceChanged(TestMaps.gl(), 480, 800);
        view.centerMapOnPosition(new SKCoordinate(13.385, 52.516));
        view.setZoom(17);
        // Clears objects and any cluster selection left in the engine, then waits so the clearing
        // has run before the test adds its own.
        view.deleteAllAnnotationsAndCustomPOIs();
        view.deselectClusterObjects();
        TestMaps.waitForGLThread(view);
    }

    /** A tap on the view as the finger gives it, confirmed once the double-tap time has passed. */
    private Map<String, Object> tap(SKScreenPoint point) {
        touch(point);
        // Exactly one recorded callback: a selection or onSingleTap, never both or none.
        assertEquals("one answer per tap: " + selected, 1, selected.size());
        return selected;
    }

    /**
     * A tap without the assertion, for cases where no callback is expected.
     */
    private void touch(SKScreenPoint point) {
        selected.clear();
        long time = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.getX(), point.getY(), 0));
        view.onTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, point.getX(), point.getY(), 0));
        // 400 ms of main-looper time lets the confirmed single tap be delivered after the
        // double-tap wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private Map<String, Object> tap(SKCoordinate coordinate) {
        return tap(view.coordinateToPoint(coordinate));
    }

    /**
     * Changes only the longitude, keeping the centre's latitude; east(0) is the centre itself.
     */
    private static SKCoordinate east(double degrees) {
        return new SKCoordinate(13.385 + degrees, 52.516);
    }

    private static SKAnnotation annotation(int id, SKCoordinate location) {
        SKAnnotation annotation = new SKAnnotation();
        annotation.setUniqueID(id);
        annotation.setLocation(location);
        annotation.setAnnotationType(SKAnnotation.SK_ANNOTATION_TYPE_RED);
        return annotation;
    }

    private static SKMapCustomPOI customPoi(int id, SKCoordinate location) {
        SKMapCustomPOI poi = new SKMapCustomPOI();
        poi.setUniqueID(id);
        poi.setLocation(location);
        poi.setPoiType(SKMapCustomPOI.SKPoiType.SK_POI_TYPE_FAVOURITES);
        poi.setCategory(SKCategories.SKPOICategory.SKPOI_CATEGORY_UNKNOWN);
        return poi;
    }

    /**
     * Measured to exactly 24 by 24 so the view already has a size when it is added.
     */
    private View measuredView() {
        TextView text = new TextView(activity);
        text.setText("A");
        text.measure(View.MeasureSpec.makeMeasureSpec(24, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(24, View.MeasureSpec.EXACTLY));
        return text;
    }

    /**
     * Writes four bytes so the path names an existing file; other tests pass a path that has no
     * file.
     */
    private String imageFile() throws Exception {
        File file = new File(activity.getFilesDir(), "pin.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {1, 2, 3, 4});
        out.close();
        return file.getPath();
    }

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void annotationsFromEachSourceAreSelectedByATap() throws Exception {
        // One annotation per source: the red type alone, an image file, a view and a drawable
        // resource, spaced 0.001 degrees apart.
        SKAnnotation byType = annotation(1, east(-0.002));
        SKAnnotation byImage = annotation(2, east(-0.001));
        byImage.setImagePath(imageFile());
        SKAnnotation byView = annotation(3, east(0.001));
        byView.setAnnotationView(new SKAnnotationView());
        byView.getAnnotationView().setView(measuredView());
        SKAnnotation byDrawable = annotation(4, east(0.002));
        byDrawable.setAnnotationView(new SKAnnotationView());
        byDrawable.getAnnotationView().setDrawableResourceId(android.R.drawable.star_on, 20, 20);
        for (SKAnnotation annotation : Arrays.asList(byType, byImage, byView, byDrawable)) {
            view.addAnnotation(annotation);
        }
        TestMaps.waitForGLThread(view);

        for (SKAnnotation annotation : Arrays.asList(byType, byImage, byView, byDrawable)) {
            // A tap on each annotation's point returns that same instance to onAnnotationSelected.
            assertSame(annotation, tap(annotation.getLocation()).get("onAnnotationSelected"));
        }
        // The centre has no annotation, so the tap is answered by onSingleTap.
        assertTrue(tap(east(0)).containsKey("onSingleTap"));
        // without a listener a tap on an annotation is taken quietly
        view.setMapSurfaceListener(null);
        // touch, not tap: with no listener nothing is recorded, and the test only requires that no
        // exception is thrown.
        touch(view.coordinateToPoint(byType.getLocation()));
    }

    @Test
    public void anImagePathComesBeforeTheViewAndTheViewBeforeTheDrawable() {
        // the image cannot be read, so the engine refuses the annotation; its view is not used instead
        SKAnnotation missingImage = annotation(5, east(-0.001));
        missingImage.setImagePath(new File(activity.getFilesDir(), "missing.png").getPath());
        missingImage.setAnnotationView(new SKAnnotationView());
        missingImage.getAnnotationView().setView(measuredView());
        // the drawable id names no resource: taking it instead of the view would fail
        SKAnnotation viewAndDrawable = annotation(6, east(0.001));
        viewAndDrawable.setAnnotationView(new SKAnnotationView());
        viewAndDrawable.getAnnotationView().setView(measuredView());
        viewAndDrawable.getAnnotationView().setDrawableResourceId(0x7f7f0001, 20, 20);
        view.addAnnotation(missingImage);
        view.addAnnotation(viewAndDrawable);
        TestMaps.waitForGLThread(view);

        // -1 means no object at that location: the refused annotation did not fall back to its
        // view.
        assertEquals(-1, view.getObjectAtLocation(missingImage.getLocation()));
        // Selected, so the view was used and the drawable id was never looked up.
        assertSame(viewAndDrawable, tap(viewAndDrawable.getLocation()).get("onAnnotationSelected"));
    }

    @Test
    public void aRefusedAnnotationIsNotKeptForSelection() {
        SKAnnotation refused = annotation(7, east(0.001));
        refused.setImagePath(new File(activity.getFilesDir(), "missing.png").getPath());
        view.addAnnotation(refused);
        // a bitmap POI with the same id: the engine has an object there, the view no annotation
        view.addGpsBitmapPOI(7, bitmap(), east(0.001), 1, 19, 0, 0, 8, 8, 0, null);
        TestMaps.waitForGLThread(view);

        // The engine reports the bitmap POI's id 7, and the tap answers with onObjectSelected and
        // the bare id, because the view keeps no annotation 7 after the engine refused it.
        assertEquals(7, view.getObjectAtLocation(east(0.001)));
        assertEquals(7, tap(east(0.001)).get("onObjectSelected"));
    }

    @Test
    public void anAnnotationFromAViewNotYetMeasuredIsPlaced() {
        SKAnnotation annotation = annotation(60, east(0.001));
        annotation.setAnnotationView(new SKAnnotationView());
        TextView text = new TextView(activity);
        text.setText("A");
        annotation.getAnnotationView().setView(text);
        view.addAnnotation(annotation);
        TestMaps.waitForGLThread(view);
        // The text view is never measured here, yet the annotation is placed and selectable.
        assertSame(annotation, tap(annotation.getLocation()).get("onAnnotationSelected"));
    }

    @Test
    public void belowTheMinimumZoomForTappingATapSelectsNothing() {
        view.addAnnotation(annotation(61, east(0)));
        TestMaps.waitForGLThread(view);
        // Zoom 9 is below the tapping minimum of 10, so a tap over the annotation gives
        // onSingleTap.
        view.getMapSettings().setMinimumZoomForTapping(10);
        view.setZoom(9);
        assertTrue(tap(east(0)).containsKey("onSingleTap"));
    }

    @Test
    public void addsAndDeletesTakeEffectInTheOrderTheyAreCalled() throws Exception {
        // the GL thread is busy until all the calls are made, as it may be in an app
        CountDownLatch busy = new CountDownLatch(1);
        // This first GL event blocks until the latch is released, so every call below only queues
        // its work.
        view.queueEvent(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        view.addCustomPOIs(Arrays.asList(customPoi(62, east(-0.001))));
        view.deleteAllAnnotationsAndCustomPOIs();
        SKMapCustomPOI replacement = customPoi(64, east(0));
        // addCustomPOI answers true at once, before the engine has placed anything.
        assertTrue(view.addCustomPOI(replacement));
        SKAnnotation annotation = annotation(63, east(0.001));
        annotation.setImagePath(imageFile());
        view.addAnnotation(annotation);
        view.deleteAnnotation(63);
        // Once released, the queue runs in call order: POI 62 is added then cleared, 64 added,
        // annotation 63 added then deleted, so only 64 remains.
        busy.countDown();
        TestMaps.waitForGLThread(view);
        assertEquals(-1, view.getObjectAtLocation(east(-0.001)));
        assertEquals(-1, view.getObjectAtLocation(east(0.001)));
        assertSame(replacement, tap(east(0)).get("onCustomPOISelected"));
    }

    @Test
    public void aZeroLocationPlacesTheAnnotationAtItsScreenPoint() {
        // A location of 0, 0 makes the annotation use its screen point instead of a coordinate.
        SKAnnotation annotation = annotation(8, new SKCoordinate(0, 0));
        annotation.setScreenPoint(new SKScreenPoint(100, 150));
        view.addAnnotation(annotation);
        TestMaps.waitForGLThread(view);
        assertSame(annotation, tap(new SKScreenPoint(100, 150)).get("onAnnotationSelected"));

        annotation.setScreenPoint(new SKScreenPoint(300, 600));
        // Updating moves it to the new screen point and leaves nothing at the old one.
        view.updateAnnotation(annotation);
        TestMaps.waitForGLThread(view);
        assertSame(annotation, tap(new SKScreenPoint(300, 600)).get("onAnnotationSelected"));
        assertTrue(tap(new SKScreenPoint(100, 150)).containsKey("onSingleTap"));
    }

    @Test
    public void anUpdatedAnnotationMovesToItsNewLocation() {
        SKAnnotation annotation = annotation(9, east(-0.001));
        view.addAnnotation(annotation);
        // The location is changed and updated before the GL thread has run the add; the tap finds
        // the annotation only at the new place.
        annotation.setLocation(east(0.001));
        view.updateAnnotation(annotation);
        TestMaps.waitForGLThread(view);

        assertSame(annotation, tap(east(0.001)).get("onAnnotationSelected"));
        assertTrue(tap(east(-0.001)).containsKey("onSingleTap"));
    }

    @Test
    public void deletedAnnotationsAreNoLongerSelectedAndAnUnknownIdChangesNothing() {
        for (int i = 0; i < 4; i++) {
            // Ids 10 to 13 at -0.002, -0.001, 0 and 0.001.
            view.addAnnotation(annotation(10 + i, east(-0.002 + 0.001 * i)));
        }
        view.deleteAnnotation(10);
        // deleteCustomPois removes annotation 11, so both delete calls reach annotations by id;
        // the unknown ids 999 and 998 change nothing and raise no error.
        view.deleteCustomPois(new int[] {11});
        view.deleteAnnotation(999);
        view.deleteCustomPOI(998);
        TestMaps.waitForGLThread(view);
        assertTrue(tap(east(-0.002)).containsKey("onSingleTap"));
        assertTrue(tap(east(-0.001)).containsKey("onSingleTap"));
        // 12 is the annotation at the centre, which was not deleted.
        assertEquals(12, ((SKAnnotation) tap(east(0)).get("onAnnotationSelected")).getUniqueID());

        view.deleteAllAnnotationsAndCustomPOIs();
        TestMaps.waitForGLThread(view);
        assertTrue(tap(east(0)).containsKey("onSingleTap"));
        assertTrue(tap(east(0.001)).containsKey("onSingleTap"));
    }

    @Test
    public void anAnnotationBroughtToTheFrontLeadsTheClusterAtItsPlace() {
        view.addAnnotation(annotation(20, east(0)));
        // Same point, so a tap selects a cluster rather than one annotation, listed with the
        // later-added 21 first.
        view.addAnnotation(annotation(21, east(0)));
        TestMaps.waitForGLThread(view);
        SKPOICluster cluster = (SKPOICluster) tap(east(0)).get("onPOIClusterSelected");
        assertEquals(Arrays.asList(21, 20), cluster.getCustomPOIsList());

        // Bringing 20 to the front puts it first in the cluster; an unknown id returns false.
        assertTrue(view.bringToFrontAnnotationWithID(20));
        assertFalse(view.bringToFrontAnnotationWithID(999));
        cluster = (SKPOICluster) tap(east(0)).get("onPOIClusterSelected");
        assertEquals(Arrays.asList(20, 21), cluster.getCustomPOIsList());
    }

    @Test
    public void customPoisAreSelectedByATapAndAddedAndDeletedInChunks() {
        SKMapCustomPOI poi = customPoi(30, east(0.001));
        assertTrue(view.addCustomPOI(poi));
        // A null POI is refused with false.
        assertFalse(view.addCustomPOI(null));
        TestMaps.waitForGLThread(view);
        assertSame(poi, tap(east(0.001)).get("onCustomPOISelected"));
        view.deleteCustomPOI(30);
        TestMaps.waitForGLThread(view);
        assertTrue(tap(east(0.001)).containsKey("onSingleTap"));

        // 1000 POIs go to the engine as two chunks of 450 and one of 100, and are deleted the same way
        List<SKMapCustomPOI> pois = new ArrayList<SKMapCustomPOI>();
        int[] ids = new int[1000];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = 1000 + i;
            // 0.01 degrees apart along latitude 0, west of longitude -10 and far from the view's
            // centre; they are looked up by coordinate.
            pois.add(customPoi(ids[i], new SKCoordinate(-10 - 0.01 * i, 0)));
        }
        view.addCustomPOIs(pois);
        TestMaps.waitForGLThread(view);
        for (int i : new int[] {0, 449, 450, 900, 999}) {
            assertEquals(ids[i], view.getObjectAtLocation(pois.get(i).getLocation()));
        }
        view.deleteCustomPois(ids);
        TestMaps.waitForGLThread(view);
        for (int i : new int[] {0, 449, 450, 900, 999}) {
            assertEquals(-1, view.getObjectAtLocation(pois.get(i).getLocation()));
        }
    }

    @Test
    public void bitmapPoisStayAtTheirScreenPointOrTheirCoordinate() {
        // The same display arguments for both; only the anchor differs, a screen point for 40 and
        // a coordinate for 41.
        view.addScreenBitmapPOI(40, bitmap(), new SKScreenPoint(100, 700), 1, 19, 0, 0, 8, 8, 0, null);
        view.addGpsBitmapPOI(41, bitmap(), east(0.001), 1, 19, 0, 0, 8, 8, 0, null);
        TestMaps.waitForGLThread(view);
        assertEquals(40, view.getObjectAtScreenLocation(new SKScreenPoint(100, 700)));
        assertEquals(41, view.getObjectAtLocation(east(0.001)));

        // a screen POI does not move with the map, a GPS one does
        SKScreenPoint before = view.coordinateToPoint(east(0.001));
        // Moving the centre 0.0005 east shifts the GPS POI on screen, so nothing is left at its
        // old point, while the screen POI stays at 100, 700.
        view.centerMapOnPosition(east(0.0005));
        assertEquals(40, view.getObjectAtScreenLocation(new SKScreenPoint(100, 700)));
        assertEquals(-1, view.getObjectAtScreenLocation(before));
        assertEquals(41, view.getObjectAtLocation(east(0.001)));
    }

    @Test
    public void clusterQueriesAndTheActiveItemAnswerFromThePlacedObjects() {
        // Coordinates taken back from screen points, so the two POIs land 10 pixels apart on the
        // same row.
        SKCoordinate near = view.pointToCoordinate(new SKScreenPoint(200, 300));
        SKCoordinate far = view.pointToCoordinate(new SKScreenPoint(210, 300));
        view.addCustomPOI(customPoi(50, near));
        view.addCustomPOI(customPoi(51, far));
        TestMaps.waitForGLThread(view);

        // At 202, 300 the nearer POI, 50, answers.
        assertEquals(50, view.getObjectAtScreenLocation(new SKScreenPoint(202, 300)));
        assertEquals(51, view.getObjectAtLocation(far));
        // 208 is 2 pixels from POI 51 at 210, within the radius 5; 250 is 40 away and answers -1.
        assertEquals(51, view.getCustomPoi(208, 300, 5));
        assertEquals(-1, view.getCustomPoi(250, 300, 5));
        // POI 51's cluster location is its screen point, 210, 300; an unknown id gives an empty
        // array.
        assertArrayEquals(new int[] {210, 300}, view.getClusterLocation(51, 1, 1, false));
        assertEquals(0, view.getClusterLocation(999, 0, 0, false).length);

        // A tap between them at 203 selects both as a custom POI cluster, 50 first; the map's own
        // POI list is empty.
        SKPOICluster cluster = (SKPOICluster) tap(new SKScreenPoint(203, 300)).get("onPOIClusterSelected");
        assertTrue(cluster.isCustomPOICluster());
        assertEquals(Arrays.asList(50, 51), cluster.getCustomPOIsList());
        assertTrue("map POIs are map data", cluster.getMapPOIsList().isEmpty());

        // Making 51 the active element puts it first in the cluster; deselecting returns the order
        // to 50, 51.
        view.setActiveElementInCluster(51, 1, 1, false);
        cluster = (SKPOICluster) tap(new SKScreenPoint(203, 300)).get("onPOIClusterSelected");
        assertEquals(Arrays.asList(51, 50), cluster.getCustomPOIsList());

        view.deselectClusterObjects();
        cluster = (SKPOICluster) tap(new SKScreenPoint(203, 300)).get("onPOIClusterSelected");
        assertEquals(Arrays.asList(50, 51), cluster.getCustomPOIsList());
    }
}

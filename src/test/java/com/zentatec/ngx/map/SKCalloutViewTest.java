/*
 * Drives a callout on a laid-out map view: the resources are installed, the SDK initialised and
 * the renderer told the surface size, so that coordinates map to screen points. The test then
 * checks the callout's icons and texts, where showAtLocation puts an app's own view with and
 * without its tail, that redraw follows a drag, and when the callout stays hidden.
 */
package com.zentatec.ngx.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKPrepareMapTextureListener;
import com.zentatec.ngx.SKPrepareMapTextureThread;
import com.zentatec.ngx.TestMaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SKCalloutViewTest {

    /**
     * Collects matches depth first, a parent before its children, so list indices follow the order
     * of the views in the tree.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void aCalloutShowsAboveItsLocationWithTheResourcesIcons() throws Exception {
        // the app installs the map resources, whose icons the callout shows
        SKPrepareMapTextureThread install = new SKPrepareMapTextureThread(Robolectric.setupActivity(Activity.class),
                TestMaps.settings().getMapResourcesPath(), "ngx_resources.zip", new SKPrepareMapTextureListener() {
                    public void onMapTexturesPrepared(boolean prepared) {
                    }
                });
        // join waits for the install thread, so the resources' files exist before the SDK is
        // initialised and the callout's icons are read.
        install.start();
        install.join();
        TestMaps.initialise();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SKMapViewHolder holder = new SKMapViewHolder(activity);
        activity.setContentView(holder);
        // Running the main looper lets the holder lay out, which gives the surface view its width
        // and height.
        TestMaps.idleMainLooper();
        SKMapSurfaceView map = holder.getMapSurfaceView();
        int width = map.getWidth();
        int height = map.getHeight();
        assertTrue(width > 200 && height > 200 && width == holder.getWidth());
        // The renderer is given the view's size by hand since no GL surface exists; the placements
        // below are measured from it.
        map.mapRenderer.onSurfaceChanged(TestMaps.gl(), width, height);
        SKCoordinate location = new SKCoordinate(12.49, 41.89);
        map.centerMapOnPosition(location);
        map.setZoom(10);

        SKCalloutView callout = holder.getCalloutView();
        // the left (navigate) and right (arrow) icons: the mdpi art of the resources
        List<ImageView> images = find(callout, ImageView.class, new ArrayList<ImageView>());
        // Indices 1 and 2 are the second and third image views met in tree order.
        Bitmap navigate = ((BitmapDrawable) images.get(1).getDrawable()).getBitmap();
        Bitmap arrow = ((BitmapDrawable) images.get(2).getDrawable()).getBitmap();
        assertEquals(24, navigate.getWidth());
        assertEquals(24, arrow.getWidth());
        // Comparing a centre pixel shows the two icons are different pictures.
        assertTrue(navigate.getPixel(12, 12) != arrow.getPixel(12, 12));

        callout.setTitle("Colosseum").setDescription("");
        List<TextView> texts = find(callout, TextView.class, new ArrayList<TextView>());
        assertEquals("Colosseum", texts.get(0).getText().toString());
        // An empty description hides its text view rather than showing it empty; setting text
        // shows it again.
        assertEquals(View.GONE, texts.get(1).getVisibility());
        callout.setDescription("Rome");
        assertEquals(View.VISIBLE, texts.get(1).getVisibility());
        assertEquals("Rome", texts.get(1).getText().toString());

        // an app's own view, placed centred above the location's point, its tail below
        View bubble = new View(activity);
        bubble.setMinimumWidth(100);
        bubble.setMinimumHeight(40);
        callout.setCustomView(bubble);
        callout.showAtLocation(location, true);
        assertEquals(View.VISIBLE, callout.getVisibility());
        assertEquals(location, callout.getCoordinates());
        ViewGroup.MarginLayoutParams placed = (ViewGroup.MarginLayoutParams) bubble.getLayoutParams();
        // The location is the map centre, so on a 480 by 800 map the 100-wide view's left edge is
        // 240 - 50 = 190 and its top 400 - 7 - 40 = 353.
        assertEquals(width / 2 - 50, placed.leftMargin);
        assertEquals(height / 2 - 7 - 40, placed.topMargin);
        // without the tail it sits half a tail lower
        callout.setVerticalOffset(10).showAtLocation(location, false);
        // The vertical offset of 10 lifts the view further and dropping the tail adds 7 back: 400
        // - 7 - 10 - 40 + 7 = 350 on an 800-high map.
        assertEquals(height / 2 - 7 - 10 - 40 + 7, ((ViewGroup.MarginLayoutParams) bubble.getLayoutParams()).topMargin);

        // after the map moved, a redraw places it again
        map.drag(30, 20);
        // A frame is drawn after the drag and before redraw recomputes the position; the point
        // moved 30 right and 20 down, so the margins move by the same amounts.
        map.mapRenderer.onDrawFrame(TestMaps.gl());
        callout.redraw();
        assertEquals(width / 2 - 50 + 30, ((ViewGroup.MarginLayoutParams) bubble.getLayoutParams()).leftMargin);
        assertEquals(height / 2 + 20 - 7 - 10 - 40 + 7, ((ViewGroup.MarginLayoutParams) bubble.getLayoutParams()).topMargin);

        callout.hide();
        assertEquals(View.GONE, callout.getVisibility());
        // below its minimum zoom level or without a location it stays hidden
        callout.setMinimumZoomLevel(11);
        callout.showAtLocation(location, true);
        assertEquals(View.GONE, callout.getVisibility());
        callout.showAtLocation(null, true);
        assertEquals(View.GONE, callout.getVisibility());
    }
}

/*
 * Draws an SKMapScaleView onto a recording Canvas and checks what it paints: the bar's blocks and
 * its label, in metric and imperial units, with custom unit labels and custom colours. Each
 * drawn() call measures, lays out and draws the view again, so each setter's effect shows in a
 * fresh list.
 */
package com.zentatec.ngx.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.zentatec.ngx.SKMaps.SKDistanceUnitType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SKMapScaleViewTest {

    /** What the scale bar draws: its label and text colour, and its blocks as "left-right colour". */
    private static List<String> drawn(SKMapScaleView view) {
        // Entries keep draw order, and the assertions depend on it: the four blocks come first and
        // the label is fifth, at index 4.
        final List<String> drawn = new ArrayList<String>();
        // UNSPECIFIED lets the view choose its own size, and layout then gives it that size, so
        // draw() has a width to fit the bar into.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Colours are recorded as Integer.toHexString of the ARGB int, so opaque black
                // reads ff000000.
                drawn.add(text + " " + Integer.toHexString(paint.getColor()));
            }

            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                // Edges are rounded to whole pixels so the expected strings stay exact even though
                // the blocks have fractional widths.
                drawn.add(Math.round(left) + "-" + Math.round(right) + " " + Integer.toHexString(paint.getColor()));
            }

            // Lines are dropped, so only blocks and text end up in the list.
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            }
        });
        return drawn;
    }

    @Test
    public void theScaleBarShowsTheReferenceDistanceInTheChosenUnitsAndColours() {
        SKMapScaleView view = new SKMapScaleView(Robolectric.setupActivity(Activity.class), null);
        assertTrue("nothing before a distance is given", drawn(view).isEmpty());

        // 700 m on the 150 px bar: a 500 m bar of 107 px at its right end, in four blocks
        view.setScaleReferenceValue(700);
        List<String> drawn = drawn(view);
        // Worked through: 500/700 of 150 px is 107.14 px, so the bar starts at 42.86 (43) and each
        // block is 26.79 px wide, giving edges 69.64 (70), 96.43 (96) and 123.21 (123); index 2 is
        // the block from 96 to 123.
        assertEquals("43-70 ffffffff", drawn.get(0));
        assertEquals("70-96 ff000000", drawn.get(1));
        assertEquals("123-150 ff000000", drawn.get(3));
        assertEquals("500 m ff000000", drawn.get(4));
        // Larger references switch to decimal kilometres in the label.
        view.setScaleReferenceValue(2600);
        assertEquals("2.5 km ff000000", drawn(view).get(4));

        // The unit set here stays in force for the later reference values, which are still given
        // in metres.
        view.setDistanceUnit(SKDistanceUnitType.DISTANCE_UNIT_MILES_FEET);
        view.setScaleReferenceValue(2000);
        assertEquals("1.0 mi ff000000", drawn(view).get(4));
        view.setScaleReferenceValue(100);
        assertEquals("250 ft ff000000", drawn(view).get(4));
        // Changing only the unit redraws the same 100 m reference in the new unit.
        view.setDistanceUnit(SKDistanceUnitType.DISTANCE_UNIT_MILES_YARDS);
        assertEquals("100 yd ff000000", drawn(view).get(4));

        view.setDistanceUnitLabels("Kilometer", "Meter", "Meile", "Fuss", "Yard");
        view.setDistanceUnit(SKDistanceUnitType.DISTANCE_UNIT_KILOMETER_METERS);
        view.setTextColor(Color.BLUE);
        view.setDarkerColor(Color.RED);
        view.setLighterColor(Color.YELLOW);
        // Blue (ff0000ff) reaches the label, yellow (the lighter colour) the first block and red
        // (the darker colour) the second.
        drawn = drawn(view);
        assertEquals("50 Meter ff0000ff", drawn.get(4));
        assertEquals("ffffff00", drawn.get(0).split(" ")[1]);
        assertEquals("ffff0000", drawn.get(1).split(" ")[1]);
    }
}

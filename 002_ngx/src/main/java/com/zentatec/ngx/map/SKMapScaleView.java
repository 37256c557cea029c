/*
 * Draws a map scale bar as a row of alternating dark and light segments, with distance labels
 * above the segment ends. setDistance and setDistanceUnit both run updateScaleBar. It converts the
 * distance from meters to the chosen unit, picks the largest preset step below it and splits the
 * bar into one to three equal segments. It then fills the labels and scaleBarLength that onDraw
 * reads. onDraw draws nothing until a scale exists and zoom exceeds 4. With fade out enabled, each
 * setZoom shows the bar and restarts a half-second timer; when it ends, the view fades out and is
 * then hidden.
 */
package com.zentatec.ngx.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.zentatec.ngx.SKMaps.SKDistanceUnitType;

/**
 * Scale bar, graphical representation of the distance on map.
 */
public class SKMapScaleView extends View {

    /**
     * Ascending step values in meters; updateScaleBar picks one as the full bar length. The yard
     * and feet tables are used the same way, and their upper values are mile fractions, such as
     * 880 yd or 2640 ft for half a mile.
     */
    private static final int[] metricSteps = {5, 10, 15, 25, 50, 75, 100, 125, 250, 375, 500, 750, 1000, 1250, 2500, 3750, 5000, 7500, 10000, 12500, 25000, 37500, 50000, 75000, 100000, 125000, 250000, 375000, 500000, 750000, 1000000, 1250000, 2500000};
    private static final int[] yardSteps = {5, 10, 15, 25, 50, 75, 100, 125, 250, 375, 500, 750, 880, 1760, 4400, 8800, 17600, 44000, 88000, 132000, 176000, 220000, 440000, 660000, 880000, 1320000, 1760000, 2200000};
    private static final int[] feetSteps = {25, 50, 75, 100, 125, 250, 375, 500, 750, 1000, 1250, 2640, 5280, 10560, 26400, 52800, 132000, 264000, 396000, 528000, 660000, 1320000, 1980000, 2640000, 3960000, 5280000, 6600000};
    private Paint darkerPaint;
    private Paint lighterPaint;
    private Paint borderPaint;
    private Paint textPaint;
    private float scaleBarLength;
    private String fullScaleLabel;
    private String middleScaleLabel;
    private String smallScaleLabel;
    /**
     * Screen density in dots per inch. The constructor sizes text, border and padding from it, and
     * updateScaleBar treats it as the pixel span that currentDistance covers.
     */
    private int densityDpi;
    private int borderStrokeWidth;
    private int bottomPadding;
    private int labelOffset;
    private int textSize;
    /**
     * Indices into the chosen step table, one per drawn segment and ending with the full step. It
     * stays null until updateScaleBar first runs, which keeps onDraw from drawing.
     */
    private int[] scaleSteps;
    private SKDistanceUnitType distanceUnit;
    /**
     * Distance in meters for densityDpi pixels of map; updateScaleBar converts it to feet or yards
     * when needed.
     */
    private double currentDistance;
    /**
     * Defaults used until setDistanceUnitLabels replaces them.
     */
    private String kilometersUnitLabel = "km", metersUnitLabel = "m", milesUnitLabel = "mi", feetUnitLabel = "ft", yardsUnitLabel = "yd";

    /**
     * Last zoom passed to setZoom. onDraw skips drawing unless it is above 4, and a NaN also fails
     * that test.
     */
    private float zoom;

    private boolean fadeOutEnabled = false;

    /**
     * Timer for enabling fade out
     */
    private CountDownTimer fadeOutTimer;

    /**
     * @param context
     * @param attrs
     */
    public SKMapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes scale with density; at 480 dpi the text is 36 px, the border 4 px and both
        // paddings 19 px.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        densityDpi = (int) metrics.densityDpi;
        textSize = (int) ((float) densityDpi / 13);
        borderStrokeWidth = (int) ((float) densityDpi / 100);
        bottomPadding = (int) ((float) densityDpi / 25);
        labelOffset = (int) ((float) densityDpi / 25);
        // Metric until setDistanceUnit is called; no scale exists yet because scaleSteps stays
        // null.
        distanceUnit = SKDistanceUnitType.DISTANCE_UNIT_KILOMETER_METERS;
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        darkerPaint = new Paint();
        darkerPaint.setColor(Color.BLACK);
        darkerPaint.setStyle(Style.FILL);
        lighterPaint = new Paint();
        lighterPaint.setColor(Color.WHITE);
        lighterPaint.setStyle(Style.FILL);
        borderPaint = new Paint();
        borderPaint.setStyle(Style.STROKE);
        borderPaint.setStrokeWidth(borderStrokeWidth);
        borderPaint.setColor(Color.WHITE);
        // Labels start empty because updateScaleBar only overwrites the labels that a given
        // segment count uses.
        smallScaleLabel = "";
        middleScaleLabel = "";
        fullScaleLabel = "";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        //Measure Width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else {
            //calculate width
            width = densityDpi + (densityDpi / 10 << 1);
            if (widthMode == MeasureSpec.AT_MOST) {
                //Can't be bigger than...
                width = Math.min(width, widthSize);
            }
        }

        //Measure Height
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // ascent is negative, so negating it and adding descent gives the text height. The padding
        // added below leaves room for the bar strip under the labels.
        int textHeight = (int) textPaint.ascent();
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else {
            //Calculate the text bounds
            height = (int) (-textHeight + textPaint.descent());
            //Add padding to the text size.
            height += getPaddingTop() + getPaddingBottom() + bottomPadding + labelOffset;
            if (heightMode == MeasureSpec.AT_MOST) {
                //Can't be bigger than...
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // There is no scale until setDistance or setDistanceUnit has run updateScaleBar.
        if (scaleSteps == null) {
            return;
        }

        if (!(zoom > 4)) {
            return;
        }

        // Segments can be equal width because updateScaleBar only splits a step into halves or
        // thirds, so each boundary label matches its position.
        float barLengthPerStep = scaleBarLength / scaleSteps.length;
        // The bar is a strip bottomPadding high at the bottom of the view, and labels are drawn
        // labelOffset above it.
        float top = getHeight() - bottomPadding;
        float bottom = getHeight() - 1;
        float left;
        float right;
        // The zero label sits at the bar's left edge, which every segment also offsets by 2 px.
        canvas.drawText("0", 2, top - labelOffset, textPaint);
        String[] barLabels = new String[]{smallScaleLabel, middleScaleLabel, fullScaleLabel};

        for (int i = 0; i < scaleSteps.length; i++) {
            left = 2 + (i * barLengthPerStep);
            right = 2 + ((i + 1) * barLengthPerStep);
            // Even segments use the darker paint and odd ones the lighter; each then gets a border
            // stroke on top.
            if (i % 2 == 0) {
                canvas.drawRect(left, top, right, bottom, darkerPaint);
            } else {
                canvas.drawRect(left, top, right, bottom, lighterPaint);
            }
            canvas.drawRect(left, top, right, bottom, borderPaint);
            // Labels are read from the end of barLabels, so the last segment always gets the full
            // label. One segment uses index 2, two use 1 and 2, and three use 0, 1 and 2. Each
            // label is centered near its segment's right end.
            canvas.drawText(barLabels[3 - scaleSteps.length + i] + "", ((i + 1) * barLengthPerStep) - (textPaint.measureText(barLabels[3 - scaleSteps.length + i], 0, barLabels[3 - scaleSteps.length + i].length()) / 2), top - labelOffset, textPaint);
        }

    }

    /**
     * Sets the labels that should be displayed for the currently selected distance unit.
     *
     * @param kilometers label for kilometers
     * @param meters     label for meters
     * @param miles      label for miles
     * @param feet       label for feet
     * @param yards      label for yards
     */
    public void setDistanceUnitLabels(String kilometers, String meters,
                                      String miles, String feet, String yards) {
        // New labels take effect only on the next setDistance or setDistanceUnit, since
        // updateScaleBar is not run here.
        kilometersUnitLabel = kilometers;
        metersUnitLabel = meters;
        milesUnitLabel = miles;
        feetUnitLabel = feet;
        yardsUnitLabel = yards;
    }

    /**
     * Sets the distance
     *
     * @param distance
     */
    final void setDistance(double distance) {
        // Recomputes the scale but does not invalidate the view, so a redraw still needs setZoom,
        // showScaleBar or another invalidate.
        currentDistance = distance;
        updateScaleBar();
    }

    /**
     * Sets the distance unit
     *
     * @param distanceUnit
     */
    public void setDistanceUnit(SKDistanceUnitType distanceUnit) {
        this.distanceUnit = distanceUnit;
        updateScaleBar();
    }

    /**
     * Whole values print without a fraction, so 1.0f gives "1"; other values use the float's
     * string form, so 2.5f gives "2.5".
     */
    private static String formatDistance(float distance) {
        if (distance == (int) distance) {
            return String.format("%d", (int) distance);
        } else {
            return String.format("%s", distance);
        }
    }

    private void updateScaleBar() {
        int[] steps;
        String unitSymbolOuter, unitSymbolInner;
        int fact = 1;
        int largestStep;
        double dist = currentDistance;

        // A null unit leaves the previous scale in place.
        if (distanceUnit == null) {
            return;
        }
        
        switch (distanceUnit) {
            case DISTANCE_UNIT_MILES_FEET:{
                steps = feetSteps;
                unitSymbolOuter = feetUnitLabel;
                unitSymbolInner = milesUnitLabel;
                fact = 5280;
                // Converts the meter distance to feet. fact is then feet per mile, so a step
                // divided by fact gives miles.
                dist *= 3.2808399;
            }
            break;
            case DISTANCE_UNIT_MILES_YARDS:{
                steps = yardSteps;
                unitSymbolOuter = yardsUnitLabel;
                unitSymbolInner = milesUnitLabel;
                fact = 1760;
                // Converts meters to yards; fact holds the 1760 yards in a mile.
                dist *= 1.0936133;
            }
            break;
            default: {
                steps = metricSteps;
                unitSymbolOuter = metersUnitLabel;
                unitSymbolInner = kilometersUnitLabel;
                fact = 1000;
            }
            break;
        }
        largestStep = 0;
        // Scans down from the top for the largest step strictly below the distance; for example,
        // 300 m picks 250 at index 8. Index 0 is never tested, so if no step above it fits, the
        // first step is used.
        for (int i = steps.length - 1; i > 0; i--) {
            if (steps[i] < dist) {
                largestStep = i;
                break;
            }
        }

        // Later tests overwrite earlier matches, so the last one that holds wins. Because of
        // integer division, 15 / 2 = 7 does not count as a half.
        scaleSteps = new int[]{largestStep};
        if (largestStep >= 2) {
            if (steps[largestStep] / 2 == steps[largestStep - 1]) {
                scaleSteps = new int[]{largestStep - 1, largestStep};
            }
            if (steps[largestStep] / 3 == steps[largestStep - 2]) {
                // Example: 375 m gives 375 / 3 = 125, so the bar is split into thirds labeled 125,
                // 250 and 375.
                scaleSteps = new int[]{largestStep - 2, largestStep - 1, largestStep};
            }
            if (steps[largestStep] / 2 == steps[largestStep - 2]) {
                // Example: 500 m gives 500 / 2 = 250, two indices below, so the bar shows 250 and
                // 500 and leaves out 375.
                scaleSteps = new int[]{largestStep - 2, largestStep};
            }
            if (scaleSteps[0] == largestStep - 1) {
                // For units other than feet, steps above 750 are shown in the larger unit, e.g.
                // 1000 m as "1". Feet switch only above 2600, e.g. 2640 ft as "0.5 mi". The test
                // checks the selected unit, so localized labels do not change the rule. Only the
                // full label carries the unit in the first branch.
                if (distanceUnit != SKDistanceUnitType.DISTANCE_UNIT_MILES_FEET && steps[largestStep] > 750) {
                    middleScaleLabel = formatDistance((float) steps[largestStep - 1] / fact);
                } else if (steps[largestStep] > 2600) {
                    middleScaleLabel = formatDistance((float) steps[largestStep - 1] / fact) + " " + unitSymbolInner;
                } else {
                    middleScaleLabel = steps[largestStep - 1] + "";
                }
            }
            if (scaleSteps[0] == largestStep - 2) {
                if (distanceUnit != SKDistanceUnitType.DISTANCE_UNIT_MILES_FEET && steps[largestStep] > 750) {
                    smallScaleLabel = formatDistance((float) steps[largestStep - 2] / fact);
                } else if (steps[largestStep] > 2600) {
                    smallScaleLabel = formatDistance((float) steps[largestStep - 2] / fact) + " " + unitSymbolInner;
                } else {
                    smallScaleLabel = steps[largestStep - 2] + "";
                }
                if (scaleSteps.length > 1 && scaleSteps[1] == largestStep - 1) {
                    if (distanceUnit != SKDistanceUnitType.DISTANCE_UNIT_MILES_FEET && steps[largestStep] > 750) {
                        middleScaleLabel = formatDistance((float) steps[largestStep - 1] / fact);
                    } else if (steps[largestStep] > 2600) {
                        middleScaleLabel = formatDistance((float) steps[largestStep - 1] / fact) + " " + unitSymbolInner;
                    } else {
                        middleScaleLabel = steps[largestStep - 1] + "";
                    }
                } else {
                    // With two segments, onDraw shows the middle label at the halfway point, so it
                    // takes the small value, such as 250 for a 500 m bar.
                    middleScaleLabel = smallScaleLabel;
                }
            }
        } else if (largestStep == 1) {
            // At index 1 every table holds 10 or 50, and index 0 halves it, so this always gives
            // two segments. The label then takes the plain-number branch below.
            if (steps[largestStep] / 2 == steps[largestStep - 1]) {
                scaleSteps = new int[]{largestStep - 1, largestStep};
            }
            if (scaleSteps[0] == largestStep - 1) {
                if ((!unitSymbolOuter.equals("ft")) && steps[largestStep] > 750) {
                    middleScaleLabel = formatDistance((float) steps[largestStep - 1] / fact);
                } else if (steps[largestStep] > 2600) {
                    middleScaleLabel = formatDistance((float) steps[largestStep - 1] / fact) + " " + unitSymbolInner;
                } else {
                    middleScaleLabel = steps[largestStep - 1] + "";
                }
            }
        }
        // The full label always carries a unit: 2500 m gives "2.5 km", 880 yd gives "0.5 mi", 2640
        // ft gives "0.5 mi" and 1250 ft stays "1250 ft".
        if (distanceUnit != SKDistanceUnitType.DISTANCE_UNIT_MILES_FEET && steps[largestStep] > 750) {
            fullScaleLabel = formatDistance((float) steps[largestStep] / fact) + " " + unitSymbolInner;
        } else if (steps[largestStep] > 2600) {
            fullScaleLabel = formatDistance((float) steps[largestStep] / fact) + " " + unitSymbolInner;
        } else {
            fullScaleLabel = steps[largestStep] + " " + unitSymbolOuter;
        }
        // Pixel length of the chosen step, scaled from densityDpi pixels per dist; at 480 dpi and
        // 300 m, a 250 m step is 400 px.
        scaleBarLength = (float) ((double) densityDpi * steps[largestStep] / dist);

    }

    /**
     * Sets the darker color of the scale
     *
     * @param color
     */
    public void setDarkerColor(int color) {
        // Color changes here take effect on the next draw, because nothing is invalidated.
        darkerPaint.setColor(color);
    }

    /**
     * Sets the lighter color of the scale
     *
     * @param color
     */
    public void setLighterColor(int color) {
        lighterPaint.setColor(color);
    }

    /**
     * Sets the border color
     *
     * @param color
     */
    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    /**
     * Sets the scale bar visibility or fade out
     *
     * @param showMapScale
     */
    public void setFadeOutEnabled(boolean showMapScale) {
        fadeOutEnabled = showMapScale;
        if (showMapScale) {
            // The timer is created but not started here. showScaleBar starts it, and when its 500
            // ms run out the fade begins.
            fadeOutTimer = new CountDownTimer(500, 500) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    final Animation fadeOut = new AlphaAnimation(1, 0);
                    fadeOut.setInterpolator(new AccelerateInterpolator());
                    // One-second fade from opaque to transparent; afterwards the listener hides
                    // the view.
                    fadeOut.setDuration(1000);
                    fadeOut.setAnimationListener(new FadeOutListener(SKMapScaleView.this, SKMapScaleView.this));
                    // The animation is only posted through an Activity context, so with any other
                    // context the fade never starts.
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startAnimation(fadeOut);
                            }
                        });
                    }
                }
            };
        } else {
            // Disabling shows the bar at once and stops any pending fade. setZoom then stops
            // calling showScaleBar, so the timer is not restarted from there.
            setVisibility(View.VISIBLE);
            clearAnimation();
            if (fadeOutTimer != null) {
                fadeOutTimer.cancel();
            }
        }
    }

    /**
     * Sets the text color
     *
     * @param color
     */
    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /**
     * Shows the scale bar (makes it fully visible) and restarts the fade out timer, if there is one.
     */
    protected void showScaleBar() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.VISIBLE);
                    clearAnimation();
                    if (fadeOutTimer != null) {
                        // Cancel drops the pending countdown first, so repeated calls push the
                        // fade to 500 ms after the latest call.
                        fadeOutTimer.cancel();
                        fadeOutTimer.start();
                    }
                    invalidate();
                }
            });
        }
    }

    /**
     * Sets the zoom value
     *
     * @param zoom
     */
    final void setZoom(float zoom) {
        // Runs showScaleBar first when fading is on, then always asks for a redraw on the UI
        // thread so onDraw can apply the zoom rule.
        this.zoom = zoom;
        if (fadeOutEnabled) {
            showScaleBar();
        }
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    invalidate();

                }
            });
        }
    }

    /**
     * Hides the scale bar once its fade out animation has ended.
     */
    private static class FadeOutListener implements Animation.AnimationListener {
        final SKMapScaleView view;
        private SKMapScaleView owner;

        FadeOutListener(SKMapScaleView owner, SKMapScaleView view) {
            this.owner = owner;
            this.view = view;
        }

        public void onAnimationEnd(Animation animation) {
            if (owner.getContext() instanceof Activity) {
                ((Activity) owner.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // GONE keeps the view hidden after the fade, and clearAnimation drops the
                        // finished animation. The view stays hidden until showScaleBar or
                        // disabling fade out makes it visible again.
                        FadeOutListener.this.view.setVisibility(View.GONE);
                        view.clearAnimation();
                        view.invalidate();
                    }
                });
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    }
}

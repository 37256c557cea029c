package com.zentatec.ngx.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.zentatec.ngx.SKMaps.SKDistanceUnitType;
import com.zentatec.ngx.util.SKGeoUtils;

/**
 * A view which displays the currently calculated distance on the map.
 *
 */
public class SKMapScaleView extends View {

    /** contains the metric distance units. */
    private static final int []metricScales= {5,10,25,50,100,250,500,1000,2500,5000,10000,25000,50000,100000};

    /** contains the imperial distance unit in yards. */
    private static final int []imperialYardScales={5,10,25,50,100,250,500,880,1760,4400,8800,17600,44000,88000};

    /** contains the imperial distance unit in feet. */
    private static final int []imperialFeetScales ={5,10,25,50,100,250,500,2640,5280,10560,26400,52800,132000,264000};

    /** the maximum width of the view in pixels */
    private int maxWidthPx;

	/** paint used for writing text in the current distance rectangle */
	private Paint textPaint;
	
	/** paint used for drawing the current distance rectangle side segments */
	private Paint darkerPaint;
	
	/** paint used for drawing the current distance rectangle side segments */
	private Paint lighterPaint;

    /** the basic pixel scale used for determining the current distance */
    public static final float PIX_SCALE = 150;

    /** the current used measure unit */
    private SKDistanceUnitType distanceUnit;

    /** the label for displaying kilometers */
    private String kilometersLabel;

    /** the label for displaying meters */
    private String metersLabel;

    /** the label for displaying miles */
    private String milesLabel;

    /** the label for displaying feet */
    private String feetLabel;

    /** the label for displaying yards */
    private String yardsLabel;

    /** label used to display the current distance over the map */
    private String scaleLabel;

    /** the size of the text drawn in the rectangle */
    private float textSize;

    /** the current pixel width value calculated for displaying the current distance over the map */
    private float scalePixelWidth;

    /** the current reference value calculated for displaying the current distance over the map */
    private double scaleReferenceValue;

    /**
    * Class constructor.
    * @param context information about the class
    * @param attrs information about UI colors
    */
	public SKMapScaleView(Context context, AttributeSet attrs) {

		super(context, attrs);
        kilometersLabel = "km";
        metersLabel = "m";
        milesLabel = "mi";
        feetLabel = "ft";
        yardsLabel = "yd";

		final Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();

        /** scale the specified pixel distance value to the current density of the screen */
        maxWidthPx = (int) (PIX_SCALE * metrics.density + 0.5);

        /** scale the specified text value to the current density of the screen */
        textSize = (float) (13 * res.getDisplayMetrics().density + 0.5);

        /** by default the distance unit is the metric one (km + m) */
        distanceUnit = SKDistanceUnitType.DISTANCE_UNIT_KILOMETER_METERS;

		/** initializing the paint for the current distance rectangle text */
		textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(textSize);

		/** initializing the paint for the current distance rectangle first segment */
		darkerPaint = new Paint();
		darkerPaint.setColor(Color.BLACK);
		darkerPaint.setStyle(Style.FILL);

		/** initializing the paint for the current distance rectangle second segment */
		lighterPaint = new Paint();
		lighterPaint.setColor(Color.WHITE);
		lighterPaint.setStyle(Style.FILL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /** here we set the view maximum possible size */
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		final int wSize = MeasureSpec.getSize(widthMeasureSpec);

		int w;
		// Uses the exact width when the parent demands one; otherwise takes the scaled maximum,
		// capped by the parent's limit.
		if (wMode == MeasureSpec.EXACTLY) {
			w = wSize;
		} else {
			w = maxWidthPx;
			if (wMode == MeasureSpec.AT_MOST)
				w = Math.min(w, wSize);
		}

		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		final int hSize = MeasureSpec.getSize(heightMeasureSpec);

		// ascent() is negative, so -ascent + descent is the full text height.
		int ascent = (int) textPaint.ascent();

		int h;
		if (hMode == MeasureSpec.EXACTLY) {
			h = hSize;
		} else {
			h = (int) (- ascent + textPaint.descent()) + getPaddingTop() + getPaddingBottom();
			if (hMode == MeasureSpec.AT_MOST)
				h = Math.min(h, hSize);
		}
		setMeasuredDimension(w, h);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// Nothing is drawn until a scale reference value or unit has been set.
		if(scaleLabel != null){
			
			/** draw the distance values */
			canvas.drawLine(0, getHeight()-5, maxWidthPx, getHeight()-5, darkerPaint);	
			canvas.drawLine(0, getHeight()-5, 0,  getHeight()-15, darkerPaint);
			canvas.drawLine(maxWidthPx, getHeight()-15, maxWidthPx, getHeight()-5, darkerPaint);
			
			// The scale segment is split into four alternating light and dark blocks.
			float rectSide = scalePixelWidth/4;
			canvas.drawRect(maxWidthPx-scalePixelWidth, getHeight()-13, maxWidthPx-scalePixelWidth+rectSide, getHeight()-5, lighterPaint);
			canvas.drawLine(maxWidthPx-scalePixelWidth, getHeight()-13, maxWidthPx-scalePixelWidth+rectSide, getHeight()-13, darkerPaint);
			canvas.drawLine(maxWidthPx-scalePixelWidth, getHeight()-13, maxWidthPx-scalePixelWidth, getHeight()-5, darkerPaint);

			canvas.drawRect(maxWidthPx - scalePixelWidth + rectSide, getHeight() - 13, maxWidthPx - scalePixelWidth
					+ rectSide * 2, getHeight() - 5, darkerPaint);
			
			canvas.drawRect(maxWidthPx - scalePixelWidth + rectSide * 2, getHeight() - 13, maxWidthPx - scalePixelWidth
					+ rectSide * 3, getHeight() - 5, lighterPaint);
			canvas.drawLine(maxWidthPx - scalePixelWidth + rectSide * 2, getHeight() - 13, maxWidthPx - scalePixelWidth
					+ rectSide * 3, getHeight() - 13, darkerPaint);
			
			canvas.drawRect(maxWidthPx - scalePixelWidth + rectSide * 3, getHeight() - 13, maxWidthPx,
					getHeight() - 5, darkerPaint);
			
            /** draw the value text */
			float textWidth = textPaint.measureText(scaleLabel, 0, scaleLabel.length());
			// The label is right-aligned 2 pixels from the bar end and sits 2 pixels above the
			// blocks.
			canvas.drawText(scaleLabel, maxWidthPx - textWidth - 2, getHeight() - 13 - 2, textPaint);
		}
	}

    /**
     * Setter for the distance unit labels
     * @param kilometersLabel the label for displaying kilometers
     * @param metersLabel  the label for displaying meters
     * @param milesLabel  the label for displaying miles
     * @param feetLabel  the label for displaying feet
     * @param yardsLabel  the label for displaying yards
     */
	public void setDistanceUnitLabels(String kilometersLabel, String metersLabel, String milesLabel, String feetLabel,
			String yardsLabel) {
		this.kilometersLabel = kilometersLabel;
		this.metersLabel = metersLabel;
		this.milesLabel = milesLabel;
		this.feetLabel = feetLabel;
		this.yardsLabel = yardsLabel;
	}

    /**
     * Setter for the reference value for the distance unit
     * @param scaleReferenceValue the reference value used to calculate the scale
     */
    public void setScaleReferenceValue(double scaleReferenceValue) {
        this.scaleReferenceValue = scaleReferenceValue;
        updateScale();
    }

    /**
     * Setter for the distance unit type
     * @param distanceUnit the distance unit type used to calculate the scale
     */
    public void setDistanceUnit(SKDistanceUnitType distanceUnit) {
        this.distanceUnit = distanceUnit;
        updateScale();
    }

    /**
     * Method for updating the view with the new layout
     */
    private void updateScale() {
        // When the reference value is 0 or below, the loop ends at index 0, and scalePixelWidth is
        // then infinite or negative.
        int i;
        double value = scaleReferenceValue;
        String lowerUnitLabel;
        String higherUnitLabel;
        int referenceValue;
        int[] scale;

        switch (distanceUnit) {
            case DISTANCE_UNIT_MILES_FEET:
                referenceValue = SKGeoUtils.FEETINMILE;
                scale = imperialFeetScales;
                lowerUnitLabel = feetLabel;
                higherUnitLabel = milesLabel;
                // Converts metres to feet; the reference value is treated as metres per maxWidthPx
                // pixels.
                value *= SKGeoUtils.METERSTOFEET;
                break;
            case DISTANCE_UNIT_MILES_YARDS:
                referenceValue = SKGeoUtils.YARDSINMILE;
                scale = imperialYardScales;
                lowerUnitLabel = yardsLabel;
                higherUnitLabel = milesLabel;
                value *= SKGeoUtils.METERSTOYARDS;
                break;
            case DISTANCE_UNIT_KILOMETER_METERS:
            default:
                referenceValue = SKGeoUtils.METERSINKM;
                scale = metricScales;
                lowerUnitLabel = metersLabel;
                higherUnitLabel = kilometersLabel;
                break;
        }
        // Walks down from index 13, the last entry, to find the largest step below value, with
        // index 0 as the floor; every array must keep 14 ascending entries.
        for (i = 13; i > 0; i--) {
            if (scale[i] < value) {
                break;
            }
        }
        // Steps above 500 are shown in the higher unit, e.g. 2500 m reads "2.5 km" and 880 yd
        // reads "0.5 mi".
        if (scale[i] > 500) {
            scaleLabel = (float) scale[i] / referenceValue + " " + higherUnitLabel;
        } else {
            scaleLabel = scale[i] + " " + lowerUnitLabel;
        }
        // The bar width is the full width times scale[i] / value, e.g. value 700 m picks 500 m and
        // gives 150 * 500 / 700 ≈ 107 px at density 1.
        scalePixelWidth = (float) ((int) (PIX_SCALE * getContext().getResources().getDisplayMetrics().density + 0.5) * scale[i] / value);
    }

	public void setDarkerColor(int color) {
		// The colour is stored without invalidate, so it shows on the next redraw.
		darkerPaint.setColor(color);
	}

	public void setLighterColor(int color) {
		lighterPaint.setColor(color);
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
	}
}

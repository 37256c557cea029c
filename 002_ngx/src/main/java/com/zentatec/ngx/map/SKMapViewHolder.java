package com.zentatec.ngx.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.SKMapsInitializationException;

/**
 * The SKMapViewHolder is the view that holds the SKMapSurfaceView, which is the display for the map view, and the SKCalloutView, which
 * is the display for call out nodes.
 */
public class SKMapViewHolder extends RelativeLayout {

    /**
     * Context.
     */
    private Context context;

    /**
     * OSM TextView.
     */
    private TextView osmView;

    /**
     * Separator TextView.
     */
    private TextView separatorView;

    /**
     * PoweredByView TextView.
     */
    private TextView poweredByView;

    /**
     * The holder of the scale view.
     */
    private RelativeLayout scaleViewContainer;

    /**
     * The scale view from the map.
     */
    private SKMapScaleView scaleView;

    /**
     * The view which holds the rendered map.
     */
    private SKMapSurfaceView mapSurfaceView;

    /**
     * The view which holds the callout nodes.
     */
    private SKCalloutView calloutView;

    /**
     * Creates a new SKMapViewHolder.
     *
     * @param context the context
     */
    public SKMapViewHolder(Context context) {
        super(context);
        this.context = context;

        // Both constructors refuse to build the holder before SKMaps is initialized, since the
        // layout setup reads the map init settings.
        if (!SKMaps.getInstance().isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }

        mapSurfaceView = new SKMapSurfaceView(context);
        mapSurfaceView.setMapViewHolder(this);
        // The surface view is added before the callout view, so callouts draw above the map.
        addView(mapSurfaceView);

        calloutView = new SKCalloutView(context);
        calloutView.setMapViewHolder(this);
        addView(calloutView);

        // The layout setup runs last because it hands the scale view to the surface view's
        // renderer.
        setupLayout(context);
    }

    /**
     * Creates a new SKMapViewHolder.
     *
     * @param context the context
     * @param attrs   the attributes from the layout
     */
    public SKMapViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if (!SKMaps.getInstance().isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }

        mapSurfaceView = new SKMapSurfaceView(context, attrs);
        mapSurfaceView.setMapViewHolder(this);
        addView(mapSurfaceView);

        calloutView = new SKCalloutView(context, attrs);
        calloutView.setMapViewHolder(this);
        addView(calloutView);

        setupLayout(context);
    }


    /**
     * Returns the map surface view that handles the gl calls and map logic.
     *
     * @return the map surface view
     */
    public SKMapSurfaceView getMapSurfaceView() {
        return mapSurfaceView;
    }

    /**
     * Returns the callout view.
     *
     * @return the callout view
     */
    public SKCalloutView getCalloutView() {
        return calloutView;
    }

    /**
     * Hides the OSM attribution text view.
     */
    public void hideOSMTextView() {
        // Only OSM and the separator are hidden here, so the powered-by label stays alone.
        separatorView.setVisibility(View.GONE);
        osmView.setVisibility(View.GONE);
    }

    /**
     * Hides both attribution views.
     */
    public void hideAllAttributionTextViews() {
        poweredByView.setVisibility(View.GONE);
        separatorView.setVisibility(View.GONE);
        osmView.setVisibility(View.GONE);
    }

    /**
     * Shows both attribution views.
     */
    public void showAllAttributionTextViews() {
        poweredByView.setVisibility(View.VISIBLE);
        separatorView.setVisibility(View.VISIBLE);
        osmView.setVisibility(View.VISIBLE);
    }

    /**
     * Initializes the map attribution views and the map scale bar view.
     */
    private void setupLayout(Context context) {
        //set the strings for the map attributions
        SKMapViewHolder mapViewHolder = this;
        // The style name picks the label colours and shadows, so the labels stay readable on night
        // and outdoor maps.
        String mapStyleName = SKMaps.getInstance().getMapInitSettings().getCurrentMapViewStyle().getStyleFileName();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // One 10 dp margin is used on all sides of both the attribution row and the scale
        // container.
        int margin = (int) SKMapUtils.dpToPixels(10, context);
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.leftMargin = margin;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearLayout.setLayoutParams(layoutParams);
        addView(linearLayout);
        // add some labels (credits)
        mapViewHolder.addAttributionView("Powered by Scout", mapStyleName, linearLayout);
        mapViewHolder.addAttributionView("OSM", mapStyleName, linearLayout);
        mapViewHolder.scaleViewContainer = new RelativeLayout(context);
        LayoutParams layoutParamsTop = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsTop.topMargin = margin;
        layoutParamsTop.bottomMargin = margin;
        layoutParamsTop.rightMargin = margin;
        layoutParamsTop.leftMargin = margin;
        layoutParamsTop.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParamsTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mapViewHolder.scaleViewContainer.setLayoutParams(layoutParamsTop);
        addView(mapViewHolder.scaleViewContainer);
        mapViewHolder.scaleView = new SKMapScaleView(mapViewHolder.getContext(), null);
        mapViewHolder.scaleView.setVisibility(View.VISIBLE);
        mapViewHolder.scaleView.setFadeOutEnabled(true);
        // The renderer holds a reference to this scale view so it can update it as the map
        // changes.
        mapViewHolder.mapSurfaceView.renderer.scaleView = mapViewHolder.scaleView;
        mapViewHolder.scaleViewContainer.addView(mapViewHolder.scaleView);
        // The scale container is raised above the map surface so it is not hidden by later
        // children.
        mapViewHolder.scaleViewContainer.bringToFront();
    }

    /**
     * Sets the margins of the scale bar view.
     *
     * @param horizontalMargin the horizontal margin
     * @param verticalMargin   the vertical margin
     * @param alignRule1       the first align rule
     * @param alignRule2       the second align rule
     */
    protected void setScaleViewMargins(int horizontalMargin, int verticalMargin, int alignRule1, int alignRule2) {
        int margin = (int) SKMapUtils.dpToPixels(10, context);
        LayoutParams layoutParamsTop = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsTop.topMargin = margin;
        layoutParamsTop.bottomMargin = margin;
        layoutParamsTop.rightMargin = margin;
        layoutParamsTop.leftMargin = margin;
        // Only the sides named by the align rules receive the extra margin; the other sides keep
        // the 10 dp base.
        if (alignRule1 == RelativeLayout.ALIGN_PARENT_LEFT || alignRule2 == RelativeLayout.ALIGN_PARENT_LEFT) {
            layoutParamsTop.leftMargin = margin + horizontalMargin;
        }
        if (alignRule1 == RelativeLayout.ALIGN_PARENT_RIGHT || alignRule2 == RelativeLayout.ALIGN_PARENT_RIGHT) {
            layoutParamsTop.rightMargin = margin + horizontalMargin;
        }
        if (alignRule1 == RelativeLayout.ALIGN_PARENT_TOP || alignRule2 == RelativeLayout.ALIGN_PARENT_TOP) {
            layoutParamsTop.topMargin = margin + verticalMargin;
        }
        if (alignRule1 == RelativeLayout.ALIGN_PARENT_BOTTOM || alignRule2 == RelativeLayout.ALIGN_PARENT_BOTTOM) {
            layoutParamsTop.bottomMargin = margin + verticalMargin;
        }

        layoutParamsTop.addRule(alignRule1);
        layoutParamsTop.addRule(alignRule2);
        scaleViewContainer.setLayoutParams(layoutParamsTop);

        //invalidate views to update the position
        ((Activity) SKMapViewHolder.this.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scaleViewContainer.invalidate();
                SKMapViewHolder.this.invalidate();
            }
        });
    }

    /**
     * Returns the attribution text sizes in pixels
     *
     * @return the attribution text sizes in pixels
     */
    public float getAttributionsTextSize() {
        // The 20 dp is two 10 dp margins, above and below the label, added to the label's text
        // size.
        int margin = (int) SKMapUtils.dpToPixels(20, context);
        return margin + poweredByView.getTextSize();
    }

    /**
     * Method to transpose the map labels depending on the map style name.
     *
     * @param mapStyleName the map style name
     */
    protected void changeAttributionLabels(String mapStyleName) {
        applyTextStyle(poweredByView, mapStyleName);
        applyTextStyle(osmView, mapStyleName);
        // The separator only gets a colour and no shadow, as when it was created.
        applyTextColor(separatorView, mapStyleName);
    }

    /**
     * Adds the attributions to the view
     *
     * @param attributeName the attribution text
     * @param mapStyleName  the map style name
     * @param linearLayout  the layout holding the attributions
     */
    private void addAttributionView(String attributeName, String mapStyleName, LinearLayout linearLayout) {
        SpannableString spannableString = new SpannableString(attributeName);
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        TextView attrView = new TextView(context);
        attrView.setText(spannableString);
        attrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        applyTextStyle(attrView, mapStyleName);
        // The separator is added to the row just before the OSM label, between the two
        // attributions.
        if (attributeName.equals("OSM")) {
            separatorView = new TextView(context);
            separatorView.setText(" | ");
            separatorView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            applyTextColor(separatorView, mapStyleName);
            linearLayout.addView(separatorView);
        }
        Intent openPageIntent = null;
        // Any name other than the powered-by text is treated as the OSM label and opens the
        // OpenStreetMap page.
        if (attributeName.equals("Powered by Scout")) {
            poweredByView = attrView;
            openPageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.maps.example/?source=sdkAndroid#tour"));
        } else {
            osmView = attrView;
            openPageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.openstreetmap.org"));
        }
        // NEW_TASK allows the browser to be started from a context that is not an activity.
        openPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final Intent finalIntent = openPageIntent;
        attrView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(finalIntent);
            }
        });
        linearLayout.addView(attrView);
    }

    /**
     * Applies changes to a TextView depending on the map, making the labels visible on the current style
     *
     * @param textView     the text view to style
     * @param mapStyleName the map style name
     */
    private static void applyTextStyle(TextView textView, String mapStyleName) {
        applyTextColor(textView, mapStyleName);
        // Names are matched by prefix, so any night or outdoor variant gets the matching shadow.
        if (mapStyleName.startsWith("nightstyle")) {
            textView.setShadowLayer(1f, 0f, 0f, Color.parseColor("#FF000000"));
        } else {
            if (mapStyleName.startsWith("outdoorstyle")) {
                textView.setShadowLayer(1f, 0f, 0f, Color.parseColor("#FFedd8bf"));
            } else {
                textView.setShadowLayer(1f, 0f, 0f, Color.parseColor("#FFFFFFFF"));
            }
        }
    }

    /**
     * Applies the text color to a TextView depending on the map, making the labels visible on the current style
     *
     * @param textView     the text view to color
     * @param mapStyleName the map style name
     */
    private static void applyTextColor(TextView textView, String mapStyleName) {
        // Night styles get a light grey text; every other style gets black, both partly
        // transparent.
        if (mapStyleName.startsWith("nightstyle")) {
            textView.setTextColor(Color.parseColor("#CC9f9f9f"));
        } else {
            textView.setTextColor(Color.parseColor("#CC000000"));
        }
    }

    /**
     * Sets the position of the scale bar view on the map, relative to the top left corner
     *
     * @param horizontalMargin the horizontal margin
     * @param verticalMargin   the vertical margin
     */
    public void setScaleViewPosition(int horizontalMargin, int verticalMargin) {
        setScaleViewMargins(horizontalMargin, verticalMargin, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP);
    }

    /**
     * The horizontal and the vertical margins are relative to the align rules
     *
     * @param horizontalMargin the horizontal margin
     * @param verticalMargin   the vertical margin
     * @param alignRule1       the first align rule
     * @param alignRule2       the second align rule
     */
    public void setScaleViewPosition(int horizontalMargin, int verticalMargin, int alignRule1, int alignRule2) {
        setScaleViewMargins(horizontalMargin, verticalMargin, alignRule1, alignRule2);
    }

    /**
     * Returns the scale bar view.
     *
     * @return the scale bar view
     */
    public SKMapScaleView getScaleView() {
        return scaleView;
    }

    /**
     * Enables or disables the scale bar view on the map
     *
     * @param scaleViewEnabled true to enable the scale bar view
     */
    public void setScaleViewEnabled(boolean scaleViewEnabled) {
        // This flag lives on the surface view, which reads it to decide on scale-bar updates; the
        // view's visibility is not changed here.
        this.mapSurfaceView.initialized = scaleViewEnabled;
    }

    /**
     * Checks if scale bar view is enabled or not
     *
     * @return true if the scale bar view is enabled
     */
    public boolean isScaleViewEnabled() {
        return mapSurfaceView.initialized;
    }
}

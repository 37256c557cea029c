/*
 * Builds a RelativeLayout that stacks the map surface, the callout view and a bottom-right row of
 * clickable, underlined attribution labels. Both constructors wire the child views back to this
 * holder and add them in the same order. Label colour and shadow depend on the prefix of the
 * current style file name. changeAttributionLabels reapplies them after a style change, and
 * hideOSMTextView hides the separator and the OpenStreetMap label, relying on the constructor
 * having created them.
 */
package com.zentatec.ngx.map;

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

public class SKMapViewHolder extends RelativeLayout {

    /** The current context. */
    private Context context;

    /** The map surface view which holds the actual map. */
    private SKMapSurfaceView mapSurfaceView;

    /** The 'powered by Scout' TextView */
    private TextView poweredByLabel;

    /** The 'OpenStreetMap.org' TextView */
    private TextView osmLabel;

    /** The separator Label */
    private TextView separatorLabel;

    /** The view which holds the callout nodes. */
    private SKCalloutView calloutView;

    /**
     * Creates an map view holder.
     * 
     * @param context
     *            the context
     */
    public SKMapViewHolder(Context context) {
        super(context);
        this.context = context;
        mapSurfaceView = new SKMapSurfaceView(context);
        mapSurfaceView.setMapViewHolder(this);
        // RelativeLayout draws later children on top, so the callout view sits above the map and
        // the attribution row above both.
        this.addView(mapSurfaceView);
        calloutView = new SKCalloutView(context);
        calloutView.setMapViewHolder(this);
        addView(calloutView);
        addAttributions(context);
    }

    /**
     * Creates an map view holder.
     * 
     * @param context
     *            the context
     * @param attrs
     *            the view attributes
     */
    public SKMapViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mapSurfaceView = new SKMapSurfaceView(context, attrs);
        mapSurfaceView.setMapViewHolder(this);
        this.addView(mapSurfaceView);
        calloutView = new SKCalloutView(context, attrs);
        calloutView.setMapViewHolder(this);
        addView(calloutView);
        addAttributions(context);

    }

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

    public void hideOSMTextView() {
        separatorLabel.setVisibility(View.GONE);
        osmLabel.setVisibility(View.GONE);
    }

    private void addAttributions(Context context) {
        // The style name is read once from the global init settings. The labels keep its look
        // until changeAttributionLabels is called.
        String currentMapStyleName = SKMaps.getInstance().getMapInitSettings().getCurrentMapViewStyle()
                .getStyleFileName();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // 10 dp is converted to pixels and truncated, so at density 2.0 each margin is 20 px.
        int margin = (int)SKMapUtils.dipToPixels(10, context);
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.leftMargin = margin;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearLayout.setLayoutParams(layoutParams);

        this.addView(linearLayout);

        // These two calls produce the row Powered label, separator, OSM label, because the second
        // call adds the separator before its own label.
        addAttributionLabel("Powered by Scout", currentMapStyleName, linearLayout);
        addAttributionLabel("OpenStreetMap", currentMapStyleName, linearLayout);

    }

    public float getAttributionsTextSize() {
        // Adds 20 dp, which matches the top and bottom margins, to the label's pixel text size. At
        // density 2.0 with a 20 px text size the result is 40 + 20 = 60. This needs
        // poweredByLabel, which the constructors set.
        return (int)SKMapUtils.dipToPixels(20, context) + poweredByLabel.getTextSize();
    }

    /**
     * The separator gets only a colour, matching how it was first styled, with no shadow.
     */
    protected void changeAttributionLabels(String styleFileName) {
        applyTextShadow(poweredByLabel, styleFileName);
        applyTextShadow(osmLabel, styleFileName);
        applyTextColor(separatorLabel, styleFileName);

    }

    private void addAttributionLabel(String textLabel, String currentMapStyleName, LinearLayout linearLayout) {
        SpannableString spanString = new SpannableString(textLabel);
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        TextView textView = new TextView(context);
        textView.setText(spanString);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        applyTextShadow(textView, currentMapStyleName);
        // The separator field is created here, so it exists only after the OpenStreetMap label has
        // been added.
        if (textLabel.equals("OpenStreetMap")) {
            String middleSymbol = " | ";
            separatorLabel = new TextView(context);
            separatorLabel.setText(middleSymbol);
            separatorLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            applyTextColor(separatorLabel, currentMapStyleName);
            linearLayout.addView(separatorLabel);
        }
        final Intent intent;
        // Any label text other than "Powered by Scout" is stored as osmLabel and opens the
        // OpenStreetMap address.
        if (textLabel.equals("Powered by Scout")) {
            poweredByLabel = textView;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.maps.example"));
        } else {
            osmLabel = textView;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.openstreetmap.org"));
        }
        // NEW_TASK lets startActivity work when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        textView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                context.startActivity(intent);
            }

        });
        linearLayout.addView(textView);
    }

    /**
     * Sets the colour first, then a radius-1 shadow with no offset. The shadow colour is picked by
     * the "nightstyle" or "outdoorstyle" prefix, with a default for any other style.
     */
    private static void applyTextShadow(TextView textView, String currentMapStyleName) {
        applyTextColor(textView, currentMapStyleName);
        if (currentMapStyleName.startsWith("nightstyle")) {
            textView.setShadowLayer(1, 0, 0, Color.parseColor("#FF000000"));
        } else if (currentMapStyleName.startsWith("outdoorstyle")) {
            textView.setShadowLayer(1, 0, 0, Color.parseColor("#FFedd8bf"));
        } else {
            textView.setShadowLayer(1, 0, 0, Color.parseColor("#FFFFFFFF"));
        }
    }

    /**
     * Only the "nightstyle" prefix changes the colour, so outdoor styles share the default text
     * colour.
     */
    private static void applyTextColor(TextView textView, String currentMapStyleName) {
        if (currentMapStyleName.startsWith("nightstyle")) {
            textView.setTextColor(Color.parseColor("#CC9f9f9f"));
        } else {
            textView.setTextColor(Color.parseColor("#CC000000"));

        }
    }
}

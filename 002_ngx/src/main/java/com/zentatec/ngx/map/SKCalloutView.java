package com.zentatec.ngx.map;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.util.SKFileUtils;

/**
 * The class which implements the callout view used to display information about an annotation on the map.
 */
public class SKCalloutView extends RelativeLayout {

    private int tailSize;

    private Paint paint;

    private Path path;

    private ImageView tailView;

    private float pointX;

    private float pointY;

    private SKCoordinate coordinates;

    private LinearLayout textLayout;

    private TextView titleView;

    private TextView descriptionView;

    private ImageView rightImageView;

    private ImageView leftImageView;

    private RelativeLayout.LayoutParams tailLayoutParams;

    private RelativeLayout.LayoutParams contentLayoutParams;

    private RelativeLayout.LayoutParams defaultLayoutParams;

    private ShapeDrawable background;

    private int padding;

    private boolean hasCustomView;

    private View contentView;

    private SKMapViewHolder mapViewHolder;

    private float verticalOffset;

    /**
     * Creates a callout view.
     *
     * @param context the application context
     */
    public SKCalloutView(final Context context) {
        // initialize must run before createContentView, because the tail and layout params it
        // makes are needed when the content is added.
        super(context);
        initialize();

        contentView = createContentView();
        if (contentView != null) {
            // Starts hidden; only showAtLocation makes it visible.
            setVisibility(View.GONE);
            addView(contentView, defaultLayoutParams);
        }
    }

    /**
     * Creates a callout view (used when inflated from xml).
     *
     * @param context the application context
     * @param attrs   the xml attributes
     */
    public SKCalloutView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize();

        contentView = createContentView();
        if (contentView != null) {
            setVisibility(View.GONE);
            addView(contentView, defaultLayoutParams);
        }
    }

    private void initialize() {
        // The tail is a 15dp square bitmap; tailSize must be set before setTailColor draws it.
        tailSize = dpToPx(15);

        paint = new Paint();
        paint.setAntiAlias(true);
        path = new Path();
        // Even-odd filling keeps the closed triangle filled as a single area.
        path.setFillType(Path.FillType.EVEN_ODD);
        // Draws the first tail, so tailView exists before showAtLocation and repositionView use
        // it.
        setTailColor(Color.parseColor("white"));

        defaultLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The callout fills its parent so content and tail can be placed by margins in parent
        // coordinates.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tailLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private View createContentView() {
        // Padding doubles as the corner radius of the background, and the images get it on both
        // sides.
        padding = dpToPx(5); // max radius = 5dp

        RelativeLayout layout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Positions below the view with id 999; RelativeLayout ignores the rule when no sibling
        // has that id.
        layoutParams.addRule(RelativeLayout.BELOW, 999);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.setLayoutParams(layoutParams);
        layout.setId(666);

        leftImageView = new ImageView(getContext());
        RelativeLayout.LayoutParams leftImageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        leftImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The icon may be missing; the image then stays empty and keeps wrap_content size.
        Bitmap leftImageBitmap = BitmapFactory.decodeFile(getIconPath(true));
        if (leftImageBitmap != null) {
            leftImageLayoutParams.height = leftImageBitmap.getHeight();
            // Width includes padding on both sides, e.g. a 40px icon with 10px padding gives 60px.
            leftImageLayoutParams.width = leftImageBitmap.getWidth() + 2 * padding;
            leftImageView.setImageBitmap(leftImageBitmap);
        }
        leftImageView.setLayoutParams(leftImageLayoutParams);
        leftImageView.setPadding(padding, 0, padding, 0);
        leftImageView.setId(123);

        textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Ids 123, 444 and 321 chain left image, text and right image from left to right; change
        // them together.
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, 123);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayout.setLayoutParams(textLayoutParams);
        textLayout.setId(444);
        textLayout.setClickable(true);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor("black"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getDefaultTextSize(true));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setLayoutParams(titleLayoutParams);
        titleView.setId(222);


        descriptionView = new TextView(getContext());
        descriptionView.setTextColor(Color.parseColor("gray"));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getDefaultTextSize(false));
        descriptionView.setMaxLines(1);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A negative top margin pulls the description 3dp up toward the title.
        descriptionLayoutParams.setMargins(0, -dpToPx(3), 0, dpToPx(3));
        descriptionView.setLayoutParams(descriptionLayoutParams);
        descriptionView.setId(333);

        textLayout.addView(titleView);
        textLayout.addView(descriptionView);

        rightImageView = new ImageView(getContext());
        RelativeLayout.LayoutParams rightImageViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Bitmap rightImageBitmap = BitmapFactory.decodeFile(getIconPath(false));
        if (rightImageBitmap != null) {
            rightImageViewLayoutParams.height = rightImageBitmap.getHeight();
            rightImageViewLayoutParams.width = rightImageBitmap.getWidth() + 2 * padding;
            rightImageView.setImageBitmap(rightImageBitmap);
        }
        rightImageViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, 444);
        rightImageViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightImageView.setLayoutParams(rightImageViewLayoutParams);
        rightImageView.setPadding(padding, 0, padding, 0);
        rightImageView.setId(321);

        layout.addView(leftImageView);
        layout.addView(textLayout);
        layout.addView(rightImageView);

        float[] radiusList = {padding, padding, padding, padding, padding, padding, padding, padding};
        background = new ShapeDrawable(new RoundRectShape(radiusList, null, null));
        background.getPaint().setColor(Color.parseColor("white"));
        background.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        // Measured unconstrained so the background gets the content's natural size.
        layout.measure(0, 0);
        background.setIntrinsicHeight(layout.getMeasuredHeight());
        background.setIntrinsicWidth(layout.getMeasuredWidth());
        layout.setBackgroundDrawable(background);

        return layout;
    }

    private int dpToPx(final int dpSize) {
        float densityFactor = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpSize * densityFactor);
    }

    private String getIconPath(final boolean isLeftIcon) {
        String textureDPIPath;
        int density = getResources().getDisplayMetrics().densityDpi;
        // Picks the texture folder by density bucket: below 160 dpi ldpi, below 213 mdpi, below
        // 320 hdpi, otherwise xhdpi.
        if (density < DisplayMetrics.DENSITY_MEDIUM) {
            textureDPIPath = "/res/ldpi/";
        } else if (density < DisplayMetrics.DENSITY_TV) {
            textureDPIPath = "/res/mdpi/";
        } else if (density < DisplayMetrics.DENSITY_XHIGH) {
            textureDPIPath = "/res/hdpi/";
        } else {
            textureDPIPath = "/res/xhdpi/";
        }
        // Depends on the static SKFileUtils.mapTexturePath, which SKPrepareMapTextureThread sets;
        // before that the path has no proper prefix.
        return SKFileUtils.mapTexturePath + textureDPIPath
                + (isLeftIcon ? "icon_map_popup_navigate.png" : "icon_map_popup_arrow.png");
    }

    private int getDefaultTextSize(final boolean isTitle) {
        // The mask keeps only the screen size bits of screenLayout.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        int defaultTextSize;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                defaultTextSize = 17;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                defaultTextSize = 19;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                defaultTextSize = 21;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                defaultTextSize = 22;
                break;
            default:
                defaultTextSize = 19;
        }
        if (isTitle) {
            return defaultTextSize;
        } else {
            // The description is always 4dp smaller than the title, e.g. 15 on a normal screen.
            return defaultTextSize - 4;
        }
    }

    /**
     * Used to show the callout at the specified geographic position. The callout stays hidden below zoom level 5.
     *
     * @param coordinates     the geographic position where the annotation appears
     * @param isSmallCallout <code>true</code> to show the tail, <code>false</code> otherwise
     */
    public void showAtLocation(final SKCoordinate coordinates, final boolean isSmallCallout) {
        if (coordinates == null) {
            Log.e("SKCalloutView", "No coordinates provided to the callout. " +
                    "Set coordinates before calling show(" + isSmallCallout + ")!");
            setVisibility(View.GONE);
        } else {
            this.coordinates = coordinates;
            tailView.setVisibility(isSmallCallout ? View.VISIBLE : View.GONE);

            // mapViewHolder must be set first, or this throws; below zoom 5 the callout stays
            // hidden but its coordinates are still stored.
            setVisibility(mapViewHolder.getMapSurfaceView().getZoomLevel() < 5.0F ? View.GONE : View.VISIBLE);
            redraw();
        }

    }

    /**
     * Hides the callout.
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Sets the small callout's triangle color.
     *
     * @param tailColor the color
     */
    public void setTailColor(final int tailColor) {
        // Replaces the whole tail view, so the layout params set by repositionView are lost until
        // the next reposition.
        removeView(tailView);

        paint.setColor(tailColor);

        RelativeLayout.LayoutParams tailParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Bitmap bitmap = Bitmap.createBitmap(tailSize, tailSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        path.reset();
        path.moveTo(0, 0);
        // A downward triangle: the top edge runs across the full width and the tip sits at the
        // middle, half the height down.
        path.lineTo(tailSize / 2, tailSize / 2);
        path.lineTo(tailSize, 0);
        path.lineTo(0, 0);
        path.close();

        canvas.drawPath(path, paint);

        tailView = new ImageView(getContext());
        tailView.setImageBitmap(bitmap);
        tailView.setLayoutParams(tailParams);
        tailView.setId(7890);

        addView(tailView);
    }

    /**
     * Returns geographic position where the annotation appears
     *
     * @return geographic position
     */
    public SKCoordinate getCoordinates() {
        return coordinates;
    }

    public void redraw() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!hasCustomView) {
                    leftImageView.measure(0, 0);
                    rightImageView.measure(0, 0);
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // Available text width is the screen width minus 15px on each side and both
                    // icon widths.
                    int width = (int) (metrics.widthPixels - (15 + 15 + leftImageView.getMeasuredWidth() + rightImageView.getMeasuredWidth()));
                    titleView.setMaxWidth(width);
                    descriptionView.setMaxWidth(width);
                }
                repositionView();
            }
        });
    }

    protected void repositionView() {
        // Does nothing while hidden or before coordinates are set; showing the callout later calls
        // redraw again.
        if (isShown() && coordinates != null) {
            SKScreenPoint point = mapViewHolder.getMapSurfaceView().coordinateToPoint(coordinates);
            pointX = point.getX();
            pointY = point.getY();

            ((Activity) getContext()).runOnUiThread(new Runnable() {
                public void run() {
                    if (contentView != null) {
                        int contentWidth;
                        int contentHeight;
                        contentView.measure(0, 0);
                        contentWidth = contentView.getMeasuredWidth();
                        contentHeight = contentView.getMeasuredHeight();
                        // The content bottom sits a tail height plus the vertical offset above the
                        // point.
                        float anchorY = pointY - tailSize - verticalOffset;
                        float anchorX = pointX - contentWidth / 2;

                        // keep the callout at least 15px away from the map holder's edges
                        if (pointX > mapViewHolder.getWidth() - (15 + 3 * tailSize / 2)) {
                            contentLayoutParams.leftMargin = (int) (anchorX - (contentWidth / 2 - 3 * tailSize / 2));
                        } else if (pointX > mapViewHolder.getWidth() - (15 + contentWidth / 2)) {
                            contentLayoutParams.leftMargin = (int) (mapViewHolder.getWidth() - (15 + contentWidth));
                        } else if (pointX > 15 + contentWidth / 2) {
                            contentLayoutParams.leftMargin = (int) anchorX;
                        } else if (pointX > 15 + 3 * tailSize / 2) {
                            contentLayoutParams.leftMargin = 15;
                        } else {
                            contentLayoutParams.leftMargin = (int) (anchorX + (contentWidth / 2 - 3 * tailSize / 2));
                        }
                        contentLayoutParams.topMargin = (int) (anchorY - contentHeight);
                        // Huge bottom and right margins keep RelativeLayout from stretching or
                        // squeezing the content; only the left and top margins position it.
                        contentLayoutParams.bottomMargin = Integer.MAX_VALUE;
                        contentLayoutParams.rightMargin = Integer.MAX_VALUE;

                        contentView.setLayoutParams(contentLayoutParams);

                        if (tailView.getVisibility() == View.VISIBLE) {
                            // The tail is centred on the point, with its top where the content
                            // bottom is anchored.
                            tailLayoutParams.leftMargin = (int) (pointX - tailSize / 2);
                            tailLayoutParams.topMargin = (int) anchorY;
                            tailLayoutParams.bottomMargin = Integer.MAX_VALUE;
                            tailLayoutParams.rightMargin = Integer.MAX_VALUE;

                            tailView.setLayoutParams(tailLayoutParams);
                        }
                    }
                }
            });
        }
    }

    protected void setMapViewHolder(final SKMapViewHolder mapViewHolder) {
        this.mapViewHolder = mapViewHolder;
    }

    /**
     * Sets the title String for the default callout view. If the default view is being replaced, nothing will happen.
     *
     * @param titleString the string to be used for the title
     * @return instance of this SKCallout so that methods can be chained
     */
    public SKCalloutView setTitle(final String titleString) {
        if (!hasCustomView) {
            if (titleView != null) {
                titleView.setText(titleString);
            }
        }
        return this;
    }

    /**
     * Sets the title text size for default callout view. If the default view is being replaced, nothing will happen.
     *
     * @param textSize the text size
     * @return instance of this SKCallout so that methods can be chained
     */
    public SKCalloutView setTitleTextSize(final float textSize) {
        if (!hasCustomView) {
            if (titleView != null) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
        }
        return this;
    }

    /**
     * Sets the title text color for default callout view. If the default view is being replaced, nothing will happen.
     *
     * @param textColor the text color
     * @return instance of this SKCallout so that methods can be chained
     */
    public SKCalloutView setTitleTextColor(final int textColor) {
        if (!hasCustomView) {
            if (titleView != null) {
                titleView.setTextColor(textColor);
            }
        }
        return this;
    }

    /**
     * Sets the title text typeface for default callout view. If the default view is being replaced, nothing will
     * happen.
     *
     * @param textTypeface the typeface
     * @param style        the style
     * @return instance of this SKCallout so that methods can be chained
     */
    public SKCalloutView setTitleTypeface(final Typeface textTypeface, final int style) {
        if (!hasCustomView) {
            if (titleView != null) {
                titleView.setTypeface(textTypeface, style);
            }
        }
        return this;
    }

    /**
     * Sets the description String for the default callout view. An empty or null description hides the description
     * view. If the default view is being replaced, nothing will happen.
     *
     * @param descriptionString the string to be used for the description
     * @return instance of this SKCallout so that methods can be chained
     */
    public SKCalloutView setDescription(final String descriptionString) {
        if (!hasCustomView) {
            if (descriptionView != null) {
                // A null or empty description hides the line, so the title is shown alone.
                descriptionView.setVisibility(descriptionString == null || descriptionString.equals("") ? View.GONE : View.VISIBLE);
                descriptionView.setText(descriptionString);

            }
        }
        return this;
    }

    /**
     * Sets the description text size for default callout view. If the default view is being replaced, nothing will
     * happen.
     *
     * @param textSize the text size
     * @return instance of this SKCallout so that methods can be chained
     */
    public SKCalloutView setDescriptionTextSize(final float textSize) {
        if (!hasCustomView) {
            if (descriptionView != null) {
                descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
        }
        return this;
    }

    /**
     * Sets the description text color for default callout view. If the default view is being replaced, nothing will
     * happen.
     *
     * @param textColor the text color
     * @return instance of this SKCallout so that methods can be chained
     */
    public SKCalloutView setDescriptionTextColor(final int textColor) {
        if (!hasCustomView) {
            if (descriptionView != null) {
                descriptionView.setTextColor(textColor);
            }
        }
        return this;
    }

    /**
     * Sets the description text typeface for default callout view. If the default view is being replaced, nothing
     * will happen.
     *
     * @param textTypeface the typeface
     * @param style        the style
     * @return instance of this SKCallout so that methods can be chained
     */
    public SKCalloutView setDescriptionTypeface(final Typeface textTypeface, final int style) {
        if (!hasCustomView) {
            if (descriptionView != null) {
                descriptionView.setTypeface(textTypeface, style);
            }
        }
        return this;
    }

    /**
     * Sets the left image Drawable for the default callout view. If the default view is being replaced, nothing will
     * happen.
     *
     * @param drawable the Drawable to be used as left image
     * @return instance of this SKCallout so that methods can be chained
     */
    public SKCalloutView setLeftImage(final Drawable drawable) {
        if (!hasCustomView) {
            if (leftImageView != null) {
                leftImageView.setImageDrawable(drawable);
            }
        }
        return this;
    }

    /**
     * Sets the right image Drawable for the default callout view. If the default view is being replaced, nothing will
     * happen.
     *
     * @param drawable the Drawable to be used as right image
     * @return instance of this SKCallout so that methods can be chained
     */
    public SKCalloutView setRightImage(final Drawable drawable) {
        if (!hasCustomView) {
            if (rightImageView != null) {
                rightImageView.setImageDrawable(drawable);
            }
        }
        return this;
    }

    /**
     * Sets the left image click listener for the default callout view. If the default view is being replaced,
     * nothing will happen.
     *
     * @param onClickListener the listener to the left image
     * @return instance of this SKCallout so that methods can be chained
     */
    public SKCalloutView setOnLeftImageClickListener(final OnClickListener onClickListener) {
        if (!hasCustomView) {
            if (leftImageView != null) {
                leftImageView.setOnClickListener(onClickListener);
            }
        }
        return this;
    }

    /**
     * Sets the right image click listener for the default callout view. If the default view is being replaced,
     * nothing will happen.
     *
     * @param onClickListener the listener to the right image
     * @return instance of this SKCallout so that methods can be chained
     */
    public SKCalloutView setOnRightImageClickListener(final OnClickListener onClickListener) {
        if (!hasCustomView) {
            if (rightImageView != null) {
                rightImageView.setOnClickListener(onClickListener);
            }
        }
        return this;
    }

    /**
     * Sets the text click listener for the default callout view. If the default view is being replaced, nothing will
     * happen.
     *
     * @param onClickListener the listener for the text
     * @return instance of this SKCallout so that methods can be chained
     */
    public SKCalloutView setOnTextClickListener(final OnClickListener onClickListener) {
        if (!hasCustomView) {
            // Checks rightImageView, but attaches the listener to textLayout.
            if (rightImageView != null) {
                textLayout.setOnClickListener(onClickListener);
            }
        }
        return this;
    }

    /**
     * Sets the main view color and the tail color for the default callout view. If the default view is being
     * replaced, nothing will happen.
     *
     * @param color the main view color
     * @return instance of this SKCallout so that methods can be chained
     */
    public SKCalloutView setViewColor(final int color) {
        if (!hasCustomView) {
            if (background != null) {
                // A new drawable with the same radius, so the corners keep their look when the
                // colour changes.
                float[] radiusList = {padding, padding, padding, padding, padding, padding, padding, padding};
                background = new ShapeDrawable(new RoundRectShape(radiusList, null, null));
                background.getPaint().setColor(color);
                background.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
                contentView.measure(0, 0);
                background.setIntrinsicHeight(contentView.getMeasuredHeight());
                background.setIntrinsicWidth(contentView.getMeasuredWidth());
                contentView.setBackgroundDrawable(background);
                setTailColor(color);
            }
        }
        return this;
    }

    /**
     * Sets the custom view of the callout. Disables all the other callout changes methods since the entire view
     * was replaced. Pass in null to go back to the default view, which enables them again.
     *
     * @param calloutView the new callout view
     * @return instance of this SKCallout so that methods can be chained
     */
    public SKCalloutView setCustomView(final View calloutView) {
        // Passing null rebuilds the default content, so texts, images and listeners set earlier
        // are lost.
        removeView(contentView);
        if (calloutView == null) {
            hasCustomView = false;
            contentView = createContentView();
        } else {
            hasCustomView = true;
            contentView = calloutView;
        }
        addView(contentView, defaultLayoutParams);
        return this;
    }

    public float getVerticalOffset() {
        return verticalOffset;
    }

    /**
     * Allows the user to set the callout a vertical offset (in pixels) above an annotation. This can useful if the user
     * has annotations with various images and does not want the callouts to overlap.
     *
     * @param verticalOffset represents the offset in pixels
     * @return instance of this SKCallout so that methods can be chained
     */
    public SKCalloutView setVerticalOffset(final float verticalOffset) {
        this.verticalOffset = verticalOffset;
        return this;
    }
}

package com.zentatec.ngx.map;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.util.SKLogging;

/**
 * This is the callout view that will be added above POIs/annotations. By default
 * it is made from a relative layout containing a left image, a text container
 * (title and description) and a right image. The frame is calculated based on
 * the contents of the view.
 * 
 */
public class SKCalloutView extends RelativeLayout {

	/**
	 * The relative layout containing the default view elements.
	 */
	private View customView;
	/**
	 * The left image that replaces/accompanies the title and description.
	 */
	private ImageView leftImage;
	/**
	 * This view contains a veritcal layout with the title and description
	 * labels.
	 */
	private LinearLayout textContainer;
	private ImageView tailImage;
	/**
	 * The title label.
	 */
	private TextView titleText;
	/**
	 * The description label (might be hidden in favor of the title).
	 */
	private TextView descriptionText;
	/**
	 * The image that replaces/accompanies the title and/or description and
	 * appears on the right part of the default view.
	 */
	private ImageView rightImage;
	/**
	 * The view padding.
	 */
	private int padding;
	/**
	 * The default view background drawable, the content is rounded to its borders.
	 */
	private ShapeDrawable backgroundDrawable;
	/**
	 * Minimum zoom level of the callout.
	 */
	private int minimumZoomLevel = 1;
	private SKCoordinate coordinates;
	/**
	 * The default layout parameters for the current view (layout parameters of
	 * the callout).
	 */
	private RelativeLayout.LayoutParams defaultLayoutParams;
	/**
	 * The layout parameters for {@link #customView}.
	 */
	private RelativeLayout.LayoutParams customLayoutParams;
	/**
	 * The layout parameters for the view displayed below {@link #customView}.
	 */
	private RelativeLayout.LayoutParams tailLayoutParams;
	/**
	 * The paint used to draw the tail.
	 */
	private Paint tailPaint;
	/**
	 * Used to draw the tail. 
	 */
	private Path tailPath;
	/**
	 * The size of the tail below the default view.
	 */
	private int tailSize;
	/**
	 * The screen location of the annotation/poi.
	 */
	private float screenX, screenY;
	/**
	 * Offset on the vertical below the annotation, used to show the callout
	 * view. By default it will be positioned 0 pixels above the annotation.
	 */
	private float verticalOffset;
	/**
	 * Boolean value that indicates the presence of a not {@code null} custom
	 * view.
	 */
	private boolean hasCustomView;

	/**
	 * The map view holder class.
	 */
	private SKMapViewHolder mapViewHolder;

	/**
	 * Creates the callout view with the default content, initially hidden.
	 */
	public SKCalloutView(Context context) {
		// The tail is built inside init(), so tailImage exists before any show call reads it.
		super(context);
		init();
		// by default the callout shows the default view
		customView = createDefaultView();
		if (customView != null) {
			// Starts hidden; showAtLocation decides when it becomes visible.
			setVisibility(GONE);
			addView(customView, defaultLayoutParams);
		}
	}

	/**
	 * Creates the callout view with the default content, initially hidden.
	 */
	public SKCalloutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		// by default the callout shows the default view
		customView = createDefaultView();
		if (customView != null) {
			setVisibility(GONE);
			addView(customView, defaultLayoutParams);
		}
	}

	/**
	 * Initializes the top level parameters of the {@code CalloutView} and sets
	 * the tail below the customView to be placed on the center-bottom position,
	 * right below an annotation.
	 */
	private void init() {
		// sets the tail size below the custom view
		tailSize = dpToPixels(15);
		// the paint used to draw this tail
		tailPaint = new Paint();
		// make edges rounded
		tailPaint.setAntiAlias(true);
		// Reused for every tail bitmap; setTailColor resets it before each redraw.
		tailPath = new Path();
		tailPath.setFillType(Path.FillType.EVEN_ODD);
		// set-up the tail color to white by default
		setTailColor(Color.parseColor("white"));
		// the layout parameter for the custom view
		defaultLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// sets the frame to overflow the entire view
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		customLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tailLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Create the default callout view.
	 * 
	 * @return the default view
	 */
	private View createDefaultView() {
		// compute the padding
		padding = dpToPixels(5);
		RelativeLayout rl = new RelativeLayout(getContext());
		// place it on the center-bottom
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Placed below the view with id 999; if no child carries that id, the rule has no effect.
		rlParams.addRule(RelativeLayout.BELOW, 999);
		rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl.setLayoutParams(rlParams);
		// The ids 666, 123, 444, 222, 333, 321 and 7890 are fixed, so RIGHT_OF and BELOW rules
		// between children depend on them staying distinct.
		rl.setId(666);
		// lets create the layout params for the left image
		leftImage = new ImageView(getContext());
		// stick the left image to the left and center it on the vertical
		// initially, the left image will have the width and height properly set
		// when an image will be set
		RelativeLayout.LayoutParams leftImageParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftImageParam.addRule(RelativeLayout.CENTER_VERTICAL);
		// decodeFile returns null when the file is absent, so the image keeps WRAP_CONTENT and
		// stays empty.
		Bitmap bitmapImage = BitmapFactory.decodeFile(getImagePath(true));
		if (bitmapImage != null) {
			leftImageParam.height = bitmapImage.getHeight();
			// Width adds padding on both sides (padding << 1 is 2 * padding), matching setPadding
			// below, so the bitmap is not squeezed. With padding 10 and a 40 px icon, the width is
			// 60.
			leftImageParam.width = bitmapImage.getWidth() + (padding << 1);
			leftImage.setImageBitmap(bitmapImage);
		}
		leftImage.setLayoutParams(leftImageParam);
		leftImage.setPadding(padding, 0, padding, 0);
		leftImage.setId(123);
		// Lets create the text container layout params now
		textContainer = new LinearLayout(getContext());
		textContainer.setOrientation(LinearLayout.VERTICAL);
		// lets place the text container on the right side of the left image,
		// then center it on the vertical
		RelativeLayout.LayoutParams tcParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Places the text right of the view with id 123, which is leftImage.
		tcParams.addRule(RelativeLayout.RIGHT_OF, 123);
		tcParams.addRule(RelativeLayout.CENTER_VERTICAL);
		textContainer.setLayoutParams(tcParams);
		textContainer.setId(444);
		textContainer.setClickable(true);
		// lets create the title views
		titleText = new TextView(getContext());
		titleText.setTextColor(Color.parseColor("black"));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize(true));
		titleText.setMaxLines(1);
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		RelativeLayout.LayoutParams rlTitleParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlTitleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleText.setLayoutParams(rlTitleParam);
		titleText.setId(222);
		// lets create the description views
		descriptionText = new TextView(getContext());
		descriptionText.setTextColor(Color.parseColor("gray"));
		descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize(false));
		descriptionText.setMaxLines(1);
		descriptionText.setEllipsize(TextUtils.TruncateAt.END);
		LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The negative top margin pulls the description up under the title, and the bottom margin
		// restores the same space below it.
		descParams.setMargins(0, -dpToPixels(3), 0, dpToPixels(3));
		descriptionText.setLayoutParams(descParams);
		descriptionText.setId(333);
		textContainer.addView(titleText);
		textContainer.addView(descriptionText);
		// and the right image layout params will be right of the container and
		// centered on the vertical
		rightImage = new ImageView(getContext());
		RelativeLayout.LayoutParams rightImageParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bitmapImage = BitmapFactory.decodeFile(getImagePath(false));
		if (bitmapImage != null) {
			rightImageParam.height = bitmapImage.getHeight();
			rightImageParam.width = bitmapImage.getWidth() + (padding << 1);
			rightImage.setImageBitmap(bitmapImage);
		}
		// Places the image right of the view with id 444, which is textContainer.
		rightImageParam.addRule(RelativeLayout.RIGHT_OF, 444);
		rightImageParam.addRule(RelativeLayout.CENTER_VERTICAL);
		rightImage.setLayoutParams(rightImageParam);
		rightImage.setPadding(padding, 0, padding, 0);
		rightImage.setId(321);
		// add to the RL the children views and set up their corresponding layout params
		rl.addView(leftImage);
		rl.addView(textContainer);
		rl.addView(rightImage);
		// the default background will be a white view with rounded corners
		float[] radius = { padding, padding, padding, padding, padding, padding, padding, padding };
		backgroundDrawable = new ShapeDrawable(new RoundRectShape(radius, null, null));
		backgroundDrawable.getPaint().setColor(Color.parseColor("white"));
		// fill the background rounded rect 
		backgroundDrawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		// just getting the width and height parameters
		rl.measure(0, 0);
		// sets the corresponding dimension on the shape drawable
		backgroundDrawable.setIntrinsicHeight(rl.getMeasuredHeight());
		backgroundDrawable.setIntrinsicWidth(rl.getMeasuredWidth());
		// assign the background drawable
		rl.setBackgroundDrawable(backgroundDrawable);
		return rl;
	}

	/**
	 * Converts a size in dips to pixels using the screen density.
	 * 
	 * @param size
	 *            - the size in dips
	 * @return the density-specific pixel metric
	 */
	private int dpToPixels(int size) {
		Resources r = getContext().getResources();
		// Truncates instead of rounding: 5 dp at density 1.5 gives 7.5, which becomes 7 px.
		float px = size * r.getDisplayMetrics().density;
		return (int) px;
	}

	/**
	 * Gets the path to the corresponding image from the map resources based on the density
	 * 
	 * @param navigate
	 *            - true if the images corresspond to the navigate button, false for the arrow
	 * @return the path of the image file
	 */
	private String getImagePath(boolean navigate) {
		String directory = "";
		int dpi = getResources().getDisplayMetrics().densityDpi;
		// The density boundaries pick one folder: below 160 is ldpi, below 213 is mdpi, below 320
		// is hdpi, and anything else is xhdpi.
		if (dpi < 160) {
			directory = "/res/ldpi/";
		} else if (dpi < 213) {
			directory = "/res/mdpi/";
		} else if (dpi < 320) {
			directory = "/res/hdpi/";
		} else {
			directory = "/res/xhdpi/";
		}
		// Depends on SKMaps init settings; the map resources path must be set before any callout
		// is built.
		String path = SKMaps.getInstance().getMapInitSettings().getMapResourcesPath() + directory + (navigate ? "icon_map_popup_navigate.png" : "icon_map_popup_arrow.png");
		SKLogging.writeLog("SKCalloutView", "Image  path = " + path, SKLogging.LOG_DEBUG);
		return path;
	}

	/**
	 * Gets the text size for the title/description of the callout view.
	 * 
	 * @param title
	 *            - true if the text corresponds to the title label, false for the description one
	 * @return - the specific text sizes
	 */
	private int getTextSize(boolean title) {
		int textSize;
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			textSize = 17;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			textSize = 21;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			textSize = 22;
			break;
		default:
			textSize = 19;
		}
		if (title) {
			return textSize;
		}
		// The description is always 4 dp smaller than the title; on a normal screen that is 19 for
		// the title and 15 for the description.
		return textSize - 4;
	}

	/**
	 * Method used to show the current callout view.
	 * 
	 * @param setCoordinates
	 *            - true if the tail below the callout view should be shown
	 */
	public void showAtLocation(SKCoordinate coordinates, boolean setCoordinates) {
		if (coordinates == null) {
			Log.e("SKCalloutView", "No coordinates provided to the callout. Set coordinates before calling show(" + setCoordinates + ")!");
			this.setVisibility(View.GONE);
			return;
		}
		this.coordinates = coordinates;
		// The tail's visibility is set before redraw, because repositionView chooses its top
		// margin from it.
		tailImage.setVisibility(setCoordinates ? View.VISIBLE : View.GONE);
		// Below minimumZoomLevel the callout stays hidden. This needs setMapViewHolder to have
		// been called first.
		setVisibility(mapViewHolder.getMapSurfaceView().getZoomLevel() < minimumZoomLevel ? View.GONE : View.VISIBLE);
		redraw();
	}

	/**
	 * Hide the current callout view.
	 */
	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * Sets the tail color of the current view to match the color parameter, if this color is equal to the background
	 * one, they will blend together.
	 * 
	 * @param color
	 *            - to the tail will be applied
	 */
	public void setTailColor(int color) {
		// first remove the existing tail
		removeView(tailImage);
		tailPaint.setColor(color);
		// create the final tail image and its layout params
		RelativeLayout.LayoutParams tailImageParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// just create a bitmap representing a diamond tail on top of it
		Bitmap bit = Bitmap.createBitmap(tailSize, tailSize / 2, Bitmap.Config.ARGB_8888);
		Canvas tailCanvas = new Canvas(bit);
		tailPath.reset();
		// Draws a downward-pointing triangle: the top edge runs across the full width and the tip
		// sits at the bottom center.
		tailPath.moveTo(0, 0);
		tailPath.lineTo(tailSize / 2, tailSize / 2);
		tailPath.lineTo(tailSize, 0);
		tailPath.lineTo(0, 0);
		tailPath.close();
		tailCanvas.drawPath(tailPath, tailPaint);
		// create the tail
		tailImage = new ImageView(getContext());
		tailImage.setImageBitmap(bit);
		tailImage.setLayoutParams(tailImageParam);
		tailImage.setId(7890);
		// and add it to the current view
		addView(tailImage);
	}

	public SKCoordinate getCoordinates() {
		return coordinates;
	}

	/**
	 * Runs on the UI thread because callers may invoke it from a map rendering thread. This
	 * requires the context to be an Activity.
	 */
	public void redraw() {
		((Activity) getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!hasCustomView) {
					rightImage.measure(0, 0);
					leftImage.measure(0, 0);
					DisplayMetrics displayMetrics = new DisplayMetrics();
					((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					// if we have no custom view recompute title and description widdth
					int maxTextWidth = (int) (displayMetrics.widthPixels - 30.0F - rightImage.getMeasuredWidth() - leftImage.getMeasuredWidth());
					titleText.setMaxWidth(maxTextWidth);
					descriptionText.setMaxWidth(maxTextWidth);
				}
				repositionView();
			}
		});
	}

	protected void repositionView() {
		// don't reposition the view if it's not present
		if (!isShown() || coordinates == null) {
			return;
		}
		// get the new coordinates and offsets
		SKScreenPoint coords = mapViewHolder.getMapSurfaceView().coordinateToPoint(coordinates);
		screenX = coords.getX();
		screenY = coords.getY();
		// force change on UI thread
		((Activity) getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (customView != null) {
					customView.measure(0, 0);
					// Integer division happens before widening to float, so a 15 px tail gives a
					// halfSize of 7.
					float halfSize = tailSize / 2;
					// compute the final y coordinate
					float y = screenY - halfSize - verticalOffset;
					// also, horizontally center it
					float x = screenX - customView.getMeasuredWidth() / 2;
					// There are five horizontal cases. Near the right or left screen edge, the box
					// shifts inward, keeping a 15 px margin, while the tail stays under the point.
					// In the middle, the box centers on screenX.
					if (screenX > mapViewHolder.getWidth() - (15.0F + halfSize * 3)) {
						// if it's out of bounds on the right
						customLayoutParams.leftMargin = (int) (x - (customView.getMeasuredWidth() / 2 - halfSize * 3));
					} else if (screenX > mapViewHolder.getWidth() - (15.0F + customView.getMeasuredWidth() / 2)) {
						customLayoutParams.leftMargin = (int) (mapViewHolder.getWidth() - (15.0F + customView.getMeasuredWidth()));
					} else if (screenX > 15.0F + customView.getMeasuredWidth() / 2) {
						customLayoutParams.leftMargin = (int) x;
					} else if (screenX > 15.0F + halfSize * 3) {
						customLayoutParams.leftMargin = 15;
					} else {
						customLayoutParams.leftMargin = (int) (x + (customView.getMeasuredWidth() / 2 - halfSize * 3));
					}
					// set the right and top margins
					customLayoutParams.rightMargin = Integer.MAX_VALUE;
					if (tailImage.getVisibility() == View.VISIBLE) {
						customLayoutParams.topMargin = (int) y - customView.getMeasuredHeight();
						customView.setLayoutParams(customLayoutParams);
						// the tail left margin is almost the same as the screenX
						// computed only since the CalloutView has infinite width
						tailLayoutParams.leftMargin = (int) (screenX - halfSize);
						tailLayoutParams.addRule(RelativeLayout.BELOW, customView.getId());
						tailImage.setLayoutParams(tailLayoutParams);
					} else {
						// just add the middle tail size to center the view to
						// its actual center position
						customLayoutParams.topMargin = (int) y - customView.getMeasuredHeight() + (int) halfSize;
						customView.setLayoutParams(customLayoutParams);
					}
				}
			}
		});
	}

	protected void setMapViewHolder(SKMapViewHolder mapViewHolder) {
		this.mapViewHolder = mapViewHolder;
	}

	public SKCalloutView setTitle(String title) {
		if (!hasCustomView && titleText != null) {
			titleText.setText(title);
		}
		return this;
	}

	public SKCalloutView setTitleTextSize(float size) {
		if (!hasCustomView && titleText != null) {
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		}
		return this;
	}

	public SKCalloutView setTitleTextColor(int color) {
		if (!hasCustomView && titleText != null) {
			titleText.setTextColor(color);
		}
		return this;
	}

	public SKCalloutView setTitleTypeface(Typeface typeface, int style) {
		if (!hasCustomView && titleText != null) {
			titleText.setTypeface(typeface, style);
		}
		return this;
	}

	public SKCalloutView setDescription(String description) {
		if (!hasCustomView && descriptionText != null) {
			descriptionText.setVisibility(description == null || description.equals("") ? View.GONE : View.VISIBLE);
			descriptionText.setText(description);
		}
		return this;
	}

	public SKCalloutView setDescriptionTextSize(float size) {
		if (!hasCustomView && descriptionText != null) {
			descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		}
		return this;
	}

	public SKCalloutView setDescriptionTextColor(int color) {
		if (!hasCustomView && descriptionText != null) {
			descriptionText.setTextColor(color);
		}
		return this;
	}

	public SKCalloutView setDescriptionTypeface(Typeface typeface, int style) {
		if (!hasCustomView && descriptionText != null) {
			descriptionText.setTypeface(typeface, style);
		}
		return this;
	}

	public SKCalloutView setLeftImage(Drawable img) {
		if (!hasCustomView && leftImage != null) {
			leftImage.setImageDrawable(img);
		}
		return this;
	}

	public SKCalloutView setRightImage(Drawable img) {
		if (!hasCustomView && rightImage != null) {
			rightImage.setImageDrawable(img);
		}
		return this;
	}

	public SKCalloutView setOnLeftImageClickListener(OnClickListener listener) {
		if (!hasCustomView && leftImage != null) {
			leftImage.setOnClickListener(listener);
		}
		return this;
	}

	public SKCalloutView setOnRightImageClickListener(OnClickListener listener) {
		if (!hasCustomView && rightImage != null) {
			rightImage.setOnClickListener(listener);
		}
		return this;
	}

	public SKCalloutView setOnTextClickListener(OnClickListener listener) {
		// This checks rightImage, not textContainer, even though it sets textContainer's listener.
		if (!hasCustomView && rightImage != null) {
			textContainer.setOnClickListener(listener);
		}
		return this;
	}

	public SKCalloutView setViewColor(int color) {
		if (!hasCustomView && backgroundDrawable != null) {
			// the background will be a view of the given color with rounded corners
			float[] radius = { padding, padding, padding, padding, padding, padding, padding, padding };
			// A new drawable replaces the old one, since the stored ShapeDrawable's size is fixed
			// at creation.
			backgroundDrawable = new ShapeDrawable(new RoundRectShape(radius, null, null));
			backgroundDrawable.getPaint().setColor(color);
			// fill the background rounded rect 
			backgroundDrawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
			// just getting the width and height parameters
			customView.measure(0, 0);
			// sets the corresponding dimension on the shape drawable
			backgroundDrawable.setIntrinsicHeight(customView.getMeasuredHeight());
			backgroundDrawable.setIntrinsicWidth(customView.getMeasuredWidth());
			// assign the background drawable
			customView.setBackgroundDrawable(backgroundDrawable);
			// recompute the layout parameters of the tail
			setTailColor(color);
		}
		return this;
	}

	/**
	 * Sets the custom view of a specified annotation.
	 * 
	 * @param view
	 *            - to be added above the annotation
	 */
	public SKCalloutView setCustomView(View view) {
		removeView(customView);
		// if the view is null create the underlined default view
		if (view == null) {
			hasCustomView = false;
			// A null view restores the default content, so the title and image setters work again.
			customView = createDefaultView();
		} else {
			hasCustomView = true;
			customView = view;
		}
		addView(customView, defaultLayoutParams);
		// The tail is reset to white even when the previous color came from setViewColor.
		setTailColor(Color.WHITE);
		return this;
	}

	/**
	 * Gets the offset on the vertical below the annotation, used to show the callout view.
	 * 
	 * @return the offset on the vertical below the annotation
	 */
	public float getVerticalOffset() {
		return verticalOffset;
	}

	/**
	 * Sets the offset on the vertical below the annotation, used to show the callout view.
	 */
	public SKCalloutView setVerticalOffset(float verticalOffset) {
		this.verticalOffset = verticalOffset;
		return this;
	}

	/**
	 * Gets the minimum zoom level of the callout.
	 * 
	 * @return the minimum zoom level
	 */
	public int getMinimumZoomLevel() {
		return minimumZoomLevel;
	}

	/**
	 * Sets the minimum zoom level of the callout.
	 * 
	 * @param zoomLevel
	 *            - the minimum zoom level
	 */
	public void setMinimumZoomLevel(int zoomLevel) {
		this.minimumZoomLevel = zoomLevel;
	}

}

/*
 * Holds four RGBA-sized float arrays, one for each color role named by its field. Each getter
 * returns the stored array, and each setter replaces it with a copy of the argument.
 */
package com.zentatec.ngx.navigation;

import java.util.Arrays;

/**<p>Stores the color description of a visual advice.</p>
 *  
 *
 */
public class SKVisualAdviceColor {

	/**
	 * Each array starts as four zeros. The setters store a copy of whatever length the caller
	 * passes, so the length is not guaranteed to stay four.
	 */
	private float[] allowedStreetColor = new float[] { 0f, 0f, 0f, 0f };
	
	private float[] forbiddenStreetColor = new float[] { 0f, 0f, 0f, 0f };
	
	private float[] routeStreetColor = new float[] { 0f, 0f, 0f, 0f };
	
	private float[] backgroundColor = new float[] { 0f, 0f, 0f, 0f };
	
	public float[] getAllowedStreetColor() {
		// Returns the internal array itself, so writing into it changes this object.
		return allowedStreetColor;
	}
	
	public void setAllowedStreetColor(float[] allowedStreetColor) {
		// A null argument is ignored and the previous colors stay in place. Copying the array
		// keeps later changes to the caller's array out of this object.
		if (allowedStreetColor != null) {
			this.allowedStreetColor = Arrays.copyOf(allowedStreetColor,
					allowedStreetColor.length);
		}
	}
	
	public float[] getForbiddenStreetColor() {
		return forbiddenStreetColor;
	}
	
	public void setForbiddenStreetColor(float[] forbiddenStreetColor) {
		if (forbiddenStreetColor != null) {
			this.forbiddenStreetColor = Arrays.copyOf(forbiddenStreetColor,
					forbiddenStreetColor.length);
		}
	}
	
	public float[] getRouteStreetColor() {
		return routeStreetColor;
	}
	
	public void setRouteStreetColor(float[] routeStreetColor) {
		if (routeStreetColor != null) {
			this.routeStreetColor = Arrays.copyOf(routeStreetColor, routeStreetColor.length);
		}
	}
	
	public float[] getBackgroundColor() {
		return backgroundColor;
	}
	
	public void setBackgroundColor(float[] backgroundColor) {
		if (backgroundColor != null) {
			this.backgroundColor = Arrays.copyOf(backgroundColor, backgroundColor.length);
		}
	}
	
}

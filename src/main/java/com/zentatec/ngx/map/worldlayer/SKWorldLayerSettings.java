package com.zentatec.ngx.map.worldlayer;

/**
 * {@hide}
 * 
 * Class contains setting information about a world layer
 */

public class SKWorldLayerSettings {
	
	/**
	 * File name associated with the layer
	 */
	private String uniqueName;

	/**
	 * Server_URL per layer containing for the URL having the form http://urlserver.example/modu?z=%d&y=%d&x=%d or
	 * http://urlserver.example/modx?zoom={0}&latitude={1}$longitude={2}.
	 */
	
	private String tileServerURL;

	/**
	 * Non-negative value representing the layer index in the layer list. Must be set relative to other layers; a layer with a higher order will be added on top of a layer with a lower order.
	 * If the specified orderIDx for the layer being added is already present between the list of layers already added to SKWorldLayerManager, then ORDER_IDX_PRESENT is returned and the layer is not
	 * added to SKWorldLayerManager.
	 */
	private int orderIDx;
	/**
	 * Size on disk needed to store layer's data;
	 */
	private int cacheSize;
	/**
	 * Level of layer's transparency
	 */
	private float transparency;
	/**
	 * Layer's Zoom level can be adjusted through this value.
	 */
	private int zoomAadjust;
	/**
	 * Tile from zoom levels (minZoomLevel, ..., maxZoomLevel) are requested from server and stored on disk.
	 */
	private int minZoomLevel;
	/**
	 * Tile from zoom levels (minZoomLevel, ..., maxZoomLevel) are requested from server and stored on disk.
	 */
	private int maxZoomLevel;
	
	/**
	 * Possible status for adding the world layer
	 * 
	 */
	public static enum SKWorldLayerStatus {
		/**
		 * Values must match the integer status codes returned by the native calls in
		 * SKWorldLayerManager.
		 */
		STATUS_OK(0), // no error
		UNINITIALIZED(1), 
		LAYER_PRESENT(2), // for add_layer(layer) if a layer with the same name already exists
		LAYER_NOT_PRESENT(3), // for <control API>(String uniqueID) if the layer with <uniqueID> does not exist
		INVALID_NAME(4), // for add_layer(layer) if the layer has an invalid name
		INVALID_URL(5), // for add_layer(layer) if the layer has an invalid url
		INVALID_ORDER_IDX(6), // for add_layer(layer) if the layer has an negative intger orderIDx
		ORDER_IDX_PRESENT(7), // for add_layer(layer) if another layer with same orderIDx is already added; the layer is not added
		INVALID_TRANSPARENCY(8), // for add_layer(layer) if the layer has an invalid transparency; [0-1] are valid values
		INVALID_ZOOM_LEVELS(9), // for add_layer(layer) if the layer's minZoom is greater than maxZoom or if they have negative values
		WORLD_LAYER_ERROR(10), // generic worldlayer error
		INVALID_INPUT(11); // invalid arguments passed to api call

		private int value;

		private SKWorldLayerStatus(int value) {
			this.value = value;
		}

		/**
		 * Unknown codes, including the -1 that addWorldLayer uses for null settings, fall back to
		 * WORLD_LAYER_ERROR rather than returning null.
		 */
		public static SKWorldLayerStatus forInt(int value) {
			for (SKWorldLayerStatus type : values()) {
				if (type.getValue() == value) {
					return type;
				}
			}

			return WORLD_LAYER_ERROR;
		}

		public final int getValue() {
			return value;
		}
		
	}
	
	public SKWorldLayerSettings(String uniqueID, String tileSerURL) {
		this.uniqueName = uniqueID;
		this.tileServerURL = tileSerURL;
		// The default of -2 is negative, so a layer added without setting orderIDx presumably gets
		// INVALID_ORDER_IDX; a non-negative order must be set before addWorldLayer.
		this.orderIDx = -2;
		// Default cache of 50 * 1024 * 1024 = 52,428,800 bytes (50 MiB).
		this.cacheSize = 50 * 1024 * 1024;
		// 1 is the top of the valid 0 to 1 transparency range listed for INVALID_TRANSPARENCY.
		this.transparency = 1;
		this.zoomAadjust = 0;
		this.minZoomLevel = 1;
		this.maxZoomLevel = 17;
	}
	
	/**
	 * No values are checked here; out-of-range values are only reported by the native status codes
	 * when the layer is added.
	 */
	public SKWorldLayerSettings(String uniqueID, String tileSerURL, int orderID, int cacheSize, float transparency, int zoomAdjust,int minZoomLevel, int maxZoomLevel ) {
		this.uniqueName = uniqueID;
		this.tileServerURL = tileSerURL;
		this.orderIDx = orderID;
		this.cacheSize = cacheSize ;
		this.transparency = transparency;
		this.zoomAadjust = zoomAdjust;
		this.minZoomLevel = minZoomLevel;
		this.maxZoomLevel = maxZoomLevel;
	}

	/**
	 * @return the uniqueName
	 */
	public String getUniqueName() {
		return uniqueName;
	}

	/**
	 * @param uniqueName
	 *            the uniqueName to set
	 */
	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	/**
	 * @return the tileServerURL
	 */
	public String getTileServerURL() {
		return tileServerURL;
	}

	/**
	 * @param tileServerURL
	 *            the tileServerURL to set
	 */
	public void setTileServerURL(String tileServerURL) {
		this.tileServerURL = tileServerURL;
	}

	/**
	 * @return the orderIDx
	 */
	public int getOrderIDx() {
		return orderIDx;
	}

	/**
	 * @param orderIDx
	 *            the orderIDx to set
	 */
	public void setOrderIDx(int orderIDx) {
		this.orderIDx = orderIDx;
	}

	/**
	 * @return the cacheSize
	 */
	public int getCacheSize() {
		return cacheSize;
	}

	/**
	 * @param cacheSize
	 *            the cacheSize to set
	 */
	public void setCacheSize(int cacheSize) {
		this.cacheSize = cacheSize;
	}
	
	/**
	 * @return the transparency
	 */
	public float getTrasnparency() {
		return transparency;
	}

	/**
	 * @param transparency
	 *            the transparency to set
	 */
	public void setTrasnparency(float transparency) {
		this.transparency = transparency;
	}
	
	/**
	 * @return the zoomLevel adjust
	 */
	public int getZoomAadjust() {
		return zoomAadjust;
	}

	/**
	 * @param zoomAadjust
	 *            the zoomAadjust to set
	 */
	public void setZoomAadjust(int zoomAadjust) {
		this.zoomAadjust = zoomAadjust;
	}
	
	/**
	 * @return the minZoomLevel
	 */
	public int getMinZoomLevel() {
		return minZoomLevel;
	}

	/**
	 * @param minZoomLevel
	 *            the minZoomLevel to set
	 */
	public void setMinZoomLevel(int minZoomLevel) {
		this.minZoomLevel = minZoomLevel;
	}
	
	/**
	 * @return the maxZoomLevel
	 */
	public int getMaxZoomLevel() {
		return maxZoomLevel;
	}

	/**
	 * @param maxZoomLevel
	 *            the maxZoomLevel to set
	 */
	public void setMaxZoomLevel(int maxZoomLevel) {
		this.maxZoomLevel = maxZoomLevel;
	}

}

package com.zentatec.ngx.tile;

import java.util.Arrays;
import java.util.List;

/**
 * SKTileManager Methods for tile manipulation.
 *
 */
public final class SKTileManager {

  /**
   * Flags for tile access
   */
  public enum SKTileType {
    /**
     * POI tile access flag
     */
    TILE_TYPE_POI(0x1),
    /**
     * ROAD tile access flag
     */
    TILE_TYPE_ROAD(0x2),
    /**
     * SHAPE tile access flag
     */
    TILE_TYPE_SHAPE(0x4),
    /**
     * TEXT tile access flag
     */
    TILE_TYPE_TEXT(0x8),
    /**
     * ALL tile types access flag
     */
    TILE_TYPE_ALL(0xF);

    /**
     * These masks are single bits, so they can be OR-ed together for the tileType arguments; 0xF
     * equals the OR of all four.
     */
    private int value;

    SKTileType(int value) {
      this.value = value;
    }

    public final int getValue() {
      return value;
    }

    /**
     * Returns the constant whose mask equals id exactly.
     */
    public static SKTileType forInt(int id) {
      for (SKTileType category : SKTileType.values()) {
        if (category.value == id) {
          return category;
        }
      }
      // Codes that are not declared, such as combined masks like 0x3, are rejected here. Only the
      // single flags and 0xF map to a constant.
      throw new IllegalArgumentException("Invalid SKTileType id : " + id);
    }
  }

  /**
   * Tile access operation type
   */
  public enum SKOperationType {
    /**
     * Operation type for enumeration only
     */
    ENUMERATE(0),
    /**
     * Operation type for enumeration and download
     */
    ENUMERATE_AND_DOWNLOAD(1),
    /**
     * Operation type for checking if a tile exists
     */
    EXIST(2),
    /**
     * Operation type for checking if a tile does not exist
     */
    NOT_EXIST(3);

    /**
     * These codes are sequential operation identifiers, not bit flags, and are not meant to be
     * combined.
     */
    private int value;

    SKOperationType(int value) {
      this.value = value;
    }

    public final int getValue() {
      return value;
    }

    /**
     * Returns the operation whose numeric code equals id.
     */
    public static SKOperationType forInt(int id) {
      for (SKOperationType category : SKOperationType.values()) {
        if (category.value == id) {
          return category;
        }
      }
      // Any code outside 0 to 3 is rejected.
      throw new IllegalArgumentException("Invalid SKOperationType id : " + id);
    }
  }

  static {
    // The native library must be loaded before any of the native methods below are called, so it
    // is loaded when the class is first initialized.
    System.loadLibrary("ngnative");
  }

  private volatile static SKTileManager instance = null;

  public static SKTileManager getInstance() {
    // Double-checked locking; the volatile field makes sure other threads see a fully constructed
    // instance once the reference is set.
    if (instance == null) {
      synchronized (SKTileManager.class) {
        if (instance == null) {
          instance = new SKTileManager();
        }
      }
    }
    return instance;
  }

  /**
   * Listener told when a tile is downloaded
   */
  private SKTileAccessListener tileAccessListener;

  private SKTileManager() {
  }

  /**
   * Sets the listener told when the map engine has downloaded a tile
   *
   * @param tileAccessListener the listener, or null for none
   */
  public final void setTileAccessListener(SKTileAccessListener tileAccessListener) {
    this.tileAccessListener = tileAccessListener;
  }

  /**
   * @return the listener told when a tile is downloaded, or null
   */
  public final SKTileAccessListener getTileAccessListener() {
    return tileAccessListener;
  }

  /**
   * This method is used to test that the server is running, and to access the unseen tiles
   *
   * @param x1 longitude in microdegrees
   * @param y1 latitude in microdegrees
   * @param x2 brinks longitude in microdegrees
   * @param y2 brinks latitude in microdegrees
   * @param zoom zoom
   * @param type - enumerate, enumerate and download (and store on disk), check if exists in database (do not download)
   * @param tileType -bitwise or between masks to request only POI or only ROAD tiles
   * @param routeCategory -road category, used only when downloading tiles
   * @return a list of String which contains the geos of the requested tiles
   */
  public final List<String> getTilesInBoundingBox(int x1, int y1, int x2, int y2, int zoom, SKOperationType type,
          int tileType, byte routeCategory) {
    // Arrays.asList wraps the native array as a fixed-size list, so add or remove calls throw. A
    // null array from the native call makes this throw NullPointerException.
    return Arrays.asList(gettilesinboundingbox(x1, y1, x2, y2, zoom, type.getValue(), tileType, routeCategory));

  }

  /**
   * A tile download is initiated if the tile doesn't exist, using the specified tile type. The id is mandatory, the tile type is optional, but if no value is specified, the method will return null
   *
   * @param type -road, poi, debug site, shape picker
   * @param geoId tile id
   * @param operation -operation type for tile access
   * @param zoom tile zoom
   * @param isContour packed tile or not
   * @return The tile content, if available locally, or null otherwise
   */
  public final SKTileContent getSpecificTile(SKTileType type, int geoId, SKOperationType operation, int zoom,
          boolean isContour) {
    // Only the enum codes cross into native code. A null type or operation throws
    // NullPointerException here, before the native call.
    return getspecifictile(type.getValue(), geoId, operation.getValue(), zoom, isContour);
  }

  /**
   * Used to test the current tile coverage of a circle with a specified center and radius. Only the local tiles are taken into account, no function call triggers tile downloads.
   *
   * @param centerLatitude coordinates of the center
   * @param centerLongitude coordinates of the center
   * @param zoom will be converted to the needed tile zoom, which can be different from the map zoom, depending on the map style:raster/vector The zoom parameter should reflect the current map zoom, otherwise current tiles might be ignored
   * @param radius in meters
   * @return 1.0 -full coverage, 0-no coverage
   */
  public final float getExistingTilePercentage(double centerLatitude, double centerLongitude, int zoom, int radius) {
    // The doubles are narrowed to float, so coordinates lose precision past about seven
    // significant digits. The radius is cast to short, so values above 32767 meters wrap around,
    // for example 40000 becomes -25536.
    return existingtilespercentage((float) centerLatitude, (float) centerLongitude, zoom, (short) radius);
  }

  /**
   * Returns the tile id of the selected text tile geoId; if op = enumerate, just the id; if op =enumerate and download, the id is returned and the tile is downloaded (blocking call)
   *
   * @param roadGeoId Geo of the road tile that the text tile overlaps
   * @param op Operation type to get only the text tile or to get it and after that to request its corresponding road tile if needed
   * @param textTileZoom Text tile zoom
   * @return Tile id
   */
  public final String getTextTileForRoadTile(int roadGeoId, SKOperationType op, int textTileZoom) {
    // The operation is passed as its numeric code; a null op throws NullPointerException.
    return gettexttileforroadtile(roadGeoId, op.getValue(), textTileZoom);
  }

  /**
   * This method is used to test that the server is running, and to access the unseen tiles
   *
   * @param x1 longitude in microdegrees
   * @param y1 latitude in microdegrees
   * @param x2 brink longitude in microdegrees
   * @param y2 brink latitude in microdegrees
   * @param zoom zoom
   * @param type - enumerate, enumerate and download (and store on disk), check if
   * exists in database (do not download)
   * @param tileType -bitwise or between masks to request only POI or only ROAD tiles
   * @param routeCategory -road category, used only when downloading tiles
   * @return an array of String which contains the geos of the requested tiles
   */
  private native String[] gettilesinboundingbox(int x1, int y1, int x2, int y2, int zoom, int type, int tileType,
          byte routeCategory);

  /**
   * A tile download is initiated if the tile doesn't exist, using the specified tile type. The id is mandatory, the tile type is optional,
   * but if no value is specified, the method will return null
   *
   * @param routeCategory -road, poi, debug site, shape picker
   * @param geoId tile id
   * @param type -operation type for tile access
   * @param zoom tile zoom
   * @param isContour is packed tile or not
   * @return The tile content, if available locally, or null otherwise
   */
  private native SKTileContent getspecifictile(int routeCategory, int geoId, int type, int zoom, boolean isContour);

  /**
   * Used to test the current tile coverage of a circle with a specified center and radius. Only the local tiles are taken into account,
   * no function call triggers tile downloads.
   *
   * @param lat latitude in degrees
   * @param lon longitude in degrees
   * @param zoom will be converted to the needed tile zoom, which can be different from the map zoom, depending on the map style:
   * raster/vector. The zoom parameter should reflect the current map zoom, otherwise current tiles might be ignored
   * @param dist distance (in meters) from the center point
   * @return The percentage of the circle that is covered currently with tiles.
   */
  private native float existingtilespercentage(float lat, float lon, int zoom, short dist);

  /**
   * Returns the tile id of the selected text tile geoId; if op = enumerate, just the id; if op =enumerate and download, the id is returned
   * and the tile is downloaded (blocking call)
   *
   * @param roadTileId Geo of the road tile that the text tile overlaps
   * @param type Operation type to get only the text tile or to get it and after that to request its corresponding road tile if needed
   * @param zoom text tile zoom
   * @return tile id
   */
  private native String gettexttileforroadtile(int roadTileId, int type, int zoom);
}

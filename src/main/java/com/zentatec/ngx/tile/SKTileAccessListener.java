package com.zentatec.ngx.tile;

/**
 * Interface for tile access listener
 *
 */
public interface SKTileAccessListener {

  /**
   * Called when a tile is downloaded
   * @param tileType the type of the tile
   * @param zoom the zoom level
   * @param id the identifier for the tile
   */
  void onTileDownloaded(SKTileManager.SKTileType tileType, int zoom, int id);
}

/*
 * Holds a tile's path and its bytes, copying any non-null byte array passed in.
 */
package com.zentatec.ngx.tile;

import java.util.Arrays;

/**
 * The content of a tile
 *
 */
public class SKTileContent {

  private String tilePath;
  private byte[] content;

  public SKTileContent(String tilePath, byte[] content) {
    this.tilePath = tilePath;
    // A null array leaves the content null.
    if (content != null) {
      this.content = Arrays.copyOf(content, content.length);
    }
  }

  public String getTilePath() {
    return tilePath;
  }

  public void setTilePath(String tilePath) {
    this.tilePath = tilePath;
  }

  public byte[] getContent() {
    return content;
  }

  public void setContent(byte[] content) {
    // A null argument keeps the current content rather than clearing it.
    if (content != null) {
      this.content = Arrays.copyOf(content, content.length);
    }
  }
}

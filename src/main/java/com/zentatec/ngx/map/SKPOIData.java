/*
 * One catalogue entry: a category id fixed at construction and a texture id that can be changed
 * later.
 */
package com.zentatec.ngx.map;

/**
 * An entry of the map engine's POI category catalogue: the main category a category belongs to,
 * and the id of the texture that shows it.
 */
public class SKPOIData {
    /**
     * Set only by the constructor. The getter documents it as the main category id.
     */
    private int categoryId;
    private int textureId;

    public SKPOIData(int categoryId, int textureId) {
        this.categoryId = categoryId;
        this.textureId = textureId;
    }

    /**
     * Gets the id of the main category.
     *
     * @return the main category id
     */
    public int getCategoryId() {
        return categoryId;
    }

    public int getTextureId() {
        return textureId;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }
}

package com.zentatec.ngx.map.realreach;

import com.zentatec.ngx.map.SKBoundingBox;

/**
 * Listener for real reach results
 */
public interface SKRealReachListener {
    /**
     * Method called when the calculation is completed
     * 
     * @param boundingBox
     *            The bounding box for the calculated real reach
     */
    public void onRealReachCalculationCompleted(SKBoundingBox boundingBox);
}

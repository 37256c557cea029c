package com.zentatec.ngx.map;

/**
 * Class that defines the elevation data of a point.
 * 
 */

class SKElevationData {

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		// Fixed text; the class holds no fields.
		builder.append("SKElevationData [status=0, elevation=0.0, terrainTileId=0]");
		return builder.toString();
	}
}

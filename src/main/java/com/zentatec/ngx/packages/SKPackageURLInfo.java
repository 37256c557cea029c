package com.zentatec.ngx.packages;

/**<p>This class stores the package url information.</p> 
 * 
 *
 */
public class SKPackageURLInfo {
	
	/** The textures url. */
	private String texturesURL;

	/** The name browser files url. */
	private String nameBrowserFilesURL;

	/** The map url. */
	private String mapURL;
	
	/** The url of the ngi file */
	private String ngiFileURL;
	
	/** The url of the ngi .dat file */
	private String ngiDatFileURL;
	
	/** The elevation data package url. */
	private String elevationPackageURL;
	
	

	/**
	 * Returns the package url for the textures.
	 * 
	 * @return the textures url
	 */
	public String getTexturesURL() {
		// Null until setTexturesURL is called; all URL fields start null and none has a default.
		return texturesURL;
	}

	/**
	 * Returns the package url for name browser files.
	 * 
	 * @return the name browser files url
	 */
	public String getNameBrowserFilesURL() {
		return nameBrowserFilesURL;
	}

	/**
	 * Returns the package url for the map.
	 * 
	 * @return the map url
	 */
	public String getMapURL() {
		return mapURL;
	}
	
	/**
	 * Returns the package url for the ngi files.
	 * 
	 * @return the ngi file url
	 */
	public String getNgiFileURL() {
		// Kept separately from ngiDatFileURL; setting one does not set the other.
		return ngiFileURL;
	}
	
	/**
	 * Returns the package url for the ngi dat file.
	 * 
	 * @return the ngi .dat file url
	 */
	public String getNgiDatFileURL() {
		return ngiDatFileURL;
	}

	/**
	 * Returns the elevation data package url.
	 * 
	 * @return the elevation data package url
	 */
	public String getElevationPackageURL() {
		return elevationPackageURL;
	}

	/**
	 * Sets the package url for the textures.
	 * 
	 * @param texturesURL
	 *        the new textures url
	 */
	public void setTexturesURL(String texturesURL) {
		this.texturesURL = texturesURL;
	}

	/**
	 * Sets the package url for name browser file.
	 *  
	 * @param nameBrowserFilesURL
	 *        the new name browser files url
	 */
	public void setNameBrowserFilesURL(String nameBrowserFilesURL) {
		this.nameBrowserFilesURL = nameBrowserFilesURL;
	}

	/**
	 * Sets the package url for the map.
	 * 
	 * @param mapURL
	 *        the new map url
	 */
	public void setMapURL(String mapURL) {
		this.mapURL = mapURL;
	}
	
	/**
	 * Sets the package url for the ngi file
	 * 
	 * @param ngiFileURL
	 *        the package url for the ngi file
	 */
	public void setNgiFileURL(String ngiFileURL) {
		// Stored as given with no format check, so null or an empty string is accepted.
		this.ngiFileURL = ngiFileURL;
	}
	
	/**
	 * Sets the package url for the ngi .dat file
	 * 
	 * @param ngiDatFileURL
	 *        the new ngi .dat file url
	 */
	public void setNgiDatFileURL(String ngiDatFileURL) {
		this.ngiDatFileURL = ngiDatFileURL;
	}

	/**
	 * Sets the elevation data package url.
	 * 
	 * @param elevationPackageURL
	 *        the new elevation data package url
	 */
	public void setElevationPackageURL(String elevationPackageURL) {
		// Stored as given; no URL validation is done here.
		this.elevationPackageURL = elevationPackageURL;
	}

	@Override
	public String toString() {
		// Only the textures, name browser, map and elevation URLs are printed; ngiFileURL and
		// ngiDatFileURL do not appear in this output.
		StringBuilder builder = new StringBuilder();
		builder.append("SKPackageURLInfo [texturesURL=");
		builder.append(texturesURL);
		builder.append(", nameBrowserFilesURL=");
		builder.append(nameBrowserFilesURL);
		builder.append(", mapURL=");
		builder.append(mapURL);
		builder.append(", elevationPackageURL=");
		builder.append(elevationPackageURL);
		builder.append("]");
		return builder.toString();
	}
	
}

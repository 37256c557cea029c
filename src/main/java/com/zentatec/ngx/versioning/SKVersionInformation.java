package com.zentatec.ngx.versioning;

/**
 * The class {@link SKVersionInformation} holds the details for a map version.
 * 
 *
 */
public class SKVersionInformation implements Comparable<Object> {
    
    /**
     * Map version number.
     */
    private int versionNumber;
    
    /**
     * Min revision number.
     */
    private int minRevisionNumber;
    
    /**
     * Tor URL to be used for this map version.
     */
    private String torURL;
    
    /**
     * Router service URL to be used for this map version.
     */
    private String routerService;
    
    /**
     * Router version to be used for this map version.
     */
    private String routerVersion;
    
    /**
     * Name browser service URL to be used for this map version.
     */
    private String nameBrowserService;
    
    /**
     * Name browser version to be used for this map version.
     */
    private String nameBrowserVersion;
    
    /**
     * Instantiates a new {@link SKVersionInformation} .
     * 
     * @param versionNumber
     *            the map version number
     * @param minRevisionNumber
     *            the min revision number
     * @param torUrl
     *            the tor URL
     * @param routerService
     *            the router service URL
     * @param routerVersion
     *            the router version
     * @param nameBrowserService
     *            the name browser service URL
     * @param nameBrowserVersion
     *            the name browser version
     */
    public SKVersionInformation(int versionNumber, int minRevisionNumber, String torUrl, String routerService, String routerVersion,
            String nameBrowserService, String nameBrowserVersion) {
        // Every argument is stored as given with no validation, so any of the String fields may be
        // null.
        this.versionNumber = versionNumber;
        this.minRevisionNumber = minRevisionNumber;
        this.torURL = torUrl;
        this.routerService = routerService;
        this.routerVersion = routerVersion;
        this.nameBrowserService = nameBrowserService;
        this.nameBrowserVersion = nameBrowserVersion;
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(Object other) {
        // Ordering uses only versionNumber; two instances with equal numbers compare as 0 even
        // when their URLs or revision differ.
        int compareVal = 0;
        // The cast throws ClassCastException for any argument that is not an SKVersionInformation,
        // and a null argument throws NullPointerException.
        if (this.versionNumber == ((SKVersionInformation) other).versionNumber) {
            compareVal = 0;
        } else if (this.versionNumber > ((SKVersionInformation) other).versionNumber) {
            compareVal = 1;
        } else {
            compareVal = -1;
        }
        return compareVal;
    }
    
    /**
     * Gets the version number.
     * 
     * @return the version number
     */
    public int getVersionNumber() {
        return versionNumber;
    }
    
    /**
     * Sets the version number.
     * 
     * @param versionNumber
     *            the new version number
     */
    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }
    
    /**
     * Gets the min revision number.
     * 
     * @return the min revision number
     */
    public int getMinRevisionNumber() {
        return minRevisionNumber;
    }
    
    /**
     * Sets the min revision number.
     * 
     * @param minRevisionNumber
     *            the new min revision number
     */
    public void setMinRevisionNumber(int minRevisionNumber) {
        this.minRevisionNumber = minRevisionNumber;
    }
    
    /**
     * Gets the tor url.
     * 
     * @return the tor url
     */
    public String getTorURL() {
        return torURL;
    }
    
    /**
     * Sets the tor url.
     * 
     * @param torURL
     *            the new tor url
     */
    public void setTorURL(String torURL) {
        this.torURL = torURL;
    }
    
    /**
     * Gets the router service url.
     * 
     * @return the router service url
     */
    public String getRouterService() {
        return routerService;
    }
    
    /**
     * Sets the router service url.
     * 
     * @param routerService
     *            the new router service url
     */
    public void setRouterService(String routerService) {
        this.routerService = routerService;
    }
    
    /**
     * Gets the router version.
     * 
     * @return the router version
     */
    public String getRouterVersion() {
        return routerVersion;
    }
    
    /**
     * Sets the router version.
     * 
     * @param routerVersion
     *            the new router version
     */
    public void setRouterVersion(String routerVersion) {
        this.routerVersion = routerVersion;
    }
    
    /**
     * Gets the name browser service url.
     * 
     * @return the name browser service url
     */
    public String getNameBrowserService() {
        return nameBrowserService;
    }
    
    /**
     * Sets the name browser service url.
     * 
     * @param nameBrowserService
     *            the new name browser service url
     */
    public void setNameBrowserService(String nameBrowserService) {
        this.nameBrowserService = nameBrowserService;
    }
    
    /**
     * Gets the name browser version.
     * 
     * @return the name browser version
     */
    public String getNameBrowserVersion() {
        return nameBrowserVersion;
    }
    
    /**
     * Sets the name browser version.
     * 
     * @param nameBrowserVersion
     *            the new name browser version
     */
    public void setNameBrowserVersion(String nameBrowserVersion) {
        this.nameBrowserVersion = nameBrowserVersion;
    }
    
    /**
     * Returns string representation of the version information.
     * 
     * @return string with details about the specified map version
     */
    @Override
    public String toString() {
        // Null fields are appended as the text "null" by StringBuilder, so this never throws on
        // missing URLs.
        StringBuilder string = new StringBuilder();
        string.append("SKVersionInformation [versionNumber=").append(versionNumber).append(", minRevisionNumber=").append(minRevisionNumber)
                .append(", torURL=").append(torURL).append(", routerService=").append(routerService).append(", routerVersion=")
                .append(routerVersion).append(", nameBrowserService=").append(nameBrowserService).append(", nameBrowserVersion=")
                .append(nameBrowserVersion).append("]");
        return string.toString();
    }
}

package com.zentatec.ngx;

/**
 * Descriptor for the proxy settings (type, IP, port).
 */
public class SKProxySettings {

    /**
     * The proxy type.
     */
    private int proxyType = 0;

    /**
     * The ip.
     */
    private String ip = "";

    /**
     * The port.
     */
    private int port = 80;

    /**
     * The user name for authentication.
     */
    private String user = "";

    /**
     * The password for authentication.
     */
    private String password = "";

    /**
     * The proxy mask.
     */
    private String mask = "";

    /**
     * Gets the proxy server type.
     *
     * @return the proxy server type
     */
    public int getProxyType() {
        return proxyType;
    }

    /**
     * Sets the proxy server type.
     *
     * @param proxyType
     * the proxy server type
     */
    public void setProxyType(final int proxyType) {
        this.proxyType = proxyType;
    }

    /**
     * Gets the ip.
     *
     * @return the proxy server IP or empty string if no IP was set.
     */
    public String getIp() {
        return ip;
    }

    /**
     * Sets the proxy server ip/host name.
     *
     * @param ip
     * the ip
     */
    public void setIp(final String ip) {
        // A null argument is stored as is, unlike setAuthentication, so getIp can then return
        // null.
        this.ip = ip;
    }

    /**
     * Gets the port.
     *
     * @return the proxy server port
     */
    public int getPort() {
        return port;
    }

    /**
     * Sets the proxy server port.
     *
     * @param port
     * the port
     */
    public void setPort(final int port) {
        this.port = port;
    }

    /**
     * Sets the user and password for authentication. If a string is null the corresponding member is set to an empty string.
     *
     * @param user
     * the user name
     * @param password
     * the password
     */
    public void setAuthentication(final String user, final String password) {
        // Null values are turned into empty strings, so getUser and getPassword never return null
        // after this call.
        if (user != null) {
            this.user = user;
        } else {
            this.user = "";
        }
        if (password != null) {
            this.password = password;
        } else {
            this.password = "";
        }
    }

    /**
     * Gets the user name for authentication.
     *
     * @return the user name or empty string if no user name was set
     */
    public String getUser() {
        return user;
    }

    /**
     * Gets the password for authentication.
     *
     * @return the password for the specified user name or empty string if no password was set
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the proxy mask.
     *
     * @param mask
     * the mask
     */
    public void setMask(final String mask) {
        // A null argument is stored as is, so getMask can then return null.
        this.mask = mask;
    }

    /**
     * Gets the proxy mask.
     *
     * @return the mask or empty string if no mask is set
     */
    public String getMask() {
        return mask;
    }

}

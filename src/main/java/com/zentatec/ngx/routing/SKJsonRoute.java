/*
 * Keeps a route's JSON text paired with an integer id, both changeable through setters, and
 * renders them as one bracketed string.
 */
package com.zentatec.ngx.routing;

/**
 * A route in JSON form together with its unique id
 */
public class SKJsonRoute {

    /**
     * Stored as given, without parsing or validation.
     */
    private String routeAsJson;

    private int uniqueId;

    public SKJsonRoute(String routeAsJson, int uniqueId) {
        this.routeAsJson = routeAsJson;
        this.uniqueId = uniqueId;
    }

    public String getRouteAsJson() {
        return routeAsJson;
    }

    public void setRouteAsJson(String routeAsJson) {
        this.routeAsJson = routeAsJson;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // For example, JSON {} with id 7 gives SKJsonRoute [routeAsJson={}, uniqueId=7]; null JSON
        // prints as null.
        builder.append("SKJsonRoute [routeAsJson=").append(routeAsJson).append(", uniqueId=").append(uniqueId).append("]");
        return builder.toString();
    }

}

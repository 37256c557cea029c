package com.zentatec.ngx.routing;

import java.util.ArrayList;

/**
 * Fields are filled by the protected constructor; the getters and setters do no validation.
 */
public class SKRouteInfo {
 
 private int distance;
 
 private int mode;

 private int routeID;
 
 private int estimatedTime;
 
 private int estimatedTimeWithoutTraffic;
 
 private boolean corridorDownloaded;
 
 private boolean additionalFlag;
 
 private boolean containsHighWays;
 
 private boolean containsTollRoads;
 
 private boolean containsFerryLines;
 
 private String[] routeSummary;
 
 private ArrayList<SKViaPointInfo> viaPointsInfo;
 
 /**
  * Constructor. For internal usage only.
  * @param routeMode
  * @param estimatedTime - total time
  * @param estimatedTimeWithoutTraffic - total time without traffic
  * @param routeID
  * @param routeDistance - length of the route in meters
  * @param containsHighWays
  * @param containsTollRoads
  * @param containsFerryLines
  * @param isCorridorDownloaded
  * @param additionalFlag
  * @param viaPointsInfo
  */
 protected SKRouteInfo(int routeMode, int estimatedTime, int estimatedTimeWithoutTraffic, int routeID,
   int routeDistance, boolean containsHighWays,
   boolean containsTollRoads, boolean containsFerryLines,
   boolean isCorridorDownloaded, boolean additionalFlag, ArrayList<SKViaPointInfo> viaPointsInfo) {

  this.mode = routeMode;
  this.estimatedTime = estimatedTime;
  this.estimatedTimeWithoutTraffic = estimatedTimeWithoutTraffic;
  this.routeID = routeID;
  this.distance = routeDistance;
  this.containsHighWays = containsHighWays;
  this.containsTollRoads = containsTollRoads;
  this.containsFerryLines = containsFerryLines;
  this.corridorDownloaded = isCorridorDownloaded;
  this.additionalFlag = additionalFlag;
  // The list is kept by reference, not copied, so the caller's later changes show through here.
  this.viaPointsInfo = viaPointsInfo;
 }
 
 /**
  * Returns the id of this route.
  * @return id of this route 
  */
 public int getRouteID() {
  return routeID;
 }

 /**
  * Sets the id of this route.
  * @param routeID - id of the route
  */
 public void setRouteID(int routeID) {
  this.routeID = routeID;
 }

 /**
  *  Returns the estimated travel time on this route (in seconds).
  * @return the estimated travel time
  */
 public int getEstimatedTime() {
  return estimatedTime;
 }

 /**
  * Sets the estimated travel time on this route (in seconds).
  * @param estimatedTime - estimated travel time on this route
  */
 public void setEstimatedTime(int estimatedTime) {
  this.estimatedTime = estimatedTime;
 }

 /**
  * Check if the real corridor of the route was downloaded.
  */
 public boolean isCorridorDownloaded() {
  return corridorDownloaded;
 }

 /**
  * Sets the parameter specifies if the real corridor of the route was downloaded.
  * @param isCorridorDownloaded - parameter specifies if the real corridor of the route was downloaded
  */
 public void setCorridorDownloaded(boolean isCorridorDownloaded) {
  this.corridorDownloaded = isCorridorDownloaded;
 }

 /**
  * Returns the routing mode of this route.
  * @return the mode
  */
 public int getMode() {
  return mode;
 }

 /**
  * Check if route contains any highways, based on current mode.
  * @return true if there are highways on this route, false otherwise 
  */
 public boolean isContainsHighWays() {
  return containsHighWays;
 }

 /**
  * Set the distance of this route (in meters).
  * @param distance
  */
 public void setDistance(int distance) {
  this.distance = distance;
 }

 /**
  * Returns the distance of this route.
  * @return the distance of this route (int meters) 
  */
 public int getDistance() {
  return distance;
 }

 /**
  * Check if the route contains any toll roads, based on current mode.
  * @return true or false depending on the route contains any toll roads
  */
 public boolean isContainsTollRoads() {
  return containsTollRoads;
 }

 /**
  * Returns if the route contains any ferry lines, based on current mode.
  * @return true or false depending on the route contains any ferry lines
  */
 public boolean isContainsFerryLines() {
  return containsFerryLines;
 }

 /**
  * Returns the estimated travel time on this route for current mode (in seconds) without traffic.
  * @return  estimated travel time on this route (in seconds)
  */
 public int getEstimatedTimeWithoutTraffic() {
  return estimatedTimeWithoutTraffic;
 }

 /**
  * Sets the estimated travel time on this route for current mode (in seconds) without traffic.
  * @param estimatedTimeWithoutTraffic - estimates travel time 
  */
 public void setEstimatedTimeWithoutTraffic(int estimatedTimeWithoutTraffic) {
  this.estimatedTimeWithoutTraffic = estimatedTimeWithoutTraffic;
 }

 /**
  * Returns array list of segments info.
  * @return array list of segments info
  */
 public ArrayList<SKViaPointInfo> getViaPointsInfo() {
  // Returns the internal list itself, so callers can change this route's stored info through it.
  return viaPointsInfo;
 }

 /**
  * Sets array list of segments info.
  * @param viaPointsInfo
  */
 public void setViaPointsInfo(ArrayList<SKViaPointInfo> viaPointsInfo) {
  this.viaPointsInfo = viaPointsInfo;
 } 
 
 public String[] getRouteSummary() {
	return routeSummary;
}

 public void setRouteSummary(String[] routeSummary) {
	this.routeSummary = routeSummary;
}
 
 public String toString()
 {
	 StringBuilder builder = new StringBuilder();
	builder.append("SKRouteInfo [routeID=");
	builder.append(routeID);
	builder.append(", distance=");
	builder.append(distance);
	builder.append(", mode=");
	builder.append(mode);
	builder.append(", estimatedTime=");
	builder.append(estimatedTime);
	builder.append(", estimatedTimeWithoutTraffic=");
	builder.append(estimatedTimeWithoutTraffic);
	builder.append(", corridorDownloaded=");
	builder.append(corridorDownloaded);
	builder.append(", containsHighWays=");
	builder.append(containsHighWays);
	builder.append(", containsTollRoads=");
	builder.append(containsTollRoads);
	builder.append(", containsFerryLines=");
	builder.append(containsFerryLines);
	builder.append(", routeSummary=");
	// Appending an array prints its identity string, not its elements.
	builder.append(routeSummary);
	builder.append(", viaPointsInfo=");
	builder.append(viaPointsInfo);
	builder.append("]");
	return builder.toString();
 }
}

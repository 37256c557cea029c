/*
 * A mutable holder for one snapshot of navigation data: the current speed and speed limit, fields
 * describing the current advice and the next advice, the distance to the destination, two crossing
 * descriptors, via points and two street directions. Each field is read and written through its
 * own getter and setter. No setter checks its value, and no setter touches another field, so
 * callers must keep related fields consistent. Only the audio advice setter copies its argument.
 * The nested enum converts integer street type codes to constants and back, and toString prints
 * every field.
 */
package com.zentatec.ngx.navigation;

import com.zentatec.ngx.routing.SKRouteAdvice;
import com.zentatec.ngx.routing.SKViaPointInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**<p>Stores information about the current navigation state.</p>
 *  
 *
 */
public class SKNavigationState {
	
	 /**
     * Type of a street, with the integer value used for it.
     */
    public static enum SKStreetType {
    	
    	/** Undefined.  */
        UNDEFINED(0x00),
        
        /** Bridleway.  */
        BRIDLEWAY(0x01),

        /** Construction.  */
        CONSTRUCTION(0x02),

        /** Crossing.  */
        CROSSING(0x03),

        /** Cycleway.  */
        CYCLEWAY(0x04),

        /** Ferry.  */
        FERRY(0x05),

        /** Footway.  */
        FOOTWAY(0x06),

        /** Ford.  */
        FORD(0x07),

        /** Living Street.  */
        LIVING_STREET(0x08),

        /** Motorway.  */
        MOTORWAY(0x09),

        /** Motorway Link.  */
        MOTORWAY_LINK(0x0A),

        /** Path.   */
        PATH(0x0B),

        /** Pedestrian.  */
        PEDESTRIAN(0x0C),

        /** Primary.  */
        PRIMARY(0x0D),

        /** Primary Link.  */
        PRIMARY_LINK(0x0E),

        /** Residential.  */
        RESIDENTIAL(0x0F),
        
        /** Road.  */
        ROAD(0x10),

        /** Secondary.  */
        SECONDARY(0x11),

        /** Secondary Link.  */
        SECONDARY_LINK(0x12),

        /** Service.  */
        SERVICE(0x13),

        /** Step.  */
        STEPS(0x14),

        /** Tertiary.  */
        TERTIARY(0x15),

        /** Tertiary Link.  */
        TERTIARY_LINK(0x16),

        /** Track.  */
        TRACK(0x17),

        /** Trunk.  */
        TRUNK(0x18),

        /** Trunk Link.  */
        TRUNK_LINK(0x19),

        /** Unclassified.  */
        UNCLASSIFIED(0x1A),

        /** Ferry.  */
        FERRYPED(0x136),

        /** Residential Limited.  */
        RESIDENTIAL_LIMITED(0x137),
        
        /** Unpaved Track. */
        UNPAVED_TRACK(0x179),
        
        /** Permissive. */
        PERMISSIVE(0x17A),
        
        /** Destination. */
        DESTINATION(0x17B),
        
        /** Pier. */
        PIER(0x17C),
        
        /** Train Ferry. */
        TRAIN_FERRY(0x187);
        
        
        /**
         * The integer code for the constant, set once by the constructor and never changed
         * afterwards. getValue returns it and forInt compares against it. Each constant has its
         * own code, so a lookup matches at most one constant.
         */
        private int value;

		/**
    	 * Constructor
    	 * 
    	 * @param value
    	 * 
    	 */
    	private SKStreetType(int value) {
    		this.value = value;
    	}

    	/**
    	 *Get the integer value of the specified {@link SKStreetType} 
    	 */
    	public final int getValue() {
			return value;
		}
    	
    	/**
    	 * Get the {@link SKStreetType} for the specified integer value
    	 *
    	 * @param intValue
    	 * @return the specified {@link SKStreetType}.
    	 */
    	public static SKStreetType forInt( int intValue )
    	{
    	  // Scans the constants in declaration order until one has the requested code; values()
    	  // returns a new array on each call. For example, forInt(0x0F) makes sixteen comparisons
    	  // and returns RESIDENTIAL, and forInt(0x187) runs through all constants and returns
    	  // TRAIN_FERRY.
    	  for(SKStreetType curr : SKStreetType.values())
    	    if(curr.value == intValue)
    	      return curr;
    	  // Any code that no constant carries falls back to UNDEFINED, and so does the code 0. One
    	  // such code is 0x1B, which lies in the gap between UNCLASSIFIED (0x1A) and FERRYPED
    	  // (0x136). A caller therefore cannot tell an unknown code from UNDEFINED, but the method
    	  // never returns null.
    	  return UNDEFINED;
    	}

    }

	/**
	 * Every field starts at its Java default until its setter is called: 0 for numbers, false for
	 * flags and null for strings, arrays, lists, enums and descriptors.
	 */
	private int adviceID;

	private double currentSpeed;
	
	private double currentSpeedLimit;
	
	private String countryCode;
	
	private boolean lastAdvice;
	
	private boolean showSignPost;

	private String currentAdviceCurrentStreetName;

	private String currentAdviceNextStreetName;
	
	/**
	 * The four street type fields start as null, not UNDEFINED. The UNDEFINED fallback of forInt
	 * only applies when a caller decodes the type through forInt before setting it.
	 */
	private SKStreetType currentAdviceCurrentOsmStreetType;
	
	private SKStreetType currentAdviceNextOsmStreetType;
	
	private int currentAdviceDistanceToAdvice;
	
	private int currentAdviceTimeToDestination;
	
	/**
	 * This int distance is stored apart from the double distanceToDestination field. Nothing in
	 * this class keeps the two values in step.
	 */
	private int currentAdviceDistanceToDestination;
	
	private String currentAdviceVisualAdviceFile;

	/**
	 * Once set, this holds a private copy of the array the caller passed to the setter, so later
	 * changes to the caller's array do not reach it.
	 */
	private String[] currentAdviceAudioAdvices;
	
	private String currentAdviceExitNumber;
	
	private String nextAdviceCurrentStreetName;

	private String nextAdviceNextStreetName;
	
	private int nextAdviceDistanceToAdvice;
	
	private String nextAdviceVisualAdviceFile;
	
	private SKStreetType nextAdviceCurrentOsmStreetType;
	
	private SKStreetType nextAdviceNextOsmStreetType;
	
	private double distanceToDestination;
	
	/**
	 * Both crossing descriptors are stored by reference as given, and each stays null until it is
	 * set.
	 */
	private SKCrossingDescriptor firstCrossingDescriptor;
	
	private SKCrossingDescriptor secondCrossingDescriptor;
	
	private String adviceInstruction;
	
	/**
	 * The list reference is kept exactly as passed, without a copy.
	 */
	private ArrayList<SKViaPointInfo> viaPointsInfo; 
	
	/**
	 * This flag is independent of lastAdvice; each one changes only through its own setter.
	 */
	private boolean lastVisualAdvice;
	
	private SKRouteAdvice.SKStreetDirection currentStreetDirection;
	
	private SKRouteAdvice.SKStreetDirection nextStreetDirection;

	public int getAdviceID() {
		return adviceID;
	}
	
	public void setAdviceID(int adviceID) {
		this.adviceID = adviceID;
	}

	public String getCountryCode() {
		return countryCode;
	}
	
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	
	public double getCurrentSpeed() {
		return currentSpeed;
	}
	
	public void setCurrentSpeed(double currentSpeed) {
		this.currentSpeed = currentSpeed;
	}
	
	public double getCurrentSpeedLimit() {
		return currentSpeedLimit;
	}
	
	public void setCurrentSpeedLimit(double currentSpeedLimit) {
		this.currentSpeedLimit = currentSpeedLimit;
	}
	
	public boolean isLastAdvice() {
		return lastAdvice;
	}
	
	public void setLastAdvice(boolean lastAdvice) {
		this.lastAdvice = lastAdvice;
	}
	
	public boolean isShowSignPost() {
		return showSignPost;
	}
	
	public void setShowSignPost(boolean showSignPost) {
		this.showSignPost = showSignPost;
	}

	public String getCurrentAdviceCurrentStreetName() {
		return currentAdviceCurrentStreetName;
	}
	
	public void setCurrentAdviceCurrentStreetName(
			String currentAdviceCurrentStreetName) {
		this.currentAdviceCurrentStreetName = currentAdviceCurrentStreetName;
	}
	
	public String getCurrentAdviceNextStreetName() {
		return currentAdviceNextStreetName;
	}
	
	public void setCurrentAdviceNextStreetName(String currentAdviceNextStreetName) {
		this.currentAdviceNextStreetName = currentAdviceNextStreetName;
	}
	
	public SKStreetType getCurrentAdviceCurrentOsmStreetType() {
		return currentAdviceCurrentOsmStreetType;
	}
	
	public void setCurrentAdviceCurrentOsmStreetType(
			SKStreetType currentAdviceCurrentOsmStreetType) {
		this.currentAdviceCurrentOsmStreetType = currentAdviceCurrentOsmStreetType;
	}
	
	public SKStreetType getCurrentAdviceNextOsmStreetType() {
		return currentAdviceNextOsmStreetType;
	}
	
	public void setCurrentAdviceNextOsmStreetType(
			SKStreetType currentAdviceNextOsmStreetType) {
		this.currentAdviceNextOsmStreetType = currentAdviceNextOsmStreetType;
	}
	
	public int getCurrentAdviceDistanceToAdvice() {
		return currentAdviceDistanceToAdvice;
	}
	
	public void setCurrentAdviceDistanceToAdvice(int currentAdviceDistanceToAdvice) {
		this.currentAdviceDistanceToAdvice = currentAdviceDistanceToAdvice;
	}
	
	public int getCurrentAdviceTimeToDestination() {
		return currentAdviceTimeToDestination;
	}
	
	public void setCurrentAdviceTimeToDestination(int currentAdviceTimeToDestination) {
		this.currentAdviceTimeToDestination = currentAdviceTimeToDestination;
	}
	
	public int getCurrentAdviceDistanceToDestination() {
		return currentAdviceDistanceToDestination;
	}
	
	public void setCurrentAdviceDistanceToDestination(
			int currentAdviceDistanceToDestination) {
		this.currentAdviceDistanceToDestination = currentAdviceDistanceToDestination;
	}
	
	public String getCurrentAdviceVisualAdviceFile() {
		return currentAdviceVisualAdviceFile;
	}
	
	public void setCurrentAdviceVisualAdviceFile(
			String currentAdviceVisualAdviceFile) {
		this.currentAdviceVisualAdviceFile = currentAdviceVisualAdviceFile;
	}
	
	public String[] getCurrentAdviceAudioAdvices() {
		// Returns the stored array itself, not a copy, so writing into the returned array changes
		// this state's contents.
		return currentAdviceAudioAdvices;
	}
	
	public void setCurrentAdviceAudioAdvices(String[] currentAdviceAudioAdvices) {
		// A null argument is ignored and leaves the earlier array in place, so this setter cannot
		// clear the field back to null. A non-null array such as {"a", "b"} is replaced by a new
		// array of length 2 with the same element references.
		if (currentAdviceAudioAdvices != null) {
			this.currentAdviceAudioAdvices = Arrays.copyOf(
					currentAdviceAudioAdvices, currentAdviceAudioAdvices.length);
		}
	}
	
	public String getNextAdviceCurrentStreetName() {
		return nextAdviceCurrentStreetName;
	}
	
	public void setNextAdviceCurrentStreetName(String nextAdviceCurrentStreetName) {
		this.nextAdviceCurrentStreetName = nextAdviceCurrentStreetName;
	}
	
	public String getNextAdviceNextStreetName() {
		return nextAdviceNextStreetName;
	}
	
	public void setNextAdviceNextStreetName(String nextAdviceNextStreetName) {
		this.nextAdviceNextStreetName = nextAdviceNextStreetName;
	}
	
	public int getNextAdviceDistanceToAdvice() {
		return nextAdviceDistanceToAdvice;
	}
	
	public void setNextAdviceDistanceToAdvice(int nextAdviceDistanceToAdvice) {
		this.nextAdviceDistanceToAdvice = nextAdviceDistanceToAdvice;
	}
	
	public String getNextAdviceVisualAdviceFile() {
		return nextAdviceVisualAdviceFile;
	}
	
	public void setNextAdviceVisualAdviceFile(String nextAdviceVisualAdviceFile) {
		this.nextAdviceVisualAdviceFile = nextAdviceVisualAdviceFile;
	}

	public SKStreetType getNextAdviceCurrentOsmStreetType() {
		return nextAdviceCurrentOsmStreetType;
	}
	
	public void setNextAdviceCurrentOsmStreetType(
			SKStreetType nextAdviceCurrentOsmStreetType) {
		this.nextAdviceCurrentOsmStreetType = nextAdviceCurrentOsmStreetType;
	}
	
	public SKStreetType getNextAdviceNextOsmStreetType() {
		return nextAdviceNextOsmStreetType;
	}
	
	public void setNextAdviceNextOsmStreetType(
			SKStreetType nextAdviceNextOsmStreetType) {
		this.nextAdviceNextOsmStreetType = nextAdviceNextOsmStreetType;
	}

	public SKCrossingDescriptor getFirstCrossingDescriptor() {
		return firstCrossingDescriptor;
	}
	
	public void setFirstCrossingDescriptor(
			SKCrossingDescriptor firstCrossingDescriptor) {
		this.firstCrossingDescriptor = firstCrossingDescriptor;
	}
	
	public SKCrossingDescriptor getSecondCrossingDescriptor() {
		return secondCrossingDescriptor;
	}
	
	public void setSecondCrossingDescriptor(
			SKCrossingDescriptor secondCrossingDescriptor) {
		this.secondCrossingDescriptor = secondCrossingDescriptor;
	}

	public double getDistanceToDestination() {
		return distanceToDestination;
	}
	
	public void setDistanceToDestination(double distanceToDestination) {
		this.distanceToDestination = distanceToDestination;
	}
	
	public String getCurrentAdviceExitNumber() {
		return currentAdviceExitNumber;
	}
	
	public void setCurrentAdviceExitNumber(String currentAdviceExitNumber) {
		this.currentAdviceExitNumber = currentAdviceExitNumber;
	}

	public String getAdviceInstruction() {
		return adviceInstruction;
	}
	
	public void setAdviceInstruction(String adviceInstruction) {
		this.adviceInstruction = adviceInstruction;
	}
	
	public ArrayList<SKViaPointInfo> getViaPointsInfo() {
		// Returns the same list object the setter received, or null if the setter was never
		// called. Changes made to it through either reference show up in both places.
		return viaPointsInfo;
	}
	
	public void setViaPointsInfo(ArrayList<SKViaPointInfo> viaPointsInfo) {
		// No copy is made here, so a caller that later adds to or removes from its own list
		// changes the via points seen through this object.
		this.viaPointsInfo = viaPointsInfo;
	}
	
	public boolean isLastVisualAdvice() {
		return lastVisualAdvice;
	}
	
	public void setLastVisualAdvice(boolean lastVisualAdvice) {
		this.lastVisualAdvice = lastVisualAdvice;
	}
	
	public SKRouteAdvice.SKStreetDirection getCurrentStreetDirection() {
		return currentStreetDirection;
	}
	
	public void setCurrentStreetDirection(SKRouteAdvice.SKStreetDirection currentStreetDirection) {
		this.currentStreetDirection = currentStreetDirection;
	}
	
	public SKRouteAdvice.SKStreetDirection getNextStreetDirection() {
		return nextStreetDirection;
	}
	
	public void setNextStreetDirection(SKRouteAdvice.SKStreetDirection nextStreetDirection) {
		this.nextStreetDirection = nextStreetDirection;
	}

	@Override
	public String toString() {
		// Appends all thirty fields in declaration order as "name=value" pairs inside
		// "SKNavigationState [...]". Null values print as "null", and lastVisualAdvice appears
		// under the label "isLastVisualAdvice".
		StringBuilder builder = new StringBuilder();
		builder.append("SKNavigationState [adviceID=");
		builder.append(adviceID);
		builder.append(", currentSpeed=");
		builder.append(currentSpeed);
		builder.append(", currentSpeedLimit=");
		builder.append(currentSpeedLimit);
		builder.append(", countryCode=");
		builder.append(countryCode);
		builder.append(", lastAdvice=");
		builder.append(lastAdvice);
		builder.append(", showSignPost=");
		builder.append(showSignPost);
		builder.append(", currentAdviceCurrentStreetName=");
		builder.append(currentAdviceCurrentStreetName);
		builder.append(", currentAdviceNextStreetName=");
		builder.append(currentAdviceNextStreetName);
		builder.append(", currentAdviceCurrentOsmStreetType=");
		// Enum fields print as the constant name, for example RESIDENTIAL, not as the integer from
		// getValue.
		builder.append(currentAdviceCurrentOsmStreetType);
		builder.append(", currentAdviceNextOsmStreetType=");
		builder.append(currentAdviceNextOsmStreetType);
		builder.append(", currentAdviceDistanceToAdvice=");
		builder.append(currentAdviceDistanceToAdvice);
		builder.append(", currentAdviceTimeToDestination=");
		builder.append(currentAdviceTimeToDestination);
		builder.append(", currentAdviceDistanceToDestination=");
		builder.append(currentAdviceDistanceToDestination);
		builder.append(", currentAdviceVisualAdviceFile=");
		builder.append(currentAdviceVisualAdviceFile);
		builder.append(", currentAdviceAudioAdvices=");
		// Arrays.toString prints the elements, such as "[a, b]", instead of the array's identity.
		// It prints "null" when no audio advices were set.
		builder.append(Arrays.toString(currentAdviceAudioAdvices));
		builder.append(", currentAdviceExitNumber=");
		builder.append(currentAdviceExitNumber);
		builder.append(", nextAdviceCurrentStreetName=");
		builder.append(nextAdviceCurrentStreetName);
		builder.append(", nextAdviceNextStreetName=");
		builder.append(nextAdviceNextStreetName);
		builder.append(", nextAdviceDistanceToAdvice=");
		builder.append(nextAdviceDistanceToAdvice);
		builder.append(", nextAdviceVisualAdviceFile=");
		builder.append(nextAdviceVisualAdviceFile);
		builder.append(", nextAdviceCurrentOsmStreetType=");
		builder.append(nextAdviceCurrentOsmStreetType);
		builder.append(", nextAdviceNextOsmStreetType=");
		builder.append(nextAdviceNextOsmStreetType);
		builder.append(", distanceToDestination=");
		builder.append(distanceToDestination);
		builder.append(", firstCrossingDescriptor=");
		// The descriptor is printed through its own toString method, or as "null" when it was
		// never set.
		builder.append(firstCrossingDescriptor);
		builder.append(", secondCrossingDescriptor=");
		builder.append(secondCrossingDescriptor);
		builder.append(", adviceInstruction=");
		builder.append(adviceInstruction);
		builder.append(", viaPointsInfo=");
		// The list prints as "[...]" with each element rendered by its own toString method, or as
		// "null" when the list was never set.
		builder.append(viaPointsInfo);
		builder.append(", isLastVisualAdvice=");
		builder.append(lastVisualAdvice);
		builder.append(", currentStreetDirection=");
		builder.append(currentStreetDirection);
		builder.append(", nextStreetDirection=");
		builder.append(nextStreetDirection);
		builder.append("]");
		return builder.toString();
	}
	
}

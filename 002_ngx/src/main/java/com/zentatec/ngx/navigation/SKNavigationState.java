package com.zentatec.ngx.navigation;

import java.util.Arrays;

/**
 * Identifies the current state of the navigation
 * 
 */
public class SKNavigationState {

	/**
	 * The ID of the current advice
	 */
	private int adviceID;

	/**
	 * The current speed of the device
	 */
	private double currentSpeed;

	/**
	 * The current speed limit for the road
	 */
	private double currentSpeedLimit;

	/**
	 * The code specifying the country in which the current advice applies
	 */
	private String countryCode;

	/**
	 * The flag that indicates if an advice is the last advice before reaching
	 * the requested destination
	 */
	private boolean lastAdvice;

	/**
	 * The flag that indicates if the sign post for the current advice should be
	 * shown
	 */
	private boolean showSignPost;

	/**
	 * The name of the street on which the user is currently driving (the first
	 * street in the current advice)
	 */
	private String currentAdviceCurrentStreetName;

	/**
	 * The name of the street the user is about to drive onto (the second street
	 * in the current advice)
	 */
	private String currentAdviceNextStreetName;

	/**
	 * The OSM type of the street the user is currently driving on
	 */
	private SKStreetType currentAdviceCurrentOsmStreetType;

	/**
	 * The OSM type of the street the user is about to drive on
	 */
	private SKStreetType currentAdviceNextOsmStreetType;

	/**
	 * The distance to the current advice starting from the current user
	 * position
	 */
	private int currentAdviceDistanceToAdvice;

	/**
	 * The time to reach the destination for the current advice
	 */
	private int currentAdviceTimeToDestination;

	/**
	 * The distance to destination for the current advice
	 */
	private int currentAdviceDistanceToDestination;

	/**
	 * The visual advice file of the current advice
	 */
	private String currentAdviceVisualAdviceFile;

	/** The audio advices of the current advice */
	private String[] currentAdviceAudioAdvices;

	/**
	 * The exit number for the current advice
	 */
	private String currentAdviceExitNumber;

	/**
	 * The name of the street on which the user is currently driving (the first
	 * street in the next advice)
	 */
	private String nextAdviceCurrentStreetName;

	/**
	 * The name of the street the user is about to drive onto (the second street
	 * in the next advice)
	 */
	private String nextAdviceNextStreetName;

	/**
	 * The distance to the next advice
	 */
	private int nextAdviceDistanceToAdvice;

	/**
	 * The visual advice file of the next advice
	 */
	private String nextAdviceVisualAdviceFile;

	/**
	 * The OSM type of the first street in the next advice
	 */
	private SKStreetType nextAdviceCurrentOsmStreetType;

	/**
	 * The OSM type of the second street in the next advice
	 */
	private SKStreetType nextAdviceNextOsmStreetType;

	/**
	 * The distance to destination
	 */
	private double distanceToDestination;

	/**
	 * The first crossing descriptor
	 */
	private SKCrossingDescriptor firstCrossingDescriptor;

	/**
	 * The second crossing descriptor
	 */
	private SKCrossingDescriptor secondCrossingDescriptor;

	/**
	 * The text instruction attached to the advice
	 */
	private String adviceInstruction;

	/**
	 * @return The ID of the current advice
	 */
	public int getAdviceID() {
		return adviceID;
	}

	/**
	 * @param adviceID
	 *            The ID of the current advice
	 */
	public void setAdviceID(int adviceID) {
		this.adviceID = adviceID;
	}

	/**
	 * @return The code specifying the country in which the current advice
	 *         applies
	 */
	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * @param countryCode
	 *            The code specifying the country in which the current advice
	 *            applies
	 */
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * @return The current speed of the device
	 */
	public double getCurrentSpeed() {
		return currentSpeed;
	}

	/**
	 * @param currentSpeed
	 *            The current speed of the device
	 */
	public void setCurrentSpeed(double currentSpeed) {
		this.currentSpeed = currentSpeed;
	}

	/**
	 * @return The current speed limit for the road
	 */
	public double getCurrentSpeedLimit() {
		return currentSpeedLimit;
	}

	/**
	 * @param currentSpeedLimit
	 *            The current speed limit for the road
	 */
	public void setCurrentSpeedLimit(double currentSpeedLimit) {
		this.currentSpeedLimit = currentSpeedLimit;
	}

	/**
	 * @return The flag that indicates if an advice is the last advice before
	 *         reaching the requested destination
	 */
	public boolean isLastAdvice() {
		return lastAdvice;
	}

	/**
	 * @param lastAdvice
	 *            The flag that indicates if an advice is the last advice before
	 *            reaching the requested destination
	 */
	public void setLastAdvice(boolean lastAdvice) {
		this.lastAdvice = lastAdvice;
	}

	/**
	 * @return true if needs to show the sign post, false otherwise
	 */
	public boolean isShowSignPost() {
		return showSignPost;
	}

	/**
	 * @param showSignPost
	 *            true if the sign post should be shown, false otherwise
	 */
	public void setShowSignPost(boolean showSignPost) {
		this.showSignPost = showSignPost;
	}

	/**
	 * @return The current street name for the current advice
	 */
	public String getCurrentAdviceCurrentStreetName() {
		return currentAdviceCurrentStreetName;
	}

	/**
	 * @param currentAdviceCurrentStreetName
	 *            The current street name for the current advice
	 */
	public void setCurrentAdviceCurrentStreetName(String currentAdviceCurrentStreetName) {
		this.currentAdviceCurrentStreetName = currentAdviceCurrentStreetName;
	}

	/**
	 * @return The next street name for the current advice
	 */
	public String getCurrentAdviceNextStreetName() {
		return currentAdviceNextStreetName;
	}

	/**
	 * @param currentAdviceNextStreetName
	 *            The next street name for the current advice
	 */
	public void setCurrentAdviceNextStreetName(String currentAdviceNextStreetName) {
		this.currentAdviceNextStreetName = currentAdviceNextStreetName;
	}

	/**
	 * @return The OSM type of the street where the user currently is
	 */
	public SKStreetType getCurrentAdviceCurrentOsmStreetType() {
		return currentAdviceCurrentOsmStreetType;
	}

	/**
	 * @param currentAdviceCurrentOsmStreetType
	 *            The OSM type of the street where the user currently is
	 */
	public void setCurrentAdviceCurrentOsmStreetType(SKStreetType currentAdviceCurrentOsmStreetType) {
		this.currentAdviceCurrentOsmStreetType = currentAdviceCurrentOsmStreetType;
	}

	/**
	 * @return The OSM type of the street where the user will move to
	 */
	public SKStreetType getCurrentAdviceNextOsmStreetType() {
		return currentAdviceNextOsmStreetType;
	}

	/**
	 * @param currentAdviceNextOsmStreetType
	 *            The OSM type of the street where the user will move to
	 */
	public void setCurrentAdviceNextOsmStreetType(SKStreetType currentAdviceNextOsmStreetType) {
		this.currentAdviceNextOsmStreetType = currentAdviceNextOsmStreetType;
	}

	/**
	 * @return The current advice distance
	 */
	public int getCurrentAdviceDistanceToAdvice() {
		return currentAdviceDistanceToAdvice;
	}

	/**
	 * @param currentAdviceDistanceToAdvice
	 *            The current advice distance
	 */
	public void setCurrentAdviceDistanceToAdvice(int currentAdviceDistanceToAdvice) {
		this.currentAdviceDistanceToAdvice = currentAdviceDistanceToAdvice;
	}

	/**
	 * @return The time left until destination
	 */
	public int getCurrentAdviceTimeToDestination() {
		return currentAdviceTimeToDestination;
	}

	/**
	 * @param currentAdviceTimeToDestination
	 *            The time left until destination
	 */
	public void setCurrentAdviceTimeToDestination(int currentAdviceTimeToDestination) {
		this.currentAdviceTimeToDestination = currentAdviceTimeToDestination;
	}

	/**
	 * @return The distance left until destination
	 */
	public int getCurrentAdviceDistanceToDestination() {
		return currentAdviceDistanceToDestination;
	}

	/**
	 * @param currentAdviceDistanceToDestination
	 *            The distance left until destination
	 */
	public void setCurrentAdviceDistanceToDestination(int currentAdviceDistanceToDestination) {
		this.currentAdviceDistanceToDestination = currentAdviceDistanceToDestination;
	}

	/**
	 * @return The current advice file name
	 */
	public String getCurrentAdviceVisualAdviceFile() {
		return currentAdviceVisualAdviceFile;
	}

	/**
	 * @param currentAdviceVisualAdviceFile
	 *            The current advice file name
	 */
	public void setCurrentAdviceVisualAdviceFile(String currentAdviceVisualAdviceFile) {
		this.currentAdviceVisualAdviceFile = currentAdviceVisualAdviceFile;
	}

	/**
	 * @return The current advice audio files
	 */
	public String[] getCurrentAdviceAudioAdvices() {
		// The stored array itself is returned, not a copy. A caller that writes into the returned
		// array changes the state held by this object, unlike the setter, which copies.
		return currentAdviceAudioAdvices;
	}

	/**
	 * @param currentAdviceAudioAdvices
	 *            The current advice audio files
	 */
	public void setCurrentAdviceAudioAdvices(String[] currentAdviceAudioAdvices) {
		// A null argument is ignored rather than stored, so passing null leaves the previous audio
		// advices in place instead of clearing them. Until a non-null array is first set, the
		// field stays null.
		if (currentAdviceAudioAdvices != null) {
			// The incoming array is copied, so later changes the caller makes to its own array do
			// not alter the audio advices held here. The copy has the same length and the same
			// String references, for example three entries in gives three entries stored.
			this.currentAdviceAudioAdvices = Arrays.copyOf(currentAdviceAudioAdvices, currentAdviceAudioAdvices.length);
		}
	}

	/**
	 * @return The current street name for the next advice
	 */
	public String getNextAdviceCurrentStreetName() {
		return nextAdviceCurrentStreetName;
	}

	/**
	 * @param nextAdviceCurrentStreetName
	 *            The current street name for the next advice
	 */
	public void setNextAdviceCurrentStreetName(String nextAdviceCurrentStreetName) {
		this.nextAdviceCurrentStreetName = nextAdviceCurrentStreetName;
	}

	/**
	 * @return The next street name for the next advice
	 */
	public String getNextAdviceNextStreetName() {
		return nextAdviceNextStreetName;
	}

	/**
	 * @param nextAdviceNextStreetName
	 *            The next street name for the next advice
	 */
	public void setNextAdviceNextStreetName(String nextAdviceNextStreetName) {
		this.nextAdviceNextStreetName = nextAdviceNextStreetName;
	}

	/**
	 * @return The distance until the next advice
	 */
	public int getNextAdviceDistanceToAdvice() {
		return nextAdviceDistanceToAdvice;
	}

	/**
	 * @param nextAdviceDistanceToAdvice
	 *            The distance until the next advice
	 */
	public void setNextAdviceDistanceToAdvice(int nextAdviceDistanceToAdvice) {
		this.nextAdviceDistanceToAdvice = nextAdviceDistanceToAdvice;
	}

	/**
	 * @return The next advice file name
	 */
	public String getNextAdviceVisualAdviceFile() {
		return nextAdviceVisualAdviceFile;
	}

	/**
	 * @param nextAdviceVisualAdviceFile
	 *            The next advice file name
	 */
	public void setNextAdviceVisualAdviceFile(String nextAdviceVisualAdviceFile) {
		this.nextAdviceVisualAdviceFile = nextAdviceVisualAdviceFile;
	}

	/**
	 * @return The OSM type of the first street in the next advice
	 */
	public SKStreetType getNextAdviceCurrentOsmStreetType() {
		return nextAdviceCurrentOsmStreetType;
	}

	/**
	 * @param nextAdviceCurrentOsmStreetType
	 *            The OSM type of the first street in the next advice
	 */
	public void setNextAdviceCurrentOsmStreetType(SKStreetType nextAdviceCurrentOsmStreetType) {
		this.nextAdviceCurrentOsmStreetType = nextAdviceCurrentOsmStreetType;
	}

	/**
	 * @return The OSM type of the second street in the next advice
	 */
	public SKStreetType getNextAdviceNextOsmStreetType() {
		return nextAdviceNextOsmStreetType;
	}

	/**
	 * @param nextAdviceNextOsmStreetType
	 *            The OSM type of the second street in the next advice
	 */
	public void setNextAdviceNextOsmStreetType(SKStreetType nextAdviceNextOsmStreetType) {
		this.nextAdviceNextOsmStreetType = nextAdviceNextOsmStreetType;
	}

	/**
	 * @return The first crossing descriptor
	 */
	public SKCrossingDescriptor getFirstCrossingDescriptor() {
		return firstCrossingDescriptor;
	}

	/**
	 * @param firstCrossingDescriptor
	 *            The first crossing descriptor
	 */
	public void setFirstCrossingDescriptor(SKCrossingDescriptor firstCrossingDescriptor) {
		this.firstCrossingDescriptor = firstCrossingDescriptor;
	}

	/**
	 * @return The second crossing descriptor
	 */
	public SKCrossingDescriptor getSecondCrossingDescriptor() {
		return secondCrossingDescriptor;
	}

	/**
	 * @param secondCrossingDescriptor
	 *            The second crossing descriptor
	 */
	public void setSecondCrossingDescriptor(SKCrossingDescriptor secondCrossingDescriptor) {
		this.secondCrossingDescriptor = secondCrossingDescriptor;
	}

	/**
	 * @return The distance to destination
	 */
	public double getDistanceToDestination() {
		return distanceToDestination;
	}

	/**
	 * @param distanceToDestination
	 *            The distance to destination
	 */
	public void setDistanceToDestination(double distanceToDestination) {
		this.distanceToDestination = distanceToDestination;
	}

	/**
	 * @return the exit number
	 */
	public String getCurrentAdviceExitNumber() {
		return currentAdviceExitNumber;
	}

	/**
	 * @param currentAdviceExitNumber
	 *            the exit number
	 */
	public void setCurrentAdviceExitNumber(String currentAdviceExitNumber) {
		this.currentAdviceExitNumber = currentAdviceExitNumber;
	}

	/**
	 * @return the advice instruction
	 */
	public String getAdviceInstruction() {
		return adviceInstruction;
	}

	/**
	 * @param adviceInstruction
	 *            the advice instruction
	 */
	public void setAdviceInstruction(String adviceInstruction) {
		this.adviceInstruction = adviceInstruction;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		// Every field is listed in declaration order, so a field added to the class has to be
		// appended here by hand or it will be missing from the output.
		stringBuilder.append("SKNavigationState [adviceID=");
		stringBuilder.append(adviceID);
		stringBuilder.append(", currentSpeed=");
		stringBuilder.append(currentSpeed);
		stringBuilder.append(", currentSpeedLimit=");
		stringBuilder.append(currentSpeedLimit);
		stringBuilder.append(", countryCode=");
		stringBuilder.append(countryCode);
		stringBuilder.append(", lastAdvice=");
		stringBuilder.append(lastAdvice);
		stringBuilder.append(", showSignPost=");
		stringBuilder.append(showSignPost);
		stringBuilder.append(", currentAdviceCurrentStreetName=");
		stringBuilder.append(currentAdviceCurrentStreetName);
		stringBuilder.append(", currentAdviceNextStreetName=");
		stringBuilder.append(currentAdviceNextStreetName);
		stringBuilder.append(", currentAdviceCurrentOsmStreetType=");
		stringBuilder.append(currentAdviceCurrentOsmStreetType);
		stringBuilder.append(", currentAdviceNextOsmStreetType=");
		stringBuilder.append(currentAdviceNextOsmStreetType);
		stringBuilder.append(", currentAdviceDistanceToAdvice=");
		stringBuilder.append(currentAdviceDistanceToAdvice);
		stringBuilder.append(", currentAdviceTimeToDestination=");
		stringBuilder.append(currentAdviceTimeToDestination);
		stringBuilder.append(", currentAdviceDistanceToDestination=");
		stringBuilder.append(currentAdviceDistanceToDestination);
		stringBuilder.append(", currentAdviceVisualAdviceFile=");
		stringBuilder.append(currentAdviceVisualAdviceFile);
		stringBuilder.append(", currentAdviceAudioAdvices=");
		// Arrays.toString is used because appending the array directly would print only its type
		// and identity hash, not its entries. It prints "null" when no audio advices were ever set
		// and "[]" for an empty array.
		stringBuilder.append(Arrays.toString(currentAdviceAudioAdvices));
		stringBuilder.append(", currentAdviceExitNumber=");
		stringBuilder.append(currentAdviceExitNumber);
		stringBuilder.append(", nextAdviceCurrentStreetName=");
		stringBuilder.append(nextAdviceCurrentStreetName);
		stringBuilder.append(", nextAdviceNextStreetName=");
		stringBuilder.append(nextAdviceNextStreetName);
		stringBuilder.append(", nextAdviceDistanceToAdvice=");
		stringBuilder.append(nextAdviceDistanceToAdvice);
		stringBuilder.append(", nextAdviceVisualAdviceFile=");
		stringBuilder.append(nextAdviceVisualAdviceFile);
		stringBuilder.append(", nextAdviceCurrentOsmStreetType=");
		stringBuilder.append(nextAdviceCurrentOsmStreetType);
		stringBuilder.append(", nextAdviceNextOsmStreetType=");
		stringBuilder.append(nextAdviceNextOsmStreetType);
		stringBuilder.append(", distanceToDestination=");
		// This distance is kept as a double, while currentAdviceDistanceToDestination above is an
		// int. The two are separate fields, and neither setter updates the other.
		stringBuilder.append(distanceToDestination);
		stringBuilder.append(", firstCrossingDescriptor=");
		// The crossing descriptors are appended through their own toString, and null descriptors
		// print as "null".
		stringBuilder.append(firstCrossingDescriptor);
		stringBuilder.append(", secondCrossingDescriptor=");
		stringBuilder.append(secondCrossingDescriptor);
		stringBuilder.append(", adviceInstruction=");
		stringBuilder.append(adviceInstruction);
		stringBuilder.append("]");
		return stringBuilder.toString();
	}

	/**
	 * Identifies the type of the street indicated by the advice.
	 * 
	 */
	public static enum SKStreetType {
		/**
		 * Each constant carries an explicit int code, and forInt and getValue map between the
		 * constant and that code. The codes are independent of ordinal(), so reordering constants
		 * is harmless, but changing a number changes which code maps to which type.
		 */
		UNDEFINED(0),
		BRIDLEWAY(1),
		CONSTRUCTION(2),
		CROSSING(3),
		CYCLEWAY(4),
		FERRY(5),
		FOOTWAY(6),
		FORD(7),
		LIVING_STREET(8),
		MOTORWAY(9),
		MOTORWAY_LINK(10),
		PATH(11),
		PEDESTRIAN(12),
		PRIMARY(13),
		PRIMARY_LINK(14),
		RESIDENTIAL(15),
		ROAD(16),
		SECONDARY(17),
		SECONDARY_LINK(18),
		SERVICE(19),
		STEPS(20),
		TERTIARY(21),
		TERTIARY_LINK(22),
		TRACK(23),
		TRUNK(24),
		TRUNK_LINK(25),
		UNCLASSIFIED(26),
		/**
		 * The codes are not contiguous. They run from 0 to 26 and then jump to 310 and higher, so
		 * ordinal() and the code differ for these constants. For example, FERRYPED has ordinal 27
		 * but code 310.
		 */
		FERRYPED(310),
		RESIDENTIAL_LIMITED(311),
		UNPAVED_TRACK(377),
		PERMISSIVE(378),
		DESTINATION(379),
		PIER(380),
		TRAIN_FERRY(391);

		/**
		 * the value of the enum
		 */
		private int value;

		/**
		 * constructor of the enum
		 * 
		 * @param value
		 *            the int value of the enum item
		 */
		private SKStreetType(int value) {
			// The code is assigned once per constant and is never changed afterwards by the code
			// shown here.
			this.value = value;
		}

		/**
		 * get the enum item for an int value
		 * 
		 * @param value
		 *            the int value to look up
		 * @return the enum element associated with the int value, UNDEFINED if
		 *         none matches
		 */
		public static SKStreetType forInt(int value) {
			// This is a linear scan over values(), which creates a new array on every call, and it
			// returns the first constant whose code matches. If two constants ever shared a code,
			// the one declared earlier would always win.
			for (SKStreetType streetType : values()) {
				if (streetType.value == value) {
					return streetType;
				}
			}
			// Any code with no matching constant, such as 27 or a negative number, falls back to
			// UNDEFINED instead of returning null or throwing. Because UNDEFINED also has code 0,
			// an unknown code and 0 cannot be told apart after the lookup.
			return UNDEFINED;
		}

		/**
		 * @return the value of the enum
		 */
		public final int getValue() {
			// This returns the explicit code, not the ordinal. For any declared constant,
			// forInt(getValue()) gives back the same constant.
			return value;
		}
	}
}

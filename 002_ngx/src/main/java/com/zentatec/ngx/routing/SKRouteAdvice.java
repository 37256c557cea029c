package com.zentatec.ngx.routing;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.util.SKLogging;

import java.util.Arrays;

/**
 * SKRouteAdvice class defines an advice data structure that provides audio and/or visual hints for user
 */
public class SKRouteAdvice {
    private int adviceID;
    private long timeToDestination;
    private int distanceToDestination;
    private long timeToAdvice;
    private int distanceToAdvice;
    private String streetName;
    private String visualAdviceFile;
    private SKCoordinate advicePosition;
    private String adviceInstruction;
    private String[] audioFileNames;

    /**
     * Instantiates a new SKRouteAdvice object.
     *
     * @param adviceID             the advice id
     * @param timeToDestination    the time to destination
     * @param distanceToDestination the distance to the destination
     * @param timeToAdvice         the time to advice
     * @param distanceToAdvice    the distance to the position of this advice
     * @param streetName          the name of the street
     * @param visualAdviceFile     path to visual file
     * @param adviceInstruction    the advice text
     * @param latitude             the latitude of the advice position
     * @param longitude            the longitude of the advice position
     * @param audioFileNames        the array of audio files of this advice
     */
    public SKRouteAdvice(final int adviceID, final int timeToDestination, final int distanceToDestination,
                         final int timeToAdvice, final int distanceToAdvice, final String streetName, final String visualAdviceFile,
                         final String adviceInstruction, final double latitude, final double longitude,
                         final String[] audioFileNames) {
        this.adviceID = adviceID;
        // The time values are int parameters widened into long fields, so getters return long but
        // never exceed the int range.
        this.timeToDestination = timeToDestination;
        this.distanceToDestination = distanceToDestination;
        this.timeToAdvice = timeToAdvice;
        this.distanceToAdvice = distanceToAdvice;
        this.streetName = streetName;
        this.visualAdviceFile = visualAdviceFile;
        this.adviceInstruction = adviceInstruction;
        // The latitude and longitude are stored only as a coordinate object; there are no separate
        // fields for them.
        this.advicePosition = new SKCoordinate(latitude, longitude);
        // If audioFileNames is null the field stays null; the only null check in this class is in
        // toString.
        if (audioFileNames != null) {
            // The array is copied, so later changes to the caller's array do not reach this
            // advice.
            this.audioFileNames = Arrays.copyOf(audioFileNames, audioFileNames.length);
        }
    }

    /**
     * Gets the advice id.
     *
     * @return the advice id
     */
    public int getAdviceID() {
        return adviceID;
    }

    /**
     * Gets the time to destination.
     *
     * @return the time to destination
     */
    public long getTimeToDestination() {
        return timeToDestination;
    }

    /**
     * Gets the distance to the destination.
     *
     * @return the distance to destination
     */
    public int getDistanceToDestination() {
        return distanceToDestination;
    }

    /**
     * Gets the time to advice.
     *
     * @return the time to advice
     */
    public long getTimeToAdvice() {
        return timeToAdvice;
    }

    /**
     * Gets the distance to the position of this advice.
     *
     * @return the distance to the position of this advice
     */
    public int getDistanceToAdvice() {
        return distanceToAdvice;
    }

    /**
     * Gets the name of the street.
     *
     * @return the name of the street.
     */
    public String getStreetName() {
        return streetName;
    }

    /**
     * Gets the file for the visual representation.
     *
     * @return the file path
     */
    public String getVisualAdviceFile() {
        return visualAdviceFile;
    }

    /**
     * Gets the advice coordinates
     *
     * @return the coordinates of the current advice
     */
    public SKCoordinate getAdvicePosition() {
        return advicePosition;
    }

    /**
     * Gets the advice instruction.
     *
     * @return the advice instruction
     */
    public String getAdviceInstruction() {
        return adviceInstruction;
    }

    /**
     * Sets the advice instruction.
     *
     * @param newAdviceInstruction the new advice instruction
     */
    protected void setAdviceInstruction(final String newAdviceInstruction) {
        adviceInstruction = newAdviceInstruction;
    }

    @Override
    public String toString() {
        // The audio file names are written to the log, not into the returned string, so calling
        // toString has a logging side effect.
        if (audioFileNames != null) {
            for (String audioFile : audioFileNames) {
                SKLogging.writeLog("SKRouteAdvice", "Audio file name " + audioFile, 2);
            }
        }
        return "SKRouteAdvice [adviceID=" + adviceID + ", timeToDestination=" + timeToDestination
                + ", distanceToDestination=" + distanceToDestination + ", timeToAdvice=" + timeToAdvice
                + ", distanceToAdvice=" + distanceToAdvice + ", streetName=" + streetName + ", visualAdviceFile="
                + visualAdviceFile + ", advicePosition=" + advicePosition + ", adviceInstruction=" + adviceInstruction
                + "]";
    }
}

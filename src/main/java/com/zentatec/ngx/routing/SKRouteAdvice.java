package com.zentatec.ngx.routing;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.navigation.SKNavigationState;

import java.util.Arrays;

/**
 * An immutable snapshot of one navigation advice, apart from its protected and public setters. It
 * is built from raw ints, which are mapped to enums here.
 */
public class SKRouteAdvice
{
	/**
	 * The Enum SKFunctionalClasification. Defines FC (functional classes) for
	 * roads
	 */
	public enum SKFunctionalClasification
	{
		/** Invalid Functional Class */
		FC_INVALID(0),

		/** Functional Class 1 */
		FC1(1),

		/** Functional Class 2 */
		FC2(2),

		/** Functional Class 3 */
		FC3(3),

		/** Functional Class 4 */
		FC4(4);

		private int value;

		/**
		 * Instantiates a new sKFunctional clasification.
		 * 
		 * @param value
		 *            the value
		 */
		private SKFunctionalClasification(final int value)
		{
			this.value = value;
		}

		/**
		 * For int.
		 * 
		 * @param value
		 *            the value
		 * @return the sK functional clasification
		 */
		public static SKFunctionalClasification forInt(int value)
		{
			// A linear scan over 5 values; any unknown int maps to FC_INVALID rather than
			// throwing.
			for (SKFunctionalClasification i : SKFunctionalClasification
					.values())
			{
				if (i.value == value)
				{
					return i;
				}
			}
			return FC_INVALID;
		}

		/**
		 * Gets the value.
		 * 
		 * @return the value
		 */
		public final int getValue()
		{
			return this.value;
		}
	}

	/**
	 * The Enum SKStreetDirection.
	 */
	public enum SKStreetDirection
	{

		/** The direction invalid. */
		DIRECTION_INVALID(-1),

		/** The direction straight ahead. */
		DIRECTION_STRAIGHT_AHEAD(0),

		/** The direction slight right. */
		DIRECTION_SLIGHT_RIGHT(1),

		/** The direction slight left. */
		DIRECTION_SLIGHT_LEFT(2),

		/** The direction left. */
		DIRECTION_LEFT(3),

		/** The direction right. */
		DIRECTION_RIGHT(4),

		/** The direction hard right. */
		DIRECTION_HARD_RIGHT(5),

		/** The direction hard left. */
		DIRECTION_HARD_LEFT(6),

		/** The direction u turn. */
		DIRECTION_U_TURN(7),

		/** The direction t-street. */
		DIRECTION_T_STREET(8),

		/** The direction bifurcation. */
		DIRECTION_BIFURCATION(9),

		/** The direction ignore agle. */
		DIRECTION_IGNORE_AGLE(10),

		/** The direction roundabout. */
		DIRECTION_ROUNDABOUT(11);

		private int value;

		/**
		 * Instantiates a new sK street direction.
		 * 
		 * @param value
		 *            the value
		 */
		private SKStreetDirection(final int value)
		{
			this.value = value;
		}

		/**
		 * For int.
		 * 
		 * @param value
		 *            the value
		 * @return the sK street direction
		 */
		public static SKStreetDirection forInt(int value)
		{
			// Unknown codes, including every negative value other than -1, map to
			// DIRECTION_INVALID.
			for (SKStreetDirection i : SKStreetDirection.values())
			{
				if (i.value == value)
				{
					return i;
				}
			}
			return DIRECTION_INVALID;
		}

		/**
		 * Gets the value.
		 * 
		 * @return the value
		 */
		public final int getValue()
		{
			return this.value;
		}
	}

	private int adviceID;

	private long timeToDestination;

	private int distanceToDestination;

	private long timeToAdvice;

	private int distanceToAdvice;

	private String streetName;

	private String visualAdviceFile;

	private SKCoordinate advicePosition;

	private String adviceInstruction;

	private String[] audioFilePlaylist;

	private SKNavigationState.SKStreetType currentStreetType;

	private SKFunctionalClasification currentStreetFCClass;

	private SKStreetDirection streetDirection;

	/**
	 * Initialize all the parameters of the SKRouteAdvice
	 * 
	 * @param adviceID
	 * @param timeToDestination
	 * @param distanceToDestination
	 * @param timeToAdvice
	 * @param distanceToAdvice
	 * @param streetType
	 * @param streetName
	 * @param visualAdviceFile
	 * @param adviceInstruction
	 * @param lat
	 * @param lon
	 * @param audioFilePlaylist
	 * @param streetClass
	 * @param direction
	 * @param extendedDirection
	 */
	public SKRouteAdvice(int adviceID 
			,int timeToDestination 
			,int distanceToDestination 
			,int timeToAdvice 
			,int distanceToAdvice 
			,int streetType
			,String streetName 
			,String visualAdviceFile 
			,String adviceInstruction 
			,double lat
			,double lon 
			,String[] audioFilePlaylist 
			,int streetClass 
			,int direction 
			,int extendedDirection)
	{
		this.adviceID = adviceID;
		// The int time arguments are widened into long fields, so getters may return long even
		// though the input range is that of an int.
		this.timeToDestination = timeToDestination;
		this.distanceToDestination = distanceToDestination;
		this.timeToAdvice = timeToAdvice;
		this.distanceToAdvice = distanceToAdvice;
		this.streetName = streetName;
		this.visualAdviceFile = visualAdviceFile;
		this.adviceInstruction = adviceInstruction;
		// SKCoordinate takes the longitude first. Swapping the two would silently misplace the
		// advice.
		this.advicePosition = new SKCoordinate(lon, lat);
		this.currentStreetType = SKNavigationState.SKStreetType.forInt(streetType);
		// The array is copied so the caller's later changes cannot alter this advice. A null
		// playlist stays null.
		if (audioFilePlaylist != null)
		{
			this.audioFilePlaylist = Arrays.copyOf(audioFilePlaylist,
					audioFilePlaylist.length);
		}
		this.currentStreetFCClass = SKFunctionalClasification
				.forInt(streetClass);

		// The raw direction code 10 is read as a roundabout and 4 as a U-turn, even though
		// SKStreetDirection assigns 10 to DIRECTION_IGNORE_AGLE and 4 to DIRECTION_RIGHT. Every
		// other direction value is ignored in favour of extendedDirection.
		if (direction == 10)
		{
			this.streetDirection = SKStreetDirection.DIRECTION_ROUNDABOUT;
		}
		else if (direction == 4)
		{
			this.streetDirection = SKStreetDirection.DIRECTION_U_TURN;
		}
		else
		{
			this.streetDirection = SKStreetDirection.forInt(extendedDirection);
		}
	}

	/**
	 * Gets the adviceID of this SKRouteAdvice
	 * 
	 * @return the advice ID
	 */
	public int getAdviceID()
	{
		return adviceID;
	}

	/**
	 * Gets the time to destination of this SKRouteAdvice
	 * 
	 * @return the time to destination
	 */
	public long getTimeToDestination()
	{
		return timeToDestination;
	}

	/**
	 * Gets the distance to destination of this SKRouteAdvice
	 * 
	 * @return the distance to destination
	 */
	public int getDistanceToDestination()
	{
		return distanceToDestination;
	}

	/**
	 * Gets the time to advice of this SKRouteAdvice
	 * 
	 * @return the time to advice
	 */
	public long getTimeToAdvice()
	{
		return timeToAdvice;
	}

	/**
	 * Gets the distance to advice of this SKRouteAdvice
	 * 
	 * @return the distance to advice
	 */
	public int getDistanceToAdvice()
	{
		return distanceToAdvice;
	}

	/**
	 * Gets the street name of this SKRouteAdvice
	 * 
	 * @return the street name
	 */
	public String getStreetName()
	{
		return streetName;
	}

	/**
	 * Gets the visual advice file of this SKRouteAdvice.
	 * 
	 * @return the visual advice file
	 */
	public String getVisualAdviceFile()
	{
		return visualAdviceFile;
	}

	/**
	 * Gets the advice position of this SKRouteAdvice
	 * 
	 * @return the advice position
	 */
	public SKCoordinate getAdvicePosition()
	{
		return advicePosition;
	}

	/**
	 * Gets the advice instruction of this SKRouteAdvice
	 * 
	 * @return the advice instruction
	 */
	public String getAdviceInstruction()
	{
		return adviceInstruction;
	}

	/**
	 * Sets the advice instruction of this SKRouteAdvice
	 * 
	 * @param adviceInstruction
	 *            the new advice instruction
	 */
	protected void setAdviceInstruction(String adviceInstruction)
	{
		this.adviceInstruction = adviceInstruction;
	}

	/**
	 * Gets the current street FC Class
	 * 
	 * @return the current street FC class
	 */
	public SKFunctionalClasification getCurrentStreetFCClass()
	{
		return currentStreetFCClass;
	}

	/**
	 * Sets the current street functional class
	 * 
	 * @param currentStreetFCClass
	 *            the new current street FC class
	 */
	public void setCurrentStreetFCClass(
			SKFunctionalClasification currentStreetFCClass)
	{
		this.currentStreetFCClass = currentStreetFCClass;
	}

	/**
	 * Gets the street direction
	 * 
	 * @return the street direction
	 */
	public SKStreetDirection getStreetDirection()
	{
		return streetDirection;
	}

	/**
	 * Sets the street direction
	 * 
	 * @param streetDirection
	 *            the street direction
	 */
	public void setStreetDirection(SKStreetDirection streetDirection)
	{
		this.streetDirection = streetDirection;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("SKRouteAdvice [adviceID=");
		builder.append(adviceID);
		builder.append(", timeToDestination=");
		builder.append(timeToDestination);
		builder.append(", distanceToDestination=");
		builder.append(distanceToDestination);
		builder.append(", timeToAdvice=");
		builder.append(timeToAdvice);
		builder.append(", distanceToAdvice=");
		builder.append(distanceToAdvice);
		builder.append(", streetName=");
		builder.append(streetName);
		builder.append(", visualAdviceFile=");
		builder.append(visualAdviceFile);
		builder.append(", advicePosition=");
		builder.append(advicePosition);
		builder.append(", adviceInstruction=");
		builder.append(adviceInstruction);
		builder.append(", audioFilePlaylist=");
		builder.append(Arrays.toString(audioFilePlaylist));
		builder.append(", currentStreetType=");
		builder.append(currentStreetType);
		builder.append(", currentStreetFCClass=");
		builder.append(currentStreetFCClass);
		builder.append(", streetDirection=");
		builder.append(streetDirection);
		builder.append("]");
		return builder.toString();
	}
}

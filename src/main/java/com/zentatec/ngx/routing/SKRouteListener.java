package com.zentatec.ngx.routing;

/**
 * Route calculation callbacks. onRouteCalculationCompleted may fire once per calculated route
 * before onAllRoutesCompleted.
 */
public interface SKRouteListener{

	/**
	 * Route calculation has ended successfully creating a SKRouteInfo object with information about the newly calculated route.
	 *
	 * @param skRouteInfo - the SKRouteInfo object containing information about the current calculated route
	 */
	public void onRouteCalculationCompleted(SKRouteInfo skRouteInfo);
	
	/**
	 * Route calculation has failed.
	 * @param errorCode - the error code describing the reason why routing failed
	 */
	public void onRouteCalculationFailed(SKRoutingErrorCode errorCode);
	
	/**
	 * Route calculation has finished for all the routes. 
	 */
	public void onAllRoutesCompleted();
	
	
	/**
	 * Called when a server-like route calculation has completed.
	 * @param jsonRouteAnswer - the SKRouteJsonAnswer object which contains information about the jsonAnswer and uniqueId
	 */
	public void onServerLikeRouteCalculationCompleted(SKRouteJsonAnswer jsonRouteAnswer);
	
	/**
	 * Called when an online route calculation takes longer than expected.
	 * @param timeInSeconds - the total time Online route calculation uses to search for the route
	 */
	public void onOnlineRouteComputationHanging(int timeInSeconds);
	
	/** Enumeration with possible routing errors */
	public enum SKRoutingErrorCode
	{
		/** No route was found between the endpoints */
		NO_RESULTS_FOUND(601),
		
		/** Start and destination are (almost) the same */
		SAME_START_AND_DESTINATION(680),

		/** No valid start point found so no route can be calculated */
		INVALID_START(681),

		/** No valid destination point found so no route can be calculated */
		INVALID_DESTINATION(682),

		/** Internal error */
		INTERNAL_ERROR(690),
		
		/** Route cannot be calculated */
		ROUTE_CANNOT_BE_CALCULATED(683),
		
		/** A via point is invalid so no route can be calculated */
		INVALID_VIA_POINT(684),
		/** The application is offline */
		APP_OFFLINE(909),
		/** The internet connection is turned off */
		INTERNET_IS_TURNED_OFF(910);

		private int value;

		private SKRoutingErrorCode(final int value)
		{
			this.value = value;
		}

		/**
		 * Unknown codes fall back to ROUTE_CANNOT_BE_CALCULATED rather than to a dedicated invalid
		 * value.
		 */
		public static SKRoutingErrorCode forInt(int value)
		{
			for (SKRoutingErrorCode i : SKRoutingErrorCode.values())
			{
				if (i.value == value)
				{
					return i;
				}
			}
			return ROUTE_CANNOT_BE_CALCULATED;
		}

		public final int getValue() {

			return this.value;
 		}
	}
	
		
}

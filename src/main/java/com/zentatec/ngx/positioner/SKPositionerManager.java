package com.zentatec.ngx.positioner;

/**
 * A singleton bridge to the native positioner in the ngnative library. It has no declared
 * constructor, so the implicit public one would still allow other instances.
 */
public final class SKPositionerManager{
	/** The instance. */
	private static volatile SKPositionerManager m_instance = null;
	
	/**
	 * Gets the single instance of SKPositionerManager.
	 *
	 * @return single instance of SKPositionerManager
	 */
	public static SKPositionerManager getInstance()
	{
		// Double-checked locking; the volatile field makes the instance fully built before other
		// threads see it.
		if(m_instance == null)
		{
			synchronized (SKPositionerManager.class) 
			{
				if(m_instance == null)
				{
					m_instance = new SKPositionerManager();
				}
			}
		}
		return m_instance;
	}
	
	/**
	 * Reports new position received from the GPS rover. 
	 *
	 * @param position - SKPosition object containing the received information from the rover
	 */
	public final void reportNewGPSPosition(SKPosition position)
	{
		// Throws if position or its coordinate is null. The boolean result of the native call is
		// discarded.
		reportnewposition(position.getCoordinate().getLatitude(), position.getCoordinate().getLongitude(), position.getHeading(), position.getSpeed(), position.getHorizontalAccuracy(), position.getVerticalAccuracy(), position.getAltitude());
	}

	/**
	 * Gets the current position of the device.
	 *
	 * @param status flag passed to the native positioner
	 * @return the current gps position
	 */
	public final SKPosition getCurrentGPSPosition(boolean status)
	{
		return getcurrentposition(status);
	}

    /** The native methods */
    private native boolean reportnewposition(double latitude, double longitude, double heading, double speed, double horiz_accuracy, double alt_accuracy, double altitude);
    private native SKPosition getcurrentposition(boolean status);

    static {
        // The native methods of this class cannot run until this static block has loaded the
        // library.
        System.loadLibrary("ngnative");
    }
}

package com.zentatec.ngx.positioner;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.zentatec.ngx.util.SKLogging;

/**
 * Provides the current position of the device using the Android location providers.
 */
public class SKCurrentPositionProvider implements LocationListener
{
	/**
	 * Obtained once in the constructor from the system location service; it is never reassigned.
	 */
	private LocationManager locationManager;
		
	/**
	 * At most one listener is kept, and setting a new one replaces the old. While it is null,
	 * positions are still stored but no one is notified.
	 */
	private SKCurrentPositionListener positionListener;
		
	/**
	 * Holds the most recent fix from any provider, so requestUpdateFromLastPosition can replay it.
	 * It stays null until the first onLocationChanged call.
	 */
	private SKPosition lastPosition;
	
	public SKCurrentPositionProvider(Context context)
	{
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	/**
	 * Requests location updates from the GPS, network and passive positioner (if enabled)
	 * @param gps - true if location updates from the GPS position are requested, false if not
	 * @param network - true if location updates from the network position are requested, false if not
	 * @param passive - true if location updates from the passive position are requested, false if not 
	 */
	public void requestLocationUpdates(boolean gps, boolean network, boolean passive)
	{
		// A minimum time and distance of 0 ask for every fix the provider produces. With GPS and
		// network both on, this listener receives interleaved fixes from each.
		if(gps)
		{
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		}
		if(network)
		{
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
		}
		if(passive)
		{
			locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, this);
		}
	}
	
	/**
	 * Stops location updates
	 */
	public void stopLocationUpdates()
	{
		SKLogging.writeLog("SKCurrentPositionProvider", "stopped receiving position updates", SKLogging.LOG_DEBUG);
		// Removes this listener from every provider at once, whichever of the gps, network and
		// passive flags were used to register it.
		locationManager.removeUpdates(this);
	}
	
	/**
	 * Requests an immediate update using the last known position
	 */
	public void requestUpdateFromLastPosition()
	{
		// Does nothing before the first fix arrives. The replayed object is the same instance the
		// listener received earlier, not a copy.
		if(lastPosition != null)
		{
			SKLogging.writeLog("SKCurrentPositionProvider", "update using last position: (" + lastPosition.getCoordinate().getLatitude() + ", " + lastPosition.getCoordinate().getLongitude() + ")", SKLogging.LOG_DEBUG);
			if(positionListener != null)
			{
				positionListener.onCurrentPositionUpdate(lastPosition);
			}
		}
	}	
	
	/**
	 * Sets the listener
	 * @param currentPositionListener
	 */
	public void setCurrentPositionListener(SKCurrentPositionListener currentPositionListener)
	{
		this.positionListener = currentPositionListener;
	}
	
	/**
	 * Called when the position of the device has changed. The new position is send to the positionListener
	 */
	public void onLocationChanged(Location location) 
	{
		// The last fix from any provider wins, even if it is less accurate than an earlier one
		// from another provider.
		lastPosition = new SKPosition(location);	
		if(positionListener != null)
		{
			positionListener.onCurrentPositionUpdate(lastPosition);
		}
	}
	
	@Override
	public void onProviderDisabled(String provider) 
	{
		SKLogging.writeLog("SKCurrentPositionProvider", "provider disabled: "+provider, SKLogging.LOG_DEBUG);
	}

	@Override
	public void onProviderEnabled(String provider) 
	{
		SKLogging.writeLog("SKCurrentPositionProvider", "provider enabled: "+provider, SKLogging.LOG_DEBUG);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) 
	{
		
	}

}

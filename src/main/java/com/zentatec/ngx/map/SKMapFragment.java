package com.zentatec.ngx.map;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.SKMapsInitializationException;
import com.zentatec.ngx.util.SKLogging;

/**
 * Encapsulates a {@link SKMapViewHolder} into a fragment
 * 
 */
public class SKMapFragment extends Fragment {

	/**
	 * The map surface listener
	 */
	private SKMapSurfaceListener mapSurfaceListener;
	/**
	 * The holder for the SKMapSurfaceView
	 */
	private SKMapViewHolder mapViewHolder;

	/**
	 * Set to true once the {@link SKMapViewHolder} of this fragment has been created
	 */
	private boolean initialised;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// If SKMaps is not ready yet, this returns an empty placeholder layout; initialise() later
		// adds the holder into it.
		if (SKMaps.getInstance().isSKMapsInitialized()) {
			return createMapViewHolder();
		} else {
			return new RelativeLayout(getActivity());
		}
	}

	/**
	 * Initialises the fragment, adds it to the view hierarchy and calls the onResume of {@link SKMapViewHolder}
	 * 
	 * @throws SKMapsInitializationException in case the plugin is not initialised
	 */
	public void initialise() {
		// Returns quietly when the fragment is not attached, since both the holder and getView
		// need an activity.
		if (getActivity() == null) {
			return;
		}
		if (SKMaps.getInstance().isSKMapsInitialized()) {
			// The initialised flag stops a second holder from being added when onCreateView
			// already created one.
			if (!initialised) {
				SKMapViewHolder mapViewHolder = createMapViewHolder();
				((ViewGroup) getView()).addView(mapViewHolder);
				mapViewHolder.getMapSurfaceView().onResume();
			} else {
				SKLogging.writeLog("SKMapFragment", "SKMapFragment already initialised", SKLogging.LOG_DEBUG);
			}
		} else {
			throw new SKMapsInitializationException();
		}
	}

	private SKMapViewHolder createMapViewHolder() {
		mapViewHolder = new SKMapViewHolder(getActivity());
		// Set here so both creation paths mark the fragment as initialised.
		initialised = true;
		if (mapSurfaceListener != null) {
			mapViewHolder.getMapSurfaceView().setMapSurfaceListener(mapSurfaceListener);
		}
		return mapViewHolder;
	}

	/**
	 * Sets the the map surface listener for the internal {@link SKMapViewHolder}
	 * 
	 * @param mapSurfaceListener
	 *            the listener to be set
	 */
	public void setMapSurfaceListener(SKMapSurfaceListener mapSurfaceListener) {
		this.mapSurfaceListener = mapSurfaceListener;
		// The listener is kept so a holder created later also receives it.
		if (mapViewHolder != null) {
			mapViewHolder.getMapSurfaceView().setMapSurfaceListener(mapSurfaceListener);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapViewHolder != null) {
			mapViewHolder.getMapSurfaceView().onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapViewHolder != null) {
			mapViewHolder.getMapSurfaceView().onResume();
		}
	}
}

package com.zentatec.ngx.positioner;

/**
 * Receives each position produced by SKCurrentPositionProvider, both from live fixes and from
 * replays of the last stored fix.
 */
public interface SKCurrentPositionListener {

	/**
	 * called after the new position was set
	 * @param currentPosition The new position
	 */
	public void onCurrentPositionUpdate(SKPosition currentPosition);
}

/*
 * Callback pair for notice that tracking has started or stopped.
 */
package com.borland.jbuilder.runtime;

public interface TrackerListner {
	public void trackerStart();
	public void trackerStop();
}

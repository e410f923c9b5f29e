/*
 * A Runnable that AdsListener.showZone posts so the rewarded video for its stored zone plays on
 * the UI thread.
 */
package com.rensanex.chartboost;

import com.chartboost.sdk.Chartboost;

class ShowZoneTask implements Runnable
{
	final AdsListener listener;
	final String zone;
	
	ShowZoneTask(AdsListener listener, String zone)
	{
		this.listener = listener;
		this.zone = zone;
	}
	
	public void run()
	{
		Chartboost.showRewardedVideo(zone);
	}
}

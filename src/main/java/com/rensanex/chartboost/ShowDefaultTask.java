/*
 * A Runnable that AdsListener.show posts so the "Default" rewarded video plays on the UI thread.
 */
package com.rensanex.chartboost;

import com.chartboost.sdk.Chartboost;

class ShowDefaultTask implements Runnable
{
	final AdsListener listener;
	
	ShowDefaultTask(AdsListener listener)
	{
		this.listener = listener;
	}
	
	public void run()
	{
		Chartboost.showRewardedVideo("Default");
	}
}

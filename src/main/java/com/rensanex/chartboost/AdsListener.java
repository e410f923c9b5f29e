/*
 * Runs Chartboost rewarded videos through the activity lifecycle. onCreate starts the SDK,
 * installs a RewardedVideoDelegate and caches the "Default" location plus each zone in
 * ChartboostConfig.allZones; the other lifecycle methods pass straight to the matching Chartboost
 * calls. canShowZone and showZone send an empty zone name to canShow and show, which use
 * "Default". Showing posts a ShowZoneTask or ShowDefaultTask to the stored activity's UI thread,
 * so onCreate must have run before any show call.
 */
package com.rensanex.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.rensanex.common.ActivityObserver;

public class AdsListener extends ActivityObserver
{
	/**
	 * The last activity seen in onCreate or onResume; the show methods post their tasks to its UI
	 * thread.
	 */
	private Activity activity;
	
	@Override
	public void onCreate(Activity activity)
	{		
		this.activity = activity;
		
		Chartboost.startWithAppId(activity, ChartboostConfig.id, ChartboostConfig.signature);		
		Chartboost.onCreate(activity);
		Chartboost.setDelegate(new RewardedVideoDelegate(this));
		
		Chartboost.cacheRewardedVideo("Default");
		for (String zone : ChartboostConfig.allZones)
	    {
			Chartboost.cacheRewardedVideo(zone);
	    }
	}

	@Override
	public void onStart(Activity activity)
	{
		Chartboost.onStart(activity);
	}

	@Override
	public void onResume(Activity activity)
	{
		this.activity = activity;
		Chartboost.onResume(activity);
	}

	@Override
	public void onPause(Activity activity)
	{
		Chartboost.onPause(activity);
	}

	@Override
	public void onStop(Activity activity)
	{
		Chartboost.onStop(activity);
	}	

	@Override
	public void onDestroy(Activity activity)
	{
		Chartboost.onDestroy(activity);
	}
	
	public boolean canShowZone(String zone)
	{
		// zone must be non-null. An empty string checks "Default", and canShowZone("doubler") asks
		// Chartboost whether that location is cached.
		return zone.isEmpty() ? canShow() : Chartboost.hasRewardedVideo(zone);
	}
	
	public boolean showZone(String zone)
	{
		boolean result = false;
		if (zone.isEmpty())
		{
			result = show();
		}
		else
		{
			boolean canShow = Chartboost.hasRewardedVideo(zone);
			if (canShow)
			{
				// The method returns true as soon as the task is posted, before the video actually
				// plays.
				activity.runOnUiThread(new ShowZoneTask(this, zone));
				result = true;
			}
		}
		return result;
	}

	public boolean canShow()
	{
		return Chartboost.hasRewardedVideo("Default");
	}
	
	public boolean show()
	{		
		boolean result = false;
		boolean canShow = Chartboost.hasRewardedVideo("Default");
		if (canShow)
		{
			activity.runOnUiThread(new ShowDefaultTask(this));
			result = true;
		}
		return result;
	}
}

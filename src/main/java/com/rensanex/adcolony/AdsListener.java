package com.rensanex.adcolony;

import android.app.Activity;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.rensanex.common.ActivityObserver;
import com.rensanex.common.VideoAdsJNI;

import java.util.ArrayList;

/**
 * Reports every reward to the engine, with true meaning skipped; zone must not be null, as isEmpty
 * is called on it.
 */
public class AdsListener extends ActivityObserver implements AdColonyV4VCListener
{
	@Override
	public void onCreate(Activity activity)
	{
		// Every zone that is shown later has to be configured here, the default one first.
		ArrayList<String> zones = new ArrayList<String>();
		zones.add(AdColonyConfig.defaultZone);
		zones.addAll(AdColonyConfig.allZones);
		AdColony.configure(activity, "", AdColonyConfig.id, zones.toArray(new String[zones.size()]));
		AdColony.addV4VCListener(this);
	}
	
	@Override
	public void onResume(Activity activity)
	{
		AdColony.resume(activity);
	}
	
	@Override
	public void onPause(Activity activity)
	{
		AdColony.pause();
	}
	
	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward)
	{
		// A view that was not finished earns no reward and is reported as skipped.
		VideoAdsJNI.videoCompleted(!reward.success());
	}
	
	public boolean canShowZone(String zone)
	{
		// An empty zone name falls back to the default zone.
		return zone.isEmpty() ? canShow() : new AdColonyV4VCAd(zone).isReady();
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
			AdColonyV4VCAd ad = new AdColonyV4VCAd(zone);
			if (ad.isReady())
			{
				ad.show();
				// True only means the ad started; whether it was watched arrives later in
				// onAdColonyV4VCReward.
				result = true;
			}
		}
		return result;
	}
	
	public boolean canShow()
	{
		// defaultZone must not be empty, or canShow and canShowZone would call each other without
		// end.
		return canShowZone(AdColonyConfig.defaultZone);
	}
	
	public boolean show()
	{
		return showZone(AdColonyConfig.defaultZone);
	}
}

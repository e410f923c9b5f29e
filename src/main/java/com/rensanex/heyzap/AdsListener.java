/*
 * Runs Heyzap incentivized ads. onCreate starts the SDK, installs an IncentiveResultListener and
 * fetches the default ad plus each zone in HeyZapConfig.allZones. Ads are displayed on the
 * activity kept from onCreate or onResume. canShowZone and showZone check a named zone, while
 * canShow and show use the default ad. The show methods return true only when an ad was available
 * and display was requested.
 */
package com.rensanex.heyzap;

import android.app.Activity;
import android.content.Intent;

import com.rensanex.common.ActivityObserver;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;

public class AdsListener extends ActivityObserver
{	
	private Activity activity;
	
	@Override
	public void onCreate(Activity activity)
	{
		HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", activity);
		
		// Set the listener for incentive results.
		IncentivizedAd.setOnIncentiveResultListener(new IncentiveResultListener(this));
		
		IncentivizedAd.fetch();
		for (String zone : HeyZapConfig.allZones)
	    {
			IncentivizedAd.fetch(zone);
	    }
		
		// Set after the fetches. The show methods need this activity, so they rely on onCreate or
		// onResume having run first.
		this.activity = activity;
	}
	
	@Override
	public void onResume(Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPause(Activity activity)
	{
	}

	@Override
	public void onDestroy(Activity activity)
	{
	}	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
		
	public boolean canShowZone(String zone)
	{
		return IncentivizedAd.isAvailable(zone);
	}
	
	public boolean showZone(String zone)
	{				
		boolean result = false;
		boolean canShow = IncentivizedAd.isAvailable(zone);
		if (canShow)
	    {
			IncentivizedAd.display(activity, zone);
		    result = true;
	    }
		
		return result;
	}
	
	public boolean canShow()
	{
		return IncentivizedAd.isAvailable();
	}
	
	public boolean show()
	{		
		boolean result = false;
		boolean canShow = IncentivizedAd.isAvailable();
		if (canShow)
	    {
			IncentivizedAd.display(activity);
		    result = true;
	    }
		
		return result;
	}
}

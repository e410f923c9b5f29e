/*
 * Handles Heyzap incentive results. It tells native code whether the video was skipped
 * (onIncomplete passes true), then fetches a replacement ad for the same zone, or the default ad
 * when zoneId is null.
 */
package com.rensanex.heyzap;

import com.rensanex.common.VideoAdsJNI;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;

class IncentiveResultListener implements HeyzapAds.OnIncentiveResultListener
{
	final AdsListener adsListener;
	
    IncentiveResultListener(AdsListener adsListener) 
    {
         this.adsListener = adsListener; 
    }

	@Override
	public void onComplete(String zoneId) 
	{
		VideoAdsJNI.videoCompleted(false);
		
		if (zoneId != null)
		{
			IncentivizedAd.fetch(zoneId);
		}
		else
		{
			IncentivizedAd.fetch();
		}
	}

	@Override
	public void onIncomplete(String zoneId)
	{
		VideoAdsJNI.videoCompleted(true);
		
		if (zoneId != null)
		{
			IncentivizedAd.fetch(zoneId);
		}
		else
		{
			IncentivizedAd.fetch();
		}
	}
}

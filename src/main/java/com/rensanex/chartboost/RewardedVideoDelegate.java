/*
 * Receives Chartboost rewarded-video callbacks. When a video completes, it reports a non-skipped
 * video to native code and re-caches the same location so that location can be shown again.
 */
package com.rensanex.chartboost;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.rensanex.common.VideoAdsJNI;

class RewardedVideoDelegate extends ChartboostDelegate
{
	final AdsListener adsListener;
	
    RewardedVideoDelegate(AdsListener adsListener) 
    {
         this.adsListener = adsListener; 
    }
    
	@Override
    public void didCompleteRewardedVideo(String location, int reward) 
    {
		VideoAdsJNI.videoCompleted(false);
		Chartboost.cacheRewardedVideo(location);
    }	    
}

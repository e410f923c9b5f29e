/*
 * Runs Unity Ads rewarded videos. onCreate sets test mode and initializes the SDK with this object
 * as its listener, onResume passes the new activity to the SDK, and onVideoCompleted forwards the
 * skipped flag to native code. A zone can be checked or shown only after onFetchCompleted has set
 * fetched, and only if UnityConfig.allZones lists it. An empty zone name is handled as
 * "rewardedVideoZone" through canShow and show.
 */
package com.rensanex.unity;

import android.app.Activity;
import android.content.Intent;

import com.rensanex.common.ActivityObserver;
import com.rensanex.common.VideoAdsJNI;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class AdsListener extends ActivityObserver implements IUnityAdsListener
{
	/**
	 * Becomes true on onFetchCompleted and is never reset; onFetchFailed leaves it unchanged.
	 */
	private boolean fetched = false;	
	
	@Override
	public void onCreate(Activity activity)
	{
		UnityAds.setTestMode(UnityConfig.testMode);		
		UnityAds.init(activity, UnityConfig.id, this);
	}
	
	@Override
	public void onResume(Activity activity)
	{
		UnityAds.changeActivity(activity);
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
	
	@Override
    public void onHide() 
    {		
    }

	@Override
	public void onShow()
	{
	}

    @Override
    public void onVideoStarted()
    {
    }

    @Override
    public void onVideoCompleted(String rewardItemKey, boolean skipped)
    {
    	VideoAdsJNI.videoCompleted(skipped);
    }

    @Override
    public void onFetchCompleted()
    {
        this.fetched = true;
    }

    @Override
    public void onFetchFailed()
    {
    }
	
	public boolean canShowZone(String zone)
	{
		boolean result = false;
		if (zone.isEmpty())
		{
			return canShow();
		}
		
		if (fetched && UnityConfig.allZones.contains(zone))
		{
			// Selects the zone on the SDK before calling canShow. For example,
			// canShowZone("other") returns false without any SDK call, because the list does not
			// contain it.
			UnityAds.setZone(zone);
			result = UnityAds.canShow();
		}
		return result;
	}
	
	public boolean showZone(String zone)
	{
		boolean result = false;
		if (zone.isEmpty())
		{
			return show();
		}
		
		if (fetched && UnityConfig.allZones.contains(zone))
		{
			UnityAds.setZone(zone);
			Map<String,Object> options = new HashMap<String,Object>();
			options.put("useDeviceOrientationForVideo", true);
			result = UnityAds.show(options);
		}
		return result;
	}
	
	public boolean canShow()
	{		
		return canShowZone("rewardedVideoZone");
	}
	
	public boolean show()
	{		
		return showZone("rewardedVideoZone");
	}
}

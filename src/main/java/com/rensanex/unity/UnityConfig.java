package com.rensanex.unity;

import java.util.ArrayList;

/**
 * testMode and id must be set before release; allZones gates which zones can show.
 */
public final class UnityConfig 
{
	// Set to true if you would like to test Unity Ads.
	public static final boolean testMode = false;
	// Unity Ads game id.
	public static final String id = "YOUR_UNITY_GAME_ID";
	
	public static final ArrayList<String> allZones = new ArrayList<String>();
	
	static
	{
		// "rewardedVideoZone" acts as the default zone for canShow and show.
		allZones.add("rewardedVideoZone");
		allZones.add("doubler");
	}
}

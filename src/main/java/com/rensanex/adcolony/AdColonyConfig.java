package com.rensanex.adcolony;

import java.util.ArrayList;

/**
 * The app id and the default zone id are placeholders and must be replaced with real app values.
 */
public final class AdColonyConfig
{
	// AdColony app id and the zone id of the default rewarded video.
	public static final String id = "YOUR_ADCOLONY_APP_ID";
	public static final String defaultZone = "YOUR_ADCOLONY_ZONE_ID";
	
	/**
	 * Zones configured at startup after defaultZone; a zone left out here is not configured by
	 * AdsListener.onCreate.
	 */
	public static final ArrayList<String> allZones = new ArrayList<String>();
	
	static
	{
		// These zones are configured at startup in addition to defaultZone.
		allZones.add("doubler");
	}
}

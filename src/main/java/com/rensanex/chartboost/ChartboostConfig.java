/*
 * Holds the Chartboost credentials and the extra locations that AdsListener.onCreate caches
 * alongside "Default".
 */
package com.rensanex.chartboost;

import java.util.ArrayList;

public final class ChartboostConfig
{
	// Chartboost app id and signature
	
	public static final String id = "YOUR_CHARTBOOST_APP_ID";
	public static final String signature = "YOUR_CHARTBOOST_APP_SIGNATURE";	
	
	public static final ArrayList<String> allZones = new ArrayList<String>();
	
	static
	{
		allZones.add("doubler");
	}
}

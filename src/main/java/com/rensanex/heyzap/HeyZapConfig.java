/*
 * Zones that the Heyzap AdsListener fetches at startup, in addition to the default ad.
 */
package com.rensanex.heyzap;

import java.util.ArrayList;

public final class HeyZapConfig 
{
	public static final ArrayList<String> allZones = new ArrayList<String>();
	
	static
	{
		allZones.add("doubler");
	}
}

package com.rensanex.heyzap;

import java.util.ArrayList;

public final class HeyZapConfig 
{
	public static final ArrayList allZones = new ArrayList();
	
	static
	{
		allZones.add("doubler");
	}
}

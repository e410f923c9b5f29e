/*
 * Sends each funnel step name to every reporter added so far, in insertion order. With no
 * reporters added, the step is dropped.
 */
package com.rensanex.common;

import java.util.ArrayList;

public class JavaAnalytics
{
	private ArrayList<IAnalyticsReporter> reporters = new ArrayList<IAnalyticsReporter>();
	
	public void reportFunnelStep(String name)
	{
		for (IAnalyticsReporter reporter: reporters)
		{
			reporter.reportFunnelStep(name);
		}
	}
	
	public void add(IAnalyticsReporter reporter)
	{
		reporters.add(reporter);
	}
}

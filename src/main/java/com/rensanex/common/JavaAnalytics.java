package com.rensanex.common;

import java.util.ArrayList;

/**
 * Broadcasts each funnel step to every added reporter, in the order they were added.
 */
public class JavaAnalytics
{
	private ArrayList reporters = new ArrayList();
	
	public void reportFunnelStep(String name)
	{
		for (Object object: reporters)
		{
			IAnalyticsReporter reporter = (IAnalyticsReporter)object;
			reporter.reportFunnelStep(name);
		}
	}
	
	public void add(IAnalyticsReporter reporter)
	{
		reporters.add(reporter);
	}
}

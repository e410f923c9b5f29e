/*
 * Receives the named funnel steps that JavaAnalytics forwards to each registered reporter.
 */
package com.rensanex.common;

public interface IAnalyticsReporter 
{
	void reportFunnelStep(String name);
}

/*
 * Sends Google Analytics hits from the activity lifecycle and from funnel-step reports.
 * getDefaultTracker builds one shared Tracker from the global_tracker XML config on first use. It
 * is synchronized so that concurrent first calls create only one tracker. onCreate builds the
 * tracker early, onResume and onPause each send an "Action" event, and reportFunnelStep sends a
 * screen view named after the step.
 */
package com.rensanex.google;

import android.app.Activity;
import android.content.Intent;

import com.rensanex.common.ActivityObserver;
import com.rensanex.common.IAnalyticsReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleListener extends ActivityObserver implements IAnalyticsReporter
{
	private Tracker tracker;
	
	synchronized public Tracker getDefaultTracker(Activity activity) 
	{
		if (tracker == null) 
		{
		    GoogleAnalytics analytics = GoogleAnalytics.getInstance(activity);
		    tracker = analytics.newTracker(R.xml.global_tracker);
		}
		
		return tracker;
	}	
	
	@Override
	public void onCreate(Activity activity)
	{
		getDefaultTracker(activity);
	}	
	
	@Override
	public void onResume(Activity activity)
	{
		Tracker tracker = getDefaultTracker(activity);
		tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Resume").build());
	}
	
	@Override
	public void onPause(Activity activity)
	{
		Tracker tracker = getDefaultTracker(activity);
		tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Pause").build());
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
	public void reportFunnelStep(String name)
	{
		// This reads the field instead of calling getDefaultTracker, so steps reported before
		// onCreate are dropped, since there is no activity here to build the tracker from.
		if (tracker != null)
		{
			tracker.setScreenName(name);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}
}

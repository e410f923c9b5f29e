/*
 * Passes each activity lifecycle event and onActivityResult to every subscribed IActivityObserver,
 * in subscription order. Observers are never removed or deduplicated, so an observer subscribed
 * twice receives every event twice. Subscribe an observer before onCreate is dispatched, because
 * an observer added later misses the earlier events. With no subscribers, each call does nothing.
 */
package com.rensanex.common;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class ActivityCallbacks
{
	private ArrayList<IActivityObserver> observers = new ArrayList<IActivityObserver>();
	
	public void subscribe(IActivityObserver observer)
	{
		observers.add(observer);
	}
	
	public void onCreate(Activity activity)
	{
		for (IActivityObserver observer: observers)
		{
			observer.onCreate(activity);
		}
	}
	
	public void onResume(Activity activity)
	{
		for (IActivityObserver observer: observers)
		{
			observer.onResume(activity);
		}		
	}
	
	public void onStart(Activity activity)
	{
		for (IActivityObserver observer: observers)
		{
			observer.onStart(activity);
		}		
	}
	
	public void onPause(Activity activity)
	{
		for (IActivityObserver observer: observers)
		{
			observer.onPause(activity);
		}		
	}
	
	public void onStop(Activity activity)
	{
		for (IActivityObserver observer: observers)
		{
			observer.onStop(activity);
		}		
	}
	
	public void onDestroy(Activity activity)
	{
		for (IActivityObserver observer: observers)
		{
			observer.onDestroy(activity);
		}		
	}	
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		for (IActivityObserver observer: observers)
		{
			observer.onActivityResult(requestCode, resultCode, data);
		}		
	}
}

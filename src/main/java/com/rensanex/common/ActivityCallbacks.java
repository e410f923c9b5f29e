package com.rensanex.common;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Fans each Activity lifecycle event out to every subscribed observer, in subscription order.
 */
public class ActivityCallbacks
{
	private ArrayList observers = new ArrayList();
	
	/**
	 * Duplicates are not filtered, so an observer subscribed twice gets every event twice.
	 */
	public void subscribe(IActivityObserver observer)
	{
		observers.add(observer);
	}
	
	/**
	 * Each observer must tolerate being called before or after the others; one that throws stops
	 * the rest from being notified.
	 */
	public void onCreate(Activity activity)
	{
		for (Object object: observers)
		{
			IActivityObserver observer = (IActivityObserver)object;
			observer.onCreate(activity);
		}
	}
	
	public void onResume(Activity activity)
	{
		for (Object object: observers)
		{
			IActivityObserver observer = (IActivityObserver)object;
			observer.onResume(activity);
		}		
	}
	
	public void onStart(Activity activity)
	{
		for (Object object: observers)
		{
			IActivityObserver observer = (IActivityObserver)object;
			observer.onStart(activity);
		}		
	}
	
	public void onPause(Activity activity)
	{
		for (Object object: observers)
		{
			IActivityObserver observer = (IActivityObserver)object;
			observer.onPause(activity);
		}		
	}
	
	public void onStop(Activity activity)
	{
		for (Object object: observers)
		{
			IActivityObserver observer = (IActivityObserver)object;
			observer.onStop(activity);
		}		
	}
	
	public void onDestroy(Activity activity)
	{
		for (Object object: observers)
		{
			IActivityObserver observer = (IActivityObserver)object;
			observer.onDestroy(activity);
		}		
	}	
	
	/**
	 * Forwards activity results unchanged to all observers.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		for (Object object: observers)
		{
			IActivityObserver observer = (IActivityObserver)object;
			observer.onActivityResult(requestCode, resultCode, data);
		}		
	}
}

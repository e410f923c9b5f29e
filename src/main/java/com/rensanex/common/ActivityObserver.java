package com.rensanex.common;

import android.app.Activity;
import android.content.Intent;

/**
 * Does nothing at each step, so an observer overrides only the steps it needs.
 */
public class ActivityObserver implements IActivityObserver
{
	@Override
	public void onCreate(Activity activity)
	{
	}

	@Override
	public void onStart(Activity activity)
	{
	}

	@Override
	public void onResume(Activity activity)
	{
	}

	@Override
	public void onPause(Activity activity)
	{
	}

	@Override
	public void onStop(Activity activity)
	{
	}

	@Override
	public void onDestroy(Activity activity)
	{
	}

	/**
	 * Every observer gets every result, whatever its requestCode, so each must check for the code
	 * it sent.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
}

/*
 * The lifecycle and activity-result callbacks that ActivityCallbacks forwards, each called with
 * the same arguments it was given.
 */
package com.rensanex.common;

import android.app.Activity;
import android.content.Intent;

public interface IActivityObserver 
{
	void onCreate(Activity activity);
	void onStart(Activity activity);
	void onResume(Activity activity);
	void onPause(Activity activity);
	void onStop(Activity activity);
	void onDestroy(Activity activity);
	void onActivityResult(int requestCode, int resultCode, Intent data);
}

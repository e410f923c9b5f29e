/*
 * Native callbacks; the ad listeners pass videoCompleted a flag saying whether the reward video
 * was skipped.
 */
package com.rensanex.common;

public class VideoAdsJNI 
{
	public native static void videoCompleted(boolean skipped);
	public native static void crash(String message);
}

/*
 * Stand-in for the Chartboost SDK's delegate, which no registry serves: the one callback that
 * com.rensanex.chartboost.RewardedVideoDelegate overrides.
 */
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
    public void didCompleteRewardedVideo(String location, int reward) {
    }
}

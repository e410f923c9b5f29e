/*
 * Stand-in for the AdColony SDK's reward of one rewarded (V4VC) view: see AdColony.
 */
package com.jirbo.adcolony;

public class AdColonyV4VCReward {
    private final boolean success;

    AdColonyV4VCReward(boolean success) {
        this.success = success;
    }

    public boolean success() {
        return success;
    }
}

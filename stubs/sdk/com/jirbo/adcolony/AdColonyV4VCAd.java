/*
 * Stand-in for the AdColony SDK's rewarded (V4VC) ad of one zone: see AdColony.
 */
package com.jirbo.adcolony;

public class AdColonyV4VCAd {
    final String zoneId;

    public AdColonyV4VCAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public boolean isReady() {
        return AdColony.zones.contains(zoneId);
    }

    public void show() {
        AdColony.play(zoneId);
    }
}

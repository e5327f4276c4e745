// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no network, blank ads.
package com.facebook.ads;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdSettings {

    private static final Set<String> testDevices = new HashSet<>();

    /** Registers devices that get test ads. */
    public static void addTestDevices(List<String> deviceIds) {
        testDevices.addAll(deviceIds);
    }
}

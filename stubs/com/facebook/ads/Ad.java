// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no network, blank ads.
package com.facebook.ads;

/**
 * An ad: a banner or an interstitial.
 */
public interface Ad {
}

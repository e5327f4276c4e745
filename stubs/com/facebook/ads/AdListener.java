// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no network, blank ads.
package com.facebook.ads;

/**
 * Hears what happens to a banner.
 */
public interface AdListener {

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no network, blank ads.
package com.facebook.ads;

/**
 * Hears what happens to a banner.
 */
public interface AdListener {

    /** The ad loaded. */
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    /** The ad was clicked. */
    void b(Ad ad);

    /** The ad made an impression. */
    void c(Ad ad);
}

// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network, blank ads.
package com.google.android.gms.ads;

/**
 * Hears what happens to a banner; every callback does nothing unless overridden.
 */
public abstract class AdListener {

    /** The ad was closed. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The user left the app through the ad. */
    public void b() {
    }

    /** The ad loaded. */
    public void c() {
    }

    /** The ad opened. */
    public void d() {
    }

    /** The ad was clicked. */
    public void e() {
    }
}

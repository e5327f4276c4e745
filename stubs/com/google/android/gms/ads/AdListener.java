// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network, blank ads.
package com.google.android.gms.ads;

/**
 * Hears what happens to a banner; every callback does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}

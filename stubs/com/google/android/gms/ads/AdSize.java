// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network, blank ads.
package com.google.android.gms.ads;

public class AdSize {

    /** A smart banner: as wide as its parent, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}

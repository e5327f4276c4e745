// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no network, blank ads.
package com.facebook.ads;

public class AdSize {

    /** A banner 50 dp high, as wide as its parent. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}

// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network, blank ads.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

/**
 * A full-screen ad, shown as a blank dialog.
 */
public class InterstitialAd {

    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** The stand-in serves every unit alike. */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    /** Whether a loaded ad is ready to show. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; it is then used up. */
    public void show() {
        if (loaded) {
            loaded = false;
            new Dialog(context).show();
        }
    }
}

// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no network, blank ads.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;

/**
 * A full-screen ad, shown as a blank dialog.
 */
public class InterstitialAd implements Ad {

    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    /** Loads the ad. */
    public void loadAd() {
        loaded = true;
    }

    /** Destroys the ad; it can no longer show. */
    public void destroy() {
        loaded = false;
    }

    /** Whether a loaded ad is ready to show. */
    public boolean isAdLoaded() {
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

// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network, blank ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * A blank banner.
 */
public class AdView extends View {

    private AdListener adListener;
    private AdRequest adRequest;

    public AdView(Context context) {
        super(context);
    }

    /** The stand-in serves every unit alike. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(adSize.heightDp * density)));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads the banner; the listener set by then hears onAdLoaded on the main thread. */
    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /** Destroys the banner: its listener is let go and hears nothing more. */
    public void destroy() {
        adListener = null;
    }

    /** The request last loaded, for the callers' tests. */
    public AdRequest getAdRequest() {
        return adRequest;
    }
}

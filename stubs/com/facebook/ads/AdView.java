// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no network, blank ads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * A blank banner of the given size.
 */
public class AdView extends View implements Ad {

    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(adSize.heightDp * density)));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads the banner; the listener hears onAdLoaded on the main thread, unless it was destroyed first. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    /** Destroys the banner. */
    public void destroy() {
        destroyed = true;
    }
}

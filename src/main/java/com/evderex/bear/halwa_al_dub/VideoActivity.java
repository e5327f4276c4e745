/*
 * Plays the video held in MainActivity.currentVideo with a media controller, shows its title and
 * optional text, and loads an AdMob banner and an AdMob interstitial shown after playback
 * completes. The playback position lives in that shared currentVideo object. onPause saves it,
 * onResume and onPrepared seek to it, and the fullscreen button saves it before handing over to
 * VideoFullscreenActivity, which reads the same object. Returning to MainActivity clears
 * currentVideo, and AdRotator here only persists the large-text choice (22sp versus 18sp).
 */
package com.evderex.bear.halwa_al_dub;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.evderex.bear.halwa_al_dub.util.AdRotator;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener {

    private VideoView videoView;
    private ImageButton fullscreenButton;
    private ImageButton formatButton;

    private TextView contentText;

    /**
     * An AdRotator used only for the persisted large-text flag: read in onCreate and toggled in
     * onClick.
     */
    private AdRotator textSizeSettings;

    private InterstitialAd interstitialAd;
    /**
     * Kept per instance, so each newly created VideoActivity, including one reopened from
     * fullscreen, can show the interstitial once.
     */
    private boolean interstitialShown = false;

    private AdView adView;


    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Builds a smart banner in code and adds it to containerAds; the container becomes visible
     * only in onAdLoaded. The request carries npa=1 only when the user is in the EEA or location
     * is unknown and consent is NON_PERSONALIZED.
     */
    private void loadBannerAd() {

        final RelativeLayout containerLayout = findViewById(R.id.containerAds);

        adView = new AdView(this);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        containerLayout.addView(adView);
        AdRequest adRequest;

        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle networkExtras = new Bundle();
            networkExtras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, networkExtras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                containerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
    }

    /**
     * Clearing currentVideo first makes the null checks in onPause, onResume and the prepared
     * listener skip any later position handling.
     */
    private void returnToMainActivity() {
        MainActivity.currentVideo = null;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnToMainActivity();
    }

    @Override
    public void onClick(View view) {
        // Listeners are attached only when currentVideo was non-null in onCreate. The saved
        // position lets the fullscreen activity's prepared listener seek to the same point.
        if (view == fullscreenButton) {
            if (videoView != null) {
                MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            }
            Intent intent = new Intent(this, VideoFullscreenActivity.class);
            startActivity(intent);

            finish();
        } else if (view == formatButton) {
            // Toggles the persisted flag so the next onCreate restores it: large switches to 18sp,
            // otherwise the text switches to 22sp.
            if (textSizeSettings.isLargeText()) {
                textSizeSettings.setLargeText(false);
                contentText.setTextSize(18);
            } else {
                textSizeSettings.setLargeText(true);
                contentText.setTextSize(22);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Keeps the screen on while this window is visible during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        textSizeSettings = new AdRotator(this);

        videoView = findViewById(R.id.vvPlayer);
        fullscreenButton = findViewById(R.id.ibFullscreen);
        formatButton = findViewById(R.id.ibFormat);
        Toolbar toolbar = findViewById(R.id.toolbar);

        contentText = findViewById(R.id.tvContent);
        final TextView titleText = findViewById(R.id.tvTitle);

        setSupportActionBar(toolbar);

        // With no current video the activity goes back to MainActivity at once, but the ad loading
        // after this block still runs.
        if (MainActivity.currentVideo != null) {
            fullscreenButton.setOnClickListener(this);
            formatButton.setOnClickListener(this);

            titleText.setText(MainActivity.currentVideo.getTitle());

            if (textSizeSettings.isLargeText()) {
                contentText.setTextSize(22);
            } else {
                contentText.setTextSize(18);
            }

            // The text view is hidden when the content is null or empty.
            if (MainActivity.currentVideo.getContent() != null && !"".equals(MainActivity.currentVideo.getContent())) {
                contentText.setText(MainActivity.currentVideo.getContent());
            } else {
                contentText.setVisibility(View.GONE);
            }

            // Any exception during player setup shows a generic toast and leaves the activity
            // open.
            try {
                MediaController controller = new MediaController(this);
                controller.setAnchorView(videoView);
                videoView.setMediaController(controller);
                videoView.setVideoURI(Uri.parse(MainActivity.currentVideo.getVideoUrl()));
                videoView.requestFocus();
                // Returning true marks the error as handled, so MediaPlayer does not follow it
                // with a completion callback; the activity stops, toasts and returns to
                // MainActivity.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        videoView.stopPlayback();
                        Toast errorToast = Toast.makeText(VideoActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT);
                        errorToast.show();
                        returnToMainActivity();

                        return true;
                    }
                });
                // currentVideo is rechecked because it may have been cleared before preparation
                // finished.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (MainActivity.currentVideo != null) {
                            videoView.seekTo(MainActivity.currentVideo.getPosition());
                            videoView.start();
                        }
                    }
                });
                // The ad is shown at most once per instance. If it has not loaded by the first
                // completion, a later completion can still show it.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (!interstitialShown) {
                            if (interstitialAd != null) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                    interstitialShown = true;
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            }
        } else {
            returnToMainActivity();
        }

        // Uses the same consent rule as the banner: npa=1 only when the user is in the EEA or
        // location is unknown and consent is NON_PERSONALIZED.
        if (!"".equals("YOUR_ADMOB_VIDEO_INTERSTITIAL_ID")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_ADMOB_VIDEO_INTERSTITIAL_ID");
            AdRequest adRequest;

            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle networkExtras = new Bundle();
                networkExtras.putString("npa", "1");
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, networkExtras).build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            interstitialAd.loadAd(adRequest);
        }

        String bannerID = "YOUR_ADMOB_BANNER_ID";
        // loadBannerAd uses its own id literal; this check only decides whether it is called.
        if (!"".equals(bannerID)) {
            loadBannerAd();
        }
    }

    @Override
    protected void onDestroy() {
        // adView is non-null only if loadBannerAd ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saving before pausing lets onResume, or a newly created player screen, continue from
        // this point.
        if (MainActivity.currentVideo != null && videoView != null) {
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (MainActivity.currentVideo != null && videoView != null) {
            // At position 0, seeking and starting are left to the prepared listener. At 12000 the
            // view seeks to 12 s and starts.
            if (MainActivity.currentVideo.getPosition() != 0) {
                videoView.seekTo(MainActivity.currentVideo.getPosition());
                videoView.start();
            }
        }
    }
}

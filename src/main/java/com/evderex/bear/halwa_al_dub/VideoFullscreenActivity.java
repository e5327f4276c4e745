/*
 * Plays MainActivity.currentVideo fullscreen, with no title bar and the screen kept on, resuming
 * from the position saved in that shared object. It loads an AdMob interstitial that is shown at
 * most once, after playback completes. Back saves the position and reopens VideoActivity, which
 * seeks to it; a playback error or a missing video clears currentVideo and returns to
 * MainActivity.
 */
package com.evderex.bear.halwa_al_dub;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class VideoFullscreenActivity extends AppCompatActivity {

    private VideoView videoView;

    private InterstitialAd interstitialAd;
    /**
     * Per instance, so the interstitial can be shown once each time this activity is created.
     */
    private boolean interstitialShown = false;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void returnToMainActivity() {
        MainActivity.currentVideo = null;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Leaves currentVideo in place, so VideoActivity continues the same video from the saved
     * position.
     */
    private void returnToVideoActivity() {
        Intent intent = new Intent(this, VideoActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it saves the position and navigation goes through
        // returnToVideoActivity instead.
        if (videoView != null) {
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
        }
        returnToVideoActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since Android rejects window feature requests after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_fullscreen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoView = findViewById(R.id.vvPlayer);

        // Without a current video the activity returns to MainActivity, yet the interstitial below
        // is still requested.
        if (MainActivity.currentVideo != null) {
            try {
                MediaController controller = new MediaController(this);
                controller.setAnchorView(videoView);
                videoView.setMediaController(controller);
                videoView.setVideoURI(Uri.parse(MainActivity.currentVideo.getVideoUrl()));
                videoView.requestFocus();
                // Returning true suppresses the completion callback, so the interstitial is not
                // shown after a playback error.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        videoView.stopPlayback();
                        Toast errorToast = Toast.makeText(VideoFullscreenActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT);
                        errorToast.show();
                        returnToMainActivity();

                        return true;
                    }
                });
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (MainActivity.currentVideo != null) {
                            videoView.seekTo(MainActivity.currentVideo.getPosition());
                            videoView.start();
                        }
                    }
                });
                // Shows the ad on the first completion at which it has loaded, then never again in
                // this instance.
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

        if (!"".equals("YOUR_ADMOB_VIDEO_INTERSTITIAL_ID")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_ADMOB_VIDEO_INTERSTITIAL_ID");
            AdRequest adRequest;

            // npa=1 is sent only when the user is in the EEA or location is unknown and consent is
            // NON_PERSONALIZED; otherwise a plain request is made.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle networkExtras = new Bundle();
                networkExtras.putString("npa", "1");
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, networkExtras).build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (MainActivity.currentVideo != null && videoView != null) {
            // Saving before pausing lets onResume or VideoActivity seek back to this point.
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (MainActivity.currentVideo != null && videoView != null) {
            // A saved position of 0 leaves seeking and starting to the prepared listener.
            if (MainActivity.currentVideo.getPosition() != 0) {
                videoView.seekTo(MainActivity.currentVideo.getPosition());
                videoView.start();
            }
        }
    }
}

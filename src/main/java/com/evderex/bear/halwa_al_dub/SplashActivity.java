/*
 * Shows a fullscreen start screen whose three image buttons bounce into view when the window gains
 * focus, and routes the user to the main screen, a share dialog or the ad consent form. Each
 * onCreate counts the launch in AdRotator and sets the static isOriginalVersion flag from a
 * package-name comparison. Only when that flag is set does it prepare a Facebook interstitial, an
 * AdMob interstitial and a Facebook banner. The start button opens MainActivity and then shows one
 * of the two interstitials, chosen by whether the stored launch count is even or odd. AdMob
 * consent state from ConsentInformation decides both the request extras and whether the consent
 * form opens at startup.
 */
package com.evderex.bear.halwa_al_dub;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evderex.bear.halwa_al_dub.config.AdConfig;
import com.evderex.bear.halwa_al_dub.util.AdRotator;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in every onCreate before any click can reach onClick. Being public and static, it
     * still holds the value from the most recent onCreate after this activity finishes.
     */
    public static boolean isOriginalVersion;

    private static boolean launchHandled = false;

    /**
     * Replaced on each showConsentForm call; the load listener reads this field to show the form
     * it belongs to.
     */
    private ConsentForm consentForm;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    private InterstitialAd facebookInterstitial;
    /**
     * Persists the launch count and the interstitial index. It is created in onCreate, so onClick
     * depends on onCreate having run first.
     */
    private AdRotator adRotator;

    private ImageButton startButton;
    private ImageButton sendButton;
    private ImageButton legalButton;

    private AdView facebookBannerAd;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Loading is asynchronous: the form appears from onConsentFormLoaded, not when this method
     * returns. Load errors and the close result are ignored here, so any stored choice comes from
     * the consent library itself.
     */
    private void showConsentForm() {

        URL privacyUrl = null;
        // If the literal fails to parse, the stack trace is printed and privacyUrl stays null when
        // the builder receives it.
        try {
            privacyUrl = new URL("https://privacy-policy.example/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // The listener reads the consentForm field, so the field must hold the built form before
        // consentForm.load() below is called.
        consentForm = new ConsentForm.Builder(this, privacyUrl).withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormError(String error) {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }
                }

        ).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
        consentForm.load();
    }

    /**
     * getActiveNetworkInfo can return null when no network is active, which yields false. A true
     * result says only that a network is connected, not that ad servers can be reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * finish removes the splash from the back stack, so pressing Back in MainActivity does not
     * return here.
     */
    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        finish();
    }

    /**
     * Runs 0 to 1 with an empty update listener, so nothing on screen changes; when played after
     * the bounce in an AnimatorSet it only adds idle time.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createPauseAnimator() {

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });

        return valueAnimator;
    }

    /**
     * Each frame sets scale X, scale Y and alpha of all three buttons to the interpolated
     * fraction. The buttons therefore grow from invisible and zero size, bounce near full size,
     * and end at fraction 1: full size and opaque.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createBounceAnimator() {

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new BounceInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                startButton.setScaleX(animation.getAnimatedFraction());
                startButton.setScaleY(animation.getAnimatedFraction());
                startButton.setAlpha(animation.getAnimatedFraction());

                sendButton.setScaleX(animation.getAnimatedFraction());
                sendButton.setScaleY(animation.getAnimatedFraction());
                sendButton.setAlpha(animation.getAnimatedFraction());

                legalButton.setScaleX(animation.getAnimatedFraction());
                legalButton.setScaleY(animation.getAnimatedFraction());
                legalButton.setAlpha(animation.getAnimatedFraction());
            }
        });

        return valueAnimator;
    }

    @Override
    public void onClick(View view) {

        if (view == startButton) {
            // In a build that is not the original, only a toast appears and MainActivity never
            // opens.
            if (isOriginalVersion) {

                if (isNetworkConnected()) {
                    // openMainActivity starts MainActivity and finishes this activity before
                    // either interstitial is asked to show.
                    openMainActivity();

                    // Alternate between the Facebook and AdMob interstitials on each launch
                    if (adRotator.getLaunchCount() % 2 == 0) {
                        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                        }
                    } else {
                        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                        }
                    }
                } else {
                    // When offline, MainActivity opens with no ad attempt.
                    openMainActivity();
                }

            } else {
                Toast toast = Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT);
                toast.show();
            }

        } else if (view == sendButton) {
            // The dialog is not cancelable, so Back and outside touches leave it open; only its
            // two buttons dismiss it.
            final Dialog dialog = new Dialog(this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_send);

            Button exitButton = dialog.findViewById(R.id.btnExit);
            Button confirmButton = dialog.findViewById(R.id.btnConfirm);

            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares a fixed store-link text through the system chooser, then closes the
                    // dialog.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.app");
                    sendIntent.setType("text/plain");

                    Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.send_title));
                    startActivity(shareIntent);

                    dialog.dismiss();
                }
            });

            dialog.show();
        } else if (view == legalButton) {

            // The form is offered only when isRequestLocationInEeaOrUnknown() is true; otherwise an
            // error toast is shown.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                showConsentForm();
            } else {
                Toast errorToast = Toast.makeText(this, getString(R.string.gdpr_error), Toast.LENGTH_LONG);
                errorToast.show();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // Because the launch count goes up each time onCreate runs, the parity test in onClick
        // flips from one run to the next.
        adRotator = new AdRotator(this);
        adRotator.setLaunchCount(adRotator.getLaunchCount() + 1);

        // Mobile Ads is initialized only when the app id string is non-empty.
        if (!"YOUR_ADMOB_APP_ID".equals("")) {
            MobileAds.initialize(this.getApplicationContext(), "YOUR_ADMOB_APP_ID");
        }

        TextView copyrightTextView = findViewById(R.id.tvCopyright);
        startButton = findViewById(R.id.ibStart);
        sendButton = findViewById(R.id.ibSend);
        legalButton = findViewById(R.id.ibLegal);

        // All three buttons share onClick, which tells them apart by comparing view identity with
        // the stored fields.
        legalButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // The literal is reversed at runtime and then compared with the package name, ignoring
        // case.
        String reversedCheck = new StringBuilder("bud_la_awlahraebskooboiduabaramoc").reverse().toString();

        // The build counts as original when the reversed value matches the package name without dots
        if (reversedCheck.equalsIgnoreCase(getApplicationContext().getPackageName().replace(".", ""))) {
            isOriginalVersion = true;

            copyrightTextView.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0"), getString(R.string.original_version)));
        } else {
            isOriginalVersion = false;

            copyrightTextView.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0"), getString(R.string.fake_version)));
        }

        // Ad objects are created only here, so in a build that is not the original all three ad
        // fields stay null, which onClick and onDestroy both check.
        if (isOriginalVersion) {

            String id1 = "YOUR_FB_INTERSTITIAL_ID_1";
            String id2 = "YOUR_FB_INTERSTITIAL_ID_1";
            String id3 = "YOUR_FB_INTERSTITIAL_ID_2";

            // The Facebook interstitial is built only when all three id strings are non-empty.
            if (!"".equals(id1) && !"".equals(id2) && !"".equals(id3)) {

                // Rotate through the Facebook interstitial placements
                switch (adRotator.getInterstitialIndex()) {
                    case 2:
                        facebookInterstitial = new InterstitialAd(this, id2);
                        adRotator.setInterstitialIndex(3);
                        break;
                    case 3:
                        facebookInterstitial = new InterstitialAd(this, id3);
                        adRotator.setInterstitialIndex(4);
                        break;
                    case 4:
                        facebookInterstitial = new InterstitialAd(this, id2);
                        adRotator.setInterstitialIndex(5);
                        break;
                    case 5:
                        facebookInterstitial = new InterstitialAd(this, id3);
                        adRotator.setInterstitialIndex(1);
                        break;
                    default:
                        facebookInterstitial = new InterstitialAd(this, id2);
                        adRotator.setInterstitialIndex(2);
                        break;
                }

                // Copies the configured device ids and registers them with AdSettings before
                // loadAd, so those devices receive test ads.
                List<String> testDeviceIds = new ArrayList<>();
                for (int i = 0; i < AdConfig.deviceIds.length; i++) {
                    testDeviceIds.add(AdConfig.deviceIds[i]);
                }

                AdSettings.addTestDevices(testDeviceIds);
                facebookInterstitial.loadAd();
            }

            String adUnitID = "YOUR_ADMOB_INTERSTITIAL_ID";
            // The AdMob interstitial loads alongside the Facebook one; either may or may not be
            // ready when the start button is pressed.
            if (!"".equals(adUnitID)) {
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                adMobInterstitial.setAdUnitId(adUnitID);
                AdRequest adRequest;

                // Only with isRequestLocationInEeaOrUnknown() true and a NON_PERSONALIZED status does
                // the request carry npa=1 through the AdMob adapter extras. Any other status sends a
                // plain request.
                if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                    Bundle networkExtras = new Bundle();
                    networkExtras.putString("npa", "1");
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, networkExtras).build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }

                adMobInterstitial.loadAd(adRequest);
            }

            String id = "YOUR_FB_BANNER_ID";

            if (!"".equals(id)) {

                final RelativeLayout containerLayout = findViewById(R.id.containerAds);
                // Creates a 50dp-tall banner inside containerAds, whose visibility is left to the
                // listener below.
                facebookBannerAd = new AdView(this, id, AdSize.BANNER_HEIGHT_50);
                // The container becomes visible only from the listener's onAdLoaded callback.
                containerLayout.addView(facebookBannerAd);

                List<String> testDeviceIds = new ArrayList<>();
                for (int i = 0; i < AdConfig.deviceIds.length; i++) {
                    testDeviceIds.add(AdConfig.deviceIds[i]);
                }
                AdSettings.addTestDevices(testDeviceIds);

                facebookBannerAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        containerLayout.setVisibility(View.VISIBLE);
                    }

                    // Only onAdLoaded acts; on error the container keeps whatever visibility it
                    // already had.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookBannerAd.loadAd();
            }


        }

        // Runs whether or not the build is original. The form opens automatically only if the user
        // is in the EEA or location is unknown and no consent choice has been recorded yet.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.UNKNOWN) {
            showConsentForm();
        }
    }

    @Override
    protected void onDestroy() {
        // The banner and the interstitial exist only if they were created in onCreate.
        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onWindowFocusChanged(boolean hasFocus) {

        // This runs on every focus gain, so the buttons replay from zero size after a dialog or
        // the consent form closes and focus returns.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            ValueAnimator bounceAnimator = createBounceAnimator();
            ValueAnimator pauseAnimator = createPauseAnimator();

            // The sequence takes 1.8 s: an 800 ms bounce followed by 1000 ms with no visible
            // change.
            bounceAnimator.setDuration(800);
            pauseAnimator.setDuration(1000);

            AnimatorSet bouncePauseAnimatorSet = new AnimatorSet();
            bouncePauseAnimatorSet.playSequentially(bounceAnimator, pauseAnimator);
            bouncePauseAnimatorSet.start();
        }
    }
}

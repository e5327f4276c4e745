package com.evderex.bear.halwa_al_dub;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evderex.bear.halwa_al_dub.util.AdRotator;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity splash;

    @Before
    public void setUp() {
        // setup runs create through resume, so the consent form and the launch-count update have
        // already happened when a test begins.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void opensFullScreenWithTheCopyrightLineOfAFakeBuild() {
        // FLAG_FULLSCREEN is one bit among the window flags, so it is masked out rather than
        // compared as the whole value.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("© 2018 Halwa al Dub version 1.0 ( fake )", ((TextView) splash.findViewById(R.id.tvCopyright)).getText().toString());
    }

    @Test
    public void buttonsBounceInEachTimeTheWindowGainsFocus() {
        View startButton = splash.findViewById(R.id.ibStart);
        // Losing focus must not start the animation, so alpha stays at its default of 1.
        splash.onWindowFocusChanged(false);
        assertEquals(1f, startButton.getAlpha(), 0f);

        // Two rounds show the bounce replays on every focus gain, not just the first: each gain
        // resets scale and alpha to 0, and two seconds of main-looper time let the scale reach 1
        // within 0.01.
        for (int focusGain = 0; focusGain < 2; focusGain++) {
            splash.onWindowFocusChanged(true);
            assertEquals(0f, startButton.getScaleX(), 0f);
            assertEquals(0f, startButton.getAlpha(), 0f);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(1f, startButton.getScaleX(), 0.01f);
        }
    }

    @Test
    public void startInAFakeBuildOnlyShowsTheFakeVersionToast() {
        // With isOriginalVersion unset, the click only shows a toast, so no activity is started.
        splash.findViewById(R.id.ibStart).performClick();

        assertEquals("fake", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void startBehindThePackageCheckOpensTheMainScreen() {
        // Setting the static flag before the click takes the branch that opens MainActivity and
        // finishes the splash.
        SplashActivity.isOriginalVersion = true;

        splash.findViewById(R.id.ibStart).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void shareDialogExitClosesItAndConfirmOpensAChooserWithTheStoreLink() {
        splash.findViewById(R.id.ibSend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The share dialog ignores back and outside taps, so only its own buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
        // Exit closes the dialog without sending any intent, so the second round needs a new click
        // to open a fresh dialog.
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.ibSend).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnConfirm).performClick();

        assertFalse(dialog.isShowing());
        // The chooser carries its title in EXTRA_TITLE and wraps the ACTION_SEND intent in
        // EXTRA_INTENT, so both are read from it.
        Intent chooser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share the app with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void consentFormShowsUntilAChoiceIsStoredAndLegalShowsItAgain() {
        // The consent form is the latest dialog right after setup, before any choice is stored.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // The negative button is the Non-personalized choice, which stores NON_PERSONALIZED; idle
        // lets the AlertDialog's dismissal run on the main looper.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(form.isShowing());
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(splash).getConsentStatus());

        // A second splash created after a choice is stored must show no new dialog, so the shown
        // count stays the same.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // ibLegal shows the form again although a choice is stored, adding exactly one dialog.
        splash.findViewById(R.id.ibLegal).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void everyCreationRaisesTheStoredLaunchCount() {
        // setUp's creation already counted once from 0, so one creation reads 1 and the second
        // reads 2.
        assertEquals(1, new AdRotator(splash).getLaunchCount());

        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(2, new AdRotator(splash).getLaunchCount());
    }
}

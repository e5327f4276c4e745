/*
 * Checks VideoActivity under Robolectric. Each test sets MainActivity.currentVideo first, and the
 * VideoView is read through ShadowVideoView, which records the URI, listeners, state and seek
 * position instead of playing. The tests cover the title and text, and the prepared, error and
 * completion callbacks. They also cover back and fullscreen navigation, saving the position on
 * pause, the text-size flag kept by AdRotator, and the banner and interstitial ads.
 */
package com.evderex.bear.halwa_al_dub;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.evderex.bear.halwa_al_dub.model.Video;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Before
    public void setUp() {
        // Each test starts from a fresh Video at position 0, because currentVideo is static and
        // other tests clear or change it.
        MainActivity.currentVideo = new Video("Making the halwa", "Step by step.", "https://videos.example/making.mp4");
    }

    /**
     * setup runs create through resume, so onResume's work is done when a test reads the views.
     */
    private static VideoActivity startPlayer() {
        return Robolectric.buildActivity(VideoActivity.class).setup().get();
    }

    /**
     * The shadow hands back the listeners the activity set, so tests can fire prepared, error and
     * completion by hand.
     */
    private static ShadowVideoView player(Activity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.vvPlayer));
    }

    /**
     * Every navigation out of this screen both starts the next one and finishes this one, so the
     * helper checks both.
     */
    private static void assertOpened(Class<?> screen, Activity from) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void showsTheVideoAndPlaysItOncePrepared() {
        VideoActivity activity = startPlayer();
        ShadowVideoView player = player(activity);

        assertEquals("Making the halwa", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        TextView content = activity.findViewById(R.id.tvContent);
        assertEquals("Step by step.", content.getText().toString());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("https://videos.example/making.mp4", player.getVideoURIString());
        // Nothing has been started yet; only the prepared callback below moves the shadow to
        // START.
        assertEquals(-1, player.getCurrentVideoState());

        // The position is stored before onPrepared fires, so the final check shows onPrepared
        // seeks to currentVideo's position: 1500 stored, 1500 read back.
        MainActivity.currentVideo.setPosition(1500);
        player.getOnPreparedListener().onPrepared(null);

        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(1500, ((VideoView) activity.findViewById(R.id.vvPlayer)).getCurrentPosition());
    }

    @Test
    public void emptyContentHidesTheText() {
        MainActivity.currentVideo = new Video("Serving", "", "https://videos.example/serving.mp4");

        // An empty content string hides the text view as GONE, not INVISIBLE, so it takes no
        // layout space.
        assertEquals(View.GONE, startPlayer().findViewById(R.id.tvContent).getVisibility());
    }

    @Test
    public void withNoCurrentVideoItReturnsToMainAtOnce() {
        // With no current video the screen leaves for MainActivity during setup itself, before any
        // view is used.
        MainActivity.currentVideo = null;

        assertOpened(MainActivity.class, startPlayer());
    }

    @Test
    public void backClearsTheCurrentVideoAndOpensMain() {
        VideoActivity activity = startPlayer();

        activity.onBackPressed();

        // Back clears currentVideo, so the list starts again with nothing picked.
        assertNull(MainActivity.currentVideo);
        assertOpened(MainActivity.class, activity);
    }

    @Test
    public void aPlaybackErrorStopsAndOpensMainWithAToast() {
        VideoActivity activity = startPlayer();

        // The listener returns true, marking the error as handled by the activity.
        assertTrue(player(activity).getOnErrorListener().onError(null, 1, 0));

        // On error the player is stopped, a toast is shown and currentVideo is cleared before
        // MainActivity opens.
        assertEquals(ShadowVideoView.STOP, player(activity).getCurrentVideoState());
        assertEquals("This video can't be played. Check your connection.", ShadowToast.getTextOfLatestToast());
        assertNull(MainActivity.currentVideo);
        assertOpened(MainActivity.class, activity);
    }

    @Test
    public void formatButtonTogglesTheTextSizeAndTheNextPlayerKeepsIt() {
        VideoActivity activity = startPlayer();
        // The small size is used while AdRotator's large-text flag is still false.
        assertEquals(18f, ((TextView) activity.findViewById(R.id.tvContent)).getTextSize(), 0f);

        activity.findViewById(R.id.ibFormat).performClick();
        assertEquals(22f, ((TextView) activity.findViewById(R.id.tvContent)).getTextSize(), 0f);

        // A new activity reads the flag from AdRotator's SharedPreferences, so the large size
        // carries into the next player, and one click there turns it back to 18.
        VideoActivity next = startPlayer();
        assertEquals(22f, ((TextView) next.findViewById(R.id.tvContent)).getTextSize(), 0f);
        next.findViewById(R.id.ibFormat).performClick();
        assertEquals(18f, ((TextView) next.findViewById(R.id.tvContent)).getTextSize(), 0f);
    }

    @Test
    public void fullscreenButtonStoresThePositionAndOpensTheFullscreenPlayer() {
        VideoActivity activity = startPlayer();
        ((VideoView) activity.findViewById(R.id.vvPlayer)).seekTo(4200);

        // The click copies the VideoView's current position into currentVideo before the
        // hand-over, so the full-screen player can resume at 4200.
        activity.findViewById(R.id.ibFullscreen).performClick();

        assertEquals(4200, MainActivity.currentVideo.getPosition());
        assertOpened(VideoFullscreenActivity.class, activity);
    }

    @Test
    public void pauseStoresThePositionAndResumeSeeksBackToIt() {
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoView videoView = controller.get().findViewById(R.id.vvPlayer);
        videoView.seekTo(3000);

        // pause must save the position and pause playback; resume must seek back to the saved
        // 3000, even after the view was moved to 0, and start again.
        controller.pause();
        assertEquals(3000, MainActivity.currentVideo.getPosition());
        assertEquals(ShadowVideoView.PAUSE, shadowOf(videoView).getCurrentVideoState());

        videoView.seekTo(0);
        controller.resume();
        assertEquals(3000, videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
    }

    @Test
    public void completionShowsTheLoadedInterstitialOnlyOnce() {
        VideoActivity activity = startPlayer();
        // Dialogs already shown during setup are counted first, so only the interstitial's dialog
        // is measured.
        int shown = ShadowDialog.getShownDialogs().size();

        // The interstitial shows a dialog only while loaded, and show uses it up, so the second
        // completion adds nothing: one dialog in total.
        player(activity).getOnCompletionListener().onCompletion(null);
        player(activity).getOnCompletionListener().onCompletion(null);

        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theBannerShowsOnceLoadedAndAsksForNonPersonalizedAdsWhenThatIsTheConsent() {
        // create alone leaves the banner's posted onAdLoaded undelivered, so the container stays
        // GONE until the main looper is idled.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).create();
        View container = controller.get().findViewById(R.id.containerAds);
        assertEquals(View.GONE, container.getVisibility());
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        AdView banner = (AdView) ((ViewGroup) container).getChildAt(0);
        // While consent is still UNKNOWN, the request carries no AdMob extras.
        assertNull(banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));

        // A stored NON_PERSONALIZED status makes the next player's request add an AdMobAdapter
        // bundle with npa set to "1".
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        container = startPlayer().findViewById(R.id.containerAds);
        banner = (AdView) ((ViewGroup) container).getChildAt(0);
        assertEquals("1", banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }
}

/*
 * Checks VideoFullscreenActivity with a current video already at 2000 ms. The screen must load the
 * same URL, seek to the stored position and start. Back saves the new position and returns to
 * VideoActivity. A playback error clears the video and goes to MainActivity with the same toast as
 * the normal player.
 */
package com.evderex.bear.halwa_al_dub;

import android.widget.VideoView;

import com.evderex.bear.halwa_al_dub.model.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoFullscreenActivityTest {

    private VideoFullscreenActivity activity;
    private VideoView videoView;

    @Before
    public void setUp() {
        MainActivity.currentVideo = new Video("Making the halwa", "Step by step.", "https://videos.example/making.mp4");
        // The position is set before the activity is built, because the screen reads it during
        // setup.
        MainActivity.currentVideo.setPosition(2000);
        activity = Robolectric.buildActivity(VideoFullscreenActivity.class).setup().get();
        videoView = activity.findViewById(R.id.vvPlayer);
    }

    @Test
    public void playsFromTheStoredPositionAndBackStoresItAndReturnsToThePlayer() {
        assertEquals("https://videos.example/making.mp4", shadowOf(videoView).getVideoURIString());
        assertEquals(2000, videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());

        videoView.seekTo(2500);
        // Back copies 2500 from the view into currentVideo so that VideoActivity resumes there,
        // then finishes this screen.
        activity.onBackPressed();

        assertEquals(2500, MainActivity.currentVideo.getPosition());
        assertEquals(VideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPlaybackErrorGoesToMain() {
        // This error path goes to MainActivity rather than back to VideoActivity, and clears
        // currentVideo.
        shadowOf(videoView).getOnErrorListener().onError(null, 1, 0);

        assertEquals("This video can't be played. Check your connection.", ShadowToast.getTextOfLatestToast());
        assertNull(MainActivity.currentVideo);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

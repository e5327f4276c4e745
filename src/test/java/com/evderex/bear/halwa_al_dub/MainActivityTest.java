/*
 * Starts MainActivity under Robolectric and checks the list against the three titles from the
 * resource arrays. It then taps the second row and checks that the Video built from index 1 became
 * currentVideo, that VideoActivity was started and that the list screen is finishing.
 */
package com.evderex.bear.halwa_al_dub;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheVideosAndPickingOneOpensThePlayerWithIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView videoList = main.findViewById(R.id.lvVideos);
        assertEquals(3, videoList.getAdapter().getCount());
        assertEquals("Making the halwa", videoList.getAdapter().getItem(1));

        // performItemClick goes through the list's click listener, so it reaches onItemClick with
        // position 1.
        shadowOf(videoList).performItemClick(1);

        assertEquals("Making the halwa", MainActivity.currentVideo.getTitle());
        assertEquals("Step by step, from the pan to the tray.", MainActivity.currentVideo.getContent());
        assertEquals("https://videos.example/making.mp4", MainActivity.currentVideo.getVideoUrl());
        assertEquals(VideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}

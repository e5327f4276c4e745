/*
 * Shows the titles from three parallel string arrays in a list. A tap builds a Video from the
 * entries at the same index and stores it in the static currentVideo, which the player screens
 * read. It then replaces this screen with VideoActivity.
 */
package com.evderex.bear.halwa_al_dub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evderex.bear.halwa_al_dub.model.Video;

/**
 * Lists the videos shipped in res/values/arrays.xml; picking one makes it the current video and
 * opens the player.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * The video the player screens show; null when none is picked.
     */
    public static Video currentVideo;

    private String[] titles;
    private String[] contents;
    private String[] videoUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The three arrays are indexed by the same list position, so they must share length and
        // order; a contents or URL array shorter than titles throws on a tap past its end.
        titles = getResources().getStringArray(R.array.video_titles);
        contents = getResources().getStringArray(R.array.video_contents);
        videoUrls = getResources().getStringArray(R.array.video_urls);

        ListView videoList = findViewById(R.id.lvVideos);
        videoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        videoList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currentVideo = new Video(titles[position], contents[position], videoUrls[position]);
        startActivity(new Intent(this, VideoActivity.class));
        // finish takes this screen off the back stack, so the player screens come back here by
        // starting MainActivity again.
        finish();
    }
}

/*
 * Holds a video's fixed title, text and URL, plus a mutable playback position that is 0 until set;
 * the player screens save and seek back to it in VideoView milliseconds through this one shared
 * object.
 */
package com.evderex.bear.halwa_al_dub.model;

/**
 * One video of the list, with the playback position the two player screens share.
 */
public class Video {

    private final String title;
    private final String content;
    private final String videoUrl;
    private int position;

    public Video(String title, String content, String videoUrl) {
        this.title = title;
        this.content = content;
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

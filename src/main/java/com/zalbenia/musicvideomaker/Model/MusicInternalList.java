/*
 * Pairs a music file path with a duration, both strings; only the path can be read back.
 */
package com.zalbenia.musicvideomaker.Model;

public class MusicInternalList {

    private String filepath;
    private String duration;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}

/*
 * Describes one online audio entry as five strings: id, audio_name, file_name, audio_url and
 * audio_duration. The duration is text, not a number, so any arithmetic on it needs parsing first.
 * Every field except id has both a getter and a setter; id can only be set.
 */
package com.zalbenia.musicvideomaker.Model;

public class OnlineAudio {

    private String id;
    private String audio_name;
    private String file_name;
    private String audio_url;
    private String audio_duration;

    public void setId(String id) {
        this.id = id;
    }

    public String getAudio_name() {
        return audio_name;
    }

    public void setAudio_name(String audio_name) {
        this.audio_name = audio_name;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getAudio_duration() {
        return audio_duration;
    }

    public void setAudio_duration(String audio_duration) {
        this.audio_duration = audio_duration;
    }
}

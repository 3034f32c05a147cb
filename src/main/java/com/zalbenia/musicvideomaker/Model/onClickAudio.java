/*
 * Callback for an audio tap, given the file path, its position and from_flag.
 */
package com.zalbenia.musicvideomaker.Model;

public interface onClickAudio {
    void onclick(String filepath, int pos, int from_flag);
}

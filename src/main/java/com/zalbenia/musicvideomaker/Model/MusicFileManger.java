/*
 * Holds a single string, fst_file_name, read and written through one getter and one setter.
 */
package com.zalbenia.musicvideomaker.Model;

public class MusicFileManger {

    private String fst_file_name;

    public String getFst_file_name() {
        return fst_file_name;
    }

    public void setFst_file_name(String fst_file_name) {
        this.fst_file_name = fst_file_name;
    }
}

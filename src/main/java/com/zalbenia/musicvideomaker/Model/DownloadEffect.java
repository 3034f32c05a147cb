/*
 * Holds one downloadable effect as five strings: an id, a display name, a thumbnail address, a zip
 * address and a folder name. DownloadEffectAdp shows the name and passes the thumbnail to a Volley
 * ImageRequest as its URL. The folder name can be set but has no getter.
 */
package com.zalbenia.musicvideomaker.Model;

public class DownloadEffect {

    private String id;
    private String effectName;
    private String effectThumb;
    private String effectZip;
    private String effectFolderName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEffectName() {
        return effectName;
    }

    public void setEffectName(String effectName) {
        this.effectName = effectName;
    }

    public String getEffectThumb() {
        return effectThumb;
    }

    public void setEffectThumb(String effectThumb) {
        this.effectThumb = effectThumb;
    }

    public String getEffectZip() {
        return effectZip;
    }

    public void setEffectZip(String effectZip) {
        this.effectZip = effectZip;
    }

    public void setEffectFolderName(String effectFolderName) {
        this.effectFolderName = effectFolderName;
    }
}

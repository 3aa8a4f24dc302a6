/*
 * Keeps one audio entry, with identifier, title, file location string and owner, plus the integer
 * IsBoFangInt, all passed through plain getters and setters.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class LiseningMusicBean implements Serializable {
    private String MusicID;
    private String Title;
    private String FileURL;
    private String Owner;
    /**
     * Explicitly set to 0, the same value an int field would get anyway; the setter names its
     * parameter isBoFang but writes this field.
     */
    private int IsBoFangInt=0;

    public String getMusicID() {
        return MusicID;
    }

    public void setMusicID(String musicID) {
        this.MusicID = musicID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getFileURL() {
        return FileURL;
    }

    public void setFileURL(String fileURL) {
        this.FileURL = fileURL;
    }

    public String getOwner() {
        return Owner;
    }

    public void setOwner(String owner) {
        this.Owner = owner;
    }

    public int getIsBoFangInt() {
        return IsBoFangInt;
    }

    public void setIsBoFangInt(int isBoFang) {
        this.IsBoFangInt = isBoFang;
    }
}

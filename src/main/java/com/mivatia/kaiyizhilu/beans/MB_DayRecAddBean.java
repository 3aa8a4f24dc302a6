/*
 * Holds one dated entry by a member: identifier, time string, title, content, a main image string
 * and an integer GoodCount, each exposed through a plain getter and setter with no checks.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class MB_DayRecAddBean implements Serializable{
    private String MebID;
    /**
     * HapTime is kept as a String, so no date parsing or format check happens when it is set.
     */
    private String HapTime;
    private String HapTitle;
    private String HapContent;
    /**
     * GoodCount starts at 0 and accepts negative values, because setGoodCount copies its argument
     * unchanged.
     */
    private int GoodCount;
    private String MainImage;

    public String getMebID() {
        return MebID;
    }

    public void setMebID(String mebID) {
        MebID = mebID;
    }

    public String getHapTime() {
        return HapTime;
    }

    public void setHapTime(String hapTime) {
        HapTime = hapTime;
    }

    public String getHapTitle() {
        return HapTitle;
    }

    public void setHapTitle(String hapTitle) {
        HapTitle = hapTitle;
    }

    public String getHapContent() {
        return HapContent;
    }

    public void setHapContent(String hapContent) {
        HapContent = hapContent;
    }

    public int getGoodCount() {
        return GoodCount;
    }

    public void setGoodCount(int goodCount) {
        GoodCount = goodCount;
    }

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }
}

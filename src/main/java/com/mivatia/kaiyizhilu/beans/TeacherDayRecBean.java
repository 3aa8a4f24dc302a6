/*
 * Holds one record with a row number, a member id and name, a good count, a time, an id, a title,
 * content and an image name. Each field is private with a plain getter and setter that store
 * values as given.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class TeacherDayRecBean implements Serializable {

    /**
     * An int here, explicitly starting at 0, which is also Java's default for an int field.
     */
    private int _RowNo=0;

    public int get_RowNo() {
        return _RowNo;
    }

    public void set_RowNo(int _RowNo) {
        this._RowNo = _RowNo;
    }

    private String MebName;//":"老师",
    /**
     * Stored as given; nothing here increments it or keeps it from going negative.
     */
    private int GoodCount;//":3,
    /**
     * Kept as text in the pattern of its sample and never parsed here.
     */
    private String HapTime;//":"2016-11-17 09:20",
    private String MDRID;//":"6dbec933",
    private String HapTitle;//":"老师心情标题",
    private String HapContent;//":"老师心情内容",
    private String MebID;//":"3AB3C9B6AFF24B2A9CFA9DA2B49FCBDD",
    private String MainImage;//":"07e44ae6485b47ac9b96be5a2192b4d6.bmp"}


    public String getMebName() {
        return MebName;
    }

    public void setMebName(String mebName) {
        MebName = mebName;
    }

    public int getGoodCount() {
        return GoodCount;
    }

    public void setGoodCount(int goodCount) {
        GoodCount = goodCount;
    }

    public String getHapTime() {
        return HapTime;
    }

    public void setHapTime(String hapTime) {
        HapTime = hapTime;
    }

    public String getMDRID() {
        return MDRID;
    }

    public void setMDRID(String MDRID) {
        this.MDRID = MDRID;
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

    public String getMebID() {
        return MebID;
    }

    public void setMebID(String mebID) {
        MebID = mebID;
    }

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }
}

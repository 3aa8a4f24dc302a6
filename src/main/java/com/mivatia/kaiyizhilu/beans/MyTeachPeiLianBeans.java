/*
 * Carries one record of seventeen fields, each private with a matching getter and setter that
 * store and return the value unchanged, with no checks or conversions. The trailing comments give
 * a sample value for each key in the form of a JSON key-value pair. No serialVersionUID is
 * declared, so Java serialization derives one from the class shape. Adding, removing or retyping a
 * field therefore makes copies serialized earlier unreadable.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class MyTeachPeiLianBeans implements Serializable {
    //陪练时间
        private String MebName;
        private String _BOSDone;//": "23",
        private String ParentArtCID;//": "47252",
        private String MebID;//": "59f9d5a8cb380000bb7ca2ba",
        private String HeadImage;//": "59f9d5a8cb380000bb7ca2ba",
        private String _BOSNote;//": "调练",
        private String ArtCID;//": "47207",
        private String _CreateTime;//": "2018-02-05 14:45:02",
        private String _BOSUser;//": "",
        /**
         * A primitive double, so it reads 0.0 when never set, while the String fields read null.
         */
        private double Price;//": 0,
        /**
         * ID, EndTime, StartTime and _BOState are 32-bit ints, so no value above 2147483647 fits
         * in them.
         */
        private int ID;//": 54834,
        /**
         * EndTime and StartTime are set independently and nothing here checks their order; for the
         * samples, EndTime minus StartTime is 1517832600 - 1517829000 = 3600.
         */
        private int EndTime;//": 1517832600,
        private String _BOSName;//": "我已抵达",
        private int StartTime;//": 1517829000,
        private String BodyImage;//": "59f9d5a8cb380000bb7ca2ba",
        private String _BOSTime;//": "2018-02-05 15:01:00",
        private int _BOState;//": 14

    public String getMebName() {
        return MebName;
    }

    public void setMebName(String mebName) {
        MebName = mebName;
    }

    public String get_BOSDone() {
        return _BOSDone;
    }

    public void set_BOSDone(String _BOSDone) {
        this._BOSDone = _BOSDone;
    }

    public String getParentArtCID() {
        return ParentArtCID;
    }

    public void setParentArtCID(String parentArtCID) {
        ParentArtCID = parentArtCID;
    }

    public String getMebID() {
        return MebID;
    }

    public void setMebID(String mebID) {
        MebID = mebID;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String get_BOSNote() {
        return _BOSNote;
    }

    public void set_BOSNote(String _BOSNote) {
        this._BOSNote = _BOSNote;
    }

    public String getArtCID() {
        return ArtCID;
    }

    public void setArtCID(String artCID) {
        ArtCID = artCID;
    }

    public String get_CreateTime() {
        return _CreateTime;
    }

    public void set_CreateTime(String _CreateTime) {
        this._CreateTime = _CreateTime;
    }

    public String get_BOSUser() {
        return _BOSUser;
    }

    public void set_BOSUser(String _BOSUser) {
        this._BOSUser = _BOSUser;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getEndTime() {
        return EndTime;
    }

    public void setEndTime(int endTime) {
        EndTime = endTime;
    }

    public String get_BOSName() {
        return _BOSName;
    }

    public void set_BOSName(String _BOSName) {
        this._BOSName = _BOSName;
    }

    public int getStartTime() {
        return StartTime;
    }

    public void setStartTime(int startTime) {
        StartTime = startTime;
    }

    public String getBodyImage() {
        return BodyImage;
    }

    public void setBodyImage(String bodyImage) {
        BodyImage = bodyImage;
    }

    public String get_BOSTime() {
        return _BOSTime;
    }

    public void set_BOSTime(String _BOSTime) {
        this._BOSTime = _BOSTime;
    }

    public int get_BOState() {
        return _BOState;
    }

    public void set_BOState(int _BOState) {
        this._BOState = _BOState;
    }
}

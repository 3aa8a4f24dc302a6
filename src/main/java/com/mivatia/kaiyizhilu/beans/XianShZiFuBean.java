/*
 * Serializable holder of eight independent properties, each a private field with a plain getter
 * and setter. All are Strings except Price, a double that reads 0.0 until set. Nothing is
 * validated or converted.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

/**
 * 类描述：线上咨询bean
 */
public class XianShZiFuBean implements Serializable {
    private String MebName;

    public String getMebName() {
        return MebName;
    }

    public void setMebName(String mebName) {
        MebName = mebName;
    }

    private String TeacherID;

    public String getTeacherID() {
        return TeacherID;
    }

    public void setTeacherID(String teacherID) {
        TeacherID = teacherID;
    }

    private String OTID;

    public String getOTID() {
        return OTID;
    }

    /**
     * The parameter shadows the field, hence the this. qualifier.
     */
    public void setOTID(String OTID) {
        this.OTID = OTID;
    }

    private double Price;

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    private String Phone;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    private String _CreateTime;

    public String get_CreateTime() {
        return _CreateTime;
    }

    public void set_CreateTime(String _CreateTime) {
        this._CreateTime = _CreateTime;
    }

    /**
     * The underscore prefix carries into the accessor names, as in get_BOSName, get_BOState and
     * get_CreateTime, so they must be called by those exact spellings.
     */
    private String _BOSName;

    public String get_BOSName() {
        return _BOSName;
    }

    public void set_BOSName(String _BOSName) {
        this._BOSName = _BOSName;
    }

    private String _BOState;

    public String get_BOState() {
        return _BOState;
    }

    public void set_BOState(String _BOState) {
        this._BOState = _BOState;
    }
}

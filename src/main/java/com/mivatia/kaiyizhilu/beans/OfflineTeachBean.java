/*
 * Holds one record of eight private fields, each with a plain getter and setter; the block comment
 * above the fields lists a sample value for each key, and no serialVersionUID is declared.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class OfflineTeachBean implements Serializable{


    /**
     * MebID : 59f62c96cb3800007c4323c0
     * Price : 0
     * Phone :
     * Introduction :
     * TeacherID : 3AB3C9B6AFF24B2A9CFA9DA2B49FCBDD
     * TeachingPrice : 180
     * MebName :
     * TeachingAddress : 111
     */

    private String MebID;
    private String TeacherID;
    /**
     * Price and TeachingPrice are independent doubles: setting one leaves the other unchanged, and
     * neither is computed from the other. Both read 0.0 until set.
     */
    private double Price;
    private String Phone;
    private String Introduction;
    private double TeachingPrice;
    private String MebName;
    /**
     * Free text with no format rule here; like the other String fields, it reads null until set.
     */
    private String TeachingAddress;

    public String getMebID() {
        return MebID;
    }

    public void setMebID(String mebID) {
        MebID = mebID;
    }

    public String getTeacherID() {
        return TeacherID;
    }

    public void setTeacherID(String teacherID) {
        TeacherID = teacherID;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public double getTeachingPrice() {
        return TeachingPrice;
    }

    public void setTeachingPrice(double teachingPrice) {
        TeachingPrice = teachingPrice;
    }

    public String getMebName() {
        return MebName;
    }

    public void setMebName(String mebName) {
        MebName = mebName;
    }

    public String getTeachingAddress() {
        return TeachingAddress;
    }

    public void setTeachingAddress(String teachingAddress) {
        TeachingAddress = teachingAddress;
    }
}

/*
 * Holds one record with teacher and student ids, names, head images and remarks, plus a price,
 * state fields and a row number. Each field is private with a plain getter and setter, and the
 * trailing comments give a sample value for each key. Fields and accessors are interleaved;
 * _BOState is declared last, after its own getter and setter. Java resolves fields anywhere in the
 * class, so the order has no effect. No serialVersionUID is declared.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class TeachPeilianOneBean implements Serializable  {

    /**
     * Preformatted text in a different pattern from the _CreateTime and _BOSTime samples; nothing
     * here parses or converts any of them.
     */
    private String SparringTime;//":"2018年02月08日 12时33分",
    private String TeacherMebName;
    private String _BOSUser;//":"",
    private String _CreateTime;//":"2018-02-08 11:58:58",
    private String TRemark;//":"备注备注备注备注备注备注备注备注备注备注备注备注备注备注备注备注",
    /**
     * A double that reads 0.0 until set, while the int ID below reads 0.
     */
    private double Price;//":250,
    private int ID;//":55748,
    private String SRemark;//":"备注备注备注备注备注备注",
    private String _BOSName;//":"我已抵达",
    private String StudentMebID;//":"666B4DB1E838460E86080E16EE0DC82A",
    private String _BOSTime;//":"2018-02-08 12:27:18",
    private String TeacherMebID;//":"3AB3C9B6AFF24B2A9CFA9DA2B49FCBDD",
    /**
     * A String even though its sample is the number 1, so sorting by it is textual: "10" sorts
     * before "2".
     */
    private String _RowNo  ;//":1,"

    /**
     * Unlike _BOSName, _BOSTime and _BOSNote, this has no leading underscore, and its accessors
     * are getBOSDone and setBOSDone.
     */
    private String BOSDone;
    private String StudentMebName;
    private String StudentHeadImage;


    private String TeacherHeadImage;

    private String _BOSNote;
    public String getBOSDone() {
        return BOSDone;
    }

    public void setBOSDone(String BOSDone) {
        this.BOSDone = BOSDone;
    }

    public String getStudentMebName() {
        return StudentMebName;
    }

    public void setStudentMebName(String studentMebName) {
        StudentMebName = studentMebName;
    }

    public String getStudentHeadImage() {
        return StudentHeadImage;
    }

    public void setStudentHeadImage(String studentHeadImage) {
        StudentHeadImage = studentHeadImage;
    }

    public String getTeacherHeadImage() {
        return TeacherHeadImage;
    }

    public void setTeacherHeadImage(String teacherHeadImage) {
        TeacherHeadImage = teacherHeadImage;
    }

    public String get_BOSNote() {
        return _BOSNote;
    }

    public void set_BOSNote(String _BOSNote) {
        this._BOSNote = _BOSNote;
    }

    public String getSparringTime() {
        return SparringTime;
    }

    public void setSparringTime(String sparringTime) {
        SparringTime = sparringTime;
    }

    public String getTeacherMebName() {
        return TeacherMebName;
    }

    public void setTeacherMebName(String teacherMebName) {
        TeacherMebName = teacherMebName;
    }

    public String get_BOSUser() {
        return _BOSUser;
    }

    public void set_BOSUser(String _BOSUser) {
        this._BOSUser = _BOSUser;
    }

    public String get_CreateTime() {
        return _CreateTime;
    }

    public void set_CreateTime(String _CreateTime) {
        this._CreateTime = _CreateTime;
    }

    public String getTRemark() {
        return TRemark;
    }

    public void setTRemark(String TRemark) {
        this.TRemark = TRemark;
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

    public String getSRemark() {
        return SRemark;
    }

    public void setSRemark(String SRemark) {
        this.SRemark = SRemark;
    }

    public String get_BOSName() {
        return _BOSName;
    }

    public void set_BOSName(String _BOSName) {
        this._BOSName = _BOSName;
    }

    public String getStudentMebID() {
        return StudentMebID;
    }

    public void setStudentMebID(String studentMebID) {
        StudentMebID = studentMebID;
    }

    public String get_BOSTime() {
        return _BOSTime;
    }

    public void set_BOSTime(String _BOSTime) {
        this._BOSTime = _BOSTime;
    }

    public String getTeacherMebID() {
        return TeacherMebID;
    }

    public void setTeacherMebID(String teacherMebID) {
        TeacherMebID = teacherMebID;
    }

    public String get_RowNo() {
        return _RowNo;
    }

    public void set_RowNo(String _RowNo) {
        this._RowNo = _RowNo;
    }

    public int get_BOState() {
        return _BOState;
    }

    public void set_BOState(int _BOState) {
        this._BOState = _BOState;
    }

    /**
     * The only int among the state fields; it reads 0 until set, while the String ones read null.
     */
    private int _BOState;//":14}

}

/*
 * Holds one record that pairs Teacher- and T-prefixed fields with Student- and S-prefixed ones:
 * names, head images, file types and URLs, and person ids. It also carries state fields, a
 * problem, an answer, an evaluation and a local int flag. Most fields are public and also have
 * getters and setters, so a direct field write and a setter call change the same value. Only
 * isshifouxz is private. No serialVersionUID is declared, so adding or retyping any field changes
 * the id that Java serialization derives.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class TeachDPTabconBean implements Serializable {
    public String ParentArtCID;//": "21683",
    /**
     * TFileType and SFileType are Strings, so the sample value 3 is held as text and a check
     * against it must use equals("3").
     */
    public String TFileType;//": "3",

    public String get_CreateTime() {
        return _CreateTime;
    }

    public void set_CreateTime(String _CreateTime) {
        this._CreateTime = _CreateTime;
    }

    public String _CreateTime;
    public String TeacherMebName;
    public String TeacherHeadImage;//": "20180111113807ey3bpkqw1h4p.jpg",
    public String CommID;

    public String getTPsnID() {
        return TPsnID;
    }

    public void setTPsnID(String TPsnID) {
        this.TPsnID = TPsnID;
    }

    /**
     * ArtCID : 21684
     * TFileUrl : 201712181136208jzsi3tp01c0.jpg
     * _BOState : 6
     * StudentHeadImage : 20170711122440m60wmcr9lldi.jpg
     * Evaluation : 3
     * SPsnID : 5de1f6c5cb380000b87ccd2d
     * SFileType : 3
     * SFileUrl : 20180110234105el7mravr4uqm.jpg
     * _BOSDone : 已接课
     * _BOSTime : 2018-01-10 23:41:05
     * _BOSName : 已经接受邀请
     * ExpiredTime : 1514621880
     */

    public String ArtCID;
    public String TFileUrl;
    /**
     * _BOState is an int, while its companions _BOSName, _BOSDone and _BOSTime are Strings.
     * Nothing here keeps the four consistent, so each must be set on its own.
     */
    public int _BOState;
    public String StudentHeadImage;
    public String SPsnID;
    public String SFileType;
    public String SFileUrl;
    public String _BOSDone;
    public String _BOSTime;
    public String StudentMebName;
    public String _BOSName;
    /**
     * A String, not a number, so ordering or comparing it as a time needs a parse first; its
     * sample is digits only.
     */
    public String ExpiredTime;

    public String TPsnID;

    /**
     * The only private field; it starts at 0, and outside this class it is reached only through
     * its getter and setter, unlike the public fields, which callers may assign directly.
     */
    private int isshifouxz=0;

    public int getIsshifouxz() {
        return isshifouxz;
    }

    public void setIsshifouxz(int isshifouxz) {
        this.isshifouxz = isshifouxz;
    }

    /**
     * Problem and Answer are independent public Strings: setting one does not touch the other, and
     * both stay null until assigned.
     */
    public String Problem;


    public String getProblem() {
        return Problem;
    }

    public void setProblem(String problem) {
        Problem = problem;
    }



    public String getTeacherMebName() {
        return TeacherMebName;
    }

    public void setTeacherMebName(String teacherMebName) {
        TeacherMebName = teacherMebName;
    }

    public String getTeacherHeadImage() {
        return TeacherHeadImage;
    }

    public void setTeacherHeadImage(String teacherHeadImage) {
        TeacherHeadImage = teacherHeadImage;
    }

    public String getCommID() {
        return CommID;
    }

    public void setCommID(String commID) {
        CommID = commID;
    }

    public String getSPsnID() {
        return SPsnID;
    }

    public void setSPsnID(String SPsnID) {
        this.SPsnID = SPsnID;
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

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String  Answer;

    public String getTFileType() {
        return TFileType;
    }

    public void setTFileType(String TFileType) {
        this.TFileType = TFileType;
    }

    public String getTFileUrl() {
        return TFileUrl;
    }

    public void setTFileUrl(String TFileUrl) {
        this.TFileUrl = TFileUrl;
    }

    public String getArtCID() {
        return ArtCID;
    }

    public void setArtCID(String artCID) {
        ArtCID = artCID;
    }

    public String getParentArtCID() {
        return ParentArtCID;
    }

    public void setParentArtCID(String parentArtCID) {
        ParentArtCID = parentArtCID;
    }

    public int get_BOState() {
        return _BOState;
    }

    public void set_BOState(int _BOState) {
        this._BOState = _BOState;
    }

    public String get_BOSName() {
        return _BOSName;
    }

    public void set_BOSName(String _BOSName) {
        this._BOSName = _BOSName;
    }

    public String get_BOSDone() {
        return _BOSDone;
    }

    public void set_BOSDone(String _BOSDone) {
        this._BOSDone = _BOSDone;
    }

    public String get_BOSTime() {
        return _BOSTime;
    }

    public void set_BOSTime(String _BOSTime) {
        this._BOSTime = _BOSTime;
    }

    public String getSFileType() {
        return SFileType;
    }

    public void setSFileType(String SFileType) {
        this.SFileType = SFileType;
    }

    public String getSFileUrl() {
        return SFileUrl;
    }

    public void setSFileUrl(String SFileUrl) {
        this.SFileUrl = SFileUrl;
    }

    public String getExpiredTime() {
        return ExpiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        ExpiredTime = expiredTime;
    }

    /**
     * Starts at 0, so a record that never received an evaluation reads the same as one explicitly
     * set to 0.
     */
    public int Evaluation=0;

    public int getEvaluation() {
        return Evaluation;
    }

    public void setEvaluation(int evaluation) {
        Evaluation = evaluation;
    }
}

/*
 * Stores one application record: identifier strings for the application and member, personal
 * details such as name, identity card, phone, area, employer and profession, an int TeachingAge,
 * free text for synopsis and awards, contact strings, a photo string, a double InitialFee, a
 * parent category id and four underscore-prefixed status fields. Every field is private and the
 * class only copies values in and out through paired getters and setters, so any validation of
 * this data must happen in the code that fills it. It implements Serializable, so the whole record
 * can be written out as one object.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class MyAddTeachHomeBeans implements Serializable {
    private String ApplicationID;
    private String MebID;
    private String ActualName;
    /**
     * IDCard and Phone are plain Strings, so leading zeros and separators survive unchanged;
     * setIDCard assigns through this because its parameter has the field's name.
     */
    private String IDCard;
    private String PoliticalStatus;
    private String Phone;
    private String Area;
    private String Employer;
    private String Profession;


    /**
     * TeachingAge defaults to 0 when never set, and setTeachingAge accepts any int, including
     * negatives.
     */
    private int TeachingAge;
    private String Synopsis;
    private String PersonalAwards;
    private String StudentAwards;
    private String Email;
    private String WeChat;
    private String QQ;
    private String PassportPhoto;
    /**
     * InitialFee is a double, so an amount such as 0.1 is held in binary floating point and may
     * not be exact; it defaults to 0.0.
     */
    private double InitialFee;
    /**
     * The four underscore-prefixed fields hold status data as given; _BOSTime is a String rather
     * than a date, and _BOState is an int that starts at 0.
     */
    private String _BOSTime;
    private String _BOSDone;
    private String _BOSName;
    private int _BOState;
    /**
     * Like the other String fields, ParentArtCID is null until setParentArtCID is called.
     */
    private String ParentArtCID ;

    public String getApplicationID() {
        return ApplicationID;
    }

    public void setApplicationID(String applicationID) {
        ApplicationID = applicationID;
    }

    public String getMebID() {
        return MebID;
    }

    public void setMebID(String mebID) {
        MebID = mebID;
    }

    public String getActualName() {
        return ActualName;
    }

    public void setActualName(String actualName) {
        ActualName = actualName;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getPoliticalStatus() {
        return PoliticalStatus;
    }

    public void setPoliticalStatus(String politicalStatus) {
        PoliticalStatus = politicalStatus;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getEmployer() {
        return Employer;
    }

    public void setEmployer(String employer) {
        Employer = employer;
    }

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String profession) {
        Profession = profession;
    }

    public int getTeachingAge() {
        return TeachingAge;
    }

    public void setTeachingAge(int teachingAge) {
        TeachingAge = teachingAge;
    }

    public String getSynopsis() {
        return Synopsis;
    }

    public void setSynopsis(String synopsis) {
        Synopsis = synopsis;
    }

    public String getPersonalAwards() {
        return PersonalAwards;
    }

    public void setPersonalAwards(String personalAwards) {
        PersonalAwards = personalAwards;
    }

    public String getStudentAwards() {
        return StudentAwards;
    }

    public void setStudentAwards(String studentAwards) {
        StudentAwards = studentAwards;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getWeChat() {
        return WeChat;
    }

    public void setWeChat(String weChat) {
        WeChat = weChat;
    }

    public String getQQ() {
        return QQ;
    }

    /**
     * setQQ writes through this because its parameter shares the field's name.
     */
    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getPassportPhoto() {
        return PassportPhoto;
    }

    public void setPassportPhoto(String passportPhoto) {
        PassportPhoto = passportPhoto;
    }

    public double getInitialFee() {
        return InitialFee;
    }

    public void setInitialFee(double initialFee) {
        InitialFee = initialFee;
    }

    public String get_BOSTime() {
        return _BOSTime;
    }

    public void set_BOSTime(String _BOSTime) {
        this._BOSTime = _BOSTime;
    }

    public String get_BOSDone() {
        return _BOSDone;
    }

    public void set_BOSDone(String _BOSDone) {
        this._BOSDone = _BOSDone;
    }

    public String get_BOSName() {
        return _BOSName;
    }

    public void set_BOSName(String _BOSName) {
        this._BOSName = _BOSName;
    }

    public int get_BOState() {
        return _BOState;
    }

    public void set_BOState(int _BOState) {
        this._BOState = _BOState;
    }

    public String getParentArtCID() {
        return ParentArtCID;
    }

    public void setParentArtCID(String parentArtCID) {
        ParentArtCID = parentArtCID;
    }
}

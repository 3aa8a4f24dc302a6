/*
 * Holds one record of eleven private String fields, each with a plain getter and setter and null
 * until set. The block comment gives a sample value for each key. MebName and _CreateUser are in
 * the class but not in that sample.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class TeachDPTabDeileBean implements Serializable {

    /**
     * _CreateTime : 2017-12-16 10:37:54
     * FileURL : 20170612154852ebhgw7l2eqt2.jpg
     * Content : 该老师很好 希望更多学生跟其学习进步
     * HeadImage : 20171101181657kcsy38basn1k.jpg
     * CommID : 49284
     * DocType : 3
     * PersonType : S
     * MebID : 5959cb55cb3800007c432102
     * ComDID : 1
     */

    private String _CreateTime;
    private String MebName;
    private String FileURL;
    private String Content;
    private String HeadImage;
    /**
     * CommID, DocType and ComDID are Strings even though their samples are numeric, so comparisons
     * use equals and arithmetic needs a parse first.
     */
    private String CommID;
    private String DocType;

    public String getPersonType() {
        return PersonType;
    }

    public void setPersonType(String personType) {
        PersonType = personType;
    }

    /**
     * The sample holds a single letter, and no set of allowed values is enforced here.
     */
    private String PersonType;
    private String MebID;
    private String ComDID;

    public String getComDID() {
        return ComDID;
    }

    public void setComDID(String comDID) {
        ComDID = comDID;
    }

    public String getCommID() {
        return CommID;
    }

    public void setCommID(String commID) {
        CommID = commID;
    }

    public String get_CreateTime() {
        return _CreateTime;
    }

    public void set_CreateTime(String _CreateTime) {
        this._CreateTime = _CreateTime;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getMebID() {
        return MebID;
    }

    public void setMebID(String mebID) {
        MebID = mebID;
    }

    /**
     * Declared among the accessors; Java lets methods use fields declared anywhere in the class,
     * so its position changes nothing.
     */
    private String _CreateUser;

    public String get_CreateUser() {
        return _CreateUser;
    }

    public void set_CreateUser(String _CreateUser) {
        this._CreateUser = _CreateUser;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getMebName() {
        return MebName;
    }

    public void setMebName(String mebName) {
        MebName = mebName;
    }

    public String getFileURL() {
        return FileURL;
    }

    public void setFileURL(String fileURL) {
        FileURL = fileURL;
    }

    public String getDocType() {
        return DocType;
    }

    public void setDocType(String docType) {
        DocType = docType;
    }
}

/*
 * Serializable holder of twenty independent properties for one work item, each a private field
 * with a plain getter and setter and no validation or conversion. Most fields are Strings;
 * AuthorID, _RowNo and isshifouxz are ints and Price is a double, so unset values read as null, 0
 * or 0.0 depending on type. No serialVersionUID is declared, so any change to the set of members
 * changes the computed serialization identity.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

/**
 * 类描述：老师作品bean
 */
public class TeacherZuoPinBean implements Serializable {
    private String MebName;

    public String getMebName() {
        return MebName;
    }

    public void setMebName(String mebName) {
        MebName = mebName;
    }

    private String GoodsID;

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    private String FileType;

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    private String AuthorName;

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    /**
     * The underscore prefix carries into the accessor names (get_CreateTime and set_CreateTime),
     * so they must be called by those exact spellings. The value stays raw text; nothing here
     * parses it as a date.
     */
    private String _CreateTime;

    public String get_CreateTime() {
        return _CreateTime;
    }

    public void set_CreateTime(String _CreateTime) {
        this._CreateTime = _CreateTime;
    }

    private String ArtCID;

    public String getArtCID() {
        return ArtCID;
    }

    public void setArtCID(String artCID) {
        ArtCID = artCID;
    }

    /**
     * IsTeacher is a String here, while User stores its own IsTeacher as an int; copying a value
     * between the two beans needs a conversion.
     */
    private String IsTeacher;

    public String getIsTeacher() {
        return IsTeacher;
    }

    public void setIsTeacher(String isTeacher) {
        IsTeacher = isTeacher;
    }

    /**
     * AuthorID is an int although the other identifiers in this bean are Strings, so an unset
     * author reads as 0, not null.
     */
    private int AuthorID;

    public int getAuthorID() {
        return AuthorID;
    }

    public void setAuthorID(int authorID) {
        AuthorID = authorID;
    }

    private String FilePath;

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * Same underscore accessor naming as _CreateTime; being an int, it reads 0 until set.
     */
    private int _RowNo;

    public int get_RowNo() {
        return _RowNo;
    }

    public void set_RowNo(int _RowNo) {
        this._RowNo = _RowNo;
    }

    private String MainImage;

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }

    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * ArtCIDs is a separate field from ArtCID above, one letter apart, each with its own
     * accessors; setting one never changes the other.
     */
    private String ArtCIDs;

    public String getArtCIDs() {
        return ArtCIDs;
    }

    public void setArtCIDs(String artCIDs) {
        ArtCIDs = artCIDs;
    }

    private String Synopsis;

    public String getSynopsis() {
        return Synopsis;
    }

    public void setSynopsis(String synopsis) {
        Synopsis = synopsis;
    }

    private String GoodsType;

    public String getGoodsType() {
        return GoodsType;
    }

    public void setGoodsType(String goodsType) {
        GoodsType = goodsType;
    }

    /**
     * The explicit initializer equals the int default, so a new instance reads 0 here whether or
     * not the setter has been called.
     */
    private int isshifouxz=0;

    public int getIsshifouxz() {
        return isshifouxz;
    }

    public void setIsshifouxz(int isshifouxz) {
        this.isshifouxz = isshifouxz;
    }

    /**
     * Primitive double: an unset price reads 0.0, and binary floating point may not hold a decimal
     * amount exactly.
     */
    private double Price;

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    private String H5Url;

    public String getH5Url() {
        return H5Url;
    }

    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }

    private String ParentArtCID;

    public String getParentArtCID() {
        return ParentArtCID;
    }

    public void setParentArtCID(String parentArtCID) {
        ParentArtCID = parentArtCID;
    }
}

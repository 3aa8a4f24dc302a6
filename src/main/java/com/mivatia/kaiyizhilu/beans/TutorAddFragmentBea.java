/*
 * Serializable holder of twenty-three independent course-related properties, each a private field
 * with a plain getter and setter. Types are mixed: OrigPrice and Price are doubles; SortCode,
 * PsnMin, IsTry, IsMainTry and Plays are ints; the rest are Strings. No setter checks ranges or
 * ties one field to another, so the caller sets every value on its own. Unset fields read as null,
 * 0 or 0.0.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

/**
 * 类描述：辅导(咨询)bean
 */
public class TutorAddFragmentBea implements Serializable {
    private String CourseName;

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    private String ArtCID;

    public String getArtCID() {
        return ArtCID;
    }

    public void setArtCID(String artCID) {
        ArtCID = artCID;
    }

    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String MainImage;

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }

    /**
     * OrigPrice and Price are independent doubles; neither setter reads or changes the other, and
     * both read 0.0 until set.
     */
    private double OrigPrice;

    public double getOrigPrice() {
        return OrigPrice;
    }

    public void setOrigPrice(double origPrice) {
        OrigPrice = origPrice;
    }

    private double Price;

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    private String MebID;

    public String getMebID() {
        return MebID;
    }

    public void setMebID(String mebID) {
        MebID = mebID;
    }

    /**
     * SaleNum is text rather than a number, so sorting or summing sales needs parsing, with checks
     * for null and bad formats.
     */
    private String SaleNum;

    public String getSaleNum() {
        return SaleNum;
    }

    public void setSaleNum(String saleNum) {
        SaleNum = saleNum;
    }

    private String ParentArtCID;

    public String getParentArtCID() {
        return ParentArtCID;
    }

    public void setParentArtCID(String parentArtCID) {
        ParentArtCID = parentArtCID;
    }

    private String CourseID;

    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String courseID) {
        CourseID = courseID;
    }

    private String SectionID;

    public String getSectionID() {
        return SectionID;
    }

    public void setSectionID(String sectionID) {
        SectionID = sectionID;
    }

    private String CourseType;

    public String getCourseType() {
        return CourseType;
    }

    public void setCourseType(String courseType) {
        CourseType = courseType;
    }

    /**
     * SortCode defaults to 0, so an item whose code was never set ties with any item whose code
     * really is 0 when ordered by this field.
     */
    private int SortCode;

    public int getSortCode() {
        return SortCode;
    }

    public void setSortCode(int sortCode) {
        SortCode = sortCode;
    }

    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    private String StartTime;

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    /**
     * PsnMin is an int with no bounds check; negative values are stored as given, and an unset
     * value reads 0.
     */
    private int PsnMin;

    public int getPsnMin() {
        return PsnMin;
    }

    public void setPsnMin(int psnMin) {
        PsnMin = psnMin;
    }

    /**
     * DistRate is a String, unlike the numeric fields around it, so no numeric range or format is
     * enforced on it.
     */
    private String DistRate;

    public String getDistRate() {
        return DistRate;
    }

    public void setDistRate(String distRate) {
        DistRate = distRate;
    }

    private String DocType;

    public String getDocType() {
        return DocType;
    }

    public void setDocType(String docType) {
        DocType = docType;
    }

    private String DocURL;

    public String getDocURL() {
        return DocURL;
    }

    public void setDocURL(String docURL) {
        DocURL = docURL;
    }

    /**
     * IsTry, like IsMainTry below, is an int rather than a boolean, so values other than 0 or 1
     * can be stored. Both default to 0.
     */
    private int IsTry;

    public int getIsTry() {
        return IsTry;
    }

    public void setIsTry(int isTry) {
        IsTry = isTry;
    }

    private int IsMainTry;

    public int getIsMainTry() {
        return IsMainTry;
    }

    public void setIsMainTry(int isMainTry) {
        IsMainTry = isMainTry;
    }

    /**
     * Plays accepts any int, including negatives; nothing here increments or bounds it.
     */
    private int Plays;

    public int getPlays() {
        return Plays;
    }

    public void setPlays(int plays) {
        Plays = plays;
    }

    private String H5Url;

    public String getH5Url() {
        return H5Url;
    }

    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }
}

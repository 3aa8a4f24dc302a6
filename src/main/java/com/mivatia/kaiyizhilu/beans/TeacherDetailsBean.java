/*
 * Serializable holder of seventeen independent teacher-detail properties, each a private field
 * with a plain getter and setter. No method validates, converts or derives anything, so a getter
 * returns exactly what the last setter stored. Unset fields read as null, 0.0 or false. No
 * serialVersionUID is declared, so Java serialization computes one from the class shape; adding,
 * removing or renaming a member makes earlier serialized instances fail to deserialize.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

/**
 * 类描述：老师详情bean
 */
public class TeacherDetailsBean implements Serializable {
    /**
     * Popularity, like Quantity below, is kept as text rather than a number, so callers needing
     * arithmetic must parse it and handle null or non-numeric values themselves.
     */
    private String Popularity;

    public String getPopularity() {
        return Popularity;
    }

    public void setPopularity(String popularity) {
        Popularity = popularity;
    }

    private String BodyImage;

    public String getBodyImage() {
        return BodyImage;
    }

    public void setBodyImage(String bodyImage) {
        BodyImage = bodyImage;
    }

    private String Quantity;

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    private String Synopsis;

    public String getSynopsis() {
        return Synopsis;
    }

    public void setSynopsis(String synopsis) {
        Synopsis = synopsis;
    }

    private String MebID;

    public String getMebID() {
        return MebID;
    }

    public void setMebID(String mebID) {
        MebID = mebID;
    }

    private String Tel;

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    private String Label;

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    private String MebName;

    public String getMebName() {
        return MebName;
    }

    public void setMebName(String mebName) {
        MebName = mebName;
    }

    private String GoodAt;

    public String getGoodAt() {
        return GoodAt;
    }

    public void setGoodAt(String goodAt) {
        GoodAt = goodAt;
    }

    /**
     * Primitive double, so an instance never populated reports 0.0 rather than null, and a missing
     * rate cannot be told apart from a real zero.
     */
    private double RecoveryRate;

    public double getRecoveryRate() {
        return RecoveryRate;
    }

    public void setRecoveryRate(double recoveryRate) {
        RecoveryRate = recoveryRate;
    }

    /**
     * CommentPrice is a String while Price below is a double, so the two price-like fields need
     * different handling when compared or formatted.
     */
    private String CommentPrice;

    public String getCommentPrice() {
        return CommentPrice;
    }

    public void setCommentPrice(String commentPrice) {
        CommentPrice = commentPrice;
    }

    private String MainImage;

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }

    private double Price;

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    private String CourseName;

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String HeadImage;

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    /**
     * The accessors drop the Is prefix (isCollection and setCollection), so under JavaBean naming
     * the property is called collection. It starts as false until set.
     */
    private boolean IsCollection;

    public boolean isCollection() {
        return IsCollection;
    }

    public void setCollection(boolean collection) {
        IsCollection = collection;
    }
}

/*
 * Holds one entry that can carry fields of several kinds at once: identifiers, CollectionType,
 * member name and head image, time and titles, main image, course name, buyer, a double Price,
 * GoodsID, Content, and the integer isshifouxz. The class has no logic beyond paired getters and
 * setters, so which fields are filled depends wholly on the code that builds it; unset Strings
 * stay null and Price stays 0.0. It implements Serializable, so it can be passed around whole.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class MyCollectionAddBeans implements Serializable {
    private String CollectionID;
    /**
     * ID and CollectionID are separate String fields with separate accessors; setting one never
     * changes the other.
     */
    private String ID;
    private String CollectionType;
    private String MebID;
    private String MebName;
    private String HeadImage;
    private String HapTime;
    private String HapTitle;
    /**
     * Title, HapTitle and NewsTitle are three independent fields; a caller reading one gets null
     * when only another was set.
     */
    private String Title;
    private String NewsTitle;
    private String MainImage;
    private String CourseName;
    private String Buyer;
    private double Price;

    /**
     * isshifouxz starts at 0 and is changed only by setIsshifouxz; MyOrderOneBean has an int field
     * with the same name and accessors.
     */
    private int isshifouxz=0;
    private String GoodsID;

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    /**
     * Content is read and written here although its field is declared below; Java fields are
     * visible across the whole class regardless of declaration order.
     */
    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    private String Content;

    public String getMebID() {
        return MebID;
    }

    public void setMebID(String mebID) {
        MebID = mebID;
    }


    public String getCollectionType() {
        return CollectionType;
    }

    public void setCollectionType(String collectionType) {
        CollectionType = collectionType;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCollectionID() {
        return CollectionID;
    }

    public void setCollectionID(String collectionID) {
        CollectionID = collectionID;
    }

    public String getMebName() {
        return MebName;
    }

    public void setMebName(String mebName) {
        MebName = mebName;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public int getIsshifouxz() {
        return isshifouxz;
    }

    public void setIsshifouxz(int isshifouxz) {
        this.isshifouxz = isshifouxz;
    }
    public String getHapTime() {
        return HapTime;
    }

    public void setHapTime(String hapTime) {
        HapTime = hapTime;
    }

    public String getHapTitle() {
        return HapTitle;
    }

    public void setHapTitle(String hapTitle) {
        HapTitle = hapTitle;
    }

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getBuyer() {
        return Buyer;
    }

    public void setBuyer(String buyer) {
        Buyer = buyer;
    }
}

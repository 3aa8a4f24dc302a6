/*
 * Holds one search result row of Strings plus two doubles and an int, each private with a plain
 * getter and setter. The trailing comments give a sample value for each key. Fields and accessors
 * are interleaved; HeadImage, for example, is declared after its own getter and setter. Java
 * allows that order for fields read inside methods, so it has no effect.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class SearchDataOneBean implements Serializable{

    private String MebName;//": "测试教师",
    private String GoodAt;//": "测试擅长",
    private String Label;//": "测试标签",
    /**
     * CommentPrice and Price are separate doubles; neither is computed from the other, and both
     * read 0.0 until set.
     */
    private double CommentPrice;//": "测试评论价格",
    /**
     * A String, so a numeric id like the sample 1 is kept as text and must be compared with
     * equals.
     */
    private String CourseID;//": 1,
    private String CourseName;//": "数学",
    private double Price;//": 100,
    private String Title;//": "测试标题",
    private String MainImage;//": "20171222180626s6r5r98rh7p.jpg",


    private String MebID;//59f62c96cb3800007c4323c0

    /**
     * Has no sample value; as an int it reads 0 until setShowType is called.
     */
    private int ShowType;

    public String getMebID() {
        return MebID;
    }

    public void setMebID(String mebID) {
        MebID = mebID;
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

    private String HeadImage;//": "20171222180626s6r5r98rh7p.jpg",

    public String getGoodAt() {
        return GoodAt;
    }

    public void setGoodAt(String goodAt) {
        GoodAt = goodAt;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public double getCommentPrice() {
        return CommentPrice;
    }

    public void setCommentPrice(double commentPrice) {
        CommentPrice = commentPrice;
    }

    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String courseID) {
        CourseID = courseID;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getShowType() {
        return ShowType;
    }

    public void setShowType(int showType) {
        ShowType = showType;
    }
}

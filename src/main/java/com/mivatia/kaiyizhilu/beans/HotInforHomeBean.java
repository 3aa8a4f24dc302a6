/*
 * Holds one home-feed item as plain serializable state: an integer key, text fields for title,
 * content, source and date, counters and flags kept as ints, a main image string, and two lists
 * for photos and their captions. Every field is private and is read or replaced only through its
 * own getter and setter, with no checks or conversions in between. Because the class is
 * Serializable, each object stored in PhotoPath must also be serializable, which ImgUrlsHomeBean
 * is.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class HotInforHomeBean implements Serializable {
    private int Id;

    /**
     * Null until setPhotoPath is called; the setter keeps the caller's list object itself, and the
     * getter returns that same object, so changes made through either reference show up in this
     * bean.
     */
    private ArrayList<ImgUrlsHomeBean> PhotoPath;
    /**
     * Kept separately from PhotoPath; nothing here ties the two lists to the same length or order,
     * so a caller pairing captions with photos by index must check the sizes itself.
     */
    private ArrayList<String> PhotoText;
    private String VideoName;
    private int HotType;
    private String NewsID;
    private String NewsTitle;
    private String NewsContent;
    private String NewsSource;
    private String NewsDate;
    private int HotNum;
    /**
     * IsTop, HotType and HotNum start at 0 when never set, so a missing value cannot be told apart
     * from an explicit 0.
     */
    private  int IsTop;
    private String MainImage;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public ArrayList<ImgUrlsHomeBean> getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(ArrayList<ImgUrlsHomeBean> photoPath) {
        PhotoPath = photoPath;
    }

    public ArrayList<String> getPhotoText() {
        return PhotoText;
    }

    public void setPhotoText(ArrayList<String> photoText) {
        PhotoText = photoText;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public int getHotType() {
        return HotType;
    }

    public void setHotType(int hotType) {
        HotType = hotType;
    }

    public String getNewsID() {
        return NewsID;
    }

    public void setNewsID(String newsID) {
        NewsID = newsID;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getNewsContent() {
        return NewsContent;
    }

    public void setNewsContent(String newsContent) {
        NewsContent = newsContent;
    }

    public String getNewsSource() {
        return NewsSource;
    }

    public void setNewsSource(String newsSource) {
        NewsSource = newsSource;
    }

    public String getNewsDate() {
        return NewsDate;
    }

    public void setNewsDate(String newsDate) {
        NewsDate = newsDate;
    }

    public int getHotNum() {
        return HotNum;
    }

    public void setHotNum(int hotNum) {
        HotNum = hotNum;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }
}

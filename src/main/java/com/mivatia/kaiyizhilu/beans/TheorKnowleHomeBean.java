/*
 * Serializable holder of two lists and thirteen scalar properties, each reached through a plain
 * getter and setter. The list accessors pass the list reference straight through and make no copy,
 * so the bean and its caller share the same list object. Scalars are Strings except HotType, an
 * int. Nothing is validated, so unset Strings and lists read as null and HotType reads 0.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：智慧头条bean
 */
public class TheorKnowleHomeBean implements Serializable {


    /**
     * Both lists start null, so callers must check before iterating. When an instance is
     * serialized, each list and every element in it, including the ImgUrlsHomeBean items, must
     * itself be serializable.
     */
    private List<ImgUrlsHomeBean> PhotoPath;
    private List<String> PhotoText;



    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * bean.
     */
    public List<ImgUrlsHomeBean> getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(List<ImgUrlsHomeBean> photoPath) {
        PhotoPath = photoPath;
    }

    public List<String> getPhotoText() {
        return PhotoText;
    }

    public void setPhotoText(List<String> photoText) {
        PhotoText = photoText;
    }

    private String VideoName;

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    /**
     * HotType is the only int among the scalar fields; an unset value reads 0, which cannot be
     * told apart from a real 0.
     */
    private int HotType;

    public int getHotType() {
        return HotType;
    }

    public void setHotType(int hotType) {
        HotType = hotType;
    }

    private String TopicID;

    public String getTopicID() {
        return TopicID;
    }

    public void setTopicID(String topicID) {
        TopicID = topicID;
    }

    private String TopicType;

    public String getTopicType() {
        return TopicType;
    }

    public void setTopicType(String topicType) {
        TopicType = topicType;
    }

    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    private String MebID;

    public String getMebID() {
        return MebID;
    }

    public void setMebID(String mebID) {
        MebID = mebID;
    }

    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    private String MainImage;

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }

    /**
     * TopicTime is held as raw text; nothing here parses, checks or orders it.
     */
    private String TopicTime;

    public String getTopicTime() {
        return TopicTime;
    }

    public void setTopicTime(String topicTime) {
        TopicTime = topicTime;
    }

    private String H5Url;

    public String getH5Url() {
        return H5Url;
    }

    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }
    private String FileType;

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    private String FilePath;

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }
}

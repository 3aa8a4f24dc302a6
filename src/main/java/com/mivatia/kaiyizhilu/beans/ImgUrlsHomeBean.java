/*
 * Carries one image-linked entry of the kind stored in HotInforHomeBean's PhotoPath list: an
 * integer AdvID, title and subtitle text, a main image string, two link strings, news fields and a
 * row number. It only stores values through paired getters and setters, and it implements
 * Serializable so that a HotInforHomeBean holding a list of these can be serialized as a whole.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class ImgUrlsHomeBean implements Serializable {

    private int AdvID;
    private String AdvTitle;
    private String MainImage;
    private String AppUrl;
    /**
     * H5Url and AppUrl are independent strings; either may be null while the other is set.
     */
    private String H5Url;
    /**
     * _RowNo is an int here, while MyOrderOneBean keeps a field of the same name as a String, so
     * values copied between the two need converting.
     */
    private int _RowNo;
    private String NewsTitle;
    private String NewsContent;
    private String NewsID;
    private String NewsSource;
    private String SubTitle;

    public int getAdvID() {
        return AdvID;
    }

    public void setAdvID(int advID) {
        AdvID = advID;
    }

    public String getAdvTitle() {
        return AdvTitle;
    }

    public void setAdvTitle(String advTitle) {
        AdvTitle = advTitle;
    }

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String appUrl) {
        AppUrl = appUrl;
    }

    public String getH5Url() {
        return H5Url;
    }

    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }

    public int get_RowNo() {
        return _RowNo;
    }

    public void set_RowNo(int _RowNo) {
        this._RowNo = _RowNo;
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

    public String getNewsID() {
        return NewsID;
    }

    public void setNewsID(String newsID) {
        NewsID = newsID;
    }

    public String getNewsSource() {
        return NewsSource;
    }

    public void setNewsSource(String newsSource) {
        NewsSource = newsSource;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }
}

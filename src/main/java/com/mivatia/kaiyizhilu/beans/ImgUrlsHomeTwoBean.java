package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

/**
 * The JSON held in ImgUrlsHomeBean.AppUrl: where a banner tap goes (type, e.g. "JC_DETAILS") and
 * the id of the target.
 */
public class ImgUrlsHomeTwoBean implements Serializable {
    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}

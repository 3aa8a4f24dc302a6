/*
 * Holds one record of three Strings (LabelID, Type and LabelName), each with a plain getter and
 * setter and null until set.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class PingJiListBeans implements Serializable{
    /**
     * Stored as a String, so comparisons need equals rather than ==.
     */
    private String LabelID;//": "E22B770C-6B6B-4EE6-B573-232E4328BD16",
    private String Type;//": "语速"
    private String LabelName;

    public String getLabelID() {
        return LabelID;
    }

    public void setLabelID(String labelID) {
        LabelID = labelID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getLabelName() {
        return LabelName;
    }

    public void setLabelName(String labelName) {
        LabelName = labelName;
    }
}

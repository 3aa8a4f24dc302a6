package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

/**
 * One entry of the hour picker: relacd is the hour, relacdName its label ("H:00").
 */
public class RelationListBean implements Serializable {
    private int relacd;
    private String relacdName;

    public int getRelacd() {
        return relacd;
    }

    public void setRelacd(int relacd) {
        this.relacd = relacd;
    }

    public String getRelacdName() {
        return relacdName;
    }

    public void setRelacdName(String relacdName) {
        this.relacdName = relacdName;
    }
}

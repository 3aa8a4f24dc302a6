/*
 * Holds a name, a String id and an int flag, each read and written through a plain getter and
 * setter; it extends BaseBean and can be serialized.
 */
package com.mivatia.kaiyizhilu.beans;

import com.mivatia.kaiyizhilu.base.BaseBean;

import java.io.Serializable;

public class MyTeachDiquBean extends BaseBean implements Serializable {

    private String DiquName;//": "天津",
    /**
     * Starts at 0 and stays 0 until setIsShowXuanZ is called.
     */
    private int isShowXuanZ=0;


    /**
     * Held as a String, so comparisons need equals rather than ==.
     */
    private String DiquId;//": 2,

    public String getDiquName() {
        return DiquName;
    }

    public void setDiquName(String diquName) {
        DiquName = diquName;
    }

    public int getIsShowXuanZ() {
        return isShowXuanZ;
    }

    public void setIsShowXuanZ(int isShowXuanZ) {
        this.isShowXuanZ = isShowXuanZ;
    }

    public String getDiquId() {
        return DiquId;
    }

    public void setDiquId(String diquId) {
        DiquId = diquId;
    }
}

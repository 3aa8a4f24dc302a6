/*
 * Holds one entry with a name, an image, a numeric id, an int selection flag and a mutable list of
 * AssistFunctionTabConBean items, with plain accessors and no other logic.
 */
package com.mivatia.kaiyizhilu.beans;

import com.mivatia.kaiyizhilu.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 辅助功能
 */

public class AssistFunctionBean extends BaseBean implements Serializable {
    private String ArtCName;
    private String ArtCImage;
    private int ArtCID;
    private int isSelect;
    /**
     * Starts as an empty ArrayList, so getArtCList is non-null until setArtCList(null); both
     * accessors pass the list reference itself, so a caller's edits change this bean.
     */
    private List<AssistFunctionTabConBean> ArtCList=new ArrayList<>();

    /**
     * This is the only constructor, so no no-arg instance can be made; ArtCImage stays null until
     * setArtCImage is called.
     */
    public AssistFunctionBean(int ArtCID,int type ,String ArtCName,int isSelect){
        this.ArtCName=ArtCName;
        this.ArtCID=ArtCID;
        this.isSelect=isSelect;
    }

    public List<AssistFunctionTabConBean> getArtCList() {
        return ArtCList;
    }

    public void setArtCList(List<AssistFunctionTabConBean> artCList) {
        ArtCList = artCList;
    }

    public String getArtCName() {
        return ArtCName;
    }

    public void setArtCName(String artCName) {
        ArtCName = artCName;
    }

    public String getArtCImage() {
        return ArtCImage;
    }

    public void setArtCImage(String artCImage) {
        ArtCImage = artCImage;
    }

    public int getArtCID() {
        return ArtCID;
    }

    public void setArtCID(int artCID) {
        ArtCID = artCID;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}

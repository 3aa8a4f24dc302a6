/*
 * Holds one entry's own numeric id and name, its parent's numeric id and name, an image string,
 * create and modify user and time strings, and an int flag. Each private field has a plain
 * getter/setter pair with no other logic, and AssistFunctionBean keeps a list of these entries.
 */
package com.mivatia.kaiyizhilu.beans;

import com.mivatia.kaiyizhilu.base.BaseBean;

import java.io.Serializable;

public class AssistFunctionTabConBean extends BaseBean implements Serializable {
    private String ParentArtCName;

    /**
     * Create and modify times are kept as unparsed Strings, so comparing them compares text, not
     * time.
     */
    private String _ModifyTime;

    private String _CreateUser;

    private String _CreateTime;

    /**
     * ArtCID and ParentArtCID are ints defaulting to 0, while HomePageVideoBean keeps both as
     * Strings, so matching across the two needs a conversion.
     */
    private int ArtCID;

    private String ArtCName;

    private int ParentArtCID;

    private String _ModifyUser;

    private String ArtCImage;
    /**
     * The explicit 0 equals the int default, so new entries start at 0 until setIsShowXuanZ is
     * called.
     */
    private int isShowXuanZ=0;

    public String getParentArtCName() {
        return ParentArtCName;
    }

    public void setParentArtCName(String parentArtCName) {
        ParentArtCName = parentArtCName;
    }

    public String get_ModifyTime() {
        return _ModifyTime;
    }

    public void set_ModifyTime(String _ModifyTime) {
        this._ModifyTime = _ModifyTime;
    }

    public String get_CreateTime() {
        return _CreateTime;
    }

    public void set_CreateTime(String _CreateTime) {
        this._CreateTime = _CreateTime;
    }

    public int getParentArtCID() {
        return ParentArtCID;
    }

    public void setParentArtCID(int parentArtCID) {
        ParentArtCID = parentArtCID;
    }

    public int getArtCID() {
        return ArtCID;
    }

    public void setArtCID(int artCID) {
        ArtCID = artCID;
    }

    public String get_CreateUser() {
        return _CreateUser;
    }

    public void set_CreateUser(String _CreateUser) {
        this._CreateUser = _CreateUser;
    }

    public String getArtCImage() {
        return ArtCImage;
    }

    public void setArtCImage(String artCImage) {
        ArtCImage = artCImage;
    }

    public String getArtCName() {
        return ArtCName;
    }

    public void setArtCName(String artCName) {
        ArtCName = artCName;
    }

    public String get_ModifyUser() {
        return _ModifyUser;
    }

    public void set_ModifyUser(String _ModifyUser) {
        this._ModifyUser = _ModifyUser;
    }

    public int getIsShowXuanZ() {
        return isShowXuanZ;
    }

    public void setIsShowXuanZ(int isShowXuanZ) {
        this.isShowXuanZ = isShowXuanZ;
    }
}

package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

/**
 * Body of the "like" request (GiveALike/Add), sent as Gson JSON; field names are the wire keys.
 * ObjectType "ZP" is a work.
 */
public class DianZanBean implements Serializable {
    private String MebID;
    private String ObjectID;
    private String ObjectType;

    public void setMebID(String mebID) {
        MebID = mebID;
    }

    public void setObjectID(String objectID) {
        ObjectID = objectID;
    }

    public void setObjectType(String objectType) {
        ObjectType = objectType;
    }
}

/*
 * Holds one record with identifiers, a title, five URL strings, schedule times, a price, flags
 * kept as ints, a chat room id, a head image, a State string, a member name and a set of
 * underscore-prefixed status fields. Every field is private and only passes through paired getters
 * and setters that store what they are given, so no URL, time or price is checked or converted
 * here. State and MebName are declared after the methods that use them, which Java permits. It
 * implements Serializable.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class MyLiveVidTabconBean implements Serializable {
    private String LiveID;
    private String MebID;
    private String LiveTitle;
    private String PushUrl;
    private String HlsPullUrl;
    private String Cid;
    private String Synopsis;
    /**
     * Price is a String here, unlike the double Price in MyCollectionAddBeans, so a caller must
     * parse it before doing arithmetic.
     */
    private String Price;
    /**
     * StartingTime and EndTime are Strings, so nothing checks that one comes before the other when
     * they are set.
     */
    private String StartingTime;
    private String EndTime;
    /**
     * IsBuy and IsNeedRecord are ints defaulting to 0; the setters accept any int, so nothing
     * limits them to 0 and 1.
     */
    private int IsBuy;
    private String ChatRoomid;
    private String HttpPullUrl;
    /**
     * rtmpPullUrl starts with a lowercase letter unlike its siblings, yet its accessors are named
     * getRtmpPullUrl and setRtmpPullUrl; the setter assigns through this because its parameter has
     * the field's exact name.
     */
    private String rtmpPullUrl;
    private String HeadImage;
    private int IsNeedRecord;
    private String _BOSNote;
    private String _BOSName;
    private String _BOSDone;
    private String _CreateTime;
    private String _BOSUser;
    private String _BOSTime;
    /**
     * _BOState is an int here, matching MyAddTeachHomeBeans but not MyOrderOneBean, which keeps it
     * as a String.
     */
    private int _BOState;
    private String RecordUrl;

    public String getHttpPullUrl() {
        return HttpPullUrl;
    }

    public void setHttpPullUrl(String httpPullUrl) {
        HttpPullUrl = httpPullUrl;
    }

    public String get_BOSDone() {
        return _BOSDone;
    }

    public void set_BOSDone(String _BOSDone) {
        this._BOSDone = _BOSDone;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public String getLiveID() {
        return LiveID;
    }

    public void setLiveID(String liveID) {
        LiveID = liveID;
    }

    public String getLiveTitle() {
        return LiveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        LiveTitle = liveTitle;
    }

    public String getPushUrl() {
        return PushUrl;
    }

    public void setPushUrl(String pushUrl) {
        PushUrl = pushUrl;
    }

    public String getMebID() {
        return MebID;
    }

    public void setMebID(String mebID) {
        MebID = mebID;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String get_BOSNote() {
        return _BOSNote;
    }

    public void set_BOSNote(String _BOSNote) {
        this._BOSNote = _BOSNote;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    /**
     * Declared between methods; its position has no effect, and it stays null until setState is
     * called.
     */
    private String State;
    public int getIsNeedRecord() {
        return IsNeedRecord;
    }

    public void setIsNeedRecord(int isNeedRecord) {
        IsNeedRecord = isNeedRecord;
    }

    public String getCid() {
        return Cid;
    }

    public void setCid(String cid) {
        Cid = cid;
    }

    public String get_BOSUser() {
        return _BOSUser;
    }

    public void set_BOSUser(String _BOSUser) {
        this._BOSUser = _BOSUser;
    }

    public String get_CreateTime() {
        return _CreateTime;
    }

    public void set_CreateTime(String _CreateTime) {
        this._CreateTime = _CreateTime;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getSynopsis() {
        return Synopsis;
    }

    public void setSynopsis(String synopsis) {
        Synopsis = synopsis;
    }

    public String get_BOSName() {
        return _BOSName;
    }

    public void set_BOSName(String _BOSName) {
        this._BOSName = _BOSName;
    }

    public String getHlsPullUrl() {
        return HlsPullUrl;
    }

    public void setHlsPullUrl(String hlsPullUrl) {
        HlsPullUrl = hlsPullUrl;
    }

    public String get_BOSTime() {
        return _BOSTime;
    }

    public void set_BOSTime(String _BOSTime) {
        this._BOSTime = _BOSTime;
    }

    public String getRecordUrl() {
        return RecordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        RecordUrl = recordUrl;
    }

    public int get_BOState() {
        return _BOState;
    }

    public void set_BOState(int _BOState) {
        this._BOState = _BOState;
    }

    public String getStartingTime() {
        return StartingTime;
    }

    public void setStartingTime(String startingTime) {
        StartingTime = startingTime;
    }

    public int getIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(int isBuy) {
        IsBuy = isBuy;
    }

    public String getChatRoomid() {
        return ChatRoomid;
    }

    public void setChatRoomid(String chatRoomid) {
        ChatRoomid = chatRoomid;
    }

    public String getMebName() {
        return MebName;
    }

    public void setMebName(String mebName) {
        MebName = mebName;
    }

    /**
     * Declared after its accessors at the end of the class; getMebName returns null until
     * setMebName runs.
     */
    private  String MebName;
}

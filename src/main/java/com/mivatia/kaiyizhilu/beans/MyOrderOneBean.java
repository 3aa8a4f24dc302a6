/*
 * Holds one summary row with a code, a customer id, a type, a title, a double Money amount, a
 * creation time, a row number, a status string, an int ShowType and the int isshifouxz, with
 * fields declared between the accessors that use them. Every method only reads or writes its own
 * field.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class MyOrderOneBean implements Serializable {
    private String SOCode ;
    private String CusID ;

    public String getSOType() {
        return SOType;
    }

    public void setSOType(String SOType) {
        this.SOType = SOType;
    }

    private String SOType ;
    private double Money ;

    public String getSOCode() {
        return SOCode;
    }

    public void setSOCode(String SOCode) {
        this.SOCode = SOCode;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }

    public String get_CreateTime() {
        return _CreateTime;
    }

    public void set_CreateTime(String _CreateTime) {
        this._CreateTime = _CreateTime;
    }

    private String _CreateTime ;
    public String getCusID() {
        return CusID;
    }

    public void setCusID(String cusID) {
        CusID = cusID;
    }



    private String Title ;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * _RowNo is a String here but an int in ImgUrlsHomeBean, and _BOState is a String here but an
     * int in MyLiveVidTabconBean and MyAddTeachHomeBeans, so values moved between them need
     * converting.
     */
    public String get_RowNo() {
        return _RowNo;
    }

    public void set_RowNo(String _RowNo) {
        this._RowNo = _RowNo;
    }

    public String get_BOState() {
        return _BOState;
    }

    public void set_BOState(String _BOState) {
        this._BOState = _BOState;
    }

    private String _RowNo ;

    public int getShowType() {
        return ShowType;
    }

    public void setShowType(int showType) {
        ShowType = showType;
    }

    private int ShowType;
    private String _BOState ;
    /**
     * Explicitly 0 like the int default, matching the field of the same name in
     * MyCollectionAddBeans.
     */
    private int isshifouxz=0;

    public int getIsshifouxz() {
        return isshifouxz;
    }

    public void setIsshifouxz(int isshifouxz) {
        this.isshifouxz = isshifouxz;
    }
}

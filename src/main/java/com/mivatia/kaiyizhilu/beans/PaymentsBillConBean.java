/*
 * Holds one row of String labels and four double amounts: MnyGet, MnyPay, MnyHap and Balance. Each
 * field is private with a plain getter and setter that store and return values as given. Nothing
 * here computes Balance from the other three amounts or checks them against each other.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class PaymentsBillConBean implements Serializable{

    private String SrcName;//支付方式
    /**
     * Its own field, not derived from AccDate or _CreateTime, so it must be set separately.
     */
    private String YearAndMonth;//年，月
    private String SrcCode;//""
    private String AccDate;//""

    /**
     * These accessors sit above the AccID field they use; Java resolves instance fields anywhere
     * in the class body, so the order has no effect.
     */
    public String getAccID() {
        return AccID;
    }

    public void setAccID(String accID) {
        AccID = accID;
    }

    private String AccID;//"AA7E05F0"

    private String CouponNo;//""
    /**
     * The amounts are binary doubles, so adding 0.1 and 0.2 gives 0.30000000000000004 rather than
     * 0.3; each reads 0.0 when never set.
     */
    private double MnyGet;//": 0,
    private double MnyPay;//": 0,
    private double MnyHap;//": 0,
    /**
     * Stored exactly as set; it is not updated when MnyGet, MnyPay or MnyHap change.
     */
    private double Balance;//": 0,
    private String _CreateUser;//": "管理员
    private String _CreateTime;//": "2017-12-15 09:23:17"


    private String SOType;//": "PC端消费"
    /**
     * Has no sample comment and is set independently of SrcName and SOType.
     */
    private String PayType;

    public String getSrcName() {
        return SrcName;
    }

    public void setSrcName(String srcName) {
        SrcName = srcName;
    }

    public String getSrcCode() {
        return SrcCode;
    }

    public void setSrcCode(String srcCode) {
        SrcCode = srcCode;
    }

    public String getAccDate() {
        return AccDate;
    }

    public void setAccDate(String accDate) {
        AccDate = accDate;
    }

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String couponNo) {
        CouponNo = couponNo;
    }

    public double getMnyGet() {
        return MnyGet;
    }

    public void setMnyGet(double mnyGet) {
        MnyGet = mnyGet;
    }

    public double getMnyPay() {
        return MnyPay;
    }

    public void setMnyPay(double mnyPay) {
        MnyPay = mnyPay;
    }

    public double getMnyHap() {
        return MnyHap;
    }

    public void setMnyHap(double mnyHap) {
        MnyHap = mnyHap;
    }

    public double getBalance() {
        return Balance;
    }

    public void setBalance(double balance) {
        Balance = balance;
    }

    public String get_CreateUser() {
        return _CreateUser;
    }

    public void set_CreateUser(String _CreateUser) {
        this._CreateUser = _CreateUser;
    }

    public String get_CreateTime() {
        return _CreateTime;
    }

    public void set_CreateTime(String _CreateTime) {
        this._CreateTime = _CreateTime;
    }

    public String getSOType() {
        return SOType;
    }

    public void setSOType(String SOType) {
        this.SOType = SOType;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getYearAndMonth() {
        return YearAndMonth;
    }

    public void setYearAndMonth(String yearAndMonth) {
        YearAndMonth = yearAndMonth;
    }
}

/*
 * Gathers the header values of one record whose lines are JiaoChenDindanTwoBean items: type, date,
 * several identifier strings, memo, coupon number, a source and back code, and three totals as
 * doubles. Values pass in and out through paired getters and setters that do no validation or
 * arithmetic, so the totals hold exactly what a caller sets, not sums over the items. Serializable
 * requires every line item to be serializable as well, which JiaoChenDindanTwoBean is.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JiaoChenDindanBean implements Serializable {
    private String SOType;
    private String SODate;
    private String OrganizationID;
    private String VenID;
    private String CusID;
    private String Memo;
    private String CouponNo;
    /**
     * MnyOrigSum, MnyDisSum and MoneySum default to 0.0 and are independent; no setter here
     * recalculates one from the others or from the items.
     */
    private double MnyOrigSum;
    private double MnyDisSum;
    private double MoneySum;
    private String Source;
    private String BackSOCode;
    /**
     * Starts as an empty ArrayList, so getSA_Orders returns a list ready for add calls without a
     * null check, unless setSA_Orders has since been given null.
     */
    private List<JiaoChenDindanTwoBean> SA_Orders=new ArrayList<>();


    public String getSOType() {
        return SOType;
    }

    public void setSOType(String SOType) {
        this.SOType = SOType;
    }

    public String getSODate() {
        return SODate;
    }

    public void setSODate(String SODate) {
        this.SODate = SODate;
    }

    public String getOrganizationID() {
        return OrganizationID;
    }

    public void setOrganizationID(String organizationID) {
        OrganizationID = organizationID;
    }

    public String getVenID() {
        return VenID;
    }

    public void setVenID(String venID) {
        VenID = venID;
    }

    public String getCusID() {
        return CusID;
    }

    public void setCusID(String cusID) {
        CusID = cusID;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String couponNo) {
        CouponNo = couponNo;
    }

    public double getMnyOrigSum() {
        return MnyOrigSum;
    }

    public void setMnyOrigSum(double mnyOrigSum) {
        MnyOrigSum = mnyOrigSum;
    }

    public double getMnyDisSum() {
        return MnyDisSum;
    }

    public void setMnyDisSum(double mnyDisSum) {
        MnyDisSum = mnyDisSum;
    }

    public double getMoneySum() {
        return MoneySum;
    }

    public void setMoneySum(double moneySum) {
        MoneySum = moneySum;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getBackSOCode() {
        return BackSOCode;
    }

    public void setBackSOCode(String backSOCode) {
        BackSOCode = backSOCode;
    }

    public List<JiaoChenDindanTwoBean> getSA_Orders() {
        return SA_Orders;
    }

    /**
     * Replaces the list reference rather than copying entries, so afterward the caller's list and
     * this bean share the same object.
     */
    public void setSA_Orders(List<JiaoChenDindanTwoBean> SA_Orders) {
        this.SA_Orders = SA_Orders;
    }

    private String PayTpe;

}

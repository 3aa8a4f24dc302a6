/*
 * Stores one line of the list held by JiaoChenDindanBean: a code string, an item identifier, an
 * integer quantity and four double amounts, each behind a plain getter and setter.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class JiaoChenDindanTwoBean implements Serializable {
    private String SOCode;
    private String InvID;
    /**
     * Quantity is an int and the amounts are doubles; none is checked or derived from the others,
     * so Money is not recomputed from Quantity and Price.
     */
    private int Quantity;
    private double OrigPrice;
    private double Price;
    private double MnyDis;
    private double Money;

    public String getSOCode() {
        return SOCode;
    }

    public void setSOCode(String SOCode) {
        this.SOCode = SOCode;
    }

    public String getInvID() {
        return InvID;
    }

    public void setInvID(String invID) {
        InvID = invID;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public double getOrigPrice() {
        return OrigPrice;
    }

    public void setOrigPrice(double origPrice) {
        OrigPrice = origPrice;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getMnyDis() {
        return MnyDis;
    }

    public void setMnyDis(double mnyDis) {
        MnyDis = mnyDis;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }
}

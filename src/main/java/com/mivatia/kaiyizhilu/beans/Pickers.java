/*
 * Holds two groups of fields, each with a plain getter and setter. One group is sit_id, sit_name,
 * sit_price and sit_sales; the other is ServivceName, ServiceItemId, ItemCd, Num and Id. Nothing
 * here links the two groups.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class Pickers implements Serializable {
    /**
     * Fixing the id at 1 keeps serialized copies readable after changes Java treats as compatible,
     * such as adding a field; without it, an id would be derived from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private int sit_id;
    private String sit_name;
    private double sit_price;
    private int sit_sales;

    public int getSit_id() {
        return sit_id;
    }

    public void setSit_id(int sit_id) {
        this.sit_id = sit_id;
    }

    public String getSit_name() {
        return sit_name;
    }

    public void setSit_name(String sit_name) {
        this.sit_name = sit_name;
    }

    public double getSit_price() {
        return sit_price;
    }

    public void setSit_price(double sit_price) {
        this.sit_price = sit_price;
    }

    public int getSit_sales() {
        return sit_sales;
    }

    public void setSit_sales(int sit_sales) {
        this.sit_sales = sit_sales;
    }


    private String ServivceName;//":"服务项目名称",



    private int ServiceItemId;//":"服务项目编码",
    private int ItemCd;//":"项目规格编号",

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    private int Num;//":"项目数量"

    /**
     * Separate from sit_id and ServiceItemId: setting one leaves the others at their own values, 0
     * by default.
     */
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getServivceName() {
        return ServivceName;
    }

    public void setServivceName(String servivceName) {
        ServivceName = servivceName;
    }

    public int getServiceItemId() {
        return ServiceItemId;
    }

    public void setServiceItemId(int serviceItemId) {
        ServiceItemId = serviceItemId;
    }

    public int getItemCd() {
        return ItemCd;
    }

    public void setItemCd(int itemCd) {
        ItemCd = itemCd;
    }
}

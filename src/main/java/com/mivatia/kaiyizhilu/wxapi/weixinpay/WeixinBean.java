package com.mivatia.kaiyizhilu.wxapi.weixinpay;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数. Read by Gson from the data of /Action/PK01/PayUnifiedorder (the WeChat APP-pay
 * keys appid, partnerid, prepayid, package, noncestr, timestamp, sign); the screen then adds the
 * order number and the amount in yuan.
 */
public class WeixinBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;
    /** 订单号(SOCode) */
    private String orderNo;
    /** 金额(元) */
    private double money;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}

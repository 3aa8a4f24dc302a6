/*
 * Defines string constants used as keys. Every value repeats its own field name except one. They
 * are compile-time constants, so the compiler copies their values into the classes that use them.
 * An edited value therefore only takes effect in callers that are recompiled.
 */
package com.mivatia.kaiyizhilu.data;

public class JsonDataKey {



    //记录更新时间
    public static final String LOG_CLEAR_TIME_KEY = "LOG_CLEAR_TIME_KEY";

    public static final String LOGIN_TOKEN_KEY = "LOGIN_TOKEN_KEY";
    public static final String HELPT_TOKEN_KEY = "HELPT_TOKEN_KEY";
    public static final String MY_HELPT_TOKEN_KEY  = "MY_HELPT_TOKEN_KEY";
    //省市区
    public static final String CITY_JSON_KEY  = "CITY_JSON_KEY";

    public static final String HOME_JSON_KEY = "HOME_JSON_KEY";   //主页
    public static final String BANNERADS_JSON_KEY = "BANNERADS_JSON_KEY";   //广告图
    public static final String HELPBANNERADS_JSON_KEY = "HELPBANNERADS_JSON_KEY";   //帮助广告图

    public static final String DRUGS_CLASS_LIST = "DRUGS_CLASS_LIST";    //中药饮片一级分类
    public static final String DRUGS_CLASS_TWO_LIST = "DRUGS_CLASS_TWO_LIST";    //中药二级分类
    public static final String PHARMACY_CLASS_ONE_LIST = "PHARMACY_CLASS_ONE_LIST";    //医药一级分类
    public static final String PHARMACY_CLASS_TWO_LIST = "PHARMACY_CLASS_TWO_LIST";    //医药二级分类
    public static final String YAO_ZHUI = "YAO_ZHUI";
    public static final String ALL_INFORMATION = "ALL_INFORMATION";
    public static final String JING_ZHUI = "JING_ZHUI";

    /**
     * Unlike every other key here, the value differs from the field name because it has
     * underscores between the words, so text matching the field name will not match the value.
     */
    public static final String GETDOCOTORLIST = "GET_DOCOTOR_LIST";

    public static final String XI_GUAN_JIE = "XI_GUAN_JIE";
    public static final String HOUSE_KEEP = "HOUSE_KEEP";

    public static final String ART_HOME_CLASS_KEY = "ART_HOME_CLASS_KEY";
}

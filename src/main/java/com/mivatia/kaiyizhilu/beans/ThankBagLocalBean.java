/*
 * Serializable record of six public fields with no accessors; callers read and write them
 * directly.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class ThankBagLocalBean implements Serializable {

    public int TechId;
    public String TechName;
    public String Mark;
    public String Money;
    public int UserId;
    public String PostName;
}

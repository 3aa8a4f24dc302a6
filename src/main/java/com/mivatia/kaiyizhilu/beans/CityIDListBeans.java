/*
 * Read-only city entry with an integer id and a name; it has no setters, so only parsing fills it.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

/**
 * A city inside ProvinceListBeans.City.
 */
public class CityIDListBeans implements Serializable {
    private int CityID;
    private String CityName;

    public int getCityID() {
        return CityID;
    }

    public String getCityName() {
        return CityName;
    }
}

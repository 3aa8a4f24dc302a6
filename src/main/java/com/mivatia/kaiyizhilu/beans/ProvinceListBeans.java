package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A province with its cities, from GetProvinceCity. ProvinceID is kept as a String because the
 * caller compares it with equals against String ids.
 */
public class ProvinceListBeans implements Serializable {
    private String ProvinceID;
    private String ProvinceName;
    private List<CityIDListBeans> City;

    public String getProvinceID() {
        return ProvinceID;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public List<CityIDListBeans> getCity() {
        return City;
    }
}

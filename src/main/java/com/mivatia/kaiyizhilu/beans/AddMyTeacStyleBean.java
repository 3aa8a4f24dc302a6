/*
 * Mutable holder of two ints with plain getters and setters and no other logic; both values start
 * at 0.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class AddMyTeacStyleBean implements Serializable {
    private int Id ;
    private int addType;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }
}

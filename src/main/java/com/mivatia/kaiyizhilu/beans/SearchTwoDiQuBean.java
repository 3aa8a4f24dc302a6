/*
 * Holds an int id, a name and an int check flag; the fields are public, so a direct write and a
 * setter call change the same storage.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class SearchTwoDiQuBean implements Serializable{

    public int Id;
    public String DiQuName;
    /**
     * Reads 0 until set.
     */
    public int isChecked;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getDiQuName() {
        return DiQuName;
    }

    public void setDiQuName(String diQuName) {
        DiQuName = diQuName;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }
}

package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

/**
 * One chip of a MYXCFlowLayout tag row. Built in code only, never parsed.
 * id: the art class id, -1 for "全部分类", or a fixed index; select: 1 selected, 0 not.
 */
public class LabelListBean implements Serializable {
    private int id;
    private String name;
    private int select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}

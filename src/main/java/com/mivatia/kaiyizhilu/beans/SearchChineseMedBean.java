package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

/**
 * One search-history entry (keyword and search type), stored locally through SpfUtil.
 */
public class SearchChineseMedBean implements Serializable {
    private String keyword;
    private int type;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Plain holder that pairs a Header with a map of request parameters; both parts stay null until
 * they are set.
 */
package com.mivatia.kaiyizhilu.api;

import java.util.Map;

/**
 * 请求包：请求头(@ReqPackHeader)加请求数据(@ReqPackData)
 */
public class ApiReqPack {

    private Header header;
    private Map<String, Object> data;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}

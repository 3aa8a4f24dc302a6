/*
 * Holds server and storage base addresses read from a properties file. The upper-case constants
 * are property keys, and the fields hold the values read under them. ConfigManager.init fills each
 * field from its key, so a key missing from the file leaves its field null.
 */
package com.mivatia.kaiyizhilu.base;

public class Config {

    /**
     * A property key, not an address; the value read under it goes to serverUrl.
     */
    public static final String SERVERURL = "apiServerUrl";
    public static final String SERVERURL2 = "apiServerUrl2";
    public static final String SERVERURLTWo = "apiServerUrlTwo";
    public static final String SERVERURLH5 = "apiH5ServerUrl";
    public static final String SHAREURL = "apiShareUrl";
    public static final String COOKIESERVIER = "cookieServerUrl";
    public static final String QINIUUPHOST = "qiniuUpHost";
    public static final String QINIUFILEURL = "qiniuFileUrl";

    public String serverUrl;

    public String serverUrlTwo;
    public String serverUrl2;

    //分享地址
    public String ShareUrl;

    public String serverH5Url;

    /**
     * Has no accessors, so ConfigManager assigns it directly, as it does the qiniu fields.
     */
    public String cookieServier;

    //七牛上传地址(host:port)，赋给FixedZone
    public String qiniuUpHost;

    //七牛文件地址前缀，后接上传返回的key
    public String qiniuFileUrl;

    public String getQiniuUpHost() {
        return qiniuUpHost;
    }

    public String getQiniuFileUrl() {
        return qiniuFileUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getServerUrl2() {
        return serverUrl2;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setServerUrl2(String serverUrl2) {
        this.serverUrl2 = serverUrl2;
    }

    public String getServerUrlTwo() {
        return serverUrlTwo;
    }

    public void setServerUrlTwo(String serverUrlTwo) {
        this.serverUrlTwo = serverUrlTwo;
    }

    //h5专用地址
    public String getServerUrlH5() {
        return serverH5Url;
    }

    public void setServerUrlH5(String serverh5Url) {
        this.serverH5Url = serverh5Url;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }
}

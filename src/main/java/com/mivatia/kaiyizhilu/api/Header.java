/*
 * Getter/setter bean for the request header; nothing in this class fills it or checks its values.
 */
package com.mivatia.kaiyizhilu.api;

/**
 * 请求头：设备号、系统版本、应用版本、时间戳(秒)
 */
public class Header {

    private String DeviceId;
    private String OSVersion;
    /**
     * An int, so it holds a numeric version code rather than a version name.
     */
    private int AppVersion;
    /**
     * In seconds, so a System.currentTimeMillis() value must be divided by 1000 before it is
     * stored here.
     */
    private long Timestamp;

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public int getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(int appVersion) {
        AppVersion = appVersion;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(long timestamp) {
        Timestamp = timestamp;
    }
}

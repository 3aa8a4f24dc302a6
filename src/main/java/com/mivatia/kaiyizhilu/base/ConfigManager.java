/*
 * Lazily created singleton that loads a properties file through MyProperUtil and builds a Config
 * from it. init must run before getConfig, which returns null until then. Each call to init
 * replaces the Config with a new object, and setConfig lets callers swap in one of their own.
 */
package com.mivatia.kaiyizhilu.base;

import android.content.Context;

import com.mivatia.kaiyizhilu.utils.MyProperUtil;

import java.util.Properties;

public class ConfigManager {

    private Config config;

    private static ConfigManager instance;

    private ConfigManager() {

    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void init(final Context mContext, String filename) {
        Properties properties = MyProperUtil.getProperties(mContext, filename);
        // getProperty returns null for a missing key, and that null is stored unchanged in the
        // Config.
        String serverUrl = properties.getProperty(Config.SERVERURL);
        String cookeServerUrl = properties.getProperty(Config.COOKIESERVIER);
        String servershareurl = properties.getProperty(Config.SERVERURL2);
        String serverh5Url = properties.getProperty(Config.SERVERURLH5);
        String shareurl = properties.getProperty(Config.SHAREURL);
        config = new Config();
        config.setServerUrlH5(serverh5Url);
        config.setServerUrl(serverUrl);
        config.cookieServier = cookeServerUrl;
        // These fields have no setters, so they are assigned directly.
        config.qiniuUpHost = properties.getProperty(Config.QINIUUPHOST);
        config.qiniuFileUrl = properties.getProperty(Config.QINIUFILEURL);
        config.setServerUrl2(servershareurl);
        config.setShareUrl(shareurl);
        config.setServerUrlTwo(properties.getProperty(Config.SERVERURLTWo));
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }
}

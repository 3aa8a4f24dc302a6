/*
 * Loads a properties file from the app's assets and returns what was loaded, an empty Properties
 * if the file cannot be opened, instead of throwing.
 */
package com.mivatia.kaiyizhilu.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取assets下的properties文件
 */
public class MyProperUtil {

    /**
     * 读取失败返回空的Properties
     */
    public static Properties getProperties(Context context, String fileName) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                properties.load(in);
            } finally {
                // Closes the stream in finally even when load throws.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }
}

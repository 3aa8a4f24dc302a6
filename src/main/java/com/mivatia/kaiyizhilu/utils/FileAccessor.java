/*
 * Reports whether shared external storage is mounted with read and write access.
 */
package com.mivatia.kaiyizhilu.utils;

import android.os.Environment;

/**
 * 存储卡访问
 */
public class FileAccessor {

    /**
     * 外部存储是否可用
     */
    public static boolean isExistExternalStore() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

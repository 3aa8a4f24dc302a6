/*
 * Reads and writes single values in one private SharedPreferences file that both methods share;
 * each call opens that file again from the context it is given.
 */
package com.mivatia.kaiyizhilu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通用SharedPreferences读写
 */
public class SharedPreUtils {

    private static final String SP_NAME = "kaiyizhilu_share";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过返回0
     */
    public static int getInt(String key, Context context) {
        return getSp(context).getInt(key, 0);
    }

    public static void putLong(String key, long value, Context context) {
        // apply() returns at once and writes to disk in the background, but later reads in the
        // same process already see the new value.
        getSp(context).edit().putLong(key, value).apply();
    }
}

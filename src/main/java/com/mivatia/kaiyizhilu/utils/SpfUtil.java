/*
 * Keeps search-history lists in a private SharedPreferences file as JSON strings, one list per
 * key. One lazily created instance holds the preferences, opened from the application context so
 * that no activity is held. putHistory reads the list through getList, drops entries with the same
 * keyword, puts the new entry first, trims the list to ten and writes the JSON back. remove
 * deletes a key's whole list.
 */
package com.mivatia.kaiyizhilu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.beans.SearchChineseMedBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索历史记录，以JSON保存
 */
public class SpfUtil {

    private static final String SP_NAME = "search_history";

    /**
     * 最多保存的历史条数
     */
    private static final int MAX_HISTORY = 10;

    private static SpfUtil instance;

    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private SpfUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SpfUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SpfUtil(context);
        }
        return instance;
    }

    /**
     * 新记录放在最前，同一关键词只留一条，空关键词不保存
     */
    public void putHistory(String key, SearchChineseMedBean bean) {
        if (bean == null || bean.getKeyword() == null || bean.getKeyword().trim().length() == 0) {
            return;
        }
        List<SearchChineseMedBean> list = getList(key);
        if (list == null) {
            list = new ArrayList<SearchChineseMedBean>();
        }
        Iterator<SearchChineseMedBean> it = list.iterator();
        while (it.hasNext()) {
            // Removal goes through the iterator, so deleting while looping does not throw
            // ConcurrentModificationException; the keyword match is exact and case-sensitive.
            if (bean.getKeyword().equals(it.next().getKeyword())) {
                it.remove();
            }
        }
        list.add(0, bean);
        // Example: nine stored entries plus the new one make ten, and all are kept; with ten
        // stored, the oldest entry at the end is dropped.
        while (list.size() > MAX_HISTORY) {
            list.remove(list.size() - 1);
        }
        sp.edit().putString(key, gson.toJson(list)).apply();
    }

    /**
     * 没有记录时返回null
     */
    public List<SearchChineseMedBean> getList(String key) {
        String json = sp.getString(key, null);
        if (json == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SearchChineseMedBean objects rather than maps.
        return gson.fromJson(json, new TypeToken<List<SearchChineseMedBean>>() {
        }.getType());
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}

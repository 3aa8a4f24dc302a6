/*
 * Stand-in for the PLDroidPlayer SDK's AVOptions: named integer options for a player. The
 * stand-in PLVideoView reads only "start-position" (milliseconds to start from); the other keys
 * the screens set are kept but change nothing, since no video is decoded.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> mIntegers = new HashMap<String, Integer>();

    public void setInteger(String key, int value) {
        mIntegers.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer value = mIntegers.get(key);
        return value == null ? defaultValue : value;
    }
}

/*
 * Stand-in for the videocache library's CacheListener: told how much of a video has been cached
 * to a local file. Only the interface is needed; nothing in the app registers a listener.
 */
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}

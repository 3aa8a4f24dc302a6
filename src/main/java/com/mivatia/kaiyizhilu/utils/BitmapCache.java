/*
 * Takes one frame of a video as a MINI_KIND thumbnail, writes it as a JPEG into the app's cache
 * directory and returns that file's path, so callers can load the thumbnail from a path.
 */
package com.mivatia.kaiyizhilu.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.mivatia.kaiyizhilu.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视频缩略图
 */
public class BitmapCache {

    /**
     * 取视频一帧存为JPEG缓存文件(文件名以name开头)，返回文件路径；取不到画面返回null
     */
    public static String getVideoThumb3(String videoPath, String name) throws IOException {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        // The external cache directory is null when external storage is unavailable, so the
        // internal cache directory is the fallback.
        File dir = App.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = App.getInstance().getCacheDir();
        }
        // A new name each time, so an ImageView showing the previous thumbnail reloads.
        File file = new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            // Inside finally, so the stream is closed and the bitmap recycled even if compress
            // throws; the bitmap is not used after this.
            out.close();
            bitmap.recycle();
        }
        return file.getPath();
    }
}

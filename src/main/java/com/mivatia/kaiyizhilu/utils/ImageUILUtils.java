/*
 * Loads images into ImageViews through the shared Universal-Image-Loader instance, either with its
 * default options or with rounded corners.
 */
package com.mivatia.kaiyizhilu.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal-Image-Loader显示图片(ImageLoader由App初始化)
 */
public class ImageUILUtils {

    /**
     * 使用App中配置的默认选项(内存和磁盘缓存)
     */
    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * 圆角图片，cornerRadiusPixels为圆角半径(像素)
     */
    public static void displayImage(String url, int cornerRadiusPixels, ImageView imageView) {
        // The options are built anew on each call; RoundedBitmapDisplayer rounds the corners only
        // when the image is displayed, not in the cached bitmap.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}

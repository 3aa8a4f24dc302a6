/*
 * Holds a log tag, an empty deprecation hook and a helper that makes a video thumbnail scaled to a
 * given size.
 */
package com.mivatia.kaiyizhilu.widget.pulltorefresh.internal;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class Utils {

	static final String LOG_TAG = "PullToRefresh";

	public static void warnDeprecation(String depreacted, String replacement) {
	}
	// 获取视频的缩略图
	public static Bitmap getVoiceBitmap(String path,int width,int height){
		Bitmap bitmap = null;
		// The micro thumbnail is then center-cropped to width by height, and the option recycles
		// the intermediate bitmap.
		bitmap = ThumbnailUtils.createVideoThumbnail(path,
				MediaStore.Video.Thumbnails.MICRO_KIND);

		// 得到缩略图大小。
		Bitmap smallBitmap = ThumbnailUtils.extractThumbnail(bitmap, width,
				height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return smallBitmap;
	}
}

/*
 * Stand-in for the Umeng share SDK's UMImage: the thumbnail of a share, given as a drawable
 * resource or an image URL. There is no share service here to send a thumbnail to, so nothing
 * is kept.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}

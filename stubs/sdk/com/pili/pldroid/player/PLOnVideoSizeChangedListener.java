/*
 * Stand-in for the PLDroidPlayer SDK's PLOnVideoSizeChangedListener: the size of the video stream.
 * The stand-in PLVideoView decodes nothing, so it never sends any.
 */
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}

/*
 * Stand-in for the PLDroidPlayer SDK's PLOnVideoFrameListener: decoded video frames. The stand-in
 * PLVideoView decodes nothing, so it never sends any.
 */
package com.pili.pldroid.player;

public interface PLOnVideoFrameListener {
    void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts);
}

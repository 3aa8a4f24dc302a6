/*
 * Stand-in for the PLDroidPlayer SDK's PLOnBufferingUpdateListener: how much of the source is
 * buffered, in percent. The stand-in PLVideoView reads nothing, so it never sends any.
 */
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}

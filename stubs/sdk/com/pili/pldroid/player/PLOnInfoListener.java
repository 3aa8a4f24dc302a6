/*
 * Stand-in for the PLDroidPlayer SDK's PLOnInfoListener: info events from the player. The stand-in
 * PLVideoView decodes nothing, so it never sends any.
 */
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}

/*
 * Stand-in for the PLDroidPlayer SDK's PLOnSeekCompleteListener: a seekTo has finished.
 */
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}

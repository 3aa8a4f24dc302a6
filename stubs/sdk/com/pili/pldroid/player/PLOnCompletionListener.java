/*
 * Stand-in for the PLDroidPlayer SDK's PLOnCompletionListener: the end of playback. The stand-in
 * PLVideoView sends it after an error the listener leaves unhandled.
 */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}

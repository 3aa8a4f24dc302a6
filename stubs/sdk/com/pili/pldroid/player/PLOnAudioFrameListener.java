/*
 * Stand-in for the PLDroidPlayer SDK's PLOnAudioFrameListener: decoded audio frames. The stand-in
 * PLVideoView decodes nothing, so it never sends any.
 */
package com.pili.pldroid.player;

public interface PLOnAudioFrameListener {
    void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channels, int datawidth,
                               long ts);
}

/*
 * Stand-in for the PLDroidPlayer SDK's PLOnPreparedListener: the source is ready to play;
 * preparedTime is the time taken in milliseconds.
 */
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}

/*
 * Stand-in for the PLDroidPlayer SDK's PLOnErrorListener: a playback error. The codes are the
 * ones the screens switch on (as literals and as these constants). Returning false means the
 * listener did not handle the error; the player then reports the end of playback.
 */
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    /** Network or read failure. */
    int ERROR_CODE_IO_ERROR = -3;
    /** The source could not be opened. */
    int ERROR_CODE_OPEN_FAILED = -2;
    int ERROR_CODE_SEEK_FAILED = -4;
    int ERROR_CODE_HW_DECODE_FAILURE = -2003;
    int ERROR_CODE_PLAYER_DESTROYED = -2008;

    boolean onError(int errorCode);
}

/*
 * Stand-in for the PLDroidPlayer SDK's PLVideoView: no video is decoded and nothing is drawn; it
 * is a plain FrameLayout that keeps the player state the screens read and calls their listeners.
 * After setVideoPath the source is checked on the main looper: an http(s) URL or a readable local
 * file counts as prepared, an empty path reports ERROR_CODE_OPEN_FAILED and any other path
 * ERROR_CODE_IO_ERROR. start() and seekTo() called before that are applied once prepared. The
 * position is where playback started ("start-position" option) or was last sought to; the length
 * is unknown, so getDuration() gives 0 and playback never reaches an end. The buffering indicator
 * is shown while opening or seeking and hidden when that is done.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.File;

public class PLVideoView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AVOptions mOptions = new AVOptions();
    private View mBufferingIndicator;
    private PLOnPreparedListener mOnPreparedListener;
    private PLOnErrorListener mOnErrorListener;
    private PLOnCompletionListener mOnCompletionListener;
    private PLOnSeekCompleteListener mOnSeekCompleteListener;

    private boolean mPrepared;
    private boolean mPlaying;
    /** start() was called before the source was prepared. */
    private boolean mStartPending;
    /** Position asked for by seekTo() before the source was prepared, or -1. */
    private long mSeekPending = -1;
    private long mPosition;

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(final String path) {
        mHandler.removeCallbacksAndMessages(null);
        mPrepared = false;
        mPlaying = false;
        mStartPending = false;
        mSeekPending = -1;
        mPosition = 0;
        showBuffering(true);
        final long openedAt = SystemClock.elapsedRealtime();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                open(path, (int) (SystemClock.elapsedRealtime() - openedAt));
            }
        });
    }

    private void open(String path, int preparedTime) {
        if (TextUtils.isEmpty(path)) {
            error(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
            return;
        }
        if (!isReadable(path)) {
            error(PLOnErrorListener.ERROR_CODE_IO_ERROR);
            return;
        }
        mPrepared = true;
        mPosition = mOptions.getInteger("start-position", 0);
        showBuffering(false);
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(preparedTime);
        }
        if (mSeekPending >= 0) {
            seekTo(mSeekPending);
            mSeekPending = -1;
        }
        if (mStartPending) {
            start();
        }
    }

    private static boolean isReadable(String path) {
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return true;
        }
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            String filePath = scheme == null ? path : uri.getPath();
            return filePath != null && new File(filePath).canRead();
        }
        return false;
    }

    private void error(int code) {
        mPrepared = false;
        mPlaying = false;
        mStartPending = false;
        showBuffering(false);
        boolean handled = mOnErrorListener != null && mOnErrorListener.onError(code);
        // As with android.media.MediaPlayer, an error the listener does not handle ends playback.
        if (!handled && mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion();
        }
    }

    private void showBuffering(boolean show) {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void start() {
        if (!mPrepared) {
            mStartPending = true;
            return;
        }
        mPlaying = true;
    }

    public void pause() {
        mStartPending = false;
        mPlaying = false;
    }

    public void stopPlayback() {
        mHandler.removeCallbacksAndMessages(null);
        mPrepared = false;
        mPlaying = false;
        mStartPending = false;
        mSeekPending = -1;
        mPosition = 0;
        showBuffering(false);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** Ends in onSeekComplete on the main looper; a playing video stays playing. */
    public void seekTo(final long ms) {
        if (!mPrepared) {
            mSeekPending = ms;
            return;
        }
        showBuffering(true);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPosition = Math.max(0, ms);
                showBuffering(false);
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    /** 0: the length is unknown, since nothing is read from the source. */
    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return mPosition;
    }

    /** 0: nothing is buffered. */
    public long getHttpBufferSize() {
        return 0;
    }

    // Speed, aspect ratio and looping change nothing: no picture or sound is produced and the
    // unknown length never ends.
    public void setPlaySpeed(int speed) {
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    public void setLooping(boolean looping) {
    }

    /** Read when the next source is prepared. */
    public void setAVOptions(AVOptions options) {
        mOptions = options;
    }

    public void setBufferingIndicator(View view) {
        mBufferingIndicator = view;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    // Nothing is decoded or buffered, so these listeners are never called.
    public void setOnInfoListener(PLOnInfoListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
    }

    public void setOnVideoFrameListener(PLOnVideoFrameListener listener) {
    }

    public void setOnAudioFrameListener(PLOnAudioFrameListener listener) {
    }
}

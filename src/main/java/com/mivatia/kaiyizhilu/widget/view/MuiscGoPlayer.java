package com.mivatia.kaiyizhilu.widget.view;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays one audio URL with MediaPlayer, starting once it is prepared. An optional SeekBar (may be
 * null) follows the playback position. May be created and used from a worker thread; stop()
 * releases the player, and later calls are ignored.
 */
public class MuiscGoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {

    private MediaPlayer mediaPlayer;
    /** Set while the URL is being prepared and should start once ready; pause() clears it. */
    private boolean startOnPrepared = false;
    private final SeekBar skbProgress;
    private Timer mTimer;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MuiscGoPlayer(SeekBar skbProgress) {
        this.skbProgress = skbProgress;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                synchronized (MuiscGoPlayer.this) {
                    if (mp == mediaPlayer) {
                        startOnPrepared = false;
                    }
                }
                return false;
            }
        });
        if (skbProgress != null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(updateProgress);
                }
            }, 0, 1000);
        }
    }

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            synchronized (MuiscGoPlayer.this) {
                if (mediaPlayer == null || skbProgress == null || skbProgress.isPressed()) {
                    return;
                }
                try {
                    int duration = mediaPlayer.getDuration();
                    if (mediaPlayer.isPlaying() && duration > 0) {
                        skbProgress.setProgress(skbProgress.getMax() * mediaPlayer.getCurrentPosition() / duration);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Starts playing url from the beginning, replacing what was playing.
     */
    public synchronized void playUrl(String url) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            startOnPrepared = true;
        } catch (Exception e) {
            startOnPrepared = false;
            e.printStackTrace();
        }
    }

    public synchronized void pause() {
        startOnPrepared = false;
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player; calling it again does nothing.
     */
    public synchronized void stop() {
        startOnPrepared = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Whether audio is playing now, or is being prepared to play; false once paused or stopped.
     */
    public synchronized boolean ispaly() {
        if (mediaPlayer == null) {
            return false;
        }
        try {
            return startOnPrepared || mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public synchronized void onPrepared(MediaPlayer mp) {
        if (mp == mediaPlayer && startOnPrepared) {
            startOnPrepared = false;
            mp.start();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
        if (skbProgress != null) {
            skbProgress.setSecondaryProgress(bufferingProgress);
        }
    }
}

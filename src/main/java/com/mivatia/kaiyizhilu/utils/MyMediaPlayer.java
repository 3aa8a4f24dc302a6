/*
 * Plays one voice clip at a time from a URL. playUrl releases any current player and builds a new
 * one on the earpiece or music stream chosen by mode. It prepares that player asynchronously,
 * starts it once prepared, and forwards its completion to the registered listener. stop releases
 * the player and may be called at any time.
 */
package com.mivatia.kaiyizhilu.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 语音播放。mode 0 外放(STREAM_MUSIC)，1 听筒(STREAM_VOICE_CALL)
 */
public class MyMediaPlayer {

    /**
     * Null when nothing is loaded; replaced on each playUrl and released by stop.
     */
    private MediaPlayer mediaPlayer;
    private int mode;
    private OnVoicePlayCompletionListener onVoicePlayCompletionListener;

    public MyMediaPlayer(int mode) {
        this.mode = mode;
    }

    /**
     * 切换外放/听筒，下次playUrl生效
     */
    public void setAudioStreamType(Context context, int mode) {
        this.mode = mode;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(mode == 0);
        }
    }

    /**
     * 播放网络语音，准备好后自动开始；先停掉正在播放的
     */
    public void playUrl(String url, Context context) {
        stop();
        mediaPlayer = new MediaPlayer();
        // Any mode other than 1 plays on the music stream.
        mediaPlayer.setAudioStreamType(mode == 1 ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onVoicePlayCompletionListener != null) {
                    onVoicePlayCompletionListener.OnVoicePlayCompletion();
                }
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // Returns at once; playback begins in onPrepared, so isPlaying stays false until then.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // A bad data source releases the new player, leaving no player and no completion
            // callback.
            stop();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 停止并释放，任何时候都可以调用
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setOnVoicePlayCompletionListener(OnVoicePlayCompletionListener listener) {
        this.onVoicePlayCompletionListener = listener;
    }

    public interface OnVoicePlayCompletionListener {
        void OnVoicePlayCompletion();
    }
}

/*
 * Plays one network audio stream at a time through a MediaPlayer that setAudioUrl creates and
 * prepares asynchronously. prepared and playWhenPrepared bridge the wait: play() called early only
 * sets the flag, and onPrepared then starts playback. While playing, a main-thread runnable
 * reports the position once a second until playback pauses, stops or completes. Each new URL and
 * release() tear the old player down first, resetting both flags.
 */
package com.ixtalin.mall.ui.widget.audio;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * 网络音频播放器，封装MediaPlayer。地址设置后异步准备，准备前调用play()会在准备完成后开始播放
 */
public class AudioPlayer {

    /**
     * Milliseconds between onProgress reports.
     */
    private static final int PROGRESS_INTERVAL = 1000;

    private MediaPlayer mediaPlayer;
    private AudioPlayerListener listener;
    private boolean prepared = false;
    private boolean playWhenPrepared = false;
    /**
     * Bound to the main looper, so progress reports run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself only while the player is prepared and playing, so the chain ends on its own
     * after a pause or completion.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                if (listener != null) {
                    listener.onProgress(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AudioPlayer() {
    }

    public void setAudioListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * 设置音频地址并开始异步准备
     */
    public void setAudioUrl(String url) {
        // Drops any earlier player and its pending play request before the new source is set.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before play() runs so the call below takes the start path instead of
                // re-arming the flag.
                prepared = true;
                if (listener != null) {
                    listener.onPrepared(mp.getDuration());
                }
                if (playWhenPrepared) {
                    play();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressRunnable);
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (listener != null) {
                    listener.onBufferingUpdate(percent);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    //播放
    public void play() {
        if (mediaPlayer == null) {
            return;
        }
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        playWhenPrepared = false;
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        // Removing before posting keeps a single progress chain when play() is called while
        // already playing.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    //暂停
    public void pause() {
        // Also cancels a play request made before preparation finished.
        playWhenPrepared = false;
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    //跳转到指定位置（毫秒）
    public void seekTo(int position) {
        // Seeks before preparation are dropped, not queued.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    //释放播放器
    public void release() {
        releasePlayer();
        // Unlike the internal releasePlayer used by setAudioUrl, this also drops the listener, so
        // no further callbacks reach the caller.
        listener = null;
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressRunnable);
        playWhenPrepared = false;
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

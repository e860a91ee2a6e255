package com.lorverio.core.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.SeekBar;

/**
 * Plays one audio stream and keeps a seek bar in step with it, once a second. Dragging the bar
 * moves the playback. mediaPlayer is null after release.
 */
public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {
    private static final String TAG = "Player";

    public MediaPlayer mediaPlayer;
    private final SeekBar mSeekBar;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isPlaying() && !mSeekBar.isPressed()) {
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    mSeekBar.setProgress(mSeekBar.getMax() * mediaPlayer.getCurrentPosition() / duration);
                }
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public Player(SeekBar seekBar) {
        mSeekBar = seekBar;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
                    mediaPlayer.seekTo(mediaPlayer.getDuration() * seekBar.getProgress() / seekBar.getMax());
                }
            }
        });
    }

    /**
     * Loads url and starts playing it. The player is prepared synchronously, so its duration can
     * be read as soon as this returns. A source that cannot be opened is logged and not played.
     */
    public void playUrl(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mHandler.removeCallbacks(mUpdate);
            mHandler.post(mUpdate);
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + url, e);
        }
    }

    public void play() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void release() {
        mHandler.removeCallbacks(mUpdate);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mSeekBar.setSecondaryProgress(mSeekBar.getMax() * percent / 100);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mSeekBar.setProgress(mSeekBar.getMax());
    }
}

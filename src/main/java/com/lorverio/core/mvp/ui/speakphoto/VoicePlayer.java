/*
 * Wraps a single MediaPlayer held in mPlayer. play releases any earlier player, then builds,
 * prepares and starts a new one. On completion or stop the player is released and mPlayer is set
 * to null, so isPlaying then reads false.
 */
package com.lorverio.core.mvp.ui.speakphoto;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one recorded voice note at a time; starting another stops the current one.
 */
public class VoicePlayer {
    private MediaPlayer mPlayer;

    public void play(String path) throws IOException {
        stop();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnCompletionListener(mp -> stop());
        mPlayer.setDataSource(path);
        mPlayer.prepare();
        mPlayer.start();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}

/*
 * Plays the URI given in the "video" extra in a VideoView with standard media controls. The
 * progress view stays visible until the player is prepared, and the activity closes when playback
 * completes. With "mode" set to 3, a delete button is shown that finishes with an empty "video"
 * string as an OK result.
 */
package com.lorverio.core.mainmedia;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lorverio.core.R;

/**
 * VideoPlayActivity
 * 播放视频
 *
 */

public class VideoPlayActivity extends BaseMediaActivity {

    // 视频加载控件
    private VideoView mVideoView;

    private View.OnClickListener mDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            }
            // Paints the view black before finishing, both here and in onBackPressed.
            mVideoView.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            Intent intent = new Intent();
            // Returns an empty "video" string with RESULT_OK.
            intent.putExtra("video", "");
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * activity onCreate
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        final View progressView = findViewById(R.id.progress_video_play);
        Bundle extras = getIntent().getExtras();
        String video = extras.getString("video");
        // Defaults to 1 when absent; only the value 3 changes the screen, by showing the delete
        // button.
        int mode = extras.getInt("mode", 1);
        if (mode == 3) {
            ImageView deleteBtn = (ImageView) findViewById(R.id.delete_btn);
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setOnClickListener(mDeleteListener);
        }
        Uri videoPath = Uri.parse(video);

        mVideoView = (VideoView) this.findViewById(R.id.video_view);
        mVideoView.setMediaController(new MediaController(this));

        // Until the player reports prepared, the progress view set up above stays visible.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressView.setVisibility(View.GONE);
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        mVideoView.setVideoURI(videoPath);
    }

    @Override
    protected void onResume() {
        mVideoView.requestFocus();
        // Starts playback on every resume unless it is already playing. The URI was set in
        // onCreate, and VideoView holds a pending start until preparation finishes.
        if (!mVideoView.isPlaying()) {
            mVideoView.start();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        mVideoView.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        super.onBackPressed();
    }
}

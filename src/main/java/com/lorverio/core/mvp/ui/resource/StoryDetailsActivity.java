/*
 * Shows a story's text and plays its audio, with a tap-to-toggle pause control and an elapsed-time
 * label. onCreate reads the id and title from the intent, looks up the views and creates the
 * Player, then requests the story detail. That order matters because initToolBar needs the title
 * and the response callback uses the views and the player. The response sets the text and starts
 * playback, which schedules a one-second TimerTask that posts to a Handler, so the label is
 * updated on the Handler's thread. onDestroy cancels the request, the timer and pending messages,
 * and releases the player.
 */
package com.lorverio.core.mvp.ui.resource;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.JsonData;
import com.lorverio.core.utils.Player;
import com.lorverio.core.widget.JustifyTextView;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

//故事详情
public class StoryDetailsActivity extends BaseActivity implements View.OnClickListener {
    private String mContent_id;
    private Player mPlayer;
    private JustifyTextView mTv;
    private ImageView mStart;
    /**
     * True while playing; onClick flips it and swaps the icon and label, and a failed request sets
     * it false.
     */
    private boolean flag = true;
    private TextView mTv_left;
    private TextView mTv_right;
    private SeekBar mSeekBar;
    /**
     * Timer tasks run on the timer's own thread, so timerTask only posts a message and the Handler
     * does the view update.
     */
    private Timer mTimer = new Timer();
    private TextView mTv_play;
    private RelativeLayout mRel;
    private String mTitle;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_details);
        initData();
        assignViews();
        getData();
    }

    private void assignViews() {
        toolbar = (Toolbar) findViewById(R.id.in);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mTv = (JustifyTextView) findViewById(R.id.tv);
        mStart = (ImageView) findViewById(R.id.play);
        mTv_left = (TextView) findViewById(R.id.tv_left);
        mTv_right = (TextView) findViewById(R.id.tv_right);
        mTv_play = (TextView) findViewById(R.id.tv_play);
        mRel = (RelativeLayout) findViewById(R.id.rel);
        mRel.setOnClickListener(this);
        initToolBar(toolbar, mTitle);
        // Created after the seek bar is found, and before getData, whose callback plays through
        // it.
        mPlayer = new Player(mSeekBar);
    }

    private void initData() {
        mContent_id = getIntent().getStringExtra("Content_id");
        mTitle = getIntent().getStringExtra("title");

    }

    @Override
    public void onClick(View v) {
        if (flag == true) {
            mPlayer.pause();
            flag = false;
            mStart.setBackgroundResource(R.mipmap.play);
            mTv_play.setText("播放");
        } else {
            mPlayer.play();
            flag = true;
            mStart.setBackgroundResource(R.mipmap.stop);
            mTv_play.setText("暂停");

        }
    }

    public void getData() {
        OkHttpUtils
                .post()
                .url(URLS.url_head + "/bbact_story/detail")
                .addParams("id", mContent_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure the control shows the paused state and mRel is disabled, so
                        // taps no longer reach onClick.
                        flag = false;
                        mStart.setBackgroundResource(R.mipmap.play);
                        mTv_play.setText("播放");
                        mRel.setEnabled(false);
                    }

                    @Override
                    public void onResponse(String response) {
                        JsonData msg = JsonData.create(response).optJson("data");
                        String content = msg.optString("content");
                        String audio = msg.optString("audio");
                        // Audio is started before the text is shown; paly resolves the path and
                        // does nothing when it resolves to null.
                        paly(audio);
                        mTv.setText(content);
                    }


                });
    }

    /**
     * Created with no looper argument, so it is tied to the main thread that constructs the
     * activity, and handleMessage may set view text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPlayer.mediaPlayer != null) {
                int currentPosition = mPlayer.mediaPlayer.getCurrentPosition();
                mTv_left.setText(formatTime(currentPosition));
            }
        }
    };
    /**
     * Checks mediaPlayer before posting, so no message is sent while the player field is null.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (mPlayer.mediaPlayer != null) {
                handler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * Splits milliseconds into days, hours, minutes and seconds but prints only two-digit minutes
     * and seconds. E.g. 125000 gives 0 days, 0 hours, 2 minutes, 5 seconds and "02:05"; 3725000
     * also gives "02:05", because its one hour is not printed.
     */
    public String formatTime(long time) {
        long second;
        String minSec;
        long day = (time) / (24 * 60 * 60 * 1000);
        long hour = (time - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long minute = (time - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);
        second = (time - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        if (minute < 10)
            minSec = "0" + minute;
        else {
            minSec = minute + "";
        }
        minSec += ":";

        if (second < 10)
            minSec += "0" + second;
        else {
            minSec += second + "";
        }
        return minSec;
    }

    @Override
    public void onBackPressed() {
        // Releases the player before leaving the screen.
        mPlayer.release();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag stops a pending detail request from calling back into destroyed views;
        // the timer and queued handler messages are cleared before the player is released.
        OkHttpUtils.getInstance().cancelTag(this);
        mTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        mPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Home falls into default and break, so it runs the same release-and-back path as the
            // back key; every item returns true as handled.
            case android.R.id.home:
                onBackPressed();
            default:
                break;
        }

        return true;
    }

    private void paly(String audio) {
        String mUrl = Upyun.getVideoRealPath(audio);
        if (mUrl != null) {
            mPlayer.playUrl(mUrl);
            // Duration is read right after playUrl to fill the total-time label, and the ticking
            // task starts at once with a 1000 ms period.
            int duration = mPlayer.mediaPlayer.getDuration();
            mTv_right.setText(formatTime(duration));
            mTimer.schedule(timerTask, 0, 1000);
        }
    }
    }

/*
 * Records, plays, deletes and saves a voice clip that belongs to a picture.
 * SpeakPhotoContract.Presenter does the recording and file work and calls back into this view. A
 * long press on ima starts the ripple and the recorder; lifting the finger sends message 2 to
 * handle, which stops the recorder and shows the play, delete and save controls. Playback runs a
 * one-second Timer whose task posts ticks to handle, and every UI change driven by the timer or a
 * recording happens there. Saving ends in updateAudio, which uploads the feed on a thread pool;
 * the string that comes back through UploadFeedRunnableImage's callback is passed on to
 * setSayingCreate.
 */
package com.lorverio.core.mvp.ui.speakphoto;

import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.okhttp.utils.L;
import com.lorverio.core.thread.UploadFeedRunnableImage;
import com.lorverio.core.utils.ImageUtils;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.widget.CustomRelativeLayout;
import com.lorverio.library.thread.ThreadPoolManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SpeakPhotoActivty extends BaseActivity implements SpeakPhotoContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.img_content)
    ImageView imgContent;

    //录音时间
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.ima)
    ImageView ima;

    @BindView(R.id.imag_play)
    ImageView imagPlay;

    @BindView(R.id.ima_play_state)
    ImageView imaPlayState;

    @BindView(R.id.rl_type)
    CustomRelativeLayout rlType;

    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.img_delete)
    ImageView imgDelete;

    @BindView(R.id.img_delete_net)
    ImageView imgDeleteNet;

    @BindView(R.id.img_save)
    ImageView imgSave;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Id of the current clip. It names the local file path/bby_id.aac or .amr, it is sent to
     * deleteNetFile, and it is cleared once the server copy is deleted.
     */
    private String bby_id = "";

    private String thisPicPath = "";

    private String feed_id = "";
    /**
     * A non-empty value means a clip already exists, which switches the screen to playback mode at
     * start. It is cleared after a server delete.
     */
    private String voice_path = "";

    /**
     * Picture to show, taken from the "key" extra. showImag adds a file prefix to local paths.
     */
    private String imgPath = "";


    private SpeakPhotoContract.Presenter presenter;

    //判断是否处于长按录音
    boolean isLongClick = false;


    //播放文件路径
    private String path;

    private String flag = "";
    //语音长度
    private int progress = 0;
    //计时器计数
    private int mTimerId = 0;
    //语音长度
    private int voiceTime = 0;

    //判断是否走完录音流程
    private boolean localtype = false;

    //判断流程是否走完如果走完从新列表拉去数据
    private boolean deletetype = false;

    private VoicePlayer voicePlayer;
    int position;
    private ProgressDialog progressDialog;
    /**
     * timer and timerTask exist together only while counting. closeTimer nulls both so that start
     * can schedule a new pair.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Sent with feed_id and thisPicPath to setSayingCreate when the upload callback fires.
     */
    private long student_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak_photo_history);
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.txt_speak_photo_story));
        // Extras must be read before showImag, which uses imgPath.
        initViewData();
        showImag();
    }

    private void showImag() {
        // Any path not starting with http is treated as local and given a file prefix for the
        // image loader. An empty path is passed on unchanged.
        if (!TextUtils.isEmpty(imgPath) && !imgPath.startsWith("http")) {
            imgPath = "file:/" + imgPath;
        }
        ImageLoader.getInstance().displayImage(imgPath, imgContent, ImageUtils.optionNoLoadingAlbum);
    }

    /**
     * One player is reused for the duration check at start and for every playback, and it is reset
     * before each new data source.
     */
    private MediaPlayer mediaPlayer;

    private void initViewData() {
        voice_path = getStringFromBundle("voice_path");
        bby_id = getStringFromBundle("bby_id");
        thisPicPath = getStringFromBundle("path");
        student_id = getLongFromBundle("student_id");
        feed_id = getStringFromBundle("feed_id");
        imgPath = getStringFromBundle("key");
        position = getIntFromBundle("position");
        progressDialog = new ProgressDialog(this);
        presenter = new SpeakPhotoPresenter(this);
        presenter.mkdirLorverioNetVoice();
        ima.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                // A long press while the ripple is already running only stops the ripple.
                // Otherwise recording starts, and isLongClick arms the touch listener to stop it
                // when the finger lifts.
                if (rlType.isRippleAnimationRunning()) {
                    rlType.stopRippleAnimation();
                } else {
                    rlType.startRippleAnimation();
                    isLongClick = true;
                    presenter.startRecorder(bby_id);
                }
                // Returning true consumes the long press.
                return true;
            }
        });
        // The touch listener watches for the finger lifting after a long press and ends the
        // recording then.
        ima.setOnTouchListener(new TounckClickListener());

        //播放录音
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
            L.e(e.getMessage());
        }
        if (!voice_path.equals("")) {

            // Message 3 puts the screen in playback mode with the server-delete button, since a
            // saved clip already exists.
            handle.sendEmptyMessage(3);
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path + "/" + bby_id + ".aac");
                mediaPlayer.prepare();
                // Milliseconds are truncated to whole seconds, so 7400 ms shows "00:00:07".
                // Minutes and hours get their own fields: 75 s prints "00:01:15".
                time = mediaPlayer.getDuration() / 1000;
                tvTime.setText(String.format("%02d:%02d:%02d", time / 3600, time / 60 % 60, time % 60));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Registers a callback through a static method of UploadFeedRunnableImage. When the upload
        // reports a single string, it is sent to setSayingCreate together with the feed, student
        // and picture values and type "2".
        UploadFeedRunnableImage.SetOnclick(new UploadFeedRunnableImage.SetOnclick() {
            @Override
            public void setPathClick(String msa) {
                presenter.setSayingCreate(feed_id, student_id, thisPicPath, "2", msa);
            }

            @Override
            public void setPathClick(List<String> mlist) {
            }
        });
    }

    /**
     * 监听退出键，删除成功后刷新列表
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats of a held back key fall through to the default handling. deletetype decides
        // whether the caller gets RESULT_OK.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (deletetype)
                setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.imag_play, R.id.ima_play_state, R.id.img_delete, R.id.img_delete_net, R.id.img_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imag_play:
                // Play/pause toggle. A player that is not playing is reset and pointed at the .amr
                // file after a local recording, or the .aac file otherwise, and the count restarts
                // from zero for the clip's whole seconds.
                try {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.reset();
                        if (localtype) {
                            mediaPlayer.setDataSource(path + "/" + bby_id + ".amr");
                        } else {
                            mediaPlayer.setDataSource(path + "/" + bby_id + ".aac");
                        }
                        imaPlayState.setBackgroundResource(R.mipmap.suspended);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        closeTimer();
                        // closeTimer zeroes voiceTime, so the duration is read after that call.
                        // progress becomes the progress bar's maximum in message 1.
                        voiceTime = mediaPlayer.getDuration() / 1000;
                        progress = voiceTime;
                        startTimer(voiceTime);
                        tvVoice.setText("正在播放");
                    } else {
                        mediaPlayer.pause();
                        closeTimer();
                        // Pausing stops the count, and message 4 restores the play icon. The next
                        // tap calls reset, so playback starts again from the beginning.
                        handle.sendEmptyMessage(4);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(this, e.getMessage());
                }
                break;
            case R.id.ima_play_state:

                break;
            case R.id.img_delete:
                presenter.deleteLocalFile();
                break;
            case R.id.img_delete_net:
                presenter.deleteNetFile(bby_id);
                break;
            case R.id.img_save:
                presenter.saveVoiceFile();
                break;
        }
    }

    /**
     * Returns false so the view still gets the events it needs to detect the long press.
     */
    class TounckClickListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //松开后结束录音
            if (isLongClick) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        flag = "listen";
                        isLongClick = false;
                        // If the ripple has already stopped, lifting the finger only clears the
                        // flags.
                        if (rlType.isRippleAnimationRunning()) {
                            handle.sendEmptyMessage(2);
                        }
                        break;
                }
            }
            return false;
        }
    }

    /**
     * Whole-second length of an existing clip, read once at start.
     */
    private int time;
    @Override
    public void recorder(boolean type, int progress) {
        this.localtype = type;
        this.progress = progress;
    }

    /**
     * Created on the activity's thread, so ticks from the Timer thread reach the views here.
     * Message 1 draws a tick, 2 ends a recording, 3 shows an existing clip and 4 restores the idle
     * play state.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // arg1 is elapsed seconds, so 3725 shows 01:02:05 and sets the bar to 3725 out of
                // progress.
                tvTime.setText(String.format("%02d:%02d:%02d", msg.arg1 / 3600, msg.arg1 / 60 % 60, msg.arg1 % 60));
                progressBar.setMax(progress);
                progressBar.setProgress(msg.arg1);
            } else if (msg.what == 2) {
                closeTimer();
                imgSave.setVisibility(View.VISIBLE);
                ima.setVisibility(View.GONE);
                imagPlay.setVisibility(View.VISIBLE);
                imaPlayState.setVisibility(View.VISIBLE);
                imgDelete.setVisibility(View.VISIBLE);
                tvVoice.setText("点击播放");
                rlType.stopRippleAnimation();
                // The recorder is stopped before it is released.
                presenter.recorderStop();
                presenter.recorderRelease();

            } else if (msg.what == 3) {
                tvVoice.setText("点击播放");
                ima.setVisibility(View.GONE);
                imagPlay.setVisibility(View.VISIBLE);
                imaPlayState.setVisibility(View.VISIBLE);
                imgDeleteNet.setVisibility(View.VISIBLE);
            } else if (msg.what == 4) {
                tvVoice.setText("点击播放");
                imaPlayState.setBackgroundResource(R.mipmap.bg_speak_play);
            }
        }
    };

    @Override
    public void startTimer(final int type) {
        start(type);
    }

    //启动计时器
    private void start(final int type) {
        // Does nothing while a task is already scheduled, so closeTimer must run before the count
        // can restart.
        if (null == timerTask) {
            timerTask = new TimerTask() {
                public void run() {

                    Message msg = new Message();
                    msg.what = 1;
                    // Ticks carry 0, 1, 2 and so on, and the count ends when the counter reaches
                    // type+2. For a 3-second clip, ticks 0 to 3 are shown, and the fifth run sends
                    // message 4 and calls closeTimer from the timer thread.
                    msg.arg1 = mTimerId++;
                    if (mTimerId == type + 2) {
                        handle.sendEmptyMessage(4);
                        closeTimer();
                    } else {
                        handle.sendMessage(msg);
                    }

                }
            };
            timer = new Timer();
            // The first run happens at once, then one run every 1000 ms.
            timer.schedule(timerTask, 0, 1000); //这里设置定时器的延时
        }
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void showmsg(String msg) {
    }

    @Override
    public void deleteLocalSuccess() {
        // Returns to record mode after the local clip is removed. Unlike deleteNetSuccess, it
        // keeps bby_id and leaves deletetype unset.
        ima.setVisibility(View.VISIBLE);
        imagPlay.setVisibility(View.GONE);
        imaPlayState.setVisibility(View.GONE);
        imgDelete.setVisibility(View.GONE);
        imgSave.setVisibility(View.GONE);
        tvVoice.setText("长按录音");
        closeTimer();
    }

    @Override
    public void deleteNetSuccess() {
        ima.setVisibility(View.VISIBLE);
        imagPlay.setVisibility(View.GONE);
        imaPlayState.setVisibility(View.GONE);
        imgDeleteNet.setVisibility(View.GONE);
        imgSave.setVisibility(View.GONE);
        tvVoice.setText("长按录音");
        bby_id = "";
        voice_path = "";
        progressBar.setMax(progress);
        progressBar.setProgress(0);
        tvTime.setText("00:00:00");
        mediaPlayer.stop();
        closeTimer();
        // deletetype makes the back key return RESULT_OK.
        deletetype = true;
    }

    @Override
    public void updateAudio(Feed feed) {
        progressDialog.setMessage("开始上传……");
        progressDialog.show();
        // The feed is sent with empty picture and video urls. The upload runs on the shared thread
        // pool, and the dialog stays up until updateAudioSuccess dismisses it.
        feed.setPic_urls("");
        feed.setVideo_urls("");
        UploadFeedRunnableImage mt = new UploadFeedRunnableImage(getApplicationContext(), feed);
        ThreadPoolManager.getInstance().addAsyncTask(mt);
    }

    @Override
    public void updateAudioSuccess() {
        progressDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPresenter(SpeakPhotoContract.Presenter presenter) {

    }

    /**
     * 关闭计时器
     */
    private void closeTimer() {
        // Also zeroes the tick counter and voiceTime, so the next start counts from 0. It is
        // called both on the main thread and from the timer's own task.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (this.timerTask != null) {
            this.timerTask = null;
        }
        mTimerId = 0;
        voiceTime = 0;
    }

    @Override
    protected void onDestroy() {
        // Releases the player and the recorder, stops the timer and drops queued handler messages,
        // so no pending tick reaches the views after destruction.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        presenter.recorderRelease();
        closeTimer();
        handle.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


}

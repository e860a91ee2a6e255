/*
 * Shows a photo with its attached video and lets the user pick a new video, play it, save it, or
 * delete the one on the server. initView reads the extras and chooses record mode when video_path
 * is empty, or play mode otherwise. A picked video comes back through onActivityResult into url
 * and changes which buttons show. Saving hands a feed to UploadFeedRunnableImage on a thread pool;
 * a path callback registered in initView then asks the presenter to create the saying with type
 * "3". The presenter replies through deleteSuccess and updateVideoSuccess, and onDestroy cancels
 * pending requests.
 */
package com.lorverio.core.mvp.ui.speakvedio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.mainmedia.SystemVideoActivity;
import com.lorverio.core.mainmedia.VideoPlayActivity;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.thread.UploadFeedRunnableImage;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.ImageUtils;
import com.lorverio.core.utils.StringUtils;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.widget.CustomRelativeLayout;
import com.lorverio.library.thread.ThreadPoolManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class SpeakVedioActivity extends BaseActivity implements SpeakVideoContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_content)
    ImageView imgContent;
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

    private String bby_id = "";//bby_id 服务端的
    private String thisPicPath = "";//图片路径
    private String feed_id = "";
    private long student_id;
    private String video_path = "";
    private SpeakVideoContract.Presenter presenter;
    private String imgPath = "";
    private boolean videoType = false;//是否更改了视频的标志位 false为原始视频
    private boolean deletetype = false;//是否删除视频的标志位 false为没有删除

    String url = ""; //本地视频播放地址
    /**
     * Matches the result from SystemVideoActivity in onActivityResult.
     */
    private static final int REQUEST_PICK_VIDEO = 10251;
    /**
     * Reused for each save; updateVideo resets its video, picture and audio URLs before every
     * upload.
     */
    Feed feed =new Feed();
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak_photo_video);
        ButterKnife.bind(this);
        initToolBar(toolbar,getString(R.string.txt_speak_photo_video));
        initView();
    }

    private void initView() {
        presenter = new SpeakVideoPresenter(this);

        //传递过来的服务端视频路径
        video_path = getStringFromBundle("video_path");
        //传递过来的服务端Id
        bby_id = getStringFromBundle("bby_id");
        //图片本地路径
        thisPicPath = getStringFromBundle("path");
        student_id = getLongFromBundle("student_id");
        feed_id = getStringFromBundle("feed_id");
        //图片路径，本地路径会加上file:/前缀
        imgPath = getStringFromBundle("key");
        if (!TextUtils.isEmpty(imgPath) && !imgPath.startsWith("http")) {
            imgPath = "file:/" + imgPath;
        }

        ImageLoader.getInstance().displayImage(imgPath, imgContent, ImageUtils.optionNoLoadingAlbum);

        // equals is called on video_path, so it must be non-null here; "" selects record mode and
        // anything else selects play mode.
        if (video_path.equals("")) {
            takeVideo();
        } else {
            playVideo();
        }

        // Registered through a static method; only the single-path form does anything, posting the
        // saying with type "3", the picture path, and the given path as content.
        UploadFeedRunnableImage.SetOnclick(new UploadFeedRunnableImage.SetOnclick() {
            @Override
            public void setPathClick(List<String> pathlist) {
            }

            @Override
            public void setPathClick(String path) {
                presenter.setSayingCreate(feed_id, student_id, thisPicPath, "3", path);
            }
        });

    }

    /**
     * 若没有视频路径，即首次进来
     */
    private void takeVideo() {
        tvVoice.setText(R.string.txt_record_video);
        // Only the record button stays visible; every play, delete and save control is hidden.
        ima.setVisibility(View.VISIBLE);
        imagPlay.setVisibility(View.GONE);
        imaPlayState.setVisibility(View.GONE);
        imgDeleteNet.setVisibility(View.GONE);
        imgDelete.setVisibility(View.GONE);
        imgSave.setVisibility(View.GONE);
    }

    /**
     * 若有视频路径 即，获取了服务端的视频播放路径
     */
    private void playVideo() {
        //原始视频
        videoType = false;
        tvVoice.setText(R.string.txt_play_video);
        ima.setVisibility(View.GONE);
        imagPlay.setVisibility(View.VISIBLE);
        imaPlayState.setVisibility(View.VISIBLE);
        // Only server delete is offered here; local delete and save appear after a video is
        // picked.
        imgDeleteNet.setVisibility(View.VISIBLE);

    }

    @OnClick({R.id.ima, R.id.imag_play, R.id.img_delete, R.id.img_save, R.id.img_delete_net})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ima:
                // Picking is allowed only while no server video is set, so an existing one must be
                // deleted first.
                if(video_path.equals("")){
                    openActivityForResault(SystemVideoActivity.class, REQUEST_PICK_VIDEO);
                }
                break;
            case R.id.imag_play:
                startVideoPlay();
                break;
            case R.id.img_delete_net:
                //删除当前的NetVideo
                presenter.sayingDelete(bby_id);
                break;
            case R.id.img_delete:
                // Removes the picked file at url and returns to record mode; url itself keeps its
                // value.
                File fDelete = new File(url);
                fDelete.delete();
                takeVideo();
                break;
            case R.id.img_save:
                // url holds the path from the last pick, or "" if nothing was picked.
                updateVideo(url);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code or request code changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_VIDEO) {
                //返回的本地视频路径
                url = data.getExtras().getString("video");
                // An empty path leaves the screen as it was.
                if (!StringUtils.isEmpty(url)) {
                    //改变视频的状态
                    videoType = true;
                    imagPlay.setVisibility(View.VISIBLE);
                    imaPlayState.setVisibility(View.VISIBLE);
                    imgDelete.setVisibility(View.VISIBLE);
                    imgSave.setVisibility(View.VISIBLE);
                    tvVoice.setText(R.string.txt_play_video);
                }
            }
        }
    }

    /**
     * 上传视频
     * @param video_urls
     */
    private void updateVideo(String video_urls) {
        // A new dialog, not dismissed by outside touches, is shown on each save;
        // updateVideoSuccess dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.txt_update_));
        progressDialog.show();

        //待上传的视频地址
        feed.setVideo_urls(video_urls);
        // Clearing pictures and audio leaves the video as the only media in this upload.
        feed.setPic_urls("");
        feed.setAudio_urls("");

        UploadFeedRunnableImage uploadFeedRunnableImage = new UploadFeedRunnableImage(getApplicationContext(), feed);
        // The upload runs on a pool thread, so this method returns at once.
        ThreadPoolManager.getInstance().addAsyncTask(uploadFeedRunnableImage);
    }


    /**
     * 播放视频
     */
    private void startVideoPlay() {
        // The server path is resolved even when a local video will be played.
        String videoRealPath = Upyun.getVideoRealPath(video_path);
        Intent intent = new Intent(this, VideoPlayActivity.class);
        // videoType is true once a video has been picked, so the picked file plays instead of the
        // server one.
        if (videoType) {
            ToastUtils.showShort(this,"local");
            intent.putExtra("video", url);
        } else {
            ToastUtils.showShort(this,"net");
            intent.putExtra("video", videoRealPath);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    @Override
    public void deleteSuccess() {
        ima.setVisibility(View.VISIBLE);
        imagPlay.setVisibility(View.GONE);
        imaPlayState.setVisibility(View.GONE);
        imgDeleteNet.setVisibility(View.GONE);
        imgSave.setVisibility(View.GONE);
        tvVoice.setText(R.string.txt_record_video);
        bby_id = "";
        video_path = "";
        deletetype = true;
    }


    /**
     * Left empty because initView creates the presenter directly.
     */
    @Override
    public void setPresenter(SpeakVideoContract.Presenter presenter) {
    }

    @Override
    public void updateVideoSuccess() {
        // progressDialog is created only in updateVideo, so a save must have started before this
        // runs.
        progressDialog.dismiss();
        handler.sendEmptyMessage(2);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled; RESULT_OK is sent only when the server video
        // was deleted.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(deletetype){
                setResult(RESULT_OK);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Cancels this screen's pending requests before the activity goes away.
        presenter.cancelHttp();
        super.onDestroy();
    }


    @Override
    public void showmsg(String e) {
        // Presenter failures arrive here as short toasts.
        ToastUtils.showShort(this, e);
    }
}

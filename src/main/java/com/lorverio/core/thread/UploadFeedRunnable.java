/*
 * Uploads a feed's local media to Upyun and then creates the feed on the server, as a thread-pool
 * task. run starts a chain in which each upload's completion callback starts the next step:
 * pictures one at a time, then the video thumbnail, then the video, then publishFeed, so steps
 * never overlap and any failure ends the chain. Remote names gather in builderPic and
 * builderVideo, which publishFeed swaps into the feed before the create call. Every failure goes
 * through updateStatus, which posts an Error event, saves the feed as a draft in the local
 * database and removes the feed's compressed-image directory.
 */
package com.lorverio.core.thread;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseApplication;
import com.lorverio.core.chat.model.Event;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.feed.FeedCreate;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.ImageUtils;
import com.lorverio.library.thread.ThreadPoolTask;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.text.NumberFormat;

import org.greenrobot.eventbus.EventBus;

public class UploadFeedRunnable extends ThreadPoolTask {

    private Context mContext;
    private Feed mFeed;
    /**
     * Local picture paths from the comma-separated pic_urls, walked by index in upLoadPic.
     */
    private String[] mSourcePath;
    /**
     * Remote picture names joined by commas; it stays null when there are no pictures, so
     * publishFeed then keeps the original pic_urls.
     */
    private StringBuilder builderPic;
    private StringBuilder builderVideo;
    /**
     * The two parts of video_urls split on ':': index 0 is uploaded as the thumbnail image, index
     * 1 as the video.
     */
    private String[] mSourceVideo;
    private File file;
    private String path = "";

    public UploadFeedRunnable(Context context, Feed feed) {
        mContext = context;
        mFeed = feed;
    }

    @Override
    public void run() {
        upload();
    }

    private void upload() {
        String pic_urls = mFeed.getPic_urls();
        String video_urls = mFeed.getVideo_urls();
        // Pictures take priority; when both exist, the video is started later from upLoadPic after
        // the last picture finishes.
        if (!TextUtils.isEmpty(pic_urls)) {
            builderPic = new StringBuilder();
            mSourcePath = pic_urls.split(",");
            upLoadPic(0);
        } else if (!TextUtils.isEmpty(video_urls) && TextUtils.isEmpty(pic_urls)) {
            // Expects exactly "thumb:video", so "a.jpg:b.mp4" gives two parts; a path holding
            // another ':' gives three parts and fails the task.
            mSourceVideo = video_urls.split(":");
            if (mSourceVideo.length == 2) {
                builderVideo = new StringBuilder();
                upLoadVideoThumb(mSourceVideo[0]);
            } else {
                updateStatus(TaskBeanAsist.UPLOADING_END_FAILED, "video_urls format error");
            }
        } else {
            // With neither pictures nor video the feed is created at once, with no uploads.
            publishFeed();
        }
    }

    /**
     * 检测是否需要压缩
     */
    private String compressPic(String path) {
        // Compresses only when the file exceeds the shared threshold; a missing file has length 0
        // and comes back unchanged.
        File file = new File(path);
        if (file.length() > TaskBeanAsist.maxPicCompressLever) {
            path = ImageUtils.compress(mContext, path, mFeed.getFeed_id());
        }
        return path;
    }

    //递归上传图片
    private void upLoadPic(final int index) {
        // Base case of the recursion, reached only after every picture succeeded, since a failure
        // never calls the next index.
        if (index == mSourcePath.length) {
            //图片上传完后继续上传视频
            if (!TextUtils.isEmpty(mFeed.getVideo_urls())) {
                mSourceVideo = mFeed.getVideo_urls().split(":");
                if (mSourceVideo.length == 2) {
                    builderVideo = new StringBuilder();
                    upLoadVideoThumb(mSourceVideo[0]);
                } else {
                    updateStatus(TaskBeanAsist.UPLOADING_END_FAILED, "video_urls format error");
                }
            } else {
                publishFeed();
            }
        } else {
            String imagPath2 = mSourcePath[index];
            //检测是否需要压缩
            imagPath2 = compressPic(imagPath2);
            // The remote name is derived from the possibly compressed file; an empty name fails
            // the task before any upload starts.
            final String path = Upyun.getImageName(imagPath2);
            if (!TextUtils.isEmpty(path)) {
                Upyun.uploadImage(imagPath2, path, new UpProgressListener() {
                    @Override
                    public void onRequestProgress(long bytesWrite, long contentLength) {

                    }
                }, new UpCompleteListener() {
                    @Override
                    public void onComplete(boolean isSuccess, String result) {
                        if (isSuccess) {
                            builderPic.append(path);
                            // A comma follows every name but the last, so three pictures give
                            // "n0,n1,n2".
                            if (index != mSourcePath.length - 1) {
                                builderPic.append(",");
                            }
                            updateStatus(TaskBeanAsist.UPLOADING_PIC, "第" + index + "张上传完毕");
                            // The progress text is posted as an Event so subscribers can show how
                            // many pictures are done.
                            String progress = getProgress(index);
                            Event event = new Event();
                            event.setProgress(progress);
                            EventBus.getDefault().post(event);
                            //递归上传
                            upLoadPic(index + 1);
                        } else {
                            updateStatus(TaskBeanAsist.UPLOADING_END_FAILED, result);
                        }
                    }
                });
            } else {
                updateStatus(TaskBeanAsist.UPLOADING_END_FAILED, "MD5File IOException");
            }
        }
    }

    private String getProgress(double index) {
        // With 5 pictures, index 2 gives 3/5 = 0.6, formatted as "60%" in the default locale. A
        // single picture reports 100%.
        double progress = mSourcePath.length > 1 ? (index + 1) / mSourcePath.length : 1;
        NumberFormat percentInstance = NumberFormat.getPercentInstance();
        String format = percentInstance.format(progress);
        return format;
    }

    /**
     * Uploads part 0 of video_urls as an image and starts the video upload only on success, so the
     * thumbnail name always comes first in builderVideo.
     */
    private void upLoadVideoThumb(final String videoPath) {
        final String thumbPath = Upyun.getImageName(videoPath);
        if (!TextUtils.isEmpty(thumbPath)) {
            Upyun.uploadImage(videoPath, thumbPath, new UpProgressListener() {
                @Override
                public void onRequestProgress(long bytesWrite, long contentLength) {
                }
            }, new UpCompleteListener() {
                @Override
                public void onComplete(boolean isSuccess, String result) {
                    if (isSuccess) {
                        builderVideo.append(thumbPath);
                        updateStatus(TaskBeanAsist.UPLOADING_VIDEO, "视频缩略图上传完毕");
                        upLoadVideo(mSourceVideo[1]);
                    } else {
                        updateStatus(TaskBeanAsist.UPLOADING_END_FAILED, result);
                    }
                }
            });
        } else {
            updateStatus(TaskBeanAsist.UPLOADING_END_FAILED, "MD5File IOException");
        }
    }

    private void upLoadVideo(final String videoPath2){
        final String videoPath = Upyun.getVideoName(videoPath2);
        // The check is on the local path; when it is empty, publishing goes ahead with only the
        // thumbnail name in the video field.
        if(!TextUtils.isEmpty(videoPath2)){
            Upyun.uploadVideo (videoPath2, videoPath, new UpProgressListener () {
                @Override
                public void onRequestProgress(long bytesWrite, long contentLength) {
                }
            }, new UpCompleteListener () {
                @Override
                public void onComplete (boolean isSuccess, String result) {
                    if(isSuccess){
                        // The result is "thumbName:videoName", matching the local "thumb:video"
                        // layout.
                        builderVideo.append(":");
                        builderVideo.append(videoPath);
                        updateStatus(TaskBeanAsist.UPLOADING_VIDEO, "视频上传完毕");
                        publishFeed();
                    }else{
                        updateStatus(TaskBeanAsist.UPLOADING_END_FAILED, result);
                    }
                }
            });
        }else{
            publishFeed();
        }
    }


    /**
     * Records the status and message on the feed. For UPLOADING_END_FAILED it also posts an Error
     * event carrying the message, stores the feed through insertOrReplace as a draft, and clears
     * the compressed-image directory.
     */
    private void updateStatus(int status, String msg) {
        mFeed.setStatus(status);
        mFeed.setUpmsg(msg);
        Log.v("zxj", "status:" + status + "----" + msg);
        if (status == TaskBeanAsist.UPLOADING_END_FAILED){
            com.lorverio.core.chat.model.Error error = new com.lorverio.core.chat.model.Error();
            error.setError(msg);
            EventBus.getDefault().post(error);
            saveDraft();
            deleteImage();
        }
    }


    private void deleteImage() {
        String status = Environment.getExternalStorageState();
        //判断是否有SD卡
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // The directory is named after the feed id, so this must run while mFeed still holds
            // the local id.
            String path = Environment.getExternalStorageDirectory() + "/Lorverio/File/" + mFeed.getFeed_id() + "/";// 压缩图片所在目录
            File file = new File(path);
            // 判断删除文件的路径是否存在
            if (file.exists() && file.isDirectory()) {
                // The files are deleted first because File.delete does not remove a non-empty
                // directory.
                File[] files = file.listFiles();
                // 判断路径下文件是否为 null
                if (null != files && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                }
                file.delete();
            }
        }
    }


    private void publishFeed() {
        // Local paths are kept so onError can put them back, and the draft saved on failure then
        // still points to the files on the device.
        final String localPicUrls = mFeed.getPic_urls();
        final String localVideoUrls = mFeed.getVideo_urls();
        // The builders are null for media types that were never uploaded, which leaves those
        // fields as they were.
        if (builderPic != null) {
            mFeed.setPic_urls(builderPic.toString());
        }
        if (builderVideo != null) {
            mFeed.setVideo_urls(builderVideo.toString());
        }
        LorverioApi.getInstance().postFeedCreate(
                mFeed.getTitle(),
                mFeed.getType(),
                mFeed.getIs_urgent(),
                mFeed.getContent(),
                mFeed.getPic_urls(),
                mFeed.getVideo_urls(),
                mFeed.getSend_time(),
                mFeed.getTag_ids(),
                mFeed.getIs_public(),
                mFeed.getProvince_ids(),
                mFeed.getCity_ids(),
                mFeed.getOrg_ids(),
                mFeed.getDept_ids(),
                mFeed.getReceiver_ids(),
                mFeed.getStudent_ids(),
                mFeed.getStudent_group_ids(),
                mFeed.getSync_to_archive(),
                new LorverioCallback<FeedCreate>() {
                    @Override
                    public void onSuccess(FeedCreate data, String msg) {
                        // Only this exact server message counts as success; any other message
                        // leaves the feed's status and files as they are and posts nothing.
                        if (TextUtils.equals(msg, "信息创建成功")) {
                            deleteImage();
                            updateStatus(TaskBeanAsist.TASK_UPLOADING_END, msg);
                            // The server id replaces the local one only after deleteImage has run,
                            // because deleteImage builds its directory path from the current feed
                            // id.
                            mFeed.setFeed_id(data.getFeed_id());
                            // The feed itself is posted, so subscribers receive the published feed
                            // carrying its new id.
                            EventBus.getDefault().post(mFeed);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Local paths are restored before updateStatus saves the draft, so the
                        // stored feed holds device paths rather than remote names.
                        mFeed.setPic_urls(localPicUrls);
                        mFeed.setVideo_urls(localVideoUrls);
                        updateStatus(TaskBeanAsist.UPLOADING_END_FAILED, msg);
                        Toast.makeText(mContext, mContext.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        Log.v("gz", msg);
                        deleteImage();
                    }
                });
    }

    /**
     * Writes the whole feed, including its status and message, through the feed DAO from the
     * application's session.
     */
    private void saveDraft() {
        BaseApplication.getDaoSession(mContext).getFeedDao().insertOrReplace(mFeed);
    }
}

/*
 * Uploads a feed's media to Upyun without publishing it, and reports the remote names through a
 * listener held in a static field. run handles only the first non-empty kind, in the order
 * pictures, audio, video. Pictures upload one at a time, each started from the previous success
 * callback; each success reports its single name, and after the last one the whole name list is
 * reported. The listener must be registered through the static SetOnclick method before run, and
 * since the field is static, one listener serves every instance.
 */
package com.lorverio.core.thread;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.ImageUtils;
import com.lorverio.library.thread.ThreadPoolTask;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadFeedRunnableImage extends ThreadPoolTask {

    private Context mContext;
    private Feed mFeed;
    private String[] mSourcePath;
    private StringBuilder builderPic;
    private String videoPath;
    private String audioPath;
    /**
     * Shared by all instances; registering a new listener replaces it for tasks that are already
     * running.
     */
    public static SetOnclick setOnclick;
    /**
     * Remote picture names in upload order, handed to the list callback once all pictures have
     * succeeded.
     */
    private List<String> list = new ArrayList<>();
    private String picString;

    public UploadFeedRunnableImage(Context context, Feed feed) {
        mContext = context;
        mFeed = feed;
        list.clear();

    }

    @Override
    public void run() {
        upload();
    }

    private void upload() {
        picString = mFeed.getPic_urls();
        audioPath = mFeed.getAudio_urls();
        videoPath = mFeed.getVideo_urls();
        if (!TextUtils.isEmpty(picString)) {
            builderPic = new StringBuilder();
            mSourcePath = picString.split(",");
            upLoadPic(0);
        } else if (!TextUtils.isEmpty(audioPath)) {
            updateAudio();

        } else if (!TextUtils.isEmpty(videoPath)) {
            updateVideo();
        }
    }

    private void updateVideo() {
        final String path = Upyun.getVideoName(videoPath);
        // An empty generated name starts no upload and reports nothing, leaving the status
        // unchanged.
        if (!TextUtils.isEmpty(path)) {
            Upyun.uploadVideo(videoPath, path, new UpProgressListener() {
                @Override
                public void onRequestProgress(long bytesWrite, long contentLength) {
                }
            }, new UpCompleteListener() {
                @Override
                public void onComplete(boolean isSuccess, String result) {
                    if (isSuccess) {
                        // On success the remote name is reported through the single-url callback;
                        // no status is set.
                        setOnclick.setPathClick(path);
                    } else {
                        updateStatus(TaskBeanAsist.UPLOADING_END_FAILED, result);
                    }
                }
            });

        }
    }

    private void updateAudio() {
        final String audio_path = Upyun.getAudioName(audioPath);
        if (!TextUtils.isEmpty(audio_path)) {
            Upyun.uploadAudio(audioPath, audio_path, new UpProgressListener() {
                @Override
                public void onRequestProgress(long bytesWrite, long contentLength) {
                }
            }, new UpCompleteListener() {
                @Override
                public void onComplete(boolean isSuccess, String result) {
                    if (isSuccess) {
                        setOnclick.setPathClick(audio_path);
                    } else {
                        updateStatus(TaskBeanAsist.UPLOADING_END_FAILED, result);
                    }
                }
            });

        }
    }


    /**
     * 检测是否需要压缩
     */
    private String compressPic(String path) {
        File file = new File(path);
        if (file.length() > TaskBeanAsist.maxPicCompressLever) {
            path = ImageUtils.compress(mContext, path, mFeed.getFeed_id());
        }
        return path;
    }

    //递归上传图片
    private void upLoadPic(final int index) {
        if (index == mSourcePath.length) {
            // Reached only after every picture succeeded, because a failure stops before the next
            // index is called.
            setOnclick.setPathClick(list);

        } else {
            String imagPath2 = mSourcePath[index];
            //按压缩后的文件生成名称，上传原图
            final String path = Upyun.getImageName(compressPic(imagPath2));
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
                            if (index != mSourcePath.length - 1) {
                                builderPic.append(",");
                            }
                            updateStatus(TaskBeanAsist.UPLOADING_PIC, "第" + index + "张上传完毕");
                            // This fires before upLoadPic(index + 1), so the single-path callback
                            // precedes the list callback for the last picture.
                            setOnclick.setPathClick(path);
                            //递归上传
                            upLoadPic(index + 1);
                        } else {
                            updateStatus(TaskBeanAsist.UPLOADING_END_FAILED, result);
                        }
                    }
                });
                // The name is added once the upload is started, not in its callback; since the
                // next index starts only after a success, the list still ends with one name per
                // picture, in order.
                list.add(path);
            } else {
                updateStatus(TaskBeanAsist.UPLOADING_END_FAILED, "MD5File IOException");
            }
        }
    }



    /**
     * A failure records the status and message on the feed and calls saveDraft, which has no body;
     * unlike UploadFeedRunnable, no Error event is posted and no files are deleted.
     */
    private void updateStatus(int status, String msg) {
        mFeed.setStatus(status);
        mFeed.setUpmsg(msg);
        Log.v("zxj", "status:" + status + "----" + msg);
        if (status == TaskBeanAsist.UPLOADING_END_FAILED) {

            saveDraft();
        }
    }


    private void saveDraft() {
    }

    /**
     * setPathClick(String) fires once for each uploaded item; setPathClick(List) fires once with
     * all the picture names.
     */
    public interface SetOnclick {
        void setPathClick(List<String> path);

        void setPathClick(String url);
    }

    /**
     * Static registration method; call it before the task runs, since the callbacks read the field
     * only when uploads complete.
     */
    public static void SetOnclick(SetOnclick onclick) {
        setOnclick = onclick;
    }
}

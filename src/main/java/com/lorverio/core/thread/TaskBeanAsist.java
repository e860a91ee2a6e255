/*
 * Holds the numeric upload-and-publish status codes, their display texts, and a shared
 * picture-compression size threshold, plus a per-instance status and progress pair. The upload
 * runnables in this package write these codes into a feed's status and read the threshold to
 * decide when a picture must be compressed before upload. The threshold is static, so every
 * instance and both runnables see one value.
 */
package com.lorverio.core.thread;

import com.lorverio.core.upyun.UploadUtils;

import java.io.Serializable;

public class TaskBeanAsist implements Serializable {

    /**
     * Fixed so serialized instances stay readable as long as the class's fields remain compatible.
     */
    private static final long serialVersionUID = -868344208194368608L;

    /**
     * 等待中
     */
    public static final int READ = -1;
    /**
     * 压缩中
     */
    public static final int COMPRESS = 0;
    /**
     * 已完成压缩
     */
    public static final int COMPRESSED = 1;
    /**
     * 正在上传图片
     */
    public static final int UPLOADING_PIC = 2;
    /**
     * 正在上传视频
     */
    public static final int UPLOADING_VIDEO = 3;

    /**
     * 上传完成
     */
    public static final int UPLOADING_END = 4;
    /**
     * 上传失败
     */
    public static final int UPLOADING_END_FAILED = 5;

    /**
     * 开始发布
     */
    public static final int TASK_PUBLIC_START = 6;
    /**
     * 重新发布
     */
    public static final int TASK_PUBLIC_RESTART = 7;
    /**
     * 发布完成
     */
    public static final int TASK_PUBLIC_END = 8;
    /**
     * 发布失败
     */
    public static final int TASK_PUBLIC_FAILED = 9;
    /**
     * 无网络
     */
    public static final int TASK_NO_NET = 10;
    /**
     * 删除完成
     */
    public static final int TASK_DELETE_END = 11;
    /**
     * 恢复完成
     */
    public static final int TASK_RESTORE_END = 12;

    /**
     * 任务上传完成
     */
    public static final int TASK_UPLOADING_END = 13;

    /**
     * User-facing status texts; nothing in this class maps the integer codes to them, so callers
     * choose which text to show.
     */
    public static final String TASK_UI_READ = "等待中...";
    public static final String TASK_UI_COMPRESS = "资源压缩中";
    public static final String TASK_UI_COMPRESSEND = "资源上传中";
    public static final String TASK_UI_UPLOADING = "当前进度...";
    public static final String TASK_UI_UPLOADING_END = "上传已完成...";
    public static final String TASK_UI_UPLOADING_FAILED = "上传失败请重试";
    public static final String TASK_UI_VIDEO_THUMB_OK = "视频缩略图上传成功";
    public static final String TASK_UI_TASK_PUBLIC_START = "正在发布";
    public static final String TASK_UI_UPLOADING_PIC = "图片上传中";

    public static final String TASK_UI_TASK_PUBLIC_SUCCESS = "发布成功";
    public static final String TASK_UI_TASK_PUBLIC_FAILED = "发布失败";

    public static final String TASK_UI_UPLOADING_VIDEO = "视频上传中";
    public static final String TASK_UI_UPLOADING_VIDEO_FAILED = "视频上传失败";

    public static final String TASK_UI_UPLOADING_PIC_RY = "准备上传图片";
    public static final String TASK_UI_UPLOADING_PIC_FAILED = "图片上传失败";

    /**
     * Files longer than this many bytes are compressed before upload; it is
     * UploadUtils.COMPRESS_LEVEL times 1024, so a level of 200 would give 204800.
     */
    public static  long maxPicCompressLever = UploadUtils.COMPRESS_LEVEL * 1024;


    /// 上传状态
    private int status;
    ////上传进度
    private double progress;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getMaxPicCompressLever() {
        return maxPicCompressLever;
    }

    /**
     * An instance method that writes the static field, so one call changes the threshold for every
     * task and every later compressPic check; it takes an int while the field is a long.
     */
    public void setMaxPicCompressLever(int maxPicCompressLever) {
        TaskBeanAsist.maxPicCompressLever = maxPicCompressLever;
    }

    public double getProgress() {
        return progress;
    }

    /**
     * Stored as given with no range check, so callers decide whether it holds a 0–1 fraction or a
     * percentage.
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }
}

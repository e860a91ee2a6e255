/*
 * Builds directory paths under one storage root and creates them on demand. getSDPath picks the
 * root, and the *Dir methods join fixed folder names onto it and return strings. The *File methods
 * pass those strings to createFile, which makes the directories and returns the File. deleteFile
 * removes a single file or a whole directory tree.
 */
package com.lorverio.library.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * These folder names are joined onto the storage root with "/" to form the paths below.
     */
    public static final String CACHEDIR = "Lorverio";
    public static final String CACHEDIR_FILE = "File";

    public static final String CACHEDIR_HEAD = "HEAD";
    public static final String CACHEDIR_CRASH = "Crash";
    public static final String CACHEDIR_APK = "APK";

    public static final String CACHEDIR_IMAGE = "ImageCache";
    public static final String CACHEDIR_IMAGE_ICON = "LorverioIcon";

    public static final String CACHEDIR_IMAGE_SAVE = "LorverioSave";
    public static final String CACHEDIR_IMAGE_TAKE = "ImageLorverio";
    public static final String CACHEDIR_VIDEO = "VideoCache";
    public static final String CACHEDIR_VIDEO_TAKE = "Video";

    /**
     * Creates only <root>/Lorverio. The ImageLorverio child is not created here; getImageTakeFile
     * creates it.
     */
    public static String getImageTakeDir(Context mContext) {
        File mFile = getCachFile(mContext);
        return mFile.getAbsolutePath() + "/" + CACHEDIR_IMAGE_TAKE;
    }

    public static File getImageTakeFile(Context mContext) {
        return createFile(getImageTakeDir(mContext));
    }

    /**
     * Video sits under LorverioSave, not under the Lorverio cache, e.g. <root>/LorverioSave/Video.
     */
    public static String getVideoTakeDir(Context mContext) {
        File mFile = getImageSaveFile(mContext);
        return mFile.getAbsolutePath() + "/" + CACHEDIR_VIDEO_TAKE;
    }

    public static File getVideoTakeFile(Context mContext) {
        return createFile(getVideoTakeDir(mContext));
    }

    /**
     * Returns only the path, such as <root>/LorverioSave; nothing is created until
     * getImageSaveFile is called.
     */
    public static String getImageSaveDir(Context mContext) {
        String dir = getSDPath(mContext);
        return dir + "/" + CACHEDIR_IMAGE_SAVE;
    }

    public static File getImageSaveFile(Context mContext) {
        return createFile(getImageSaveDir(mContext));
    }

    public static String getImageIconDir(Context mContext) {
        String dir = getSDPath(mContext);
        return dir + "/" + CACHEDIR_IMAGE_ICON;
    }

    public static File getImageIconFile(Context mContext) {
        return createFile(getImageIconDir(mContext));
    }

    public static File getCachFile(Context mContext) {
        return createFile(getCachDir(mContext));
    }

    /**
     * Returns only the path <root>/Lorverio. getCachFile creates it, and the nested HEAD,
     * ImageLorverio and File paths are built on that result.
     */
    public static String getCachDir(Context mContext) {
        String dir = getSDPath(mContext);
        return dir + "/" + CACHEDIR;
    }

    /**
     * Creates <root>/Lorverio but not the HEAD directory itself.
     */
    public static String getHeadCachDir(Context mContext) {
        File mFile = getCachFile(mContext);
        return mFile.getAbsolutePath() + "/" + CACHEDIR_HEAD;
    }

    public static File getFileSecondFile(Context mContext, String name) {
        return createFile(getFileSecondCachDir(mContext, name));
    }

    /**
     * Creates <root>/Lorverio/File. name is appended as given and is not created here.
     */
    public static String getFileSecondCachDir(Context mContext, String name) {
        File mFile = createFile(getCachFile(mContext).getAbsolutePath() + "/" + CACHEDIR_FILE);
        return mFile.getAbsolutePath() + "/" + name;
    }

    /**
     * mkdirs also creates any missing parent directories. A path that already exists, whether as a
     * file or a directory, is returned unchanged.
     */
    public static File createFile(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public static String getSDPath(Context mContext) {
        File sdDir = null;
        // External storage is used only when its state is exactly MEDIA_MOUNTED. Read-only or
        // removed media fall back to the app's private files directory, which is created if it is
        // absent.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            sdDir = new File(mContext.getFilesDir().getAbsolutePath());
            if (!sdDir.exists())
                sdDir.mkdirs();
        } else
            sdDir = Environment.getExternalStorageDirectory();
        return sdDir != null ? sdDir.toString() : "";
    }

    /**
     * Deletes depth first: each child of a directory is removed recursively before the directory
     * itself, because a non-empty directory cannot be deleted. A path that does not exist is
     * ignored.
     */
    public static void deleteFile(File mFile) {
        if (mFile.exists()) {
            if (mFile.isFile()) {
                mFile.delete();
            } else if (mFile.isDirectory()) {
                File files[] = mFile.listFiles();
                // listFiles returns null when the directory cannot be read, and in that case the
                // loop is skipped.
                for (int i = 0; files != null && i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            mFile.delete();
        }
    }
}

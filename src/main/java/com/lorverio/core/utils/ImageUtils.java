package com.lorverio.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorverio.core.R;
import com.lorverio.core.thread.TaskBeanAsist;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers for uploads and previews.
 */
public class ImageUtils {
    /**
     * Longest side, in pixels, that a compressed picture keeps.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * For single large pictures: no placeholder while loading, the default picture when the uri is
     * empty or the load fails; cached in memory and on disk.
     */
    public static final DisplayImageOptions optionNoLoadingAlbum = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.icon_default_tupian)
            .showImageOnFail(R.mipmap.icon_default_tupian)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Writes a smaller JPEG copy of the picture at path into the feed's own folder
     * (Lorverio/File/feedId, which the upload deletes afterwards) and returns the copy's path. The
     * copy is scaled down to at most MAX_SIDE pixels and its quality lowered until it fits the
     * upload limit or reaches 30. If the picture cannot be read or written, path is returned.
     */
    public static String compress(Context context, String path, long feedId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > TaskBeanAsist.maxPicCompressLever && quality > 30) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        File dir = com.lorverio.library.utils.FileUtils.getFileSecondFile(context, String.valueOf(feedId));
        File out = new File(dir, new File(path).getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        } catch (IOException e) {
            return path;
        }
        return out.getAbsolutePath();
    }
}

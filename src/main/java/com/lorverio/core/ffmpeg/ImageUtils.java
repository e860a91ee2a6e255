package com.lorverio.core.ffmpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes the cached video thumbnails.
 */
public class ImageUtils {

    /**
     * The picture in the file, or null if it is missing or not a picture.
     */
    public static Bitmap getFile2Bitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Saves bitmap as a JPEG at path. Returns false when there is no bitmap or it cannot be
     * written.
     */
    public static boolean saveBitmap2file(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}

package com.lorverio.core.mainmedia.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Handler;

import com.lorverio.library.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves one picture, from the web or from a local path, into the LorverioSave folder and adds it
 * to the gallery. The handler gets what 4 with the saved path in obj, or what 3 when it failed.
 * The argument of execute is not used.
 */
public class DownLoadPic extends AsyncTask<String, Void, String> {
    private static final int SAVE_FAILED = 3;
    private static final int SAVE_DONE = 4;

    private final Context mContext;
    private final String mUrl;
    private final Handler mHandler;

    public DownLoadPic(Context context, String url, Handler handler) {
        mContext = context.getApplicationContext();
        mUrl = url;
        mHandler = handler;
    }

    @Override
    protected String doInBackground(String... params) {
        File out = new File(FileUtils.getImageSaveFile(mContext), System.currentTimeMillis() + ".jpg");
        try (InputStream in = mUrl.startsWith("http") ? new URL(mUrl).openStream()
                : new FileInputStream(mUrl.replaceFirst("^file://", ""));
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (IOException e) {
            out.delete();
            return null;
        }
        MediaScannerConnection.scanFile(mContext, new String[]{out.getAbsolutePath()}, null, null);
        return out.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            mHandler.obtainMessage(SAVE_DONE, path).sendToTarget();
        } else {
            mHandler.sendEmptyMessage(SAVE_FAILED);
        }
    }
}

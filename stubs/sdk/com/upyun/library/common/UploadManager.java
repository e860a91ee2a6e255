// Stand-in for the UpYun upload SDK's UploadManager: uploads files to the app's own server instead of
// the UpYun form API, so the app's code can run without the vendor service.
// blockUpload sends the file on a background thread as
//   POST <lorverio.server>/upyun/upload?bucket=<bucket>&save-key=<save-key>
// where <lorverio.server> is the system property "lorverio.server" (default http://127.0.0.1:8080),
// every entry of the params map goes into the query string (URL-encoded) and the body is the raw file
// bytes (Content-Type application/octet-stream). The form secret is not used: there is no signature.
// Progress and completion are delivered on the main thread, as the SDK does; an HTTP 2xx answer is a
// success with the response body as result, anything else a failure with the status line and body.
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class UploadManager {

    private static UploadManager instance;

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "upyun-upload");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public void blockUpload(final File file, final Map<String, Object> params, String secret,
                            final UpCompleteListener completeListener, final UpProgressListener progressListener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success;
                String result;
                try {
                    HttpURLConnection connection = upload(file, params, progressListener);
                    int code = connection.getResponseCode();
                    success = code >= 200 && code < 300;
                    String body = read(success ? connection.getInputStream() : connection.getErrorStream());
                    result = success ? body : "HTTP " + code + " " + connection.getResponseMessage() + ": " + body;
                    connection.disconnect();
                } catch (IOException e) {
                    success = false;
                    result = e.toString();
                }
                final boolean isSuccess = success;
                final String answer = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        completeListener.onComplete(isSuccess, answer);
                    }
                });
            }
        });
    }

    private HttpURLConnection upload(File file, Map<String, Object> params, final UpProgressListener progressListener)
            throws IOException {
        final long total = file.length();
        InputStream in = new FileInputStream(file);
        HttpURLConnection connection = (HttpURLConnection) new URL(uploadUrl(params)).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        connection.setFixedLengthStreamingMode(total);
        try {
            OutputStream out = connection.getOutputStream();
            byte[] buffer = new byte[8192];
            long sent = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                sent += n;
                final long bytesWrite = sent;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressListener.onRequestProgress(bytesWrite, total);
                    }
                });
            }
            out.close();
        } finally {
            in.close();
        }
        return connection;
    }

    private static String uploadUrl(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder url = new StringBuilder(System.getProperty("lorverio.server", "http://127.0.0.1:8080"));
        url.append("/upyun/upload");
        char separator = '?';
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            url.append(separator)
                    .append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            separator = '&';
        }
        return url.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}

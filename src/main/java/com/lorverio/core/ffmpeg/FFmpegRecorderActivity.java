/*
 * Ties a Camera preview on a SurfaceView to a MediaRecorder. The camera is opened in onResume and
 * released in onPause, while the surface callbacks flip mSurfaceReady; whichever of the two comes
 * second starts the preview. A non-null mRecorder marks a running recording, and the record button
 * and onPause both check it. While recording, a runnable refreshes the elapsed-time label every
 * 500ms.
 */
package com.lorverio.core.ffmpeg;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorverio.core.R;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mainmedia.common.C;
import com.lorverio.library.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Records a video with the back camera. The record button starts and stops; recording also stops
 * at MAX_DURATION_MS or at the 10 MB that the video picker accepts. A finished recording is saved
 * as VMS_&lt;time&gt;.mp4 in the video folder and its path returned under "video" with RESULT_OK.
 * Cancelling, or leaving the screen while recording, discards the recording.
 */
public class FFmpegRecorderActivity extends Activity implements SurfaceHolder.Callback,
        MediaRecorder.OnInfoListener {
    /**
     * 30 seconds. When the recorder reaches it, it reports through onInfo, which stops and keeps
     * the recording.
     */
    private static final int MAX_DURATION_MS = 30 * 1000;
    /**
     * 10 MiB, that is 10,485,760 bytes, also reported through onInfo.
     */
    private static final long MAX_FILE_SIZE = 10 * 1024 * 1024;

    private SurfaceView mSurfaceView;
    private TextView mTimeTv;
    private Button mRecordBtn;
    private Camera mCamera;
    private MediaRecorder mRecorder;
    private File mVideoFile;
    /**
     * True between surfaceCreated and surfaceDestroyed. It lets onResume start the preview when
     * the surface survived the pause.
     */
    private boolean mSurfaceReady;
    private long mStartTime;
    private final Handler mHandler = new Handler();
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Elapsed time since start: 75,400ms gives 75s, shown as 01:15. Ticking every 500ms
            // keeps the label within half a second of the real time.
            long seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000;
            mTimeTv.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            mHandler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ffmpeg_recorder);
        mSurfaceView = (SurfaceView) findViewById(R.id.recorder_surface);
        mTimeTv = (TextView) findViewById(R.id.recorder_time);
        mRecordBtn = (Button) findViewById(R.id.recorder_record);
        mSurfaceView.getHolder().addCallback(this);
        mRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null recorder means a recording is running, so the same button both starts
                // and stops.
                if (mRecorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        findViewById(R.id.recorder_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened again on every resume because onPause releases it. With no argument,
        // Camera.open() opens the first back-facing camera.
        mCamera = Camera.open();
        // Rotates the preview for portrait; setOrientationHint(90) gives the recorded file the
        // same rotation.
        mCamera.setDisplayOrientation(90);
        if (mSurfaceReady) {
            startPreview(mSurfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The recorder must be released and the camera locked again before the camera itself is
        // released below.
        if (mRecorder != null) {
            discardRecording();
        }
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview stops with its surface, but the camera stays open until onPause.
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void startRecording() {
        // The file name carries the current time in milliseconds, inside the folder returned by
        // getVideoTakeFile.
        mVideoFile = new File(FileUtils.getVideoTakeFile(this),
                Constant.FILE_START_NAME + System.currentTimeMillis() + ".mp4");
        // MediaRecorder can use the camera only after it is unlocked; releaseRecorder locks it
        // again.
        mCamera.unlock();
        mRecorder = new MediaRecorder();
        mRecorder.setCamera(mCamera);
        // MediaRecorder needs the sources set before the output format, and the format before the
        // encoders and sizes. Setting them in another order throws IllegalStateException.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setVideoSize(640, 480);
        mRecorder.setVideoEncodingBitRate(1500 * 1000);
        mRecorder.setOrientationHint(90);
        mRecorder.setMaxDuration(MAX_DURATION_MS);
        mRecorder.setMaxFileSize(MAX_FILE_SIZE);
        mRecorder.setOnInfoListener(this);
        mRecorder.setOutputFile(mVideoFile.getAbsolutePath());
        mRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            // Deletes the partial file and sets mRecorder back to null, so the next tap starts
            // afresh. The button text is still unchanged because it is only set after a successful
            // start.
            discardRecording();
            Toast.makeText(this, "无法录像", Toast.LENGTH_SHORT).show();
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        mRecordBtn.setText("停止");
        mHandler.post(mTick);
    }

    private void stopRecording() {
        // The timer stops first, so the label freezes in both outcomes.
        mHandler.removeCallbacks(mTick);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop fails when no frame was recorded yet.
            discardRecording();
            mRecordBtn.setText("录制");
            Toast.makeText(this, "录制时间太短", Toast.LENGTH_SHORT).show();
            return;
        }
        releaseRecorder();
        // After a successful stop the file is complete. The scan broadcast makes it visible in the
        // device's media listings.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mVideoFile)));
        Intent result = new Intent();
        result.putExtra(C.KEY_VIDEO, mVideoFile.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }

    private void discardRecording() {
        mHandler.removeCallbacks(mTick);
        releaseRecorder();
        // The return value of delete is ignored; a file that was never written just yields false.
        mVideoFile.delete();
    }

    private void releaseRecorder() {
        // reset and release free the recorder. lock then hands the camera back to this activity
        // for the preview and for a later recording.
        mRecorder.reset();
        mRecorder.release();
        mRecorder = null;
        mCamera.lock();
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Any other info code is ignored.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            stopRecording();
        }
    }
}

// Stand-in for LeanCloud ChatKit's LCIMRecordButton: a press-and-hold button that records voice with
// the platform MediaRecorder (AMR) into the save path and hands the file and its length in seconds to
// the listener on release, so the app's code can run without the vendor kit. A press shorter than one
// second, or a cancelled touch, discards the recording.
package cn.leancloud.chatkit.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.io.IOException;

public class LCIMRecordButton extends Button {

    public interface RecordEventListener {
        void onStartRecord();

        void onFinishedRecord(String audioPath, int secs);
    }

    private static final long MIN_RECORD_MILLIS = 1000;

    private String savePath;
    private RecordEventListener recordEventListener;
    private MediaRecorder recorder;
    private long startTime;

    public LCIMRecordButton(Context context) {
        super(context);
    }

    public LCIMRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LCIMRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSavePath(String path) {
        savePath = path;
    }

    public void setRecordEventListener(RecordEventListener listener) {
        recordEventListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
                finishRecording();
                break;
            case MotionEvent.ACTION_CANCEL:
                stopRecorder();
                new File(savePath).delete();
                break;
        }
        return true;
    }

    private void startRecording() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(savePath);
        try {
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
        startTime = SystemClock.elapsedRealtime();
        if (recordEventListener != null) {
            recordEventListener.onStartRecord();
        }
    }

    private void finishRecording() {
        long millis = SystemClock.elapsedRealtime() - startTime;
        // stop fails when nothing was recorded yet; that counts as too short.
        if (!stopRecorder() || millis < MIN_RECORD_MILLIS) {
            new File(savePath).delete();
            return;
        }
        if (recordEventListener != null) {
            recordEventListener.onFinishedRecord(savePath, (int) (millis / 1000));
        }
    }

    /** Returns false when there was no recording or it could not be finished. */
    private boolean stopRecorder() {
        if (recorder == null) {
            return false;
        }
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        recorder.release();
        recorder = null;
        return stopped;
    }
}

/*
 * Declares the two sides of the voice-recording screen. The Presenter records to a local file,
 * runs the timer, deletes the recording locally or on the server, and posts a saying. The View
 * receives recorder state, the storage folder, a feed holding the audio path, and success signals
 * for upload and delete.
 */
package com.lorverio.core.mvp.ui.speakphoto;

import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;

public class SpeakPhotoContract {

    public interface Presenter extends BasePresenter {
        void startRecorder(String fileName);

        void mkdirLorverioNetVoice();

        void recorderStop();

        void recorderRelease();

        void startTimer(int time);

        void deleteLocalFile();

        void saveVoiceFile();

        void setSayingCreate(String feed_id, long student_id, String photo_url, String type, String content);

        void deleteNetFile(String sayingid);

        /**
         * 取消http请求
         */
        void cancleHttp();
    }

    public interface View extends BaseView<Presenter> {

        /**
         * After a recording starts, the presenter calls this with true and 60.
         */
        void recorder(boolean isStop, int progress);

        void startTimer(int time);

        void deleteLocalSuccess();

        void setPath(String path);

        /**
         * 设置带有语音文件地址的feed对象
         * @param feed
         */
        void updateAudio(Feed feed);

        void updateAudioSuccess();

        void deleteNetSuccess();
    }
}

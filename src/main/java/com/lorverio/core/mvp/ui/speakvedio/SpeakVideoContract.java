/*
 * Pairs the video screen's presenter, which creates and deletes sayings on the server and cancels
 * its requests, with a view that is told when a delete or a create succeeds.
 */
package com.lorverio.core.mvp.ui.speakvedio;

import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;

public class SpeakVideoContract {

    public interface Presenter extends BasePresenter {
        void setSayingCreate(String feed_id, long student_id, String photo_url, String type, String content);
        void sayingDelete(String baby_saying_id);
        void cancelHttp();
    }

    public interface View extends BaseView<Presenter> {
        void deleteSuccess();
        void updateVideoSuccess();
    }
}

/*
 * Pairs the presenter and view interfaces of the message-detail screen. The view asks the
 * presenter to load or answer a message and to cancel requests; the presenter reports back through
 * setDetails, answerAccess and showmsg.
 */
package com.lorverio.core.mvp.ui.answeremail;

import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;
import com.lorverio.core.mvp.model.AnswerEmail;

public class AnswerEmailContract {
    public interface Presenter extends BasePresenter {

        void getDetails(String account);

        void cancelHttp();
        void respondEmail(String msg_id,String content);
    }

    public interface View extends BaseView<Presenter> {

        void answerAccess();

        void setDetails(AnswerEmail answerEmail);
    }
}

/*
 * Declares the calls between the leader mailbox screen and its presenter: the presenter fetches
 * the status, changes the setting and loads pages, and the view receives the status and each page.
 */
package com.lorverio.core.mvp.ui.kendergartenleaderemail;

import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;
import com.lorverio.core.mvp.model.LeaderEmailBox;

/**
 * 园长信箱
 */
public class LeaderEmailBoxContract {

    public interface Presenter extends BasePresenter {
        public void isStarted();
        public void settingEmail(String open);
        public void getData(int page, int page_size);
        public void cancleHttp();

    }

    public interface View extends BaseView<Presenter> {

        public void isStarted(boolean isStarted,String inten);
        public void setEmailList(LeaderEmailBox leaderEmailBox);

    }
}

/*
 * Pairs the view and presenter interfaces for today's check-roll screen. The presenter loads a
 * student's detail, commits check data and can cancel pending HTTP work. The view receives the
 * loaded detail and a success signal after a commit.
 */
package com.lorverio.core.mvp.ui.checkroll;

import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;
import com.lorverio.core.mvp.model.TodayCheckRoll;

public class TodayCheckRollContract {

    public interface View extends BaseView<Presenter> {

        void setCheckRollDetail(TodayCheckRoll checkRoll);

        void commitSuccess();

    }

    public interface Presenter extends BasePresenter {

        void getCheckRollDetail(String studentId);

        void commitCheckData(String studentId, String type,String data);

        void cancelHttp();
    }


}

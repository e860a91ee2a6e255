/*
 * Declares the calls between the receiver-list screen and its presenter. The presenter pushes
 * data, visibility and refresh requests through View, and reads the feed id back from it.
 */
package com.lorverio.core.mvp.ui.receivertargetleader;

import com.lorverio.core.model.feed.ReceiverTarget;
import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;

import java.util.List;

public class ReceiverTargetLeaderContract {

    public interface View extends BaseView<Presenter> {

        void show(List<ReceiverTarget> receiverTargetList);

        void showlist(List<ReceiverTarget> receiverTargetList);

        /**
         * Takes a layout's field name as a string key; the activity acts only on "llayoutClass"
         * and "llayoutTeacher".
         */
        void viewShow(String the);

        void viewGone(String the);

        void update(String the);

        long getFeedId();
    }

    public interface Presenter extends BasePresenter {
        void loadData();

    }
}

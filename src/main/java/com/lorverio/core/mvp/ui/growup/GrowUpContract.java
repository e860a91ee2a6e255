/*
 * Pairs the growth-feed view and presenter. The presenter loads pages by id, offset and limit,
 * deletes a feed and cancels requests. The view receives each page with its size and a more-rows
 * flag, and refreshes after a delete.
 */
package com.lorverio.core.mvp.ui.growup;

import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;
import com.lorverio.core.mvp.model.GrowUpEntity;

import java.util.List;

public class GrowUpContract {
    interface View extends BaseView<Presenter> {
        void getData(List<GrowUpEntity> list, int feedsSize, boolean isMore);

        void updateData();

        void errorMsg(String msg);
    }

    interface Presenter extends BasePresenter {

        /**
         * @param offset 查询的起始值
         * @param limit  最大限制
         */
        void loadingData(long id, int offset, int limit);

        void deleteFeed(long feeds_id, String account_id);

        void cancelHttp();

    }
}

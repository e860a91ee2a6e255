/*
 * Pairs the grow-file presenter and view. The presenter starts the loads for orders, the general
 * overview and ads, sends the wish request and has a cancel hook. The view receives ad, order and
 * image-list results and a wish message to display.
 */
package com.lorverio.core.mvp.ui.growup;

import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;
import com.lorverio.core.mvp.model.GrowFileAD;
import com.lorverio.core.mvp.model.GrowFileImage;
import com.lorverio.core.mvp.model.GrowFileOrders;

import java.util.List;

/**
 * 功能描述：成长档案
 */

public class GrowFileContract {
    public interface Presenter extends BasePresenter {
        void getGrowFileOrders();

        void getGeneralize();

        void ad();

        void iWish();

        void cancelHttp();
    }
    public interface View extends BaseView<Presenter> {

        void setAD(GrowFileAD result);

        void setOrders(GrowFileOrders result);

        void showWishMessage(String msg);

        void setGrowImage(List<GrowFileImage.AdsBean> list);
    }
}

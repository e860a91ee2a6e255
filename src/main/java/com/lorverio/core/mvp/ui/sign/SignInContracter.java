/*
 * Declares the contract between the sign-in card screen and its presenter: the presenter loads
 * items, handles picked pictures, uploads and saves the card, and reports back through the View
 * callbacks.
 */
package com.lorverio.core.mvp.ui.sign;

import android.content.Intent;

import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;
import com.lorverio.core.mvp.model.SignItems;
import com.lorverio.core.mvp.model.SignSuccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 签到卡
 */
public class SignInContracter {

    public interface View extends BaseView<Presenter> {

        /**
         * Delivers the items with the theme id and the item keys in row order.
         */
        void setSignItems(List<SignItems> data,String theme_id,List<String> key_list);

        void setImagUrl(String url);

        void setCommitData(String sign_id,Feed feed);

        void updateSelecteRes(ArrayList<String> list);

        void setSignId(String sign,String sign_id, SignSuccess data,List<String> key_count);
    }

    public interface Presenter extends BasePresenter {

        void getSignItems(String date);

        void getImagUrl(Feed feed);

        void saveSign(String theme_id,String sign_id,String learn,String photo);

        /**
         * Starts the picture path; SignInActivity continues it when setCommitData is called.
         */
        void upload(Map<String, String> map,List<SignItems> listdata, Feed feed, ArrayList<String> imgPath);

        void onActivityResult(int requestCode, int resultCode, Intent data, ArrayList<String> imgPath);
    }
}

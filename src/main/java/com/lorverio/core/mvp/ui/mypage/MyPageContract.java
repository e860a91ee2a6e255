/*
 * Pairs the wallet page's Presenter and View interfaces. MyPageActivity implements View and calls
 * the Presenter's requests, and MyPagePresenter reports the results back through the View's
 * methods.
 */
package com.lorverio.core.mvp.ui.mypage;

import android.content.Intent;

import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;
import com.lorverio.core.mvp.model.MypageEntity;

import java.util.List;

public class MyPageContract {

    public interface  Presenter extends BasePresenter {

        void getMyPageInfo(int page, int pageSize);

        void getUserInfo(String account_id);

        void getVip(String vip_code);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }


    public interface View extends BaseView<Presenter> {
        public void setUserInfo(String nickname, String avatar);
        /**
         * remains is the balance text, details the rows of one page to append, pg the paging data
         * with its page count, and entity the whole parsed response.
         */
        public void setShellInfo(String remains, List<MypageEntity.DetailsBean> details, MypageEntity.PgBean pg, MypageEntity entity);

        public void setVipId(String vip_id);

        public void paySuccess();

        public void payFailed();

    }


}

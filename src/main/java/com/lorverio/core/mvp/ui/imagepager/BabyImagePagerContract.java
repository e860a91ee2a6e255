/*
 * Pairs the image pager's view and presenter. The presenter loads says and creates a saying; the
 * view receives a SaysDataList and a signal that a save succeeded.
 */
package com.lorverio.core.mvp.ui.imagepager;

import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;
import com.lorverio.core.mvp.model.Picture;
import com.lorverio.core.mvp.model.SaysDataList;

import java.util.List;

public class BabyImagePagerContract  {
    public interface View extends BaseView<Presenter>{
        void setData(SaysDataList list);
        void saveWordSuccess();
    }
    public interface Presenter extends BasePresenter{
        void loadData(String feed_id,long student_id,List<Picture> list);
        /**
         * The activity passes type "1" for text says.
         */
        void setSayingCreate(String feed_id,long student_id,String img_path,String type,String mcontent,String babyid);

        void cancelHttp();

    }

}

/*
 * Pairs the create-mail presenter, which joins images, posts a message and can cancel the request,
 * with a view that receives the joined image Feed and a success signal.
 */
package com.lorverio.core.mvp.ui.createemail;

import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;

import java.util.ArrayList;

public class CreateEmailContract {
    public interface Presenter extends BasePresenter {
        void updateImage(ArrayList<String> images);

        void commit(int userName, String content, String urls);

        void cancelHttp();
    }
    public interface View extends BaseView<Presenter> {
        void uploadSuccess();

        void uploadImage(Feed feed);
    }
}

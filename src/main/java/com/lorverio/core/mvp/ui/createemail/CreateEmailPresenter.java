/*
 * Drives the create-mail screen by joining selected image paths into a Feed and posting the
 * message itself through OkHttpUtils. Each request is tagged with the view, so cancelHttp can
 * cancel it by that tag. Results are reported back to the same view.
 */
package com.lorverio.core.mvp.ui.createemail;

import com.lorverio.core.api.URLS;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.mvp.JsonAnalysis;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 功能描述：萌区发邮件 Presenter
 */
public class CreateEmailPresenter implements CreateEmailContract.Presenter {

    private CreateEmailContract.View view;
    private CreateEmailModel model;

    public CreateEmailPresenter(CreateEmailContract.View view) {
        this.view = view;
        model = new CreateEmailModel();
    }


    @Override
    public void updateImage(ArrayList<String> images) {
        Feed feed = new Feed();
        // A null or empty list leaves pic_urls unset on the Feed, but the view is still called
        // with it. For example, ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg", because a comma is only
        // written between items.
        if (images != null && images.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < images.size(); i++) {
                sb.append(images.get(i));
                if (i != images.size() - 1) {
                    sb.append(",");
                }
            }
            feed.setPic_urls(sb.toString());
        }
        view.uploadImage(feed);
    }

    @Override
    public void commit(int userName, String content, String urls) {
        Map params = new HashMap();
        params.put("is_anonymous", userName);
        params.put("message", content);
        params.put("pic_urls", urls);
        OkHttpUtils
                .post()
                .url(URLS.url_head + "/mailbox/create")
                .params(params)
                .tag(view)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Network failures reach the view only as the exception's message through
                        // showmsg.
                        view.showmsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        // Only a parsed code of 0 counts as success; any other code produces no
                        // callback to the view at all.
                        if (JsonAnalysis.getJson(response).getCode() == 0) {
                            view.uploadSuccess();
                        }
                    }

                });

    }

    @Override
    public void cancelHttp() {
        OkHttpUtils.getInstance().cancelTag(view);
    }
}

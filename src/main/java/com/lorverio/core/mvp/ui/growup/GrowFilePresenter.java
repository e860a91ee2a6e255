/*
 * Fetches growth-profile data for a GrowFileContract.View. Each method issues an HTTP GET through
 * OkHttpUtils to URLS.url_head plus an endpoint, parses the body with Gson or JsonAnalysis, and
 * hands the result to one view setter. Every request is tagged with the view, which lets
 * cancelHttp() abort all of them at once. On failure nothing reaches the view.
 */
package com.lorverio.core.mvp.ui.growup;

import com.lorverio.core.api.URLS;
import com.lorverio.core.mvp.JsonAnalysis;
import com.lorverio.core.mvp.model.GrowFileAD;
import com.lorverio.core.mvp.model.GrowFileImage;
import com.lorverio.core.mvp.model.GrowFileOrders;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.google.gson.Gson;

import okhttp3.Call;

public class GrowFilePresenter implements GrowFileContract.Presenter {

    /**
     * Serves both as the receiver of results and as the request tag shared by every call.
     */
    private GrowFileContract.View view;

    public GrowFilePresenter(GrowFileContract.View view) {
        this.view = view;
    }

    @Override
    public void getGeneralize() {
        OkHttpUtils.get()
                .url(URLS.url_head + URLS.growthprofilespread)
                .tag(view)
                .build()
                .execute(new StringGsonCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // A null body, or one of five characters or fewer, is skipped, and setAD
                        // is not called.
                        if (response != null && response.length() > 5) {
                            GrowFileAD growFileAD = new Gson().fromJson(response, GrowFileAD.class);
                            view.setAD(growFileAD);
                        }
                    }
                });
    }


    @Override
    public void cancelHttp() {
        // Cancels every request this presenter started, since all were tagged with the same view
        // object.
        OkHttpUtils.getInstance().cancelTag(view);
    }


    @Override
    public void getGrowFileOrders() {
        OkHttpUtils.get().url(URLS.url_head + URLS.growthprofile)
                .tag(view)
                .build()
                .execute(new StringGsonCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // Unlike getGeneralize, the body is parsed and passed on with no length or
                        // null check.
                        GrowFileOrders orders = new Gson().fromJson(response, GrowFileOrders.class);
                        view.setOrders(orders);
                    }
                });
    }

    @Override
    public void iWish() {
        OkHttpUtils.get().url(URLS.url_head + URLS.growhope)
                .tag(view).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // Uses the plain-string callback: JsonAnalysis extracts only the message, which is
                // passed to showWishMessage.
                String msg = JsonAnalysis.getJson(response).getMessage();
                view.showWishMessage(msg);
            }
        });
    }

    @Override
    public void ad() {
        OkHttpUtils.get().url(URLS.url_head + "/ad/fetch")
                .addParams("type", "4")
                .tag(view).build().execute(new StringGsonCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                GrowFileImage growFileImage = new Gson().fromJson(response, GrowFileImage.class);
                // Only a parsed object with a non-null ads list reaches the view; otherwise the
                // call ends silently.
                if (growFileImage != null && growFileImage.getAds() != null) {
                    view.setGrowImage(growFileImage.getAds());
                }
            }
        });
    }
}

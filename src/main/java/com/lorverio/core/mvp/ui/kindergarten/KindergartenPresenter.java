/*
 * Fetches the kindergarten menu and banner over HTTP and passes parsed results to the view it was
 * built with. Every request is tagged with that view, so cancelhttp cancels any still in flight
 * for it. Failures of either request go to showmsg with the exception message.
 */
package com.lorverio.core.mvp.ui.kindergarten;

import com.lorverio.core.api.URLS;
import com.lorverio.core.model.user.AppMenus;
import com.lorverio.core.mvp.JsonAnalysis;
import com.lorverio.core.mvp.model.KinderImage;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class KindergartenPresenter implements KindergartenContract.Presenter{
    private KindergartenContract.View view;
    public KindergartenPresenter(KindergartenContract.View view){
        this.view = view;
    }

    @Override
    public void loadMenu(int type, String platform,String ratio) {
        //网络请求菜单数据
        Map params = new HashMap<>();
        // Sent as request parameters of a POST to the app menu endpoint.
        params.put("type", type);
        params.put("platform", platform);
        params.put("ratio", ratio);
        OkHttpUtils.post().url(URLS.url_head + URLS.appmenu)
                .params(params).tag(view).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                view.showmsg(e.getMessage());
            }

            @Override
            public void onResponse(String response) {

                // Only a non-empty data part of the response is parsed into AppMenus; otherwise
                // the view receives nothing.
                if (JsonAnalysis.getData(response).length() > 0) {
                    AppMenus menus = new Gson().fromJson(JsonAnalysis.getData(response), AppMenus.class);
                    view.setMenu(menus);
                }
            }
        });
    }

    @Override
    public void cancelhttp() {
        OkHttpUtils.getInstance().cancelTag(view);
    }

    @Override
    public void getBanner() {
        // Unlike loadMenu, the whole response body is parsed as KinderImage.
        OkHttpUtils.get().url(URLS.url_head + URLS.banner).tag(view).build().execute(new StringGsonCallback() {
            @Override
            public void onError(Call call, Exception e) {
                view.showmsg(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // Failures while parsing or inside setBanner are caught and only printed; no
                // message reaches the view.
                try{
                    KinderImage image = new Gson().fromJson(response, KinderImage.class);
                    view.setBanner(image);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
}

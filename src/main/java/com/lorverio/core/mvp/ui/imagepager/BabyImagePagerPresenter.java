/*
 * Loads the sayings attached to each picture of a feed for one student, sends new sayings to the
 * server, and reports results to the view. loadData posts feed_id and student_id, rebuilds the
 * list and listKey fields from the response, and hands the view one SaysDataList. setSayingCreate
 * posts a single saying and reports either success or the error message. Both lists are reused
 * across responses, so each response clears them before refilling them.
 */
package com.lorverio.core.mvp.ui.imagepager;

import com.lorverio.core.api.URLS;
import com.lorverio.core.mvp.JsonAnalysis;
import com.lorverio.core.mvp.model.Picture;
import com.lorverio.core.mvp.model.SaysData;
import com.lorverio.core.mvp.model.SaysDataList;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.lorverio.core.utils.JsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BabyImagePagerPresenter implements BabyImagePagerContract.Presenter {
    private BabyImagePagerContract.View view;

    /**
     * Flat list of sayings for all pictures, in the order of the pictures passed to loadData; each
     * entry carries its picture URL.
     */
    List<SaysData> list = new ArrayList<>();
    List<String> listKey = new ArrayList<>();
    SaysDataList slist = null;

    public BabyImagePagerPresenter(BabyImagePagerContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData(String feedId, long studentid, List<Picture> pictures) {
        Map params = new HashMap<>();
        params.put("feed_id", feedId);
        params.put("student_id", studentid);
        OkHttpUtils.post()
                .url(URLS.url_head + URLS.sayingshow)
                .params(params)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On failure the list is emptied and the view is not called.
                list.clear();
            }

            @Override
            public void onResponse(String baseJsonString) {
                JsonData sjsondata = JsonData.create(JsonAnalysis.getData(baseJsonString));
                list.clear();
                listKey.clear();
                sjsondata= sjsondata.optJson("says");
                for (Picture p : pictures) {
                    // The says object is keyed by picture URL, and each key maps to an array of
                    // sayings. Example: pictures a and b with says {a:[x,y], b:[]} give listKey
                    // [a, b] and two SaysData entries whose picture URL is a.
                    JsonData jsonData2 = sjsondata.optJson(p.getPicUrl());

                    listKey.add(p.getPicUrl());
                    for (int i = 0; i < jsonData2.length(); i++) {
                        JsonData jsonData = jsonData2.optJson(i);

                        SaysData s = new SaysData(jsonData.optString("type"),
                                jsonData.optString("content"),
                                jsonData.optString("baby_saying_id"),
                                jsonData.optString("feed_id"),
                                jsonData.optString("student_id"), p.getPicUrl());
                        list.add(s);
                    }

                    // Rebuilt after each picture, so the last one holds the finished lists. With
                    // no pictures, slist keeps its earlier value, which is null on the first call.
                    slist = new SaysDataList(list, listKey);
                }


                view.setData(slist);

            }

        });
    }

    @Override
    public void setSayingCreate(String feed_id, long student_id, String photo_url, String type, String content, String baby_saying_id) {
        Map params = new HashMap<>();
        params.put("feed_id", feed_id);
        params.put("student_id", student_id);
        params.put("photo_url", photo_url);
        params.put("type", type);
        params.put("baby_saying_id", baby_saying_id);
        params.put("content", content);

        OkHttpUtils.post()
                .url(URLS.url_head + URLS.sayingcreate)
                .params(params)
                .tag(view)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                view.showmsg(e.getMessage());
            }

            @Override
            public void onResponse(String baseJsonString) {
               // Only code 0 counts as saved; any other code produces no view call.
               if (JsonAnalysis.getJson(baseJsonString).getCode()==0){
                   view.saveWordSuccess();
               }
            }

        });

    }

    @Override
    public void cancelHttp() {
        OkHttpUtils.getInstance().cancelTag(view);
    }
}

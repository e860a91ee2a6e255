/*
 * Loads one page of a student's archive feeds and deletes single feeds over HTTP, reporting back
 * through GrowUpContract.View. Both requests are tagged with the view, so cancelHttp drops
 * whichever of them is still running. loadingData parses the response with Gson into GrowUpList
 * and hands the view the feeds, their count and the has_more flag. Network errors and parse errors
 * both end in view.showmsg.
 */
package com.lorverio.core.mvp.ui.growup;

import android.text.TextUtils;

import com.lorverio.core.api.URLS;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.mvp.JsonAnalysis;
import com.lorverio.core.mvp.model.GrowUpEntity;
import com.lorverio.core.mvp.model.GrowUpList;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class GrowUpPresenter implements GrowUpContract.Presenter {
    private GrowUpContract.View view;
    /**
     * Holds only the most recent page. Each successful load swaps in the parsed feed list rather
     * than appending to it.
     */
    List<GrowUpEntity> list = new ArrayList<>();

    public GrowUpPresenter(GrowUpContract.View view) {
        this.view = view;
    }

    /**
     * offset and limit go to the server unchanged. The count given to the view is the size of the
     * returned page, which can differ from limit.
     */
    @Override
    public void loadingData(long studen_id, int offset, int limit) {
        Map<String, Object> map = new HashMap<>();
        map.put("offset", offset);
        map.put("student_id", studen_id);
        map.put("limit", limit);
        OkHttpUtils.get().url(URLS.url_head + "/archive/list").params(map).tag(view).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                view.showmsg(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The list is cleared before parsing and then replaced by the parsed feeds. If
                    // parsing throws, the view gets an error message and the list stays empty.
                    list.clear();
                    Gson g = new Gson();
                    GrowUpList grouplist = g.fromJson(JsonAnalysis.getData(response).toString(), GrowUpList.class);
                    list = grouplist.getFeeds();
                    boolean hasmore = grouplist.isHas_more();
                    view.getData(list, list.size(), hasmore);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showmsg(e.getMessage());
                }
            }
        });

    }

    @Override
    public void deleteFeed(long feed_id, String student_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("feed_id", feed_id);
        // student_id is sent only when it is non-empty. A null or "" value leaves the parameter
        // out of the request.
        if (!TextUtils.isEmpty(student_id)) {
            map.put("student_id", student_id);
        }
        OkHttpUtils.post().url(URLS.url_head + "/archive/delete").params(map).tag(view).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                view.showmsg(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // The response body is not read. After a successful call, only org teachers and
                // parents get updateData; any other role gets no callback.
                if(UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_TEACHER ||UserManager.getInstance().getCurrentRole() == Constant.ROLE_PARENTS){
                    view.updateData();
                }
            }
        });
    }


    @Override
    public void cancelHttp() {
        // Uses the same tag, the view, that both requests were built with.
        OkHttpUtils.getInstance().cancelTag(view);
    }
}

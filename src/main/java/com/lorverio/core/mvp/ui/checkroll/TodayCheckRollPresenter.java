/*
 * Sends the fragment's two network requests and reports results back through the view interface.
 * getCheckRollDetail fetches one date's list and hands the parsed TodayCheckRoll to
 * setCheckRollDetail; commitCheckData posts the marked statuses and calls commitSuccess or
 * showmsg. Both requests are tagged with the view, which is what lets cancelHttp cancel whatever
 * is still running for it.
 */
package com.lorverio.core.mvp.ui.checkroll;

import com.lorverio.core.api.URLS;
import com.lorverio.core.mvp.JsonAnalysis;
import com.lorverio.core.mvp.model.TodayCheckRoll;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class TodayCheckRollPresenter implements TodayCheckRollContract.Presenter {

    private TodayCheckRollContract.View view;

    public TodayCheckRollPresenter(TodayCheckRollContract.View view) {
        this.view = view;
    }

    @Override
    public void getCheckRollDetail(String date) {
        OkHttpUtils.get().url(URLS.url_head + URLS.checkrollgetdetail)
                .addParams("attd_date", date)
                .tag(view)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Network failures show the exception message through the view.
                view.showmsg(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // When the extracted data is null or empty nothing is sent to the view, so the
                // list keeps its previous contents.
                String jsonData = JsonAnalysis.getData(response);
                if (jsonData != null && jsonData.length() > 0) {
                    Gson gson = new Gson();
                    // Gson fills TodayCheckRoll from the data JSON by matching field names.
                    TodayCheckRoll checkRoll = gson.fromJson(jsonData, TodayCheckRoll.class);
                    view.setCheckRollDetail(checkRoll);
                }
            }
        });
    }

    @Override
    public void commitCheckData(String data, String sign, String date) {
        Map<String, String> params = new HashMap<>();
        params.put("data", data);
        // Only sign "1" adds attd_date; the fragment passes "1" when it submits.
        if (sign.equals("1")) {
            params.put("attd_date", date);
        }
        OkHttpUtils.post().url(URLS.url_head + URLS.checkrollsubmitstatus).tag(view).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        view.showmsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        // Only code 0 counts as success; any other code shows the server message.
                        if (JsonAnalysis.getJson(response).getCode() == 0) {
                            view.commitSuccess();
                        } else {
                            view.showmsg(JsonAnalysis.getJson(response).getMessage());
                        }
                    }
                });
    }

    @Override
    public void cancelHttp() {
        OkHttpUtils.getInstance().cancelTag(view);
    }

}

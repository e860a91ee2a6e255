/*
 * Talks to the mailbox endpoints for the leader mailbox screen and passes parsed results to its
 * view. Status and setting changes both end in view.isStarted, with "isstart" or "setting" as the
 * second argument; list pages end in view.setEmailList. Every request is tagged with the view, so
 * cancleHttp drops all of them at once. Every failure, whether network or parsing, reaches the
 * view through showmsg.
 */
package com.lorverio.core.mvp.ui.kendergartenleaderemail;

import com.lorverio.core.api.URLS;
import com.lorverio.core.mvp.JsonAnalysis;
import com.lorverio.core.mvp.model.IsStarted;
import com.lorverio.core.mvp.model.LeaderEmailBox;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 园长信箱
 */
public class LeaderEmailBoxPresenter implements LeaderEmailBoxContract.Presenter {

    private LeaderEmailBoxContract.View view;

    public LeaderEmailBoxPresenter(LeaderEmailBoxContract.View view) {
        this.view = view;
    }

    @Override
    public void isStarted() {
        // GET without parameters; the status is read from the data element of the reply.
        OkHttpUtils.get()
                .url(URLS.url_head + "/mailbox/status")
                .tag(view)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        view.showmsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        // Parse failures are printed and their message is shown by the view.
                        try {
                            Gson gson = new Gson();
                            // The data element is turned back into a JSON string and parsed.
                            // is_started 1 means started, and any other value means not started.
                            IsStarted isStarted = gson.fromJson(JsonAnalysis.getJson(response).getData().toString(), IsStarted.class);
                            if (isStarted.getIs_started() == 1) {
                                view.isStarted(true, "isstart");
                            } else {
                                view.isStarted(false, "isstart");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            view.showmsg(ex.getMessage());
                        }
                    }
                });
    }

    @Override
    public void settingEmail(String open) {
        OkHttpUtils.get()
                .url(URLS.url_head + "/mailbox/settings")
                .addParams("opt", open)
                .tag(view)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        view.showmsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            // Parses the data directly; failures are shown by the view, as in isStarted.
                            IsStarted isStarted = gson.fromJson(JsonAnalysis.getData(response), IsStarted.class);
                            if (isStarted.getIs_started() == 1) {
                                view.isStarted(true, "setting");
                            } else {
                                view.isStarted(false, "setting");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            view.showmsg(ex.getMessage());
                        }

                    }
                });
    }

    @Override
    public void getData(int page, int page_size) {
        Map params = new HashMap<>();
        // Sent as query parameters of the GET; page starts at 1.
        params.put("page", page);
        params.put("page_size", page_size);

        OkHttpUtils.get()
                .url(URLS.url_head + "/mailbox/list")
                .params(params)
                .tag(view)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        view.showmsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String string) {

                        try {
                            String emailBox = JsonAnalysis.getData(string);
                            Gson gson = new Gson();
                           LeaderEmailBox leaderEmailBox = gson.fromJson(emailBox, LeaderEmailBox.class);
                            // Gson returns null for a null or empty data string, so the server's
                            // message is shown instead of a list.
                            if (leaderEmailBox == null) {
                                view.showmsg(JsonAnalysis.getJson(string).getMessage());
                                return;
                            }
                        view.setEmailList(leaderEmailBox);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            view.showmsg(ex.getMessage());
                        }

                    }
                });

    }

    @Override
    public void cancleHttp() {
        OkHttpUtils.getInstance().cancelTag(view);
    }
}

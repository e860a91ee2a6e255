/*
 * Runs the screen's two HTTP requests through OkHttpUtils and passes their results to the view.
 * getDetails sends a GET with msg_id and parses the extracted data with Gson into an AnswerEmail
 * for setDetails. respondEmail posts msg_id and content, and on code 0 tells the view to close.
 * Both requests are tagged with the view, so cancelHttp drops both at once. Errors from either
 * request reach the view through showmsg with the exception message.
 */
package com.lorverio.core.mvp.ui.answeremail;

import com.lorverio.core.api.URLS;
import com.lorverio.core.mvp.JsonAnalysis;
import com.lorverio.core.mvp.model.AnswerEmail;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AnswerEmailPresenter implements AnswerEmailContract.Presenter {
    /**
     * Receives every callback and also serves as the tag for every request this presenter sends.
     */
    private AnswerEmailContract.View view;

    public AnswerEmailPresenter(AnswerEmailContract.View view) {
        this.view = view;
    }

    @Override
    public void getDetails(String account) {
        OkHttpUtils
                .get()
                .url(URLS.url_head + "/mailbox/detail")
                .addParams("msg_id", account)
                .tag(view)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        view.showmsg( e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        String result = JsonAnalysis.getData(response);
                        // The data part extracted from the response is parsed into AnswerEmail
                        // with a fresh Gson instance.
                        AnswerEmail answerEmail=new Gson().fromJson(result,AnswerEmail.class);
                        view.setDetails(answerEmail);
                    }
                });
    }

    @Override
    public void cancelHttp() {
        // Cancels every request tagged with the view, whether it is loading details or sending a
        // reply.
        OkHttpUtils.getInstance().cancelTag(view);
    }

    @Override
    public void respondEmail(String msg_id, String content) {
        Map<String, String> params = new HashMap<>();
        // The message id arrives as text because the activity turns its int into a string before
        // calling.
        params.put("msg_id",msg_id);
        params.put("content",content);
        OkHttpUtils
                .post()
                .url(URLS.url_head + "/mailbox/respond")
                .params(params)
                .tag(view)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        view.showmsg(e.getMessage());

                    }

                    @Override
                    public void onResponse(String response) {
                        // Only code 0 closes the screen. Any other code shows a message and
                        // the user stays on the page with the typed text intact.
                        int code = JsonAnalysis.getJson(response).getCode();
                        if(code==0){
                            view.answerAccess();
                        } else {
                            // The response is parsed a second time to read the message shown for a
                            // non-zero code.
                            view.showmsg(JsonAnalysis.getJson(response).getMessage());
                        }
                    }
                });
    }

}

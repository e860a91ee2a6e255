/*
 * Sends the video screen's two server calls and reports the outcome to its view. Both requests
 * post to URLs built on URLS.url_head and are tagged with the view. Each calls back only on code 0
 * and shows the error message when the request fails. cancelHttp cancels by that same tag, and the
 * presenter holds no state besides the view.
 */
package com.lorverio.core.mvp.ui.speakvedio;

import com.lorverio.core.api.URLS;
import com.lorverio.core.mvp.JsonAnalysis;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 说说 修改删除视频的相关逻辑
 */
public class SpeakVideoPresenter implements SpeakVideoContract.Presenter {

    private SpeakVideoContract.View view;
    public SpeakVideoPresenter(SpeakVideoContract.View view) {
        this.view=view;
    }

    /**
     * 服务端删除视频
     * @param baby_saying_id
     */
    @Override
    public void sayingDelete(String baby_saying_id){
        // Only code 0 switches the view to record mode. Other codes and request failures leave the
        // screen unchanged; a failed request shows its message.
        OkHttpUtils
                .post()
                .url(URLS.url_head + URLS.sayingdelete)
                .addParams("baby_saying_id", baby_saying_id)
                .tag(view)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        view.showmsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        if(JsonAnalysis.getJson(response).getCode()==0){
                            view.deleteSuccess();
                        }
                    }
                });
    }

    @Override
    public void setSayingCreate(String feed_id, long student_id, String photo_url, String type, String content) {
        // A raw map lets the long student_id sit beside the string fields; params passes them all
        // to the request.
        Map map =new HashMap();
        map.put("feed_id",feed_id);
        map.put("student_id",student_id);
        map.put("photo_url",photo_url);
        map.put("type",type);
        map.put("content",content);
        OkHttpUtils
                .post()
                .url(URLS.url_head + URLS.sayingcreate)
                .params(map)
                .tag(view)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        view.showmsg(e.getMessage());
                    }
                    @Override
                    public void onResponse(String response) {
                        // Code 0 closes the dialog and finishes the screen through
                        // updateVideoSuccess; other codes leave the dialog showing.
                        if(JsonAnalysis.getJson(response).getCode()==0){
                            view.updateVideoSuccess();
                        }
                    }
                });
    }

    /**
     * 取消网络请求
     */
    @Override
    public void cancelHttp() {
        // Uses the same view object that every request in this presenter was tagged with, so only
        // this screen's requests are cancelled.
        OkHttpUtils.getInstance().cancelTag(view);
    }
}

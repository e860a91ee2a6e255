/*
 * Fetches a set of sign items from LorverioApi, builds a summary and a picture list from the
 * user's answers, and submits them, passing every result back to SignInContracter.View.
 * getSignItems fills key_list, and upload later reads the answers out of its map in that same key
 * order, so upload needs a successful fetch first. saveSign reads the reply's summary object into
 * key_summary and summary_value, and it also maps the whole reply onto SignSuccess.
 * onActivityResult refreshes the chosen-picture list when a picker screen returns.
 */
package com.lorverio.core.mvp.ui.sign;

import android.app.Activity;
import android.content.Intent;

import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.mvp.model.SignItems;
import com.lorverio.core.mvp.model.SignSuccess;
import com.lorverio.core.utils.JsonData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SignItemsPresenter implements SignInContracter.Presenter {
    private SignInContracter.View view;

    /**
     * Items from the last sign_items reply, one per key, in the order the JSON iterator returned
     * the keys.
     */
    private List<SignItems> list = new ArrayList<>();

    /**
     * Keys of the last sign_items object. upload uses position i here to look up the i-th answer,
     * so this order must match the order of the item list.
     */
    private List<String> key_list = new ArrayList<>();

    /**
     * Keys and values of the summary object in the last saveSign reply, filled in matching order;
     * only summary_value is handed to the view.
     */
    private List<String> key_summary = new ArrayList<>();

    private List<String> summary_value = new ArrayList<>();

    public SignItemsPresenter(SignInContracter.View view) {
        this.view = view;
    }

    @Override
    public void getSignItems(String theme_id) {
        LorverioApi.getInstance().getSigninItem(theme_id, new LorverioCallback() {
            @Override
            public void onSuccess(Object response, String tag) {
                // Clearing first stops a repeated fetch from adding to the old items and keys.
                list.clear();
                key_list.clear();
                JsonData jsonData = JsonData.create(response);
                JsonData child = jsonData.optJson("sign_items");
                // This local theme_id is read from the reply and hides the parameter, so the view
                // gets the server's value.
                String theme_id = jsonData.optString("theme_id");
                Iterator iterator = child.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    key_list.add(key);
                }

                // The second pass pairs each collected key with its string value. It expects
                // child.length() to equal the number of keys just read.
                for (int i = 0; i < child.length(); i++) {
                    String value = child.optString(key_list.get(i));
                    SignItems sign_items = new SignItems(key_list.get(i), value);
                    list.add(sign_items);
                }

                // The view gets the key_list field itself, so the next fetch clears the same list
                // the view holds.
                view.setSignItems(list, theme_id, key_list);
            }

            @Override
            public void onError(int code, String msg) {
                view.showmsg(msg);
            }
        });
    }

    List<String> imgUrl = new ArrayList<>();

    @Override
    public void getImagUrl(Feed feed) {
    }

    @Override
    public void upload(Map<String, String> temp, List<SignItems> list_2, Feed feed, ArrayList<String> list_img) {
        // Answers are collected in key_list order, and keys with no entry in temp are skipped. For
        // example, keys a, b and c with answers only for a and c give [A, C].
        List<String> list = new ArrayList<>();
        String summary = "";
        for (int i = 0; i < list_2.size(); i++) {
            if (temp.get(key_list.get(i)) != null) {
                list.add(temp.get(key_list.get(i)));
            }
        }


        // Strips the brackets from List.toString, so [A, C] becomes "A, C". An empty list gives
        // "[]", which becomes an empty summary.
        summary = list.toString().substring(1, list.toString().length() - 1);
        // Pictures are joined with commas and no spaces, so x.jpg and y.jpg become x.jpg,y.jpg.
        // With no pictures, the feed's pic_urls is left unchanged.
        if(list_img!=null && list_img.size()>0){
            StringBuilder stringBuilder = new StringBuilder();
            for(int i = 0;i<list_img.size();i++){
                stringBuilder.append(list_img.get(i));
                if(i != list_img.size()-1){
                    stringBuilder.append(",");
                }
            }
            feed.setPic_urls(stringBuilder.toString());
        }
        view.setCommitData(summary, feed);
    }

    /**
     * Request codes checked by onActivityResult; any other code, or a result other than RESULT_OK,
     * is ignored.
     */
    private static final int REQUEST_ADD_PIC = 1001;//添加图片
    private static final int REQUEST_MODIFY_PIC = 1003;//编辑图片

    // 根据返回结果更新已选图片列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, ArrayList<String> selectedRes) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADD_PIC) {
                if (selectedRes.size() > 0) {
                    // The caller's list is emptied and refilled in place, so the caller sees the
                    // new selection too. A null image extra leaves it empty.
                    selectedRes.clear();
                }
                ArrayList<String> selectedMedia = (ArrayList<String>) data.getExtras().get("image");
                if (selectedMedia != null)
                    selectedRes.addAll(selectedMedia);
                view.updateSelecteRes(selectedRes);

            } else if (requestCode == REQUEST_MODIFY_PIC) {
                // This path does not touch selectedRes. The view gets the returned list directly,
                // which is null if the extra is absent.
                ArrayList<String> modify_pic = data.getStringArrayListExtra("image");
                view.updateSelecteRes(modify_pic);
            }
        }
    }

    @Override
    public void saveSign(String theme_id, String summary, String temp, String pic_urls) {
        LorverioApi.getInstance().saveSign(theme_id, summary, temp, pic_urls, new LorverioCallback() {
            @Override
            public void onSuccess(Object response, String tag) {
                key_summary.clear();
                summary_value.clear();
                JsonData jsonData = JsonData.create(response);
                String sign_id = jsonData.optString("sign_id");
                String award = jsonData.optString("award");
                JsonData child = jsonData.optJson("summary");
                // A missing or empty summary leaves both lists empty, so the view still gets an
                // empty summary_value.
                if(child!=null && child.length() > 0 ){
                    Iterator iterator = child.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        key_summary.add(key);
                    }

                    for (int i = 0; i < child.length(); i++) {
                        String value = child.optString(key_summary.get(i));
                        summary_value.add(value);
                    }
                }

                // The reply's toString output is parsed again as a whole by Gson into SignSuccess.
                SignSuccess mSignSuccess = new Gson().fromJson(response.toString(), SignSuccess.class);
                view.setSignId(sign_id, award, mSignSuccess, summary_value);
            }

            @Override
            public void onError(int code, String msg) {
                view.showmsg(msg);
            }
        });
    }
}

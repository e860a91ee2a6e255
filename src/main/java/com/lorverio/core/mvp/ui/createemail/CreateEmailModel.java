/*
 * Posts a new mailbox message to URLS.url_head plus /mailbox/create as form parameters and hands
 * the outcome to the caller's callback.
 */
package com.lorverio.core.mvp.ui.createemail;

import com.lorverio.core.api.URLS;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：萌区发邮件Model
 */
public class CreateEmailModel {

    public void commit(int userName, String content, String urls, Callback<String> cb) {
        Map params = new HashMap();
        // The int passed as userName is sent under the is_anonymous key, alongside the message
        // text and pic_urls exactly as given.
        params.put("is_anonymous", userName);
        params.put("message", content);
        params.put("pic_urls", urls);
        OkHttpUtils
                .post()
                .url(URLS.url_head + "/mailbox/create")
                .params(params)
                .build()
                .execute(cb);


    }
}

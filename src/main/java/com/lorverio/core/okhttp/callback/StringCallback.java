package com.lorverio.core.okhttp.callback;

import okhttp3.Response;

/**
 * Hands the whole response body, i.e. the full {ver, code, message, errors, data} envelope, to
 * onResponse.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}

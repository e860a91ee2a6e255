package com.lorverio.core.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result handler for OkHttpUtils requests. parseNetworkResponse runs on the network thread;
 * onError and onResponse run on the main thread.
 */
public abstract class Callback<T> {

    /**
     * Turns a successful (2xx) response into the value handed to onResponse. An exception thrown
     * here is handed to onError.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * The request failed: no connection, a non-2xx status, or a response that could not be
     * parsed.
     */
    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}

package com.lorverio.core.api.retrofit;

import com.lorverio.core.api.Constant;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.model.api.BaseBean;

import org.json.JSONObject;

import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * Unwraps a BaseBean for a LorverioCallback: code 0 gives onSuccess(data, message), any other code
 * onError(code, message); a failed request gives onError(HTTP status or RESPONSE_ERROR,
 * RESPONSE_NET_ERROR).
 */
public class RetrofitSubscriber<T> extends Subscriber<BaseBean<T>> {

    private final LorverioCallback<T> callback;

    public RetrofitSubscriber(LorverioCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(BaseBean<T> bean) {
        if (bean.getCode() == Constant.RESPONSE_OK) {
            callback.onSuccess(untyped(bean.getData()), bean.getMessage());
        } else {
            callback.onError(bean.getCode(), bean.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        int code = e instanceof HttpException ? ((HttpException) e).code() : Constant.RESPONSE_ERROR;
        callback.onError(code, Constant.RESPONSE_NET_ERROR);
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Data of an untyped BaseBean arrives as a Gson map. It is handed on as a JSONObject, whose
     * toString() is JSON text again, because callers read it with JsonData or re-parse
     * data.toString() with Gson. Typed data is handed on as it is.
     */
    @SuppressWarnings("unchecked")
    private T untyped(T data) {
        if (data instanceof Map) {
            return (T) new JSONObject((Map) data);
        }
        return data;
    }
}

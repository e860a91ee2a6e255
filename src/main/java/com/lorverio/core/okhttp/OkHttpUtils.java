/*
 * Builds GET and form-POST requests through a fluent builder, sends them asynchronously on one
 * shared client and hands the results back on the main thread. RequestBuilder collects url, tag
 * and parameters; build() turns them into an OkHttp Request wrapped in a RequestCall, and
 * execute() enqueues it. The callback's parse step runs on OkHttp's thread, and success or error
 * is then posted to the main looper. Delivery is skipped if the call was cancelled by then, which
 * is how cancelTag silences callbacks. MemoryCookieJar's list is shared by every call because
 * every call goes through the singleton client.
 */
package com.lorverio.core.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.lorverio.core.okhttp.callback.Callback;
import com.lorverio.core.okhttp.utils.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form-style HTTP calls: OkHttpUtils.get()/post().url(..).addParams(..).tag(..).build().execute(cb).
 * GET params go into the query string, POST params into a form body. Callbacks run on the main
 * thread. The one OkHttpClient (also used by Retrofit, see NetWork) keeps the server's cookies in
 * memory, so the session set by /user/login goes with every later call.
 */
public class OkHttpUtils {

    /**
     * Created lazily by getInstance; RequestCall.execute also goes through getInstance, so the
     * first request creates it if nothing else did.
     */
    private static OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .cookieJar(new MemoryCookieJar())
                .build();
    }

    /**
     * Synchronized so that two threads arriving first at once cannot build two clients with two
     * separate cookie jars.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Each call returns a new builder, so builders are never shared between requests.
     */
    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    /**
     * Cancels the queued and running calls made with this tag. Their callbacks are not called.
     */
    public void cancelTag(Object tag) {
        // Both lists are checked because a call sits in exactly one of them depending on whether
        // the dispatcher has started it; tag must be non-null, while a request without a tag is
        // simply not matched.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public static class RequestBuilder {
        private final boolean post;
        private String url;
        private Object tag;
        /**
         * Insertion order is kept, so parameters go out in the order they were added; adding a key
         * again replaces its value but keeps its first position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * A null value leaves the parameter out.
         */
        public RequestBuilder addParams(String key, String value) {
            // An existing value for the same key is overwritten.
            if (value != null) params.put(key, value);
            return this;
        }

        /**
         * Adds every entry, values as their String.valueOf text; null values are left out.
         */
        public RequestBuilder params(Map<String, ?> map) {
            if (map != null) {
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    // A non-string value is sent as its text, e.g. Integer 20 becomes "20".
                    if (entry.getValue() != null) params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return this;
        }

        public RequestCall build() {
            // tag may be null; such a request can never be matched by cancelTag.
            Request.Builder builder = new Request.Builder().tag(tag);
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
                // With no parameters this still sends a POST, with an empty form body.
                builder.url(url).post(form.build());
            } else {
                HttpUrl httpUrl = HttpUrl.parse(url);
                // HttpUrl.parse returns null for text it cannot read as an http or https URL, so
                // the failure is raised here rather than later in OkHttp.
                if (httpUrl == null) throw new IllegalArgumentException("unexpected url: " + url);
                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
                builder.url(urlBuilder.build()).get();
            }
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Returns at once; the callback is reached only through deliver, never directly from
         * OkHttp's thread.
         */
        public <T> void execute(final Callback<T> callback) {
            getInstance().mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    L.e(request.url() + " " + e);
                    deliverError(call, e, callback);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // For a non-2xx status parseNetworkResponse is never called; the finally
                        // block still closes the body.
                        if (!response.isSuccessful()) {
                            deliverError(call, new IOException("request failed, response code: " + response.code()), callback);
                            return;
                        }
                        final T result = callback.parseNetworkResponse(response);
                        deliver(call, () -> callback.onResponse(result));
                    } catch (Exception e) {
                        L.e(request.url() + " " + e);
                        deliverError(call, e, callback);
                    } finally {
                        // Runs on every path, including the early return, so the connection is
                        // released whether or not the body was read.
                        response.body().close();
                    }
                }
            });
        }

        private static void deliverError(Call call, Exception e, Callback<?> callback) {
            deliver(call, () -> callback.onError(call, e));
        }

        /**
         * Runs the callback on the main thread unless the call has been cancelled by then.
         */
        private static void deliver(final Call call, final Runnable runnable) {
            // The cancellation check runs on the main thread when the posted task runs, so a
            // cancelTag made on the main thread before then suppresses the callback.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!call.isCanceled()) runnable.run();
            });
        }
    }

    /**
     * Cookies kept for the life of the process, sent back to every URL they match.
     */
    private static class MemoryCookieJar implements CookieJar {
        /**
         * Guarded by the jar's own lock; both methods are synchronized because OkHttp may call
         * them from several threads.
         */
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
            for (Cookie cookie : newCookies) {
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    // A cookie with the same name, domain and path replaces the stored one and
                    // moves to the end; an already-expired replacement is stored too and dropped
                    // on the next load.
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            long now = System.currentTimeMillis();
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                // Expired cookies are pruned only here, lazily, when a request asks for cookies.
                if (cookie.expiresAt() < now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }
    }
}

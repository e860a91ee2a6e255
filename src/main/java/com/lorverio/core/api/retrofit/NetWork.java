/*
 * Hands out a service proxy for each API group of the app server, and every getter creates a fresh
 * proxy from one cached Retrofit instance. All getters go through the synchronized retrofit(), so
 * a proxy binds to whatever server URLS.url_head names at the moment it is obtained. Responses are
 * parsed with Gson, and the RxJava call adapter lets service methods return observables.
 */
package com.lorverio.core.api.retrofit;

import com.lorverio.core.api.URLS;
import com.lorverio.core.api.bby.AccountService;
import com.lorverio.core.api.bby.DiscoverService;
import com.lorverio.core.api.bby.FeedService;
import com.lorverio.core.api.bby.GoStudents;
import com.lorverio.core.api.bby.KeywordService;
import com.lorverio.core.api.bby.OrgService;
import com.lorverio.core.api.bby.RecipeService;
import com.lorverio.core.api.bby.StudentGroupService;
import com.lorverio.core.api.bby.StudentService;
import com.lorverio.core.api.bby.SystemService;
import com.lorverio.core.api.bby.UserService;
import com.lorverio.core.okhttp.OkHttpUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the app server. The base URL is URLS.url_head + "/"; the Retrofit instance
 * is built on first use and again whenever url_head has changed (server switch). It shares
 * OkHttpUtils' client, so both kinds of calls carry the same session cookie.
 */
public class NetWork {

    /**
     * The cached instance and the base URL it was built with. Both are written together only
     * inside the synchronized retrofit(), so they always stay paired.
     */
    private static Retrofit retrofit;
    private static String baseUrl;

    /**
     * Compares the current head plus "/" with the URL the cached instance was built for. After
     * url_head changes to another server the strings differ, and a new instance replaces the old
     * one. The method is synchronized so two threads cannot store a mismatched instance and URL.
     */
    private static synchronized Retrofit retrofit() {
        String url = URLS.url_head + "/";
        if (retrofit == null || !url.equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(OkHttpUtils.getInstance().getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }

    /**
     * Each call creates a new proxy. A caller that keeps one goes on using the base URL in force
     * when it was created, even after a later server switch.
     */
    public static UserService getUserService() {
        return retrofit().create(UserService.class);
    }

    public static FeedService getFeedService() {
        return retrofit().create(FeedService.class);
    }

    public static AccountService getAccountService() {
        return retrofit().create(AccountService.class);
    }

    public static DiscoverService getDiscoverService() {
        return retrofit().create(DiscoverService.class);
    }

    public static GoStudents getGoStudents() {
        return retrofit().create(GoStudents.class);
    }

    public static KeywordService getKeywordService() {
        return retrofit().create(KeywordService.class);
    }

    public static OrgService getOrgService() {
        return retrofit().create(OrgService.class);
    }

    public static RecipeService getRecipeService() {
        return retrofit().create(RecipeService.class);
    }

    public static StudentGroupService getStudentGroupService() {
        return retrofit().create(StudentGroupService.class);
    }

    public static StudentService getStudentService() {
        return retrofit().create(StudentService.class);
    }

    public static SystemService getSystemService() {
        return retrofit().create(SystemService.class);
    }
}

/*
 * Process-wide singleton that issues LorverioApi requests and forwards each result or error
 * message to one shared LoadObjectListener. Call setListener before any request method, since
 * every callback reads the listener field when the response arrives.
 */
package com.lorverio.core.mvp.model;

import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.model.feed.FeedList;
import com.lorverio.core.model.recipe.RecipWeeksList;
import com.lorverio.core.model.recipe.RecipeList;

/**
 * 获得服务器数据实现
 */
public class ServerModel  {
    /**
     * One field serves every request, so replacing the listener sends the replies of requests
     * already started to the new one.
     */
    private LoadObjectListener loadDataListener;
    private static ServerModel serverModel;

    /**
     * Takes the class lock on every call and creates the instance on the first one, so concurrent
     * first calls still get one shared object.
     */
    public static ServerModel getInstanc() {
        synchronized (ServerModel.class) {
            if (serverModel==null) {
                serverModel = new ServerModel();
            }
        }
        return serverModel;
    }

    public void setListener(LoadObjectListener loadDataListener) {
        this.loadDataListener = loadDataListener;
    }


    //------------------------------------------Send-----------------------------------------------
    public void getSendTarget(long type) {
        // Raw LorverioCallback, so the result arrives as Object and is passed on untyped.
        LorverioApi.getInstance().getSendTarget(type, new LorverioCallback() {
            @Override
            public void onSuccess(Object o, String s) {
                // Throws NullPointerException if no listener was set before the reply arrives.
                loadDataListener.onResponse(o);
            }

            @Override
            public void onError(int i, String s) {
                // Only the message string is forwarded; the int code i is dropped.
                loadDataListener.onError(s);
            }
        });
    }

    //食谱-周食谱列表
    public void getRecipeWeeks() {
        LorverioApi.getInstance().getRecipeWeeks(new LorverioCallback<RecipeList>() {
            @Override
            public void onSuccess(RecipeList recipeWeeksList, String s) {
                loadDataListener.onResponse(recipeWeeksList);
            }

            @Override
            public void onError(int i, String s) {
                loadDataListener.onError(s);
            }
        });
    }

    /*
  日食谱列表
   */
    public void getRecipe(String id) {
        LorverioApi.getInstance().getRecipeList(id, new LorverioCallback<RecipWeeksList>() {
            @Override
            public void onSuccess(RecipWeeksList recipeList, String s) {
                loadDataListener.onResponse(recipeList);
            }

            @Override
            public void onError(int i, String s) {
                loadDataListener.onError(s);
            }
        });
    }


    //============空间===================================================================================================
    public void getHomePage(long accountid, int cursor) {
        // Requests pages of 10 items starting at the caller's cursor.
        LorverioApi.getInstance().getAccountHomepage(accountid, cursor, 10, new LorverioCallback<FeedList>() {
                    @Override
                    public void onSuccess(FeedList actionBaby, String s) {
                        loadDataListener.onResponse(actionBaby);
                    }

                    @Override
                    public void onError(int i, String s) {
                        loadDataListener.onError(s);
                    }
                }
        );
    }


    /**
     * Receives results as Object, so the listener must cast to the type the chosen request
     * returns, such as FeedList for getHomePage.
     */
    public interface LoadObjectListener {
        public void onResponse(Object object);

        public void onError(String error);
    }
}

/*
 * Manages the signed-in user through one lazily created instance: the user is kept in memory and
 * mirrored as Gson JSON in preferences, so getUser can restore it after a restart. The account,
 * role, id and menu getters all derive from that user. getRegion fills the local region table from
 * the server only when the table is empty. It parses the response on a background thread, which
 * writes provinces and their cities through the DAO that getRegion stores in a field.
 */
package com.lorverio.core.manager;

import android.text.TextUtils;

import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseApplication;
import com.lorverio.core.common.Constant;
import com.lorverio.core.model.feed.DaoSession;
import com.lorverio.core.model.system.Region;
import com.lorverio.core.model.system.RegionDao;
import com.lorverio.core.model.user.Account;
import com.lorverio.core.model.user.MenuGroup;
import com.lorverio.core.model.user.User;
import com.lorverio.core.okhttp.utils.L;
import com.lorverio.core.utils.JsonData;
import com.lorverio.core.utils.PreferencesUtils;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户相关管理类
 */
public class UserManager {
    private static UserManager mInstance = null;
    private User mUser;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (mInstance == null)
            mInstance = new UserManager();
        return mInstance;
    }

    public void setUser(User u) {
        // Persists before caching, so preferences and memory hold the same user.
        saveUser(u);
        this.mUser = u;
    }

    public User getUser() {
        // Loads from preferences only while nothing is cached; an empty stored string leaves the
        // result null.
        if (null == mUser) {
            String user = PreferencesUtils.getInstance(BaseApplication.context()).getString(Constant.PREF_USER, "");
            if (!TextUtils.isEmpty(user)) {
                mUser = new Gson().fromJson(user, User.class);
            }
        }
        return mUser;
    }

    private void saveUser(User u) {
        String json = new Gson().toJson(u);
        PreferencesUtils.getInstance(BaseApplication.context()).putString(Constant.PREF_USER, json);
    }


    public void clearUser() {
        // Removes the stored name, password and user JSON, then drops the cache so getUser returns
        // null until setUser is called again.
        PreferencesUtils.getInstance(BaseApplication.context()).removeKey(Constant.PREF_NAME);
        PreferencesUtils.getInstance(BaseApplication.context()).removeKey(Constant.PREF_PWD);
        PreferencesUtils.getInstance(BaseApplication.context()).removeKey(Constant.PREF_USER);
        mUser = null;
    }

    /**
     * 获取当前账号
     */
    public Account getCurrentAccount() {
        if (mUser == null) {
            getUser();
        }
        Account account = mUser == null ? null : mUser.getCurrent_account();
        return account;
    }

    /**
     * 获得当前的角色
     */
    public int getCurrentRole() {
        // 21 is returned when there is no user or no current account.
        int role = 21;
        if (getUser() != null) {
            Account currentAccount = getCurrentAccount();
            if (currentAccount != null) {
                role = currentAccount.getRole();
            }
        }
        return role;
    }

    /**
     * 获得当前的用户ID
     */
    public long getCurrentAccoutId() {
        // -1 means there is no current account.
        long accountId = -1L;
        Account currentAccount = getCurrentAccount();
        if(currentAccount != null){
            accountId = currentAccount.getAccount_id();
        }
        return accountId;
    }


    /**
     * 注册登录后，获取发现页面菜单
     */
    public List<MenuGroup> getFindMenus() {
        // Requires a user to be available; the menus come straight from its system menu.
        List<MenuGroup> school = getUser().getSystem_menu().getSchool();
        return school;
    }

    /**
     * 注册登录后，获取我的页面菜单
     */
    public List<MenuGroup> getMineMenus() {
        List<MenuGroup> account = getUser().getSystem_menu().getAccount();
        return account;
    }



    //---------------------------------------------地区表操作------------------------------------------

    RegionDao regionDao;
    DaoSession session;

    /**
     * 获取省市数据
     */
    public void getRegion() {
        session = BaseApplication.getDaoSession(BaseApplication.context());
        regionDao = session.getRegionDao();
        List<Region> regions = regionDao.loadAll();
        // Only an empty table triggers a server fetch, so rows already stored are never refreshed
        // here.
        if (regions.size() <= 0) {
            LorverioApi.getInstance().getRegionList(new LorverioCallback() {
                @Override
                public void onSuccess(Object response, String msg) {
                    JsonData data = JsonData.create(response);
                    JSONArray provinceJSons = data.optJson("regions").optArrayOrNew();
                    // Parsing and inserting run on a new thread, which uses the regionDao assigned
                    // at the start of getRegion.
                    new ParseRegionDataThread(provinceJSons).start();
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        }

    }

    /**
     * 解析地区数据至数据库的线程
     */
    private class ParseRegionDataThread extends Thread{

        JSONArray provinces;

        public ParseRegionDataThread(JSONArray provinces) {
            this.provinces = provinces;
        }

        @Override
        public void run() {
            super.run();
            // Example: {"id":11,"cities":[{"id":1101}]} stores region 11 with parent -1, then city
            // 1101 with parent 11.
            for (int i = 0, lenA = provinces.length(); i < lenA; i++) {
                // A NullPointerException, such as from a province entry that is not an object,
                // skips the rest of that province and moves on to the next.
                try {
                    JSONObject provinceJsonObject = provinces.optJSONObject(i);
                    Region region;

                    // 省
                    region = new Region();
                    region.setRegion_id(provinceJsonObject.optInt("id"));
                    region.setName(provinceJsonObject.optString("name"));
                    region.setParent_id(-1);
                    regionDao.insertOrReplace(region);

                    // 市
                    JSONArray citys = provinceJsonObject.optJSONArray("cities");
                    // A province with no cities array, or an empty one, stores only the province
                    // row.
                    if (citys == null || citys.length() <= 0)
                        continue;

                    for (int j = 0, lenB = citys.length(); j < lenB; j++) {
                        JSONObject cityJSonObject = citys.optJSONObject(j);
                        Region regionCity = parseRegion(cityJSonObject, region.getRegion_id());
                        regionDao.insertOrReplace(regionCity);
                    }
                } catch (NullPointerException e) {
                    L.e(e.getMessage());
                }
            }
        }
    }


    /**
     * Builds a city row under the given parent; a null JSON object yields null, and a missing id
     * becomes 0 through optInt.
     */
    private Region parseRegion(JSONObject jsonObject, int parent_id) {
        Region region = null;
        if (jsonObject != null) {
            region = new Region();
            region.setRegion_id(jsonObject.optInt("id"));
            region.setName(jsonObject.optString("name"));
            region.setParent_id(parent_id);
        }
        return region;
    }

}

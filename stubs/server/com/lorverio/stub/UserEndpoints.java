/*
 * Part of the stand-in server (see StubServer): login, the session's account and the push id.
 */
package com.lorverio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class UserEndpoints {

    static void register(StubServer server) {
        StubServer.Store store = server.store;
        server.route("/user/login", request -> {
            String username = request.param("username", "");
            JsonObject user = username.isEmpty() ? null : store.find("users", "username", username);
            if (user == null || !user.get("password").getAsString().equals(request.param("password"))) {
                throw new StubServer.Failure(1001, "用户名或密码错误");
            }
            JsonArray accounts = new JsonArray();
            for (JsonElement id : user.getAsJsonArray("account_ids")) {
                JsonObject account = store.find("accounts", "account_id", id.getAsLong());
                if (!account.has("is_disabled") || !"1".equals(account.get("is_disabled").getAsString())) accounts.add(id);
            }
            if (accounts.size() == 0) throw new StubServer.Failure(1003, "该账号已被禁止登录");
            request.session.userId = user.get("user_id").getAsLong();
            request.session.accountId = accounts.size() == 1 ? accounts.get(0).getAsLong()
                    : user.has("current_account_id") ? user.get("current_account_id").getAsLong() : 0;
            return StubServer.withMessage(userJson(store, user, request.session.accountId), "登录成功");
        });
        server.route("/user/set_session_account", request -> {
            JsonObject user = request.user(store);
            long accountId = request.longParam("account_id", 0);
            boolean own = false;
            for (JsonElement id : user.getAsJsonArray("account_ids")) own |= id.getAsLong() == accountId;
            if (!own) throw new StubServer.Failure(1002, "账号不存在");
            request.session.accountId = accountId;
            user.addProperty("current_account_id", accountId);
            return userJson(store, user, accountId);
        });
        server.route("/account/set_jpush_id", request -> {
            request.account(store).addProperty("jpush_id", request.required("jpush_id"));
            return null;
        });
    }

    /** The User model the app reads: the user, its accounts and the current one, names joined in. */
    public static JsonObject userJson(StubServer.Store store, JsonObject user, long currentAccountId) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"user_id", "avatar", "nickname", "phone", "gender", "birthday", "province_id", "city_id"}) {
            if (user.has(key)) json.add(key, user.get(key));
        }
        JsonArray accounts = new JsonArray();
        JsonElement current = JsonNull.INSTANCE;
        for (JsonElement id : user.getAsJsonArray("account_ids")) {
            JsonObject account = accountJson(store, store.find("accounts", "account_id", id.getAsLong()));
            accounts.add(account);
            if (id.getAsLong() == currentAccountId) current = account;
        }
        json.add("accounts", accounts);
        json.add("current_account", current);
        json.add("system_menu", store.root.has("system_menu") ? store.root.get("system_menu") : new JsonObject());
        return json;
    }

    /** An account with its kindergarten's and class's names. */
    public static JsonObject accountJson(StubServer.Store store, JsonObject account) {
        JsonObject json = StubServer.GSON.fromJson(account, JsonObject.class);
        JsonObject org = store.find("orgs", "org_id", account.get("org_id").getAsLong());
        json.addProperty("org_name", org == null ? "" : org.get("org_name").getAsString());
        JsonObject dept = account.has("dept_id") ? store.find("depts", "dept_id", account.get("dept_id").getAsLong()) : null;
        json.addProperty("dept_name", dept == null ? "" : dept.get("name").getAsString());
        return json;
    }
}

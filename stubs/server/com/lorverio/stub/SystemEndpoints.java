/*
 * Part of the stand-in server (see StubServer): ads and the two plain web pages.
 */
package com.lorverio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class SystemEndpoints {

    static void register(StubServer server) {
        StubServer.Store store = server.store;
        server.route("/ad/fetch", request -> {
            long type = request.longParam("type", 1);
            JsonArray ads = new JsonArray();
            for (JsonElement element : store.list("ads")) {
                JsonObject ad = element.getAsJsonObject();
                if (ad.get("type").getAsLong() != type) continue;
                JsonObject shown = StubServer.GSON.fromJson(ad, JsonObject.class);
                if (ad.get("url").getAsString().startsWith("/")) shown.addProperty("url", server.url() + ad.get("url").getAsString());
                ads.add(shown);
            }
            JsonObject data = new JsonObject();
            data.add("ads", ads);
            return data;
        });
        server.route("/page/register", request -> new JsonPrimitive(page("注册", "请填写手机号码和密码完成注册。")));
        server.route("/page/about", request -> new JsonPrimitive(page("关于我们", "幼儿园家园共育平台。")));
    }

    static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
    }
}

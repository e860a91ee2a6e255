/*
 * Part of the stand-in server (see StubServer): the discover section — its categories, the articles of a category,
 * of a public account and of a tag, the article pages themselves and their read counts — and the little helper feed.
 *
 * State: "discover_classifies" ({classify_id, parent_id (0 for a category, else the category it belongs to), name,
 * icon, sort}; a category with sub-categories is a "subset"); "discover_publishers" ({account_id, nickname, avatar},
 * the public accounts that publish articles); "discover_tags" ({tag_id, name}); "discover_articles" ({article_id,
 * title, classify_id (the category), sub_classify_id (0 when none), publish_account, tag_ids[], pic_url,
 * publish_time "yyyy-MM-dd", skim (reads, counted by /discover/article_statistic), content}); "assistant_feeds"
 * ({feed_id, share_title, share_pic, content, created_at "yyyy-MM-dd HH:mm:ss"}).
 * Lists come newest first. Pages: /page/article?id= (an article, with links to its public account
 * "?publish_account=" and its tags "?tag_id=", which the app opens in its own article lists),
 * /page/public?publish_account=, /page/tag?tag_id= and /page/assistant?id=. Pictures are served under
 * /upyun/image/.. (the seed picture).
 */
package com.lorverio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class DiscoverEndpoints {

    static void register(StubServer server) {
        StubServer.Store store = server.store;
        String base = server.url();
        byte[] picture = server.files().get("image/ab/cd/ef/gh/ij/abcdefghij0001.jpg");
        for (JsonElement element : store.list("discover_classifies")) picture(server, element.getAsJsonObject().get("icon").getAsString(), picture);
        for (JsonElement element : store.list("discover_publishers")) picture(server, element.getAsJsonObject().get("avatar").getAsString(), picture);
        for (JsonElement element : store.list("discover_articles")) picture(server, element.getAsJsonObject().get("pic_url").getAsString(), picture);
        for (JsonElement element : store.list("assistant_feeds")) picture(server, element.getAsJsonObject().get("share_pic").getAsString(), picture);

        server.route("/discover/first_classify_list", request -> {
            request.account(store);
            JsonArray list = new JsonArray();
            for (JsonObject classify : classifies(store, 0)) {
                JsonObject item = new JsonObject();
                item.addProperty("className", classify.get("name").getAsString());
                item.addProperty("classify_id", classify.get("classify_id").getAsString());
                item.addProperty("isSubset", !classifies(store, id(classify)).isEmpty());
                item.addProperty("url", classify.get("icon").getAsString());
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        server.route("/discover/second_classify_list", request -> {
            request.account(store);
            long parent = request.longParam("classify_id", 0);
            JsonObject classify = store.find("discover_classifies", "classify_id", parent);
            if (classify == null || classify.get("parent_id").getAsLong() != 0) throw new StubServer.Failure(3001, "分类不存在");
            JsonArray list = new JsonArray();
            for (JsonObject child : classifies(store, parent)) {
                JsonObject item = new JsonObject();
                item.addProperty("className", child.get("name").getAsString());
                item.addProperty("classify_id", child.get("classify_id").getAsString());
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        server.route("/discover/article_list", request -> {
            request.account(store);
            long classifyId = request.longParam("classify_id", 0);
            String field = classifyField(request);
            return page(store, base, request, article -> article.get(field).getAsLong() == classifyId);
        });

        server.route("/discover/article_statistic", request -> {
            request.account(store);
            JsonObject article = article(store, request.longParam("article_id", 0));
            synchronized (article) {
                article.addProperty("skim", article.get("skim").getAsLong() + 1);
            }
            JsonObject data = new JsonObject();
            data.addProperty("skim", article.get("skim").getAsString());
            return data;
        });

        server.route("/discover/public_info", request -> {
            request.account(store);
            JsonObject publisher = publisher(store, request.longParam("account_id", 0));
            JsonObject data = new JsonObject();
            data.addProperty("nickname", publisher.get("nickname").getAsString());
            data.addProperty("avatar", publisher.get("avatar").getAsString());
            return data;
        });

        server.route("/discover/history_classify_list", request -> {
            request.account(store);
            long account = id(publisher(store, request.longParam("publish_account", 0)), "account_id");
            JsonArray list = new JsonArray();
            for (JsonObject classify : classifies(store, 0)) {
                if (articles(store, article -> article.get("publish_account").getAsLong() == account
                        && article.get("classify_id").getAsLong() == id(classify)).isEmpty()) continue;
                JsonObject item = new JsonObject();
                item.addProperty("className", classify.get("name").getAsString());
                item.addProperty("classify_id", id(classify));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("classType", 1);
            data.add("list", list);
            return data;
        });

        server.route("/discover/history_article_list", request -> {
            request.account(store);
            long account = id(publisher(store, request.longParam("publish_account", 0)), "account_id");
            long classifyId = request.longParam("classify_id", 0);
            String field = classifyField(request);
            return page(store, base, request, article -> article.get("publish_account").getAsLong() == account
                    && article.get(field).getAsLong() == classifyId);
        });

        server.route("/discover/tag_article_list", request -> {
            request.account(store);
            long tagId = request.longParam("tag_id", 0);
            if (store.find("discover_tags", "tag_id", tagId) == null) throw new StubServer.Failure(3004, "标签不存在");
            return page(store, base, request, article -> has(article.getAsJsonArray("tag_ids"), tagId));
        });

        server.route("/assistant/list", request -> {
            request.account(store);
            List<JsonObject> feeds = new ArrayList<>();
            for (JsonElement element : store.list("assistant_feeds")) feeds.add(element.getAsJsonObject());
            feeds.sort(Comparator.comparing((JsonObject feed) -> feed.get("created_at").getAsString()).reversed());
            int offset = (int) request.longParam("offset", 0);
            int limit = (int) request.longParam("limit", 20);
            JsonArray list = new JsonArray();
            for (int i = offset; i < feeds.size() && i < offset + limit; i++) {
                JsonObject feed = feeds.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("feed_id", feed.get("feed_id").getAsString());
                item.addProperty("share_title", feed.get("share_title").getAsString());
                item.addProperty("share_pic", feed.get("share_pic").getAsString());
                item.addProperty("share_content", feed.get("content").getAsString());
                item.addProperty("share_url", base + "/page/assistant?id=" + feed.get("feed_id").getAsString());
                item.addProperty("created_at", feed.get("created_at").getAsString());
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("has_more", offset + limit < feeds.size());
            data.addProperty("total_items", feeds.size());
            data.add("feeds", list);
            return data;
        });

        server.route("/page/article", request -> {
            JsonObject article = article(store, request.longParam("id", 0));
            JsonObject publisher = store.find("discover_publishers", "account_id", article.get("publish_account").getAsLong());
            StringBuilder links = new StringBuilder();
            if (publisher != null) {
                links.append("<p><a href=\"/page/public?publish_account=").append(id(publisher, "account_id")).append("\">")
                        .append(publisher.get("nickname").getAsString()).append("</a></p>");
            }
            for (JsonElement tagId : article.getAsJsonArray("tag_ids")) {
                JsonObject tag = store.find("discover_tags", "tag_id", tagId.getAsLong());
                if (tag != null) links.append("<a href=\"/page/tag?tag_id=").append(tagId.getAsLong()).append("\">#")
                        .append(tag.get("name").getAsString()).append("</a> ");
            }
            return new JsonPrimitive(SystemEndpoints.page(article.get("title").getAsString(),
                    article.get("content").getAsString() + "</p>" + links + "<p>"));
        });

        server.route("/page/public", request -> {
            long account = id(publisher(store, request.longParam("publish_account", 0)), "account_id");
            return titles(store, store.find("discover_publishers", "account_id", account).get("nickname").getAsString(),
                    article -> article.get("publish_account").getAsLong() == account);
        });

        server.route("/page/tag", request -> {
            long tagId = request.longParam("tag_id", 0);
            JsonObject tag = store.find("discover_tags", "tag_id", tagId);
            if (tag == null) throw new StubServer.Failure(3004, "标签不存在");
            return titles(store, "#" + tag.get("name").getAsString(), article -> has(article.getAsJsonArray("tag_ids"), tagId));
        });

        server.route("/page/assistant", request -> {
            JsonObject feed = store.find("assistant_feeds", "feed_id", request.longParam("id", 0));
            if (feed == null) throw new StubServer.Failure(3005, "内容不存在");
            return new JsonPrimitive(SystemEndpoints.page(feed.get("share_title").getAsString(), feed.get("content").getAsString()));
        });
    }

    /** classify_type 2 asks by sub-category, anything else by category. */
    private static String classifyField(StubServer.Request request) {
        return request.longParam("classify_type", 1) == 2 ? "sub_classify_id" : "classify_id";
    }

    /** One page (offset, limit) of the matching articles, newest first, with the count of all matching ones. */
    private static JsonObject page(StubServer.Store store, String base, StubServer.Request request, Predicate<JsonObject> filter) {
        List<JsonObject> articles = articles(store, filter);
        int offset = (int) request.longParam("offset", 0);
        int limit = (int) request.longParam("limit", 10);
        JsonArray list = new JsonArray();
        for (int i = offset; i < articles.size() && i < offset + limit; i++) {
            JsonObject article = articles.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("article_id", article.get("article_id").getAsString());
            item.addProperty("title", article.get("title").getAsString());
            item.addProperty("article_url", base + "/page/article?id=" + article.get("article_id").getAsString());
            item.addProperty("pic_url", article.get("pic_url").getAsString());
            item.addProperty("publish_time", article.get("publish_time").getAsString());
            item.addProperty("skim", article.get("skim").getAsString());
            list.add(item);
        }
        JsonObject pg = new JsonObject();
        pg.addProperty("offset", offset);
        pg.addProperty("limit", limit);
        pg.addProperty("item_count", articles.size());
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("pg", pg);
        return data;
    }

    private static List<JsonObject> articles(StubServer.Store store, Predicate<JsonObject> filter) {
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement element : store.list("discover_articles")) {
            if (filter.test(element.getAsJsonObject())) articles.add(element.getAsJsonObject());
        }
        articles.sort(Comparator.comparing((JsonObject article) -> article.get("publish_time").getAsString()).reversed());
        return articles;
    }

    /** The categories under a parent (0: the top ones), in their order. */
    private static List<JsonObject> classifies(StubServer.Store store, long parent) {
        List<JsonObject> classifies = new ArrayList<>();
        for (JsonElement element : store.list("discover_classifies")) {
            if (element.getAsJsonObject().get("parent_id").getAsLong() == parent) classifies.add(element.getAsJsonObject());
        }
        classifies.sort(Comparator.comparingLong(classify -> classify.get("sort").getAsLong()));
        return classifies;
    }

    private static JsonObject article(StubServer.Store store, long id) throws StubServer.Failure {
        JsonObject article = store.find("discover_articles", "article_id", id);
        if (article == null) throw new StubServer.Failure(3002, "文章不存在");
        return article;
    }

    private static JsonObject publisher(StubServer.Store store, long id) throws StubServer.Failure {
        JsonObject publisher = store.find("discover_publishers", "account_id", id);
        if (publisher == null) throw new StubServer.Failure(3003, "公众号不存在");
        return publisher;
    }

    private static JsonPrimitive titles(StubServer.Store store, String title, Predicate<JsonObject> filter) {
        StringBuilder list = new StringBuilder();
        for (JsonObject article : articles(store, filter)) {
            list.append("<a href=\"/page/article?id=").append(article.get("article_id").getAsString()).append("\">")
                    .append(article.get("title").getAsString()).append("</a><br>");
        }
        return new JsonPrimitive(SystemEndpoints.page(title, list.toString()));
    }

    /** Keeps a picture of the seed under the path the app's Upyun helper makes of its name. */
    private static void picture(StubServer server, String name, byte[] bytes) {
        if (name.isEmpty()) return;
        StringBuilder key = new StringBuilder();
        if (name.length() >= 10) {
            key.append("image/");
            for (int i = 0; i < 10; i += 2) key.append(name, i, i + 2).append('/');
        }
        server.files().put(key.append(name).toString(), bytes);
    }

    private static boolean has(JsonArray values, long value) {
        for (JsonElement element : values) if (element.getAsLong() == value) return true;
        return false;
    }

    private static long id(JsonObject classify) {
        return id(classify, "classify_id");
    }

    private static long id(JsonObject item, String key) {
        return item.get(key).getAsLong();
    }
}

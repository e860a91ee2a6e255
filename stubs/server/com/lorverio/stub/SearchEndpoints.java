/*
 * Part of the stand-in server (see StubServer): search (suggested searches, searching feeds, notices and growth
 * footprints at once) and information monitoring (the kindergarten's monitoring level, its sensitive keywords, the
 * feeds they blocked and unblocking them).
 *
 * Stored state: "system_searches" ({label}, the suggested searches in the order the search page uses them: notices,
 * feeds, growth footprints); "org_settings" ({org_id, monitor_level}: 1 no monitoring, 2 parents' feeds, 3 parents'
 * and teachers' feeds; an org without an entry is at 1); "keywords" ({keyword_id, org_id, name, weights, creator_id,
 * created_at}). Feeds and notices (type 2) are the "feeds" list of FeedEndpoints; a blocked feed carries
 * "blocked": true, and when a keyword blocked it also "keyword_id" and "blocked_at". Growth footprints are the
 * "archives" list of GrowEndpoints. A feed is screened with screen() when it is published; searching footprints
 * alone (GET /feed/lists type 6) is answered by archivePage().
 */
package com.lorverio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchEndpoints {

    /** Results shown per kind on the search-everything page; the page offers "more" for the rest. */
    static final int PREVIEW = 2;

    static void register(StubServer server) {
        StubServer.Store store = server.store;

        server.route("/system/searches", request -> {
            request.account(store);
            JsonObject data = new JsonObject();
            data.add("queries", store.list("system_searches"));
            return data;
        });

        server.route("/feed/search_all", request -> {
            JsonObject account = request.account(store);
            String keyword = request.param("keyword", "").trim();
            if (keyword.isEmpty()) throw new StubServer.Failure(1, "请输入搜索内容");
            JsonObject data = new JsonObject();
            data.add("notice", section(store, account, keyword, 2));
            data.add("feed", section(store, account, keyword, 1));
            JsonArray archive = new JsonArray();
            List<JsonObject> entries = archives(store, account, keyword);
            for (int i = 0; i < entries.size() && i < PREVIEW; i++) archive.add(entries.get(i));
            JsonObject archives = new JsonObject();
            archives.add("feeds", archive);
            data.add("archive", archives);
            return data;
        });

        server.route("/org/setting", request -> {
            JsonObject account = request.account(store);
            JsonObject setting = setting(store, orgId(account));
            if ("POST".equals(request.method)) {
                principal(account);
                long level = request.longParam("monitor_level", 0);
                if (level < 1 || level > 3) throw new StubServer.Failure(1, "监控级别不正确");
                setting.addProperty("monitor_level", level);
            }
            JsonObject data = new JsonObject();
            data.addProperty("monitor_level", setting.get("monitor_level").getAsInt());
            return data;
        });

        server.route("/keyword/list", request -> {
            JsonObject account = request.account(store);
            principal(account);
            JsonArray keywords = new JsonArray();
            for (JsonElement element : store.list("keywords")) {
                JsonObject keyword = element.getAsJsonObject();
                if (keyword.get("org_id").getAsLong() != orgId(account)) continue;
                JsonObject json = StubServer.GSON.fromJson(keyword, JsonObject.class);
                json.addProperty("keyword_id", String.valueOf(keyword.get("keyword_id").getAsLong()));
                json.addProperty("num_blocked", blockedCount(store, keyword.get("keyword_id").getAsLong()));
                keywords.add(json);
            }
            JsonObject data = new JsonObject();
            data.add("keywords", keywords);
            return data;
        });

        server.route("/keyword/create", request -> {
            JsonObject account = request.account(store);
            principal(account);
            String name = request.param("name", "").trim();
            if (name.isEmpty()) throw new StubServer.Failure(1, "请输入关键词");
            if (name.length() > 8) throw new StubServer.Failure(1, "关键词不能超过8个字");
            for (JsonElement element : store.list("keywords")) {
                JsonObject keyword = element.getAsJsonObject();
                if (keyword.get("org_id").getAsLong() == orgId(account) && keyword.get("name").getAsString().equals(name)) {
                    throw new StubServer.Failure(1, "关键词已存在");
                }
            }
            JsonObject keyword = new JsonObject();
            keyword.addProperty("keyword_id", store.newId());
            keyword.addProperty("org_id", orgId(account));
            keyword.addProperty("name", name);
            keyword.addProperty("weights", 1);
            keyword.addProperty("creator_id", account.get("account_id").getAsLong());
            keyword.addProperty("created_at", now());
            store.list("keywords").add(keyword);
            return StubServer.withMessage(null, "添加成功");
        });

        server.route("/keyword/delete", request -> {
            JsonObject account = request.account(store);
            principal(account);
            JsonObject keyword = store.find("keywords", "keyword_id", request.longParam("keyword_id", 0));
            if (keyword == null || keyword.get("org_id").getAsLong() != orgId(account)) {
                throw new StubServer.Failure(404, "关键词不存在");
            }
            store.list("keywords").remove(keyword);
            return StubServer.withMessage(null, "删除成功");
        });

        server.route("/feed/blocked_list", request -> {
            JsonObject account = request.account(store);
            principal(account);
            long keywordId = request.longParam("keyword_id", 0);
            boolean onlyToday = request.longParam("only_today", 0) == 1;
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<JsonObject> feeds = new ArrayList<>();
            for (JsonElement element : store.list("feeds")) {
                JsonObject feed = element.getAsJsonObject();
                if (!FeedEndpoints.isBlocked(feed) || !inOrg(store, feed, orgId(account))) continue;
                if (keywordId != 0 && !FeedEndpoints.string(feed, "keyword_id").equals(String.valueOf(keywordId))) continue;
                if (onlyToday && !FeedEndpoints.string(feed, "blocked_at").startsWith(today)) continue;
                feeds.add(feed);
            }
            feeds.sort((a, b) -> {
                int byTime = FeedEndpoints.string(b, "blocked_at").compareTo(FeedEndpoints.string(a, "blocked_at"));
                return byTime != 0 ? byTime : Long.compare(FeedEndpoints.id(b), FeedEndpoints.id(a));
            });
            int offset = (int) request.longParam("offset", 0);
            int limit = (int) request.longParam("limit", 10);
            int end = limit <= 0 ? feeds.size() : Math.min(feeds.size(), offset + limit);
            JsonArray page = new JsonArray();
            for (int i = offset; i < end; i++) page.add(blockedJson(store, feeds.get(i), account));
            JsonObject data = new JsonObject();
            data.add("feeds", page);
            data.addProperty("has_more", page.size() > 0);
            return data;
        });

        server.route("/feed/revive", request -> {
            JsonObject account = request.account(store);
            principal(account);
            JsonObject feed = store.find("feeds", "feed_id", request.longParam("feed_id", 0));
            if (feed == null || !inOrg(store, feed, orgId(account))) throw new StubServer.Failure(404, "信息不存在");
            if (!FeedEndpoints.isBlocked(feed)) throw new StubServer.Failure(1, "这条信息没有被屏蔽");
            feed.remove("blocked");
            feed.remove("blocked_by");
            feed.addProperty("revived_at", now());
            return StubServer.withMessage(null, "已取消屏蔽");
        });
    }

    /**
     * Screens a feed being published: when the kindergarten monitors its author's role (level 2 parents, level 3
     * parents and teachers) and the content holds one of the kindergarten's keywords, the feed is blocked by that
     * keyword. Returns whether it was blocked.
     */
    public static boolean screen(StubServer.Store store, JsonObject feed) {
        JsonObject creator = FeedEndpoints.creator(store, feed);
        if (creator == null) return false;
        int type = feed.has("type") && !feed.get("type").isJsonNull() ? feed.get("type").getAsInt() : 1;
        if (type != 1) return false;
        int level = setting(store, orgId(creator)).get("monitor_level").getAsInt();
        int role = creator.get("role").getAsInt();
        if (!(role == 31 && level >= 2) && !(role == 23 && level >= 3)) return false;
        String content = FeedEndpoints.string(feed, "content");
        for (JsonElement element : store.list("keywords")) {
            JsonObject keyword = element.getAsJsonObject();
            if (keyword.get("org_id").getAsLong() == orgId(creator) && content.contains(keyword.get("name").getAsString())) {
                feed.addProperty("blocked", true);
                feed.addProperty("keyword_id", keyword.get("keyword_id").getAsLong());
                feed.addProperty("blocked_at", now());
                return true;
            }
        }
        return false;
    }

    /** Growth footprints of the children the account may see whose text holds the keyword, newest first. */
    static List<JsonObject> archives(StubServer.Store store, JsonObject account, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.list("archives")) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject student = store.find("accounts", "account_id", entry.get("student_id").getAsLong());
            if (student == null || !GrowEndpoints.canSee(store, account, student)) continue;
            if (!FeedEndpoints.string(entry, "content").contains(keyword)) continue;
            JsonObject feed = new JsonObject();
            feed.addProperty("feed_id", entry.get("feed_id").getAsLong());
            feed.addProperty("type", 6);
            for (String key : new String[]{"content", "created_at", "pic_urls", "video_urls"}) {
                feed.addProperty(key, FeedEndpoints.string(entry, key));
            }
            found.add(feed);
        }
        found.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        return found;
    }

    /** GET /feed/lists with type 6: one page of the footprints holding the request's keyword, as a FeedList. */
    public static JsonObject archivePage(StubServer.Store store, StubServer.Request request) throws StubServer.Failure {
        JsonObject account = request.account(store);
        List<JsonObject> found = archives(store, account, request.param("keyword", ""));
        int offset = (int) request.longParam("offset", 0);
        int limit = (int) request.longParam("limit", 10);
        int end = limit <= 0 ? found.size() : Math.min(found.size(), offset + limit);
        JsonArray page = new JsonArray();
        for (int i = offset; i < end; i++) page.add(found.get(i));
        JsonObject data = new JsonObject();
        data.add("feeds", page);
        data.addProperty("has_more", page.size() > 0);
        return data;
    }

    /** The newest feeds of one type that the account may see and whose content holds the keyword. */
    static JsonObject section(StubServer.Store store, JsonObject account, String keyword, int type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.list("feeds")) {
            JsonObject feed = element.getAsJsonObject();
            int feedType = feed.has("type") && !feed.get("type").isJsonNull() ? feed.get("type").getAsInt() : 1;
            if (feedType != type || FeedEndpoints.isBlocked(feed) || !FeedEndpoints.string(feed, "content").contains(keyword)) continue;
            if (type == 2 ? !noticeVisible(store, feed, account) : !FeedEndpoints.visible(store, feed, account)) continue;
            found.add(feed);
        }
        found.sort((a, b) -> {
            int byTime = FeedEndpoints.string(b, "created_at").compareTo(FeedEndpoints.string(a, "created_at"));
            return byTime != 0 ? byTime : Long.compare(FeedEndpoints.id(b), FeedEndpoints.id(a));
        });
        JsonArray feeds = new JsonArray();
        for (int i = 0; i < found.size() && i < PREVIEW; i++) {
            feeds.add(type == 2 ? NoticeEndpoints.feedJson(store, found.get(i), account) : FeedEndpoints.feedJson(store, found.get(i), account));
        }
        JsonObject section = new JsonObject();
        section.add("feeds", feeds);
        return section;
    }

    /** A principal sees the kindergarten's notices; others the notices they sent or that reach them. */
    static boolean noticeVisible(StubServer.Store store, JsonObject feed, JsonObject account) {
        if (!inOrg(store, feed, orgId(account))) return false;
        long accountId = account.get("account_id").getAsLong();
        return account.get("role").getAsInt() == 21 || feed.get("creator_id").getAsLong() == accountId
                || NoticeEndpoints.readers(store, feed).contains(accountId);
    }

    /** A blocked feed as the monitoring list shows it: the keyword that blocked it and whom to call about it. */
    static JsonObject blockedJson(StubServer.Store store, JsonObject feed, JsonObject account) {
        JsonObject json = FeedEndpoints.feedJson(store, feed, account);
        JsonObject keyword = store.find("keywords", "keyword_id", feed.has("keyword_id") ? feed.get("keyword_id").getAsLong() : 0);
        if (keyword != null) {
            JsonObject word = new JsonObject();
            word.addProperty("name", keyword.get("name").getAsString());
            json.add("keyword", word);
        }
        JsonObject creator = FeedEndpoints.creator(store, feed);
        JsonObject user = store.find("users", "user_id", creator.get("user_id").getAsLong());
        JsonObject contact = new JsonObject();
        contact.addProperty("account_id", creator.get("account_id").getAsLong());
        contact.addProperty("user_id", creator.get("user_id").getAsLong());
        contact.addProperty("role", creator.get("role").getAsInt());
        contact.addProperty("display_name", creator.get("display_name").getAsString());
        contact.addProperty("salutation", FeedEndpoints.string(creator, "salutation"));
        contact.addProperty("phone_model", user == null ? "" : FeedEndpoints.string(user, "phone"));
        JsonArray contacts = new JsonArray();
        contacts.add(contact);
        json.add("contacts", contacts);
        return json;
    }

    /** The org's setting entry, made at level 1 (no monitoring) when it has none yet. */
    static JsonObject setting(StubServer.Store store, long orgId) {
        JsonObject setting = store.find("org_settings", "org_id", orgId);
        if (setting == null) {
            setting = new JsonObject();
            setting.addProperty("org_id", orgId);
            setting.addProperty("monitor_level", 1);
            store.list("org_settings").add(setting);
        }
        return setting;
    }

    static int blockedCount(StubServer.Store store, long keywordId) {
        int count = 0;
        for (JsonElement element : store.list("feeds")) {
            JsonObject feed = element.getAsJsonObject();
            if (FeedEndpoints.isBlocked(feed) && FeedEndpoints.string(feed, "keyword_id").equals(String.valueOf(keywordId))) count++;
        }
        return count;
    }

    static boolean inOrg(StubServer.Store store, JsonObject feed, long orgId) {
        JsonObject creator = FeedEndpoints.creator(store, feed);
        return creator != null && creator.get("org_id").getAsLong() == orgId;
    }

    static void principal(JsonObject account) throws StubServer.Failure {
        if (account.get("role").getAsInt() != 21) throw new StubServer.Failure(403, "只有园长可以设置信息监控");
    }

    static long orgId(JsonObject account) {
        return account.get("org_id").getAsLong();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

/*
 * Part of the stand-in server (see StubServer): notices and system messages.
 * A notice is a feed of type 2 in the "feeds" list. Who it reaches follows from its target fields: org_ids (the whole
 * kindergarten's teachers and parents), dept_ids (the teachers and parents of those classes), receiver_ids (those
 * accounts) and student_ids / student_group_ids (the parents of those students); its creator is never a reader.
 * A notice with no target goes to its creator's class (teachers, and parents unless it is private), as in FeedEndpoints.
 * Confirmed readings are kept in "feed_reads" ({feed_id, account_id}, as FeedEndpoints reads has_read); system messages in "msgs"
 * ({msg_id, account_id (the receiver), type, content, created_at, sender_id, feed_id}).
 */
package com.lorverio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class NoticeEndpoints {

    static void register(StubServer server) {
        StubServer.Store store = server.store;
        server.route("/notice/list", request -> {
            JsonObject account = request.account(store);
            long orgId = account.get("org_id").getAsLong();
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement element : store.list("feeds")) {
                JsonObject feed = element.getAsJsonObject();
                if (!isNotice(feed)) continue;
                JsonObject creator = store.find("accounts", "account_id", id(feed, "creator_id"));
                if (creator != null && creator.get("org_id").getAsLong() == orgId) notices.add(feed);
            }
            return page(store, notices, account, request);
        });
        server.route("/notice/unread_num", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("nums", unreadCount(store, request.account(store)));
            return data;
        });
        server.route("/notice/has_read", request -> {
            JsonObject account = request.account(store);
            JsonObject feed = notice(store, request.required("feed_id"));
            long accountId = accountId(account);
            if (!readers(store, feed).contains(accountId)) throw new StubServer.Failure(1302, "这条通知不是发给您的");
            if (!hasRead(store, feed, accountId)) {
                JsonObject read = new JsonObject();
                read.addProperty("feed_id", id(feed, "feed_id"));
                read.addProperty("account_id", accountId);
                store.list("feed_reads").add(read);
            }
            return StubServer.withMessage(null, "已确认阅读");
        });
        server.route("/notice/get_depts", request -> {
            JsonObject feed = ownNotice(store, request);
            TreeMap<Long, JsonObject> depts = new TreeMap<>();
            for (long reader : readers(store, feed)) {
                JsonObject account = store.find("accounts", "account_id", reader);
                long deptId = id(account, "dept_id");
                JsonObject dept = store.find("depts", "dept_id", deptId);
                if (dept != null) depts.put(deptId, dept);
            }
            JsonArray list = new JsonArray();
            for (JsonObject dept : depts.values()) list.add(dept);
            JsonObject data = new JsonObject();
            data.add("depts", list);
            data.add("accounts", new JsonArray());
            return data;
        });
        server.route("/notice/read_detail", request -> {
            JsonObject current = request.account(store);
            JsonObject feed = ownNotice(store, request);
            long deptId = request.longParam("dept_id", 0);
            JsonArray read = new JsonArray();
            JsonArray notRead = new JsonArray();
            for (long reader : readers(store, feed)) {
                JsonObject account = store.find("accounts", "account_id", reader);
                if (deptId != 0 && id(account, "dept_id") != deptId) continue;
                (hasRead(store, feed, reader) ? read : notRead).add(FeedEndpoints.person(store, account));
            }
            JsonObject data = new JsonObject();
            data.addProperty("accounts_has_read_num", read.size());
            data.addProperty("accounts_not_read_num", notRead.size());
            data.add("accounts_has_read", read);
            data.add("accounts_not_read", notRead);
            data.addProperty("has_read", hasRead(store, feed, accountId(current)));
            return data;
        });
        server.route("/msg/list", request -> {
            long accountId = accountId(request.account(store));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement element : store.list("msgs")) {
                JsonObject msg = element.getAsJsonObject();
                if (id(msg, "account_id") == accountId) mine.add(msg);
            }
            mine.sort(Comparator.comparing((JsonObject msg) -> msg.get("created_at").getAsString())
                    .thenComparing(msg -> id(msg, "msg_id")).reversed());
            int offset = (int) request.longParam("offset", 0);
            int limit = (int) request.longParam("limit", 10);
            JsonArray msgs = new JsonArray();
            for (int i = offset; i < mine.size() && (limit <= 0 || i < offset + limit); i++) {
                JsonObject msg = mine.get(i);
                JsonObject json = new JsonObject();
                json.addProperty("msg_id", id(msg, "msg_id"));
                json.addProperty("type", msg.get("type").getAsString());
                json.addProperty("content", msg.get("content").getAsString());
                json.addProperty("created_at", msg.get("created_at").getAsString());
                JsonObject sender = store.find("accounts", "account_id", id(msg, "sender_id"));
                json.add("sender", sender == null ? new JsonObject() : FeedEndpoints.person(store, sender));
                JsonObject refInfo = new JsonObject();
                JsonObject feed = msg.has("feed_id") ? store.find("feeds", "feed_id", id(msg, "feed_id")) : null;
                refInfo.addProperty("feed_id", msg.has("feed_id") ? String.valueOf(id(msg, "feed_id")) : "");
                refInfo.addProperty("content", feed == null ? "" : text(feed, "content"));
                refInfo.addProperty("pic_urls", feed == null ? "" : text(feed, "pic_urls"));
                json.add("ref_info", refInfo);
                msgs.add(json);
            }
            JsonObject data = new JsonObject();
            data.add("msgs", msgs);
            data.addProperty("has_more", limit > 0 && offset + limit < mine.size());
            return data;
        });
    }

    /** The accounts a notice reaches, in account order: from its org, class, receiver and student targets. */
    public static Set<Long> readers(StubServer.Store store, JsonObject feed) {
        Set<Long> orgs = ids(feed, "org_ids");
        Set<Long> depts = ids(feed, "dept_ids");
        Set<Long> receivers = ids(feed, "receiver_ids");
        Set<Long> students = ids(feed, "student_ids");
        for (long groupId : ids(feed, "student_group_ids")) {
            JsonObject group = store.find("student_groups", "student_group_id", groupId);
            if (group == null) continue;
            students.addAll(ids(group, "student_ids"));
            if (group.has("students")) {
                for (JsonElement student : group.getAsJsonArray("students")) students.add(id(student.getAsJsonObject(), "account_id"));
            }
        }
        boolean untargeted = orgs.isEmpty() && depts.isEmpty() && receivers.isEmpty() && students.isEmpty();
        JsonObject creator = store.find("accounts", "account_id", id(feed, "creator_id"));
        boolean isPrivate = feed.has("is_public") && !feed.get("is_public").isJsonNull() && feed.get("is_public").getAsInt() == 2;
        Set<Long> readers = new LinkedHashSet<>();
        for (JsonElement element : store.list("accounts")) {
            JsonObject account = element.getAsJsonObject();
            long role = account.get("role").getAsLong();
            if (role != 23 && role != 31 && !receivers.contains(accountId(account)) || "1".equals(text(account, "is_disabled"))) continue;
            if (untargeted) {
                if (id(account, "dept_id") == id(creator, "dept_id") && !(isPrivate && role == 31)) readers.add(accountId(account));
            } else if (orgs.contains(id(account, "org_id")) || depts.contains(id(account, "dept_id"))
                    || receivers.contains(accountId(account))
                    || role == 31 && students.contains(id(account, "student_id"))) {
                readers.add(accountId(account));
            }
        }
        readers.remove(id(feed, "creator_id"));
        return readers;
    }

    public static boolean hasRead(StubServer.Store store, JsonObject feed, long accountId) {
        long feedId = id(feed, "feed_id");
        for (JsonElement element : store.list("feed_reads")) {
            JsonObject read = element.getAsJsonObject();
            if (id(read, "feed_id") == feedId && id(read, "account_id") == accountId) return true;
        }
        return false;
    }

    /** Notices sent to the account that it has not confirmed yet. */
    public static int unreadCount(StubServer.Store store, JsonObject account) {
        int count = 0;
        for (JsonElement element : store.list("feeds")) {
            JsonObject feed = element.getAsJsonObject();
            if (isNotice(feed) && readers(store, feed).contains(accountId(account)) && !hasRead(store, feed, accountId(account))) {
                count++;
            }
        }
        return count;
    }

    /** A feed as FeedEndpoints shows it to the account, with a notice's read counts added. */
    public static JsonObject feedJson(StubServer.Store store, JsonObject feed, JsonObject account) {
        JsonObject json = FeedEndpoints.feedJson(store, feed, account);
        if (isNotice(feed)) {
            int read = 0;
            int notRead = 0;
            for (long reader : readers(store, feed)) {
                if (hasRead(store, feed, reader)) read++;
                else notRead++;
            }
            json.addProperty("accounts_has_read_num", read);
            json.addProperty("accounts_not_read_num", notRead);
        }
        return json;
    }

    private static JsonElement page(StubServer.Store store, List<JsonObject> notices, JsonObject account, StubServer.Request request) {
        notices.sort(Comparator.comparing((JsonObject feed) -> text(feed, "created_at"))
                .thenComparing(feed -> id(feed, "feed_id")).reversed());
        int offset = (int) request.longParam("offset", 0);
        int limit = (int) request.longParam("limit", 10);
        JsonArray feeds = new JsonArray();
        for (int i = offset; i < notices.size() && (limit <= 0 || i < offset + limit); i++) {
            feeds.add(feedJson(store, notices.get(i), account));
        }
        JsonObject data = new JsonObject();
        data.add("feeds", feeds);
        data.addProperty("has_more", limit > 0 && offset + limit < notices.size());
        return data;
    }

    private static JsonObject notice(StubServer.Store store, String feedId) throws StubServer.Failure {
        JsonObject feed = store.find("feeds", "feed_id", Long.parseLong(feedId.trim()));
        if (feed == null || !isNotice(feed)) throw new StubServer.Failure(1301, "通知不存在");
        return feed;
    }

    /** The request's notice, when the account sent it or is a principal of its kindergarten: only they see who read it. */
    private static JsonObject ownNotice(StubServer.Store store, StubServer.Request request) throws StubServer.Failure {
        JsonObject account = request.account(store);
        JsonObject feed = notice(store, request.required("feed_id"));
        JsonObject creator = store.find("accounts", "account_id", id(feed, "creator_id"));
        boolean principal = account.get("role").getAsInt() == 21 && id(creator, "org_id") == id(account, "org_id");
        if (id(feed, "creator_id") != accountId(account) && !principal) throw new StubServer.Failure(1304, "只有发布人可以查看阅读情况");
        return feed;
    }

    private static boolean isNotice(JsonObject feed) {
        return feed.has("type") && !feed.get("type").isJsonNull() && feed.get("type").getAsInt() == 2;
    }

    private static long accountId(JsonObject account) {
        return id(account, "account_id");
    }

    private static long id(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) return 0;
        String value = object.get(key).getAsString().trim();
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /** The ids of a comma-joined list field ("5,9," or a JSON array). */
    private static Set<Long> ids(JsonObject object, String key) {
        Set<Long> ids = new LinkedHashSet<>();
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) return ids;
        JsonElement value = object.get(key);
        if (value.isJsonArray()) {
            for (JsonElement id : value.getAsJsonArray()) ids.add(id.getAsLong());
            return ids;
        }
        for (String id : value.getAsString().split(",")) {
            if (!id.trim().isEmpty()) ids.add(Long.parseLong(id.trim()));
        }
        return ids;
    }
}

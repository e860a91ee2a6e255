/*
 * Part of the stand-in server (see StubServer): the feed stream, a feed's detail, likes, comments, favourites,
 * deleting and blocking feeds, and a feed's send targets.
 *
 * Stored state: "feeds" (Feed's JSON field names; the creator is creator_id, an account id), "feed_likes",
 * "feed_favors" and "feed_reads" ({feed_id, account_id}), "comments" ({comment_id, feed_id, sender_id,
 * receiver_id, parent, content, created_at}; parent is the top-level comment a reply belongs to, 0 for a
 * top-level comment). A blocked feed carries "blocked": true (with blocked_by, blocked_at) and leaves the lists.
 */
package com.lorverio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Registers handlers on a StubServer for the feed stream, favourites list, a feed's detail, likes,
 * favourites, comments, deleting, blocking, send targets and a shared-link HTML page, all by
 * reading and changing the JSON arrays in the server's Store. Handlers that act on one feed by
 * feed_id look it up through visibleFeed, which throws a 404 Failure unless visible() lets the
 * requesting account see it. The stream is filtered by isBlocked, visible and matches, sorted
 * newest first by the created_at text and then by id, and cut by offset and limit, with each feed
 * expanded by NoticeEndpoints.feedJson. Likes and favourites are toggled {feed_id, account_id}
 * marks; deleting a feed also drops its marks, reads and comments, and deleting a comment drops
 * the comments whose parent is it. register turns seeded share_url values starting with "/" into
 * absolute ones only for feeds already in the store when it runs.
 */
public class FeedEndpoints {

    static void register(StubServer server) {
        StubServer.Store store = server.store;
        // Seeded link cards point at this server's pages.
        for (JsonElement feed : store.list("feeds")) {
            if (string(feed.getAsJsonObject(), "share_url").startsWith("/")) {
                feed.getAsJsonObject().addProperty("share_url", server.url() + string(feed.getAsJsonObject(), "share_url"));
            }
        }

        server.route("/feed/lists", request -> {
            if ("6".equals(request.param("type"))) return SearchEndpoints.archivePage(store, request);
            JsonObject account = request.account(store);
            List<JsonObject> feeds = new ArrayList<>();
            for (JsonElement element : store.list("feeds")) {
                JsonObject feed = element.getAsJsonObject();
                if (isBlocked(feed) || !visible(store, feed, account) || !matches(store, feed, request)) continue;
                feeds.add(feed);
            }
            return page(store, feeds, account, request);
        });

        server.route("/feed/favor_list", request -> {
            JsonObject account = request.account(store);
            List<JsonObject> feeds = new ArrayList<>();
            JsonArray favors = store.list("feed_favors");
            for (int i = favors.size() - 1; i >= 0; i--) {
                JsonObject favor = favors.get(i).getAsJsonObject();
                if (favor.get("account_id").getAsLong() != id(account)) continue;
                JsonObject feed = store.find("feeds", "feed_id", favor.get("feed_id").getAsLong());
                if (feed != null && !isBlocked(feed)) feeds.add(feed);
            }
            return pageInOrder(store, feeds, account, request);
        });

        server.route("/feed/info", request -> {
            JsonObject account = request.account(store);
            JsonObject feed = visibleFeed(store, request, account);
            if (isBlocked(feed) && !"1".equals(request.param("blocked"))) throw new StubServer.Failure(404, "信息不存在");
            JsonObject data = new JsonObject();
            data.add("feed", NoticeEndpoints.feedJson(store, feed, account));
            return data;
        });

        server.route("/feed/like", request -> {
            JsonObject account = request.account(store);
            JsonObject feed = visibleFeed(store, request, account);
            boolean liked = toggle(store.list("feed_likes"), id(feed), id(account));
            JsonObject data = new JsonObject();
            data.addProperty("is_liked", liked ? 1 : 0);
            return data;
        });

        server.route("/feed/favor", request -> {
            JsonObject account = request.account(store);
            JsonObject feed = visibleFeed(store, request, account);
            boolean favored = toggle(store.list("feed_favors"), id(feed), id(account));
            JsonObject data = new JsonObject();
            data.addProperty("is_favored", favored ? 1 : 0);
            return StubServer.withMessage(data, favored ? "收藏成功" : "取消收藏成功");
        });

        server.route("/feed/delete", request -> {
            JsonObject account = request.account(store);
            JsonObject feed = visibleFeed(store, request, account);
            if (feed.get("creator_id").getAsLong() != id(account)) throw new StubServer.Failure(403, "只能删除自己发布的信息");
            long feedId = id(feed);
            store.list("feeds").remove(feed);
            for (String list : new String[]{"feed_likes", "feed_favors", "feed_reads", "comments"}) {
                removeWhere(store.list(list), "feed_id", feedId);
            }
            return StubServer.withMessage(null, "删除成功");
        });

        server.route("/feed/block", request -> {
            JsonObject account = request.account(store);
            JsonObject feed = visibleFeed(store, request, account);
            int role = account.get("role").getAsInt();
            int creatorRole = creator(store, feed).get("role").getAsInt();
            if (!(role == 21 && (creatorRole == 23 || creatorRole == 31)) && !(role == 23 && creatorRole == 31)) {
                throw new StubServer.Failure(403, "无权屏蔽这条信息");
            }
            feed.addProperty("blocked", true);
            feed.addProperty("blocked_by", id(account));
            feed.addProperty("blocked_at", now());
            return StubServer.withMessage(null, "屏蔽成功");
        });

        server.route("/comment/create", request -> {
            JsonObject account = request.account(store);
            JsonObject feed = visibleFeed(store, request, account);
            String content = request.required("content").trim();
            if (content.isEmpty()) throw new StubServer.Failure(1, "评论内容不能为空");
            long parent = request.longParam("parent", 0);
            long receiverId = request.longParam("receiver_id", feed.get("creator_id").getAsLong());
            if (parent != 0) {
                JsonObject replied = store.find("comments", "comment_id", parent);
                if (replied == null || replied.get("feed_id").getAsLong() != id(feed)) {
                    throw new StubServer.Failure(404, "评论不存在");
                }
                // A reply to a reply joins the same top-level comment: replies are one level deep.
                if (replied.get("parent").getAsLong() != 0) parent = replied.get("parent").getAsLong();
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", store.newId());
            comment.addProperty("feed_id", id(feed));
            comment.addProperty("sender_id", id(account));
            comment.addProperty("receiver_id", receiverId);
            comment.addProperty("parent", parent);
            comment.addProperty("content", content);
            comment.addProperty("created_at", now());
            store.list("comments").add(comment);
            JsonObject answer = new JsonObject();
            answer.addProperty("comment_id", String.valueOf(comment.get("comment_id").getAsLong()));
            answer.addProperty("content", content);
            JsonObject data = new JsonObject();
            data.add("comment", answer);
            return data;
        });

        server.route("/comment/delete", request -> {
            JsonObject account = request.account(store);
            JsonObject comment = store.find("comments", "comment_id", request.longParam("comment_id", 0));
            if (comment == null) throw new StubServer.Failure(404, "评论不存在");
            if (comment.get("sender_id").getAsLong() != id(account)) throw new StubServer.Failure(403, "只能删除自己的评论");
            store.list("comments").remove(comment);
            removeWhere(store.list("comments"), "parent", comment.get("comment_id").getAsLong());
            return StubServer.withMessage(null, "删除成功");
        });

        server.route("/feed/get_send_targets", request -> {
            JsonObject account = request.account(store);
            String feedId = request.param("feed_id", "");
            return feedId.isEmpty() ? candidateTargets(store, account) : feedTargets(store, visibleFeed(store, request, account), account);
        });

        // The page a shared link opens: /share/feed/<feed_id>?aid=<sharing account>, the feed's text and pictures.
        server.route("/share/feed/", request -> {
            JsonObject feed = store.find("feeds", "feed_id", request.path.substring("/share/feed/".length()));
            if (feed == null) throw new StubServer.Failure(404, "信息不存在");
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>分享</title></head><body><p>")
                    .append(string(feed, "content")).append("</p>");
            for (String pic : string(feed, "pic_urls").split(",")) {
                if (pic.length() >= 10) page.append("<img src=\"/upyun/image/").append(pic.replaceAll("^(..)(..)(..)(..)(..).*$", "$1/$2/$3/$4/$5/")).append(pic).append("\">");
            }
            return new com.google.gson.JsonPrimitive(page.append("</body></html>").toString());
        });
    }

    /** What an account may send to: a principal its classes and staff, a teacher its class's groups and students. */
    static JsonObject candidateTargets(StubServer.Store store, JsonObject account) {
        JsonObject data = new JsonObject();
        long org = account.get("org_id").getAsLong();
        if (account.get("role").getAsInt() == 21) {
            JsonArray depts = new JsonArray();
            for (JsonElement dept : store.list("depts")) {
                if (dept.getAsJsonObject().get("org_id").getAsLong() == org) depts.add(dept);
            }
            JsonArray accounts = new JsonArray();
            for (JsonElement element : store.list("accounts")) {
                JsonObject staff = element.getAsJsonObject();
                int role = staff.get("role").getAsInt();
                if (staff.get("org_id").getAsLong() == org && (role == 22 || role == 23)) accounts.add(person(store, staff));
            }
            data.add("depts", depts);
            data.add("accounts", accounts);
        } else {
            long dept = account.get("dept_id").getAsLong();
            JsonArray groups = new JsonArray();
            for (JsonElement group : store.list("student_groups")) {
                if (group.getAsJsonObject().get("dept_id").getAsLong() == dept) groups.add(group);
            }
            JsonArray students = new JsonArray();
            for (JsonElement element : store.list("accounts")) {
                JsonObject student = element.getAsJsonObject();
                if (student.get("role").getAsInt() == 41 && student.get("dept_id").getAsLong() == dept) students.add(person(store, student));
            }
            data.add("student_groups", groups);
            data.add("students", students);
        }
        return data;
    }

    /** Who a feed went to: for a principal the classes' names and the staff, for others the students. */
    static JsonObject feedTargets(StubServer.Store store, JsonObject feed, JsonObject account) {
        JsonObject data = new JsonObject();
        List<Long> depts = ids(feed, "dept_ids");
        List<Long> orgs = ids(feed, "org_ids");
        List<Long> receivers = ids(feed, "receiver_ids");
        List<Long> students = ids(feed, "student_ids");
        if (depts.isEmpty() && orgs.isEmpty() && receivers.isEmpty() && students.isEmpty()) {
            depts.add(creator(store, feed).get("dept_id").getAsLong());
        }
        JsonArray deptNames = new JsonArray();
        for (JsonElement element : store.list("depts")) {
            JsonObject dept = element.getAsJsonObject();
            if (depts.contains(dept.get("dept_id").getAsLong()) || orgs.contains(dept.get("org_id").getAsLong())) {
                deptNames.add(dept.get("name").getAsString());
            }
        }
        JsonArray teachers = new JsonArray();
        JsonArray studentList = new JsonArray();
        for (JsonElement element : store.list("accounts")) {
            JsonObject target = element.getAsJsonObject();
            int role = target.get("role").getAsInt();
            long dept = target.has("dept_id") ? target.get("dept_id").getAsLong() : 0;
            boolean reached = receivers.contains(id(target)) || students.contains(id(target)) || depts.contains(dept)
                    || orgs.contains(target.get("org_id").getAsLong());
            if (!reached || id(target) == feed.get("creator_id").getAsLong()) continue;
            if (role == 22 || role == 23) teachers.add(person(store, target));
            if (role == 41) studentList.add(person(store, target));
        }
        data.add("depts", deptNames);
        data.add("teachers", teachers);
        data.add("students", studentList);
        return data;
    }

    /** The feed named by the request's feed_id, when the account may see it. */
    static JsonObject visibleFeed(StubServer.Store store, StubServer.Request request, JsonObject account) throws StubServer.Failure {
        JsonObject feed = store.find("feeds", "feed_id", request.longParam("feed_id", 0));
        if (feed == null || !visible(store, feed, account)) throw new StubServer.Failure(404, "信息不存在");
        return feed;
    }

    /**
     * A principal sees every feed of the kindergarten; others see their own feeds and those sent to their
     * kindergarten, class, account or child. A feed sent to nobody in particular goes to its creator's class.
     */
    static boolean visible(StubServer.Store store, JsonObject feed, JsonObject account) {
        JsonObject creator = creator(store, feed);
        if (creator == null || creator.get("org_id").getAsLong() != account.get("org_id").getAsLong()) return false;
        if (account.get("role").getAsInt() == 21 || feed.get("creator_id").getAsLong() == id(account)) return true;
        List<Long> orgs = ids(feed, "org_ids");
        List<Long> depts = ids(feed, "dept_ids");
        List<Long> receivers = ids(feed, "receiver_ids");
        List<Long> students = ids(feed, "student_ids");
        long dept = account.get("dept_id").getAsLong();
        long student = account.has("student_id") ? account.get("student_id").getAsLong() : 0;
        if (orgs.isEmpty() && depts.isEmpty() && receivers.isEmpty() && students.isEmpty()) {
            boolean isPrivate = feed.has("is_public") && feed.get("is_public").getAsInt() == 2;
            return creator.get("dept_id").getAsLong() == dept && !(isPrivate && account.get("role").getAsInt() == 31);
        }
        return orgs.contains(account.get("org_id").getAsLong()) || depts.contains(dept) || receivers.contains(id(account))
                || (student != 0 && students.contains(student));
    }

    /** The stream's filters: type, class, keyword, tags, creator, creators' roles and a time span. */
    static boolean matches(StubServer.Store store, JsonObject feed, StubServer.Request request) {
        int type = feed.has("type") && !feed.get("type").isJsonNull() ? feed.get("type").getAsInt() : 1;
        if (!request.param("type", "1").equals(String.valueOf(type))) return false;
        String dept = request.param("dept_id", "0").replace(",", "").trim();
        if (!dept.isEmpty() && !dept.equals("0")) {
            long deptId = Long.parseLong(dept);
            if (!ids(feed, "dept_ids").contains(deptId) && creator(store, feed).get("dept_id").getAsLong() != deptId) return false;
        }
        String keyword = request.param("keyword", "");
        if (!keyword.isEmpty() && !string(feed, "content").contains(keyword)) return false;
        String tags = request.param("tag_ids", "");
        if (!tags.isEmpty()) {
            boolean tagged = false;
            for (Long tag : split(tags)) tagged |= ids(feed, "tag_ids").contains(tag);
            if (!tagged) return false;
        }
        String creatorId = request.param("creator_id", "");
        if (!creatorId.isEmpty() && feed.get("creator_id").getAsLong() != Long.parseLong(creatorId.trim())) return false;
        String roles = request.param("role", "");
        if (!roles.isEmpty() && !split(roles).contains((long) creator(store, feed).get("role").getAsInt())) return false;
        String start = request.param("start_time", "");
        if (!start.isEmpty() && string(feed, "created_at").compareTo(start) < 0) return false;
        String end = request.param("end_time", "");
        return end.isEmpty() || string(feed, "created_at").compareTo(end) <= 0;
    }

    /** Newest first, then one page; has_more tells whether this page brought feeds beyond the offset. */
    static JsonObject page(StubServer.Store store, List<JsonObject> feeds, JsonObject account, StubServer.Request request) {
        feeds.sort((a, b) -> {
            int byTime = string(b, "created_at").compareTo(string(a, "created_at"));
            return byTime != 0 ? byTime : Long.compare(id(b), id(a));
        });
        return pageInOrder(store, feeds, account, request);
    }

    static JsonObject pageInOrder(StubServer.Store store, List<JsonObject> feeds, JsonObject account, StubServer.Request request) {
        int offset = (int) request.longParam("offset", 0);
        int limit = (int) request.longParam("limit", 10);
        int end = limit <= 0 ? feeds.size() : Math.min(feeds.size(), offset + limit);
        JsonArray page = new JsonArray();
        for (int i = offset; i < end; i++) page.add(NoticeEndpoints.feedJson(store, feeds.get(i), account));
        JsonObject data = new JsonObject();
        data.add("feeds", page);
        data.addProperty("has_more", page.size() > 0);
        return data;
    }

    /** A feed as the app reads it: the stored fields with its creator, likes, comments and this account's marks. */
    static JsonObject feedJson(StubServer.Store store, JsonObject feed, JsonObject account) {
        JsonObject json = StubServer.GSON.fromJson(feed, JsonObject.class);
        long feedId = id(feed);
        json.add("creator", person(store, creator(store, feed)));
        JsonArray likers = new JsonArray();
        for (JsonElement element : store.list("feed_likes")) {
            JsonObject like = element.getAsJsonObject();
            if (like.get("feed_id").getAsLong() == feedId) {
                likers.add(person(store, store.find("accounts", "account_id", like.get("account_id").getAsLong())));
            }
        }
        JsonArray comments = new JsonArray();
        int count = 0;
        for (JsonElement element : store.list("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("feed_id").getAsLong() != feedId) continue;
            count++;
            if (comment.get("parent").getAsLong() != 0) continue;
            JsonObject top = commentJson(store, comment);
            JsonArray children = new JsonArray();
            for (JsonElement reply : store.list("comments")) {
                if (reply.getAsJsonObject().get("parent").getAsLong() == comment.get("comment_id").getAsLong()) {
                    children.add(commentJson(store, reply.getAsJsonObject()));
                }
            }
            top.add("children", children);
            comments.add(top);
        }
        json.add("like_accounts", likers);
        json.add("comments", comments);
        json.addProperty("likes_num", likers.size());
        json.addProperty("comments_num", count);
        json.addProperty("favors_num", countOf(store.list("feed_favors"), feedId, 0));
        json.addProperty("has_liked", countOf(store.list("feed_likes"), feedId, id(account)) > 0);
        json.addProperty("has_favored", countOf(store.list("feed_favors"), feedId, id(account)) > 0);
        json.addProperty("has_read", countOf(store.list("feed_reads"), feedId, id(account)) > 0);
        JsonArray tags = new JsonArray();
        for (Long tagId : ids(feed, "tag_ids")) {
            JsonObject tag = store.find("tags", "tag_id", tagId);
            if (tag != null) tags.add(tag);
        }
        json.add("tags", tags);
        return json;
    }

    static JsonObject commentJson(StubServer.Store store, JsonObject comment) {
        JsonObject json = new JsonObject();
        json.addProperty("comment_id", String.valueOf(comment.get("comment_id").getAsLong()));
        json.addProperty("feed_id", comment.get("feed_id").getAsLong());
        json.addProperty("sender_id", String.valueOf(comment.get("sender_id").getAsLong()));
        json.add("sender", person(store, store.find("accounts", "account_id", comment.get("sender_id").getAsLong())));
        JsonObject receiver = store.find("accounts", "account_id", comment.get("receiver_id").getAsLong());
        if (receiver != null) json.add("receiver", person(store, receiver));
        json.addProperty("content", comment.get("content").getAsString());
        json.addProperty("created_at", comment.get("created_at").getAsString());
        return json;
    }

    /** An account as UserAccount: ids, name, role and its user's avatar, nickname and phone. */
    static JsonObject person(StubServer.Store store, JsonObject account) {
        JsonObject json = new JsonObject();
        JsonObject user = store.find("users", "user_id", account.get("user_id").getAsLong());
        json.addProperty("account_id", id(account));
        json.addProperty("user_id", account.get("user_id").getAsLong());
        json.addProperty("display_name", account.get("display_name").getAsString());
        json.addProperty("role", account.get("role").getAsInt());
        json.addProperty("avatar", user == null ? "" : string(user, "avatar"));
        json.addProperty("nickname", user == null ? "" : string(user, "nickname"));
        json.addProperty("phone", user == null ? "" : string(user, "phone"));
        return json;
    }

    static JsonObject creator(StubServer.Store store, JsonObject feed) {
        return store.find("accounts", "account_id", feed.get("creator_id").getAsLong());
    }

    static boolean isBlocked(JsonObject feed) {
        return feed.has("blocked") && feed.get("blocked").getAsBoolean();
    }

    /** Adds the account's mark on the feed, or removes it when there is one; true when it is now set. */
    static boolean toggle(JsonArray marks, long feedId, long accountId) {
        for (Iterator<JsonElement> it = marks.iterator(); it.hasNext(); ) {
            JsonObject mark = it.next().getAsJsonObject();
            if (mark.get("feed_id").getAsLong() == feedId && mark.get("account_id").getAsLong() == accountId) {
                it.remove();
                return false;
            }
        }
        JsonObject mark = new JsonObject();
        mark.addProperty("feed_id", feedId);
        mark.addProperty("account_id", accountId);
        mark.addProperty("created_at", now());
        marks.add(mark);
        return true;
    }

    /** Marks on a feed, by one account or (accountId 0) by anyone. */
    static int countOf(JsonArray marks, long feedId, long accountId) {
        int count = 0;
        for (JsonElement element : marks) {
            JsonObject mark = element.getAsJsonObject();
            if (mark.get("feed_id").getAsLong() == feedId && (accountId == 0 || mark.get("account_id").getAsLong() == accountId)) count++;
        }
        return count;
    }

    static void removeWhere(JsonArray list, String key, long value) {
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            JsonObject item = it.next().getAsJsonObject();
            if (item.has(key) && item.get(key).getAsLong() == value) it.remove();
        }
    }

    /** A comma-joined id list field ("11,12," as the app sends them). */
    static List<Long> ids(JsonObject item, String key) {
        return split(string(item, key));
    }

    static List<Long> split(String joined) {
        List<Long> ids = new ArrayList<>();
        for (String part : joined.split(",")) {
            if (!part.trim().isEmpty()) ids.add(Long.parseLong(part.trim()));
        }
        return ids;
    }

    static String string(JsonObject item, String key) {
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }

    static long id(JsonObject item) {
        return item.has("feed_id") ? item.get("feed_id").getAsLong() : item.get("account_id").getAsLong();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

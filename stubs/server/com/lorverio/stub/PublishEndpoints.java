/*
 * Part of the stand-in server (see StubServer): publishing feeds and notices (POST /feed/create), activity tags,
 * scheduled posts and adding to a child's growth archive.
 *
 * Stored state: a published feed goes to "feeds" (Feed's JSON field names, as FeedEndpoints keeps them; the creator
 * is creator_id, an account id), after SearchEndpoints.screen(); its pictures and video are the names the UpYun
 * stand-in uploaded. A feed chosen for groups of students (student_group_ids) also names those students in
 * student_ids, so it reaches them. A feed with a future send_time waits in "timed_jobs" ({timed_job_id, creator_id,
 * execute_time, data: the feed's fields}) until it is due: a timer asks this server every second to publish the due
 * jobs (/timed_job/publish_due, handled on the server's own thread like every request). "tags" ({tag_id, org_id,
 * name, color (1-based index of the app's tag colours), creator_id}); feeds_num is counted from the feeds.
 * Growth archive entries go to GrowEndpoints' "archives" ({feed_id, student_id, content, pic_urls, video_urls,
 * created_at}).
 */
package com.lorverio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class PublishEndpoints {

    /** The message by which the app recognises a created feed. */
    static final String CREATED = "信息创建成功";

    static final String[] FEED_FIELDS = {"title", "content", "pic_urls", "video_urls", "send_time", "tag_ids",
            "province_ids", "city_ids", "org_ids", "dept_ids", "receiver_ids", "student_ids", "student_group_ids"};

    static void register(StubServer server) {
        StubServer.Store store = server.store;

        server.route("/feed/create", request -> {
            JsonObject account = request.account(store);
            JsonObject data = new JsonObject();
            for (String field : FEED_FIELDS) data.addProperty(field, request.param(field, ""));
            data.addProperty("type", (int) request.longParam("type", 1));
            data.addProperty("is_urgent", (int) request.longParam("is_urgent", 0));
            data.addProperty("is_public", (int) request.longParam("is_public", 1));
            data.addProperty("sync_to_archive", (int) request.longParam("sync_to_archive", 0));
            if (string(data, "content").trim().isEmpty() && string(data, "pic_urls").isEmpty() && string(data, "video_urls").isEmpty()) {
                throw new StubServer.Failure(1, "内容不能为空");
            }
            for (Long tagId : FeedEndpoints.split(string(data, "tag_ids"))) {
                JsonObject tag = store.find("tags", "tag_id", tagId);
                if (tag == null || tag.get("org_id").getAsLong() != account.get("org_id").getAsLong()) {
                    throw new StubServer.Failure(404, "标签不存在");
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            String sendTime = string(data, "send_time");
            if (!sendTime.isEmpty() && sendTime.compareTo(now()) > 0) {
                JsonObject job = new JsonObject();
                job.addProperty("timed_job_id", store.newId());
                job.addProperty("creator_id", account.get("account_id").getAsLong());
                job.addProperty("execute_time", sendTime);
                job.add("data", data);
                store.list("timed_jobs").add(job);
                answer.addProperty("feed_id", 0);
                answer.addProperty("is_timed_task", true);
            } else {
                JsonObject feed = publish(store, account.get("account_id").getAsLong(), data);
                answer.addProperty("feed_id", feed.get("feed_id").getAsLong());
                answer.addProperty("is_timed_task", false);
            }
            return StubServer.withMessage(answer, CREATED);
        });

        server.route("/tag/list", request -> {
            JsonObject account = request.account(store);
            JsonArray tags = new JsonArray();
            for (JsonElement element : store.list("tags")) {
                JsonObject tag = element.getAsJsonObject();
                if (tag.get("org_id").getAsLong() == account.get("org_id").getAsLong()) tags.add(tagJson(store, tag));
            }
            JsonObject data = new JsonObject();
            data.add("tags", tags);
            return data;
        });

        server.route("/tag/query", request -> {
            JsonObject account = request.account(store);
            JsonArray tags = new JsonArray();
            for (Long tagId : FeedEndpoints.split(request.param("tag_ids", ""))) {
                JsonObject tag = store.find("tags", "tag_id", tagId);
                if (tag != null && tag.get("org_id").getAsLong() == account.get("org_id").getAsLong()) tags.add(tagJson(store, tag));
            }
            JsonObject data = new JsonObject();
            data.add("tags", tags);
            return data;
        });

        server.route("/tag/create", request -> {
            JsonObject account = request.account(store);
            String name = request.required("name").trim();
            if (name.isEmpty()) throw new StubServer.Failure(1, "标签名不能为空");
            if (name.length() > 10) throw new StubServer.Failure(1, "标签名不能超过10个字");
            long orgId = account.get("org_id").getAsLong();
            for (JsonElement element : store.list("tags")) {
                JsonObject tag = element.getAsJsonObject();
                if (tag.get("org_id").getAsLong() == orgId && tag.get("name").getAsString().equals(name)) {
                    throw new StubServer.Failure(1, "标签已存在");
                }
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("tag_id", store.newId());
            tag.addProperty("org_id", orgId);
            tag.addProperty("name", name);
            tag.addProperty("color", (int) request.longParam("color", 1));
            tag.addProperty("creator_id", account.get("account_id").getAsLong());
            store.list("tags").add(tag);
            return StubServer.withMessage(tagJson(store, tag), "创建成功");
        });

        server.route("/tag/delete", request -> {
            JsonObject account = request.account(store);
            JsonObject tag = store.find("tags", "tag_id", request.longParam("tag_id", 0));
            if (tag == null || tag.get("org_id").getAsLong() != account.get("org_id").getAsLong()) {
                throw new StubServer.Failure(404, "标签不存在");
            }
            store.list("tags").remove(tag);
            return StubServer.withMessage(null, "删除成功");
        });

        server.route("/timed_job/list", request -> {
            JsonObject account = request.account(store);
            List<JsonObject> jobs = new ArrayList<>();
            for (JsonElement element : store.list("timed_jobs")) {
                JsonObject job = element.getAsJsonObject();
                if (job.get("creator_id").getAsLong() == account.get("account_id").getAsLong()) jobs.add(job);
            }
            jobs.sort((a, b) -> string(a, "execute_time").compareTo(string(b, "execute_time")));
            int offset = (int) request.longParam("offset", 0);
            int limit = (int) request.longParam("limit", 20);
            JsonArray page = new JsonArray();
            for (int i = offset; i < jobs.size() && i < offset + limit; i++) page.add(jobs.get(i));
            JsonObject data = new JsonObject();
            data.add("timed_jobs", page);
            return data;
        });

        server.route("/timed_job/execute", request -> {
            JsonObject account = request.account(store);
            JsonObject job = ownJob(store, request, account);
            store.list("timed_jobs").remove(job);
            JsonObject feed = publish(store, job.get("creator_id").getAsLong(), job.getAsJsonObject("data"));
            JsonObject data = new JsonObject();
            data.addProperty("feed_id", feed.get("feed_id").getAsLong());
            return StubServer.withMessage(data, "发布成功");
        });

        server.route("/timed_job/delete", request -> {
            JsonObject account = request.account(store);
            store.list("timed_jobs").remove(ownJob(store, request, account));
            return StubServer.withMessage(null, "删除成功");
        });

        server.route("/timed_job/publish_due", request -> {
            String now = now();
            JsonArray published = new JsonArray();
            JsonArray jobs = store.list("timed_jobs");
            for (int i = jobs.size() - 1; i >= 0; i--) {
                JsonObject job = jobs.get(i).getAsJsonObject();
                if (string(job, "execute_time").compareTo(now) > 0) continue;
                jobs.remove(i);
                published.add(publish(store, job.get("creator_id").getAsLong(), job.getAsJsonObject("data")).get("feed_id"));
            }
            return published;
        });

        server.route("/archive/create", request -> {
            JsonObject account = request.account(store);
            if (account.get("role").getAsInt() != 31) throw new StubServer.Failure(403, "只有家长可以加入成长档案");
            JsonObject student = store.find("accounts", "account_id", account.get("student_id").getAsLong());
            if (student == null) throw new StubServer.Failure(404, "学生不存在");
            String content = request.param("content", "").trim();
            String pics = request.param("pic_urls", "");
            String videos = request.param("vide_urls", request.param("video_urls", ""));
            long feedId = request.longParam("feed_id", 0);
            JsonObject feed = store.find("feeds", "feed_id", feedId);
            JsonObject entry = new JsonObject();
            if (feed != null) {
                // A feed of the stream goes in with its own pictures and video unless others are given.
                if (!FeedEndpoints.visible(store, feed, account)) throw new StubServer.Failure(404, "信息不存在");
                if (pics.isEmpty()) pics = string(feed, "pic_urls");
                if (videos.isEmpty()) videos = string(feed, "video_urls");
            } else {
                // A single picture: the id the app sends is its clock, the entry gets an id of its own.
                if (pics.isEmpty()) throw new StubServer.Failure(1, "请选择图片");
                feedId = store.newId();
            }
            if (content.isEmpty() && pics.isEmpty() && videos.isEmpty()) throw new StubServer.Failure(1, "内容不能为空");
            entry.addProperty("feed_id", feedId);
            entry.addProperty("student_id", student.get("account_id").getAsLong());
            entry.addProperty("content", content);
            entry.addProperty("pic_urls", pics);
            entry.addProperty("video_urls", videos);
            entry.addProperty("created_at", now());
            addArchive(store, entry);
            return StubServer.withMessage(null, "已加入成长档案");
        });

        startDueTimer(server);
    }

    /** Stores a feed made of the given fields by that account (screened for sensitive words) and returns it. */
    static JsonObject publish(StubServer.Store store, long creatorId, JsonObject data) {
        JsonObject feed = new JsonObject();
        feed.addProperty("feed_id", store.newId());
        feed.addProperty("type", data.has("type") ? data.get("type").getAsInt() : 1);
        for (String field : new String[]{"title", "content", "pic_urls", "video_urls"}) feed.addProperty(field, string(data, field));
        feed.addProperty("audio_urls", "");
        feed.addProperty("creator_id", creatorId);
        feed.addProperty("created_at", now());
        for (String field : new String[]{"org_ids", "dept_ids", "receiver_ids", "student_ids", "student_group_ids", "tag_ids",
                "province_ids", "city_ids"}) {
            feed.addProperty(field, string(data, field));
        }
        feed.addProperty("student_ids", join(studentsOf(store, data)));
        feed.addProperty("is_public", data.has("is_public") ? data.get("is_public").getAsInt() : 1);
        feed.addProperty("is_urgent", data.has("is_urgent") ? data.get("is_urgent").getAsInt() : 0);
        feed.addProperty("sync_to_archive", data.has("sync_to_archive") ? data.get("sync_to_archive").getAsInt() : 0);
        for (String field : new String[]{"share_title", "share_url", "share_content", "share_pic"}) feed.addProperty(field, "");
        SearchEndpoints.screen(store, feed);
        store.list("feeds").add(feed);
        if (feed.get("sync_to_archive").getAsInt() == 1) {
            for (Long studentId : reachedStudents(store, feed)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("feed_id", feed.get("feed_id").getAsLong());
                entry.addProperty("student_id", studentId);
                for (String field : new String[]{"content", "pic_urls", "video_urls", "created_at"}) entry.add(field, feed.get(field));
                addArchive(store, entry);
            }
        }
        return feed;
    }

    /** The students a feed names, its groups' students included. */
    static Set<Long> studentsOf(StubServer.Store store, JsonObject data) {
        Set<Long> students = new LinkedHashSet<>(FeedEndpoints.split(string(data, "student_ids")));
        for (Long groupId : FeedEndpoints.split(string(data, "student_group_ids"))) {
            JsonObject group = store.find("student_groups", "student_group_id", groupId);
            if (group != null) students.addAll(FeedEndpoints.split(string(group, "student_ids")));
        }
        return students;
    }

    /** The students (role 41) a feed reaches: those it names, and those of the classes and kindergartens it is sent to. */
    static Set<Long> reachedStudents(StubServer.Store store, JsonObject feed) {
        Set<Long> students = new LinkedHashSet<>(FeedEndpoints.ids(feed, "student_ids"));
        List<Long> depts = FeedEndpoints.ids(feed, "dept_ids");
        List<Long> orgs = FeedEndpoints.ids(feed, "org_ids");
        if (depts.isEmpty() && orgs.isEmpty() && students.isEmpty() && FeedEndpoints.ids(feed, "receiver_ids").isEmpty()) {
            depts.add(FeedEndpoints.creator(store, feed).get("dept_id").getAsLong());
        }
        for (JsonElement element : store.list("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("role").getAsInt() != 41) continue;
            long dept = account.has("dept_id") ? account.get("dept_id").getAsLong() : 0;
            if (depts.contains(dept) || orgs.contains(account.get("org_id").getAsLong())) students.add(account.get("account_id").getAsLong());
        }
        return students;
    }

    /** Adds an archive entry, replacing the child's entry of the same feed. */
    static void addArchive(StubServer.Store store, JsonObject entry) {
        JsonArray archives = store.list("archives");
        for (int i = archives.size() - 1; i >= 0; i--) {
            JsonObject old = archives.get(i).getAsJsonObject();
            if (old.get("feed_id").getAsLong() == entry.get("feed_id").getAsLong()
                    && old.get("student_id").getAsLong() == entry.get("student_id").getAsLong()) {
                archives.remove(i);
            }
        }
        archives.add(entry);
    }

    static JsonObject ownJob(StubServer.Store store, StubServer.Request request, JsonObject account) throws StubServer.Failure {
        JsonObject job = store.find("timed_jobs", "timed_job_id", request.longParam("timed_job_id", 0));
        if (job == null || job.get("creator_id").getAsLong() != account.get("account_id").getAsLong()) {
            throw new StubServer.Failure(404, "定时任务不存在");
        }
        return job;
    }

    static JsonObject tagJson(StubServer.Store store, JsonObject tag) {
        JsonObject json = new JsonObject();
        long tagId = tag.get("tag_id").getAsLong();
        json.addProperty("tag_id", tagId);
        json.addProperty("name", tag.get("name").getAsString());
        json.addProperty("color", tag.get("color").getAsInt());
        int count = 0;
        for (JsonElement feed : store.list("feeds")) {
            if (!FeedEndpoints.isBlocked(feed.getAsJsonObject()) && FeedEndpoints.ids(feed.getAsJsonObject(), "tag_ids").contains(tagId)) count++;
        }
        json.addProperty("feeds_num", count);
        return json;
    }

    /** Every second asks the server to publish the due scheduled posts; stops once the server is gone. */
    private static void startDueTimer(StubServer server) {
        Timer timer = new Timer("timed-jobs", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/timed_job/publish_due").openConnection();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException | RuntimeException e) {
                    timer.cancel();
                }
            }
        }, 1000, 1000);
    }

    static String join(Set<Long> ids) {
        StringBuilder joined = new StringBuilder();
        for (Long id : ids) joined.append(joined.length() == 0 ? "" : ",").append(id);
        return joined.toString();
    }

    static String string(JsonObject item, String key) {
        return FeedEndpoints.string(item, key);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

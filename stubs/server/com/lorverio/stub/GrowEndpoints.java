/*
 * Part of the stand-in server (see StubServer): growth footprints (a child's archive of entries with pictures), the
 * "says" attached to an entry's pictures (text, voice or video), the class's students, and the growth profile (its
 * promotion tiles, a parent's orders and wishes, the wishes box).
 *
 * State: "archives" ({feed_id, student_id, content, pic_urls, video_urls, created_at}; student_id is the child's
 * account, role 41); "sayings" ({baby_saying_id, feed_id, student_id, photo_url, type "1" text / "2" voice / "3" video,
 * content}: at most one say of each type on a picture, a voice or video say names a file uploaded to the video root
 * through the UpYun stand-in); "growth_profile_spread" ({pic_url, url}); "growth_profile_orders" ({account_id (the
 * child), name, pic_url}); "growth_profile_wishes" ({student_id, account_id (the parent), created_at}).
 * Who may see a child: its parents (role 31 accounts with that student_id), the teachers of its class and the
 * principal of its kindergarten. An entry is known by its feed_id (the app's student_id is the child for a parent but
 * the sender's own account on a teacher's screen). /student/list gives the children a teacher or principal may see
 * (the growth records' student grid and the group editor both ask for it).
 * The pages behind URLS.group_head (the development assessment "physical" and the profile tasks "gptasks") are plain
 * pages.
 */
package com.lorverio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GrowEndpoints {

    static void register(StubServer server) {
        StubServer.Store store = server.store;
        String base = server.url();

        server.route("/archive/list", request -> {
            JsonObject account = request.account(store);
            JsonObject student = visibleStudent(store, account, request.longParam("student_id", 0));
            long offset = request.longParam("offset", 0);
            long limit = request.longParam("limit", 20);
            List<JsonObject> entries = new ArrayList<>();
            for (JsonElement element : store.list("archives")) {
                JsonObject entry = element.getAsJsonObject();
                if (entry.get("student_id").getAsLong() == student.get("account_id").getAsLong()) entries.add(entry);
            }
            entries.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
            JsonArray feeds = new JsonArray();
            for (long i = offset; i < entries.size() && i < offset + limit; i++) {
                JsonObject entry = entries.get((int) i);
                JsonObject feed = new JsonObject();
                feed.addProperty("feed_id", entry.get("feed_id").getAsString());
                for (String key : new String[]{"content", "created_at", "pic_urls", "video_urls"}) feed.add(key, entry.get(key));
                feeds.add(feed);
            }
            JsonObject data = new JsonObject();
            data.add("feeds", feeds);
            data.addProperty("has_more", offset + limit < entries.size());
            return data;
        });

        server.route("/archive/delete", request -> {
            JsonObject account = request.account(store);
            JsonObject entry = store.find("archives", "feed_id", request.longParam("feed_id", 0));
            if (entry == null) throw new StubServer.Failure(404, "足迹不存在");
            visibleStudent(store, account, entry.get("student_id").getAsLong());
            store.list("archives").remove(entry);
            removeWhere(store.list("sayings"), "feed_id", entry.get("feed_id").getAsLong());
            return StubServer.withMessage(null, "删除成功");
        });

        server.route("/student/list", request -> {
            JsonObject account = request.account(store);
            long role = account.get("role").getAsLong();
            if (role != 21 && role != 23) throw new StubServer.Failure(403, "没有权限");
            JsonArray students = new JsonArray();
            for (JsonElement element : store.list("accounts")) {
                JsonObject student = element.getAsJsonObject();
                if (student.get("role").getAsLong() != 41 || !canSee(store, account, student)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("account_id", student.get("account_id").getAsString());
                item.addProperty("display_name", student.get("display_name").getAsString());
                JsonObject user = store.find("users", "user_id", student.get("user_id").getAsLong());
                JsonObject userJson = new JsonObject();
                userJson.addProperty("avatar", user == null ? "" : user.get("avatar").getAsString());
                item.add("user", userJson);
                students.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("students", students);
            return data;
        });

        server.route("/saying/show", request -> {
            JsonObject account = request.account(store);
            JsonObject entry = entry(store, account, request);
            JsonObject says = new JsonObject();
            for (JsonElement element : store.list("sayings")) {
                JsonObject saying = element.getAsJsonObject();
                if (saying.get("feed_id").getAsLong() != entry.get("feed_id").getAsLong()) continue;
                String photo = saying.get("photo_url").getAsString();
                if (!says.has(photo)) says.add(photo, new JsonArray());
                JsonObject say = new JsonObject();
                for (String key : new String[]{"type", "content", "baby_saying_id", "feed_id", "student_id"}) {
                    say.addProperty(key, saying.get(key).getAsString());
                }
                says.getAsJsonArray(photo).add(say);
            }
            JsonObject data = new JsonObject();
            data.add("says", says);
            return data;
        });

        server.route("/saying/save", request -> {
            JsonObject account = request.account(store);
            JsonObject entry = entry(store, account, request);
            String photo = request.required("photo_url");
            if (!Arrays.asList(entry.get("pic_urls").getAsString().split(",")).contains(photo)) {
                throw new StubServer.Failure(1, "图片不属于这条足迹");
            }
            String type = request.required("type");
            String content = request.param("content", "").trim();
            if (!type.equals("1") && !type.equals("2") && !type.equals("3")) throw new StubServer.Failure(1, "说说类型不对");
            if (content.isEmpty()) throw new StubServer.Failure(1, "说说内容不能为空");
            if (type.equals("1") && content.length() > 200) throw new StubServer.Failure(1, "文字说说不能超过200字");
            if (!type.equals("1") && !uploaded(server, content)) throw new StubServer.Failure(1, "文件未上传");
            JsonObject saying = null;
            long sayingId = request.longParam("baby_saying_id", 0);
            if (sayingId != 0) {
                saying = store.find("sayings", "baby_saying_id", sayingId);
                if (saying == null || saying.get("feed_id").getAsLong() != entry.get("feed_id").getAsLong()) {
                    throw new StubServer.Failure(404, "说说不存在");
                }
            } else {
                for (JsonElement element : store.list("sayings")) {
                    JsonObject other = element.getAsJsonObject();
                    if (other.get("feed_id").getAsLong() == entry.get("feed_id").getAsLong()
                            && other.get("photo_url").getAsString().equals(photo) && other.get("type").getAsString().equals(type)) {
                        saying = other;
                    }
                }
            }
            if (saying == null) {
                saying = new JsonObject();
                saying.addProperty("baby_saying_id", store.newId());
                saying.addProperty("feed_id", entry.get("feed_id").getAsLong());
                saying.addProperty("student_id", entry.get("student_id").getAsLong());
                saying.addProperty("photo_url", photo);
                store.list("sayings").add(saying);
            }
            saying.addProperty("type", type);
            saying.addProperty("content", content);
            saying.addProperty("creator_id", account.get("account_id").getAsLong());
            JsonObject data = new JsonObject();
            data.addProperty("baby_saying_id", saying.get("baby_saying_id").getAsString());
            return StubServer.withMessage(data, "保存成功");
        });

        server.route("/saying/delete", request -> {
            JsonObject account = request.account(store);
            JsonObject saying = store.find("sayings", "baby_saying_id", request.longParam("baby_saying_id", 0));
            if (saying == null) throw new StubServer.Failure(404, "说说不存在");
            visibleStudent(store, account, saying.get("student_id").getAsLong());
            store.list("sayings").remove(saying);
            return StubServer.withMessage(null, "删除成功");
        });

        server.route("/growth_profile/spread", request -> {
            request.account(store);
            JsonArray list = new JsonArray();
            for (JsonElement element : store.list("growth_profile_spread")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject tile = new JsonObject();
                tile.addProperty("pic_url", item.get("pic_url").getAsString());
                tile.addProperty("url", link(base, item.get("url").getAsString()));
                list.add(tile);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        server.route("/growth_profile/order_list", request -> {
            JsonObject account = request.account(store);
            if (account.get("role").getAsLong() != 31) throw new StubServer.Failure(403, "没有权限");
            JsonArray list = new JsonArray();
            for (JsonElement element : store.list("growth_profile_orders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("account_id").getAsLong() != account.get("student_id").getAsLong()) continue;
                JsonObject item = new JsonObject();
                item.addProperty("name", order.get("name").getAsString());
                item.addProperty("pic_url", link(base, order.get("pic_url").getAsString()));
                item.addProperty("account_id", order.get("account_id").getAsString());
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        server.route("/growth_profile/wish", request -> {
            JsonObject account = request.account(store);
            if (account.get("role").getAsLong() != 31) throw new StubServer.Failure(403, "只有家长可以提交心愿");
            long studentId = account.get("student_id").getAsLong();
            if (store.find("growth_profile_wishes", "student_id", studentId) != null) {
                throw new StubServer.Failure(1, "您已经提交过心愿了");
            }
            JsonObject wish = new JsonObject();
            wish.addProperty("student_id", studentId);
            wish.addProperty("account_id", account.get("account_id").getAsLong());
            wish.addProperty("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            store.list("growth_profile_wishes").add(wish);
            return StubServer.withMessage(null, "提交成功，老师将收到您的心愿");
        });

        server.route("/growth_profile/wish_list", request -> {
            JsonObject account = request.account(store);
            long role = account.get("role").getAsLong();
            if (role != 21 && role != 23) throw new StubServer.Failure(403, "没有权限");
            Map<Long, JsonArray> byDept = new LinkedHashMap<>();
            for (JsonElement dept : store.list("depts")) {
                JsonObject d = dept.getAsJsonObject();
                if (d.get("org_id").getAsLong() == account.get("org_id").getAsLong()) byDept.put(d.get("dept_id").getAsLong(), new JsonArray());
            }
            for (JsonElement element : store.list("growth_profile_wishes")) {
                JsonObject student = store.find("accounts", "account_id", element.getAsJsonObject().get("student_id").getAsLong());
                if (student == null || !canSee(store, account, student)) continue;
                JsonArray names = byDept.get(student.get("dept_id").getAsLong());
                if (names != null) names.add(student.get("display_name").getAsString());
            }
            JsonArray depts = new JsonArray();
            for (Map.Entry<Long, JsonArray> dept : byDept.entrySet()) {
                if (dept.getValue().size() == 0) continue;
                JsonObject item = new JsonObject();
                item.addProperty("dept_name", store.find("depts", "dept_id", dept.getKey()).get("name").getAsString());
                item.add("name", dept.getValue());
                depts.add(item);
            }
            JsonObject data = new JsonObject();
            if (depts.size() > 0) data.add("data", depts);
            return data;
        });

        server.route("/group/physical", request -> {
            JsonObject student = childOf(store, request.longParam("account_id", 0));
            return new JsonPrimitive(SystemEndpoints.page("发展评估", student.get("display_name").getAsString() + "的发展评估：身高、体重、动作与语言发展。"));
        });

        server.route("/group/gptasks", request -> {
            JsonObject account = store.find("accounts", "account_id", request.longParam("account_id", 0));
            if (account == null) throw new StubServer.Failure(404, "账号不存在");
            long role = account.get("role").getAsLong();
            if (role != 21 && role != 23) {
                JsonObject student = childOf(store, account.get("account_id").getAsLong());
                return new JsonPrimitive(SystemEndpoints.page("成长档案", student.get("display_name").getAsString() + "的成长档案制作任务。"));
            }
            StringBuilder names = new StringBuilder();
            for (JsonElement element : store.list("growth_profile_orders")) {
                JsonObject student = store.find("accounts", "account_id", element.getAsJsonObject().get("account_id").getAsLong());
                if (student != null && canSee(store, account, student)) names.append(names.length() == 0 ? "" : "、").append(student.get("display_name").getAsString());
            }
            return new JsonPrimitive(SystemEndpoints.page("成长档案订单", names.length() == 0 ? "还没有成长档案订单。" : "订购了成长档案的孩子：" + names + "。"));
        });
    }

    /** The child an account stands for: the child itself, or a parent's child. */
    private static JsonObject childOf(StubServer.Store store, long accountId) throws StubServer.Failure {
        JsonObject account = store.find("accounts", "account_id", accountId);
        if (account != null && account.get("role").getAsLong() == 31) {
            account = store.find("accounts", "account_id", account.get("student_id").getAsLong());
        }
        if (account == null) throw new StubServer.Failure(404, "账号不存在");
        return account;
    }

    /**
     * The archive entry named by feed_id, when the account may see its child. The app's student_id is not needed to
     * find it: a parent sends the child, but a teacher's screen sends the teacher's own account.
     */
    private static JsonObject entry(StubServer.Store store, JsonObject account, StubServer.Request request) throws StubServer.Failure {
        JsonObject entry = store.find("archives", "feed_id", request.longParam("feed_id", 0));
        if (entry == null) throw new StubServer.Failure(404, "足迹不存在");
        visibleStudent(store, account, entry.get("student_id").getAsLong());
        return entry;
    }

    private static JsonObject visibleStudent(StubServer.Store store, JsonObject account, long studentId) throws StubServer.Failure {
        JsonObject student = store.find("accounts", "account_id", studentId);
        if (student == null || student.get("role").getAsLong() != 41) throw new StubServer.Failure(404, "学生不存在");
        if (!canSee(store, account, student)) throw new StubServer.Failure(403, "没有权限");
        return student;
    }

    static boolean canSee(StubServer.Store store, JsonObject account, JsonObject student) {
        switch ((int) account.get("role").getAsLong()) {
            case 21:
                return account.get("org_id").getAsLong() == student.get("org_id").getAsLong();
            case 23:
                return account.get("dept_id").getAsLong() == student.get("dept_id").getAsLong();
            case 31:
                return account.get("student_id").getAsLong() == student.get("account_id").getAsLong();
            default:
                return false;
        }
    }

    /** Whether a file of that name was uploaded through the UpYun stand-in under the video root. */
    private static boolean uploaded(StubServer server, String name) {
        for (String key : server.files().keySet()) {
            if (key.startsWith("video/") && key.endsWith("/" + name)) return true;
        }
        return false;
    }

    private static void removeWhere(JsonArray list, String key, long value) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getAsJsonObject().get(key).getAsLong() == value) list.remove(i);
        }
    }

    private static String link(String base, String url) {
        return url.startsWith("/") ? base + url : url;
    }
}

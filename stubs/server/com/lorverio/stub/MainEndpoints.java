/*
 * Part of the stand-in server (see StubServer): what the main screen asks for after login — the menus of the drawer
 * (type 1), the kindergarten services grid (type 2) and the discover slots (type 3), the services grid's banner, the
 * region list, the latest app version, and the home dashboards' counters and class rankings.
 *
 * State: "app_menus" ({type, roles[], title, icon, open_type "local"/"web", open_target}; a web item's target is a
 * page of this server when it starts with "/"; "change_role" is offered only to users with several accounts);
 * "kindergarten_banners" ({org_id, img, url}); "regions" ({id, name, cities[]{id, name}}); "app_versions"
 * ({platform, code, name, url, change_logs}); "class_stats" ({dept_id, download_rate, download_rate_yesterday,
 * activity, activity_yesterday}: the rankings order the classes by these and compare with yesterday's order).
 * Attendance counters are counted from AttendanceEndpoints' records ("checkrolls", "checkroll_signs",
 * "teacher_punch_logs") and "student_punch_logs" ({student_id, punched_at "yyyy-MM-dd HH:mm:ss"}, the gate's
 * card punches of the children: the first of a day is the arrival, a later one the leaving).
 * Menu icons are served under /upyun/icon/<ratio>/<icon> (the seed picture).
 */
package com.lorverio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MainEndpoints {

    static void register(StubServer server) {
        StubServer.Store store = server.store;
        String base = server.url();
        byte[] icon = server.files().get("image/ab/cd/ef/gh/ij/abcdefghij0001.jpg");
        for (JsonElement menu : store.list("app_menus")) {
            for (String ratio : new String[]{"720", "1080"}) {
                server.files().put("icon/" + ratio + "/" + menu.getAsJsonObject().get("icon").getAsString(), icon);
            }
        }

        server.route("/app_menu/fetch", request -> {
            JsonObject account = request.account(store);
            JsonObject user = request.user(store);
            long type = request.longParam("type", 1);
            String ratio = request.param("ratio", "720").equals("1080") ? "1080" : "720";
            JsonArray menus = new JsonArray();
            for (JsonElement element : store.list("app_menus")) {
                JsonObject menu = element.getAsJsonObject();
                if (menu.get("type").getAsLong() != type || !has(menu.getAsJsonArray("roles"), account.get("role").getAsLong())) continue;
                if (menu.get("open_target").getAsString().equals("change_role") && user.getAsJsonArray("account_ids").size() < 2) continue;
                JsonObject item = new JsonObject();
                item.addProperty("title", menu.get("title").getAsString());
                item.addProperty("icon_url", base + "/upyun/icon/" + ratio + "/" + menu.get("icon").getAsString());
                item.addProperty("open_type", menu.get("open_type").getAsString());
                item.addProperty("open_target", link(base, menu.get("open_target").getAsString()));
                menus.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("menus", menus);
            return data;
        });

        server.route("/banner/kindergarten", request -> {
            JsonObject account = request.account(store);
            JsonObject banner = store.find("kindergarten_banners", "org_id", account.get("org_id").getAsLong());
            JsonObject data = new JsonObject();
            if (banner != null) {
                data.addProperty("img", banner.get("img").getAsString());
                data.addProperty("url", link(base, banner.get("url").getAsString()));
            }
            return data;
        });

        server.route("/region/all", request -> {
            JsonObject data = new JsonObject();
            data.add("regions", store.list("regions"));
            return data;
        });

        server.route("/version/ping", request -> {
            String platform = request.param("platform", "android");
            JsonObject latest = null;
            for (JsonElement element : store.list("app_versions")) {
                JsonObject version = element.getAsJsonObject();
                if (version.get("platform").getAsString().equals(platform)
                        && (latest == null || version.get("code").getAsInt() > latest.get("code").getAsInt())) latest = version;
            }
            if (latest == null) throw new StubServer.Failure(1401, "没有该平台的版本");
            JsonObject answer = new JsonObject();
            answer.addProperty("code", latest.get("code").getAsString());
            answer.addProperty("name", latest.get("name").getAsString());
            answer.addProperty("url", link(base, latest.get("url").getAsString()));
            answer.addProperty("change_logs", latest.get("change_logs").getAsString());
            JsonObject data = new JsonObject();
            data.add("latest", answer);
            return data;
        });

        server.route("/teacher_attd/stat_by_org_and_attd_date", request -> {
            JsonObject account = role(request, store, AttendanceEndpoints.PRINCIPAL);
            String day = date(request.param("attd_date"));
            int total = 0;
            int onduty = 0;
            for (JsonElement element : store.list("accounts")) {
                JsonObject staff = element.getAsJsonObject();
                if (staff.get("org_id").getAsLong() != account.get("org_id").getAsLong() || staff.get("role").getAsInt() != AttendanceEndpoints.TEACHER) continue;
                total++;
                for (JsonElement log : store.list("teacher_punch_logs")) {
                    JsonObject punch = log.getAsJsonObject();
                    if (punch.get("account_id").getAsLong() == id(staff) && punch.get("punched_at").getAsString().startsWith(day)) {
                        onduty++;
                        break;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", total);
            data.addProperty("onduty", onduty);
            data.addProperty("absence", total - onduty);
            return data;
        });

        server.route("/student_attd/stat_by_org_and_attd_date", request -> {
            JsonObject account = role(request, store, AttendanceEndpoints.PRINCIPAL);
            String day = date(request.param("attd_date"));
            int total = 0;
            int arrived = 0;
            int left = 0;
            for (JsonElement element : store.list("accounts")) {
                JsonObject student = element.getAsJsonObject();
                if (student.get("org_id").getAsLong() != account.get("org_id").getAsLong() || student.get("role").getAsInt() != AttendanceEndpoints.STUDENT) continue;
                total++;
                List<String> punches = punches(store, id(student), day);
                if (punches.size() > 0) arrived++;
                if (punches.size() > 1) left++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_students", total);
            data.addProperty("on_nums", arrived);
            data.addProperty("off_nums", left);
            return data;
        });

        server.route("/student_attd/stat_by_dept_and_attd_date", request -> {
            JsonObject teacher = role(request, store, AttendanceEndpoints.TEACHER);
            long deptId = teacher.get("dept_id").getAsLong();
            LocalDate day = LocalDate.parse(date(request.param("attd_date")));
            List<JsonObject> students = AttendanceEndpoints.students(store, deptId);
            int onduty = 0;
            int leave = 0;
            for (JsonObject student : students) {
                JsonObject record = AttendanceEndpoints.record(store, id(student), day);
                if (record == null) continue;
                String status = record.get("status").getAsString();
                if (status.equals("1")) onduty++;
                else if (status.equals("2") || status.equals("3")) leave++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("onduty", onduty);
            data.addProperty("leave", leave);
            data.addProperty("absence", AttendanceEndpoints.isSigned(store, deptId, day) ? students.size() - onduty - leave : 0);
            return data;
        });

        server.route("/student_attd/get_punch_time", request -> {
            JsonObject parent = role(request, store, AttendanceEndpoints.PARENT);
            long studentId = parent.get("student_id").getAsLong();
            String day = date(request.param("attd_date"));
            List<String> punches = punches(store, studentId, day);
            JsonObject data = new JsonObject();
            data.addProperty("on_duty", punches.isEmpty() ? "" : punches.get(0).substring(11, 16));
            data.addProperty("off_duty", punches.size() < 2 ? "" : punches.get(punches.size() - 1).substring(11, 16));
            JsonObject record = AttendanceEndpoints.record(store, studentId, LocalDate.parse(day));
            boolean onLeave = record != null && (record.get("status").getAsString().equals("2") || record.get("status").getAsString().equals("3"));
            data.addProperty("message", !punches.isEmpty() ? "" : onLeave ? "宝贝今天请假了" : "宝贝今天还没有入园");
            return data;
        });

        server.route("/teacher_todo/list", request -> {
            JsonObject teacher = role(request, store, AttendanceEndpoints.TEACHER);
            long deptId = teacher.get("dept_id").getAsLong();
            JsonObject data = new JsonObject();
            data.addProperty("is_signed", AttendanceEndpoints.isSigned(store, deptId, LocalDate.now()) ? 1 : 0);
            data.addProperty("leave_tohandle", AttendanceEndpoints.leavesToHandle(store, deptId));
            data.addProperty("unread_notice_num", NoticeEndpoints.unreadCount(store, teacher));
            return data;
        });

        server.route("/statistics/daily_download_ratio", request -> ranking(store, request, "download_rate", true));
        server.route("/statistics/daily_activity_ratio", request -> ranking(store, request, "activity", false));
    }

    /**
     * The classes of the account's kindergarten ordered by a stored figure, best first, each with its rank and its
     * trend against yesterday's order (1 up, 0 same, -1 down); limit 0 means all.
     */
    private static JsonObject ranking(StubServer.Store store, StubServer.Request request, String figure, boolean withRate) throws StubServer.Failure {
        JsonObject account = request.account(store);
        List<JsonObject> stats = new ArrayList<>();
        for (JsonElement element : store.list("class_stats")) {
            JsonObject dept = store.find("depts", "dept_id", element.getAsJsonObject().get("dept_id").getAsLong());
            if (dept != null && dept.get("org_id").getAsLong() == account.get("org_id").getAsLong()) stats.add(element.getAsJsonObject());
        }
        List<JsonObject> today = new ArrayList<>(stats);
        today.sort(Comparator.comparingDouble((JsonObject stat) -> -stat.get(figure).getAsDouble()));
        List<JsonObject> yesterday = new ArrayList<>(stats);
        yesterday.sort(Comparator.comparingDouble((JsonObject stat) -> -stat.get(figure + "_yesterday").getAsDouble()));
        long limit = request.longParam("limit", 0);
        JsonArray lists = new JsonArray();
        for (int i = 0; i < today.size() && (limit == 0 || i < limit); i++) {
            JsonObject stat = today.get(i);
            int before = yesterday.indexOf(stat);
            JsonObject row = new JsonObject();
            row.addProperty("dept_id", stat.get("dept_id").getAsString());
            row.addProperty("dept_name", store.find("depts", "dept_id", stat.get("dept_id").getAsLong()).get("name").getAsString());
            if (withRate) row.addProperty("down_rate", stat.get(figure).getAsString());
            row.addProperty("rank", i + 1);
            row.addProperty("trend", Integer.signum(before - i));
            lists.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("lists", lists);
        return data;
    }

    /** A child's card punches of a day, in time order. */
    private static List<String> punches(StubServer.Store store, long studentId, String day) {
        List<String> times = new ArrayList<>();
        for (JsonElement element : store.list("student_punch_logs")) {
            JsonObject punch = element.getAsJsonObject();
            if (punch.get("student_id").getAsLong() == studentId && punch.get("punched_at").getAsString().startsWith(day)) {
                times.add(punch.get("punched_at").getAsString());
            }
        }
        times.sort(null);
        return times;
    }

    private static JsonObject role(StubServer.Request request, StubServer.Store store, int role) throws StubServer.Failure {
        JsonObject account = request.account(store);
        if (account.get("role").getAsInt() != role) throw new StubServer.Failure(2100, "当前身份不能进行此操作");
        return account;
    }

    /** The day asked for as yyyy-MM-dd, today when none is given. */
    private static String date(String text) throws StubServer.Failure {
        if (text == null || text.trim().isEmpty()) return LocalDate.now().toString();
        try {
            return LocalDate.parse(text.trim()).toString();
        } catch (RuntimeException e) {
            throw new StubServer.Failure(2115, "日期格式错误");
        }
    }

    /** A stored link: this server's own pages are stored by path. */
    private static String link(String base, String target) {
        return target.startsWith("/") ? base + target : target;
    }

    private static boolean has(JsonArray values, long value) {
        for (JsonElement element : values) if (element.getAsLong() == value) return true;
        return false;
    }

    private static long id(JsonObject account) {
        return account.get("account_id").getAsLong();
    }
}

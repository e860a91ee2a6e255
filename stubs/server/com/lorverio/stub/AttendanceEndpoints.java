/*
 * Part of the stand-in server (see StubServer): roll calls, class and kindergarten attendance, staff punches,
 * monthly histories and children's leave.
 *
 * State: "checkrolls" holds one record per child and day ({checkroll_id, org_id, dept_id, student_id,
 * attendance_date, status "1" present / "2" sick / "3" personal leave, memo, created_at, creator_id, apply_leave,
 * leave_period, is_responded}); a parent's leave request is such a record with apply_leave "1". "checkroll_signs"
 * holds one entry per class and day whose roll call was submitted. "teacher_punch_logs" holds the punch clock's
 * records of the staff ({account_id, punched_at, filename}); no screen of the app makes them. "holidays" lists the
 * days (yyyy-MM-dd) besides weekends on which a roll call needs a confirmation. The children's punches at the gate
 * ("student_punch_logs", see MainEndpoints, which counts them for the dashboards) show in a child's month.
 * Students are the accounts with role 41, in the class of their dept_id.
 */
package com.lorverio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class AttendanceEndpoints {

    static final int PRINCIPAL = 21;
    static final int TEACHER = 23;
    static final int PARENT = 31;
    static final int STUDENT = 41;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer server) {
        StubServer.Store store = server.store;

        server.route("/checkroll/get_detail", request -> {
            JsonObject teacher = role(request, store, TEACHER);
            long deptId = teacher.get("dept_id").getAsLong();
            LocalDate date = date(request.param("attd_date"));
            JsonArray rows = new JsonArray();
            for (JsonObject student : students(store, deptId)) {
                JsonObject record = record(store, id(student), date);
                JsonObject row = new JsonObject();
                row.addProperty("checkroll_id", record == null ? "0" : record.get("checkroll_id").getAsString());
                row.addProperty("student_id", String.valueOf(id(student)));
                row.addProperty("status", record == null ? "0" : record.get("status").getAsString());
                row.addProperty("memo", record == null ? "" : record.get("memo").getAsString());
                row.add("student", person(store, student));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("is_holiday", isHoliday(store, date) ? 1 : 0);
            data.addProperty("is_signed", isSigned(store, deptId, date) ? 1 : 0);
            data.add("checkrolls", rows);
            return data;
        });

        server.route("/checkroll/submit_status", request -> {
            JsonObject teacher = role(request, store, TEACHER);
            long deptId = teacher.get("dept_id").getAsLong();
            LocalDate date = date(request.param("attd_date"));
            if (date.isAfter(LocalDate.now())) throw new StubServer.Failure(2101, "不能为以后的日期点名");
            JsonArray marks;
            try {
                marks = new JsonParser().parse(request.required("data")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new StubServer.Failure(2102, "点名数据格式错误");
            }
            List<Long> unmarked = new ArrayList<>();
            for (JsonObject student : students(store, deptId)) unmarked.add(id(student));
            for (JsonElement element : marks) {
                JsonObject mark = element.getAsJsonObject();
                long studentId = mark.get("account_id").getAsLong();
                JsonObject student = store.find("accounts", "account_id", studentId);
                if (student == null || student.get("role").getAsInt() != STUDENT || student.get("dept_id").getAsLong() != deptId) {
                    throw new StubServer.Failure(2103, "不是本班的宝贝");
                }
                String status = mark.has("status") ? mark.get("status").getAsString() : "0";
                if (!status.equals("1") && !status.equals("2") && !status.equals("3")) {
                    throw new StubServer.Failure(2104, "还有宝贝未点名");
                }
                unmarked.remove(studentId);
            }
            if (!isSigned(store, deptId, date) && !unmarked.isEmpty()) throw new StubServer.Failure(2104, "还有宝贝未点名");
            String now = LocalDateTime.now().format(TIME);
            for (JsonElement element : marks) {
                JsonObject mark = element.getAsJsonObject();
                long studentId = mark.get("account_id").getAsLong();
                JsonObject record = record(store, studentId, date);
                if (record == null) {
                    record = newRecord(store, teacher, studentId, date, now);
                    record.addProperty("apply_leave", "0");
                    record.addProperty("leave_period", "");
                    record.addProperty("is_responded", 0);
                    store.list("checkrolls").add(record);
                }
                record.addProperty("status", mark.get("status").getAsString());
                record.addProperty("memo", mark.has("memo") && !mark.get("memo").isJsonNull() ? mark.get("memo").getAsString() : "");
            }
            if (!isSigned(store, deptId, date)) {
                JsonObject sign = new JsonObject();
                sign.addProperty("dept_id", deptId);
                sign.addProperty("attendance_date", date.toString());
                sign.addProperty("account_id", id(teacher));
                sign.addProperty("signed_at", now);
                store.list("checkroll_signs").add(sign);
            }
            return StubServer.withMessage(null, "点名成功");
        });

        server.route("/student_attd/info_by_dept_and_attd_date", request -> {
            JsonObject account = request.account(store);
            LocalDate date = date(request.param("attd_date"));
            long deptId = request.longParam("dept_id", 0);
            if (deptId == 0) deptId = account.get("dept_id").getAsLong();
            JsonObject dept = store.find("depts", "dept_id", deptId);
            if (dept == null || dept.get("org_id").getAsLong() != account.get("org_id").getAsLong()) {
                throw new StubServer.Failure(2105, "班级不存在");
            }
            JsonArray days = new JsonArray();
            for (JsonElement sign : store.list("checkroll_signs")) {
                LocalDate day = LocalDate.parse(sign.getAsJsonObject().get("attendance_date").getAsString());
                if (sign.getAsJsonObject().get("dept_id").getAsLong() == deptId && YearMonth.from(day).equals(YearMonth.from(date))) {
                    days.add(String.valueOf(day.getDayOfMonth()));
                }
            }
            JsonObject groups = new JsonObject();
            groups.add("normal", new JsonArray());
            groups.add("sick", new JsonArray());
            groups.add("casual", new JsonArray());
            for (JsonObject student : students(store, deptId)) {
                JsonObject record = record(store, id(student), date);
                if (record == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("checkroll_id", record.get("checkroll_id").getAsString());
                row.addProperty("student_id", String.valueOf(id(student)));
                row.add("student", person(store, student));
                row.addProperty("memo", record.get("memo").getAsString());
                row.addProperty("created_at", record.get("created_at").getAsString());
                JsonObject creator = store.find("accounts", "account_id", record.get("creator_id").getAsLong());
                row.add("creator", creator == null ? new JsonObject() : person(store, creator));
                groups.getAsJsonArray(group(record.get("status").getAsString())).add(row);
            }
            JsonObject data = new JsonObject();
            data.add("days", days);
            data.addProperty("is_signed", isSigned(store, deptId, date) ? 1 : 0);
            data.add("checkrolls", groups);
            return data;
        });

        server.route("/student_attd/stats_group_by_dept_and_teachees", request -> {
            JsonObject principal = role(request, store, PRINCIPAL);
            long orgId = principal.get("org_id").getAsLong();
            LocalDate date = date(request.param("attd_date"));
            JsonArray depts = new JsonArray();
            for (JsonElement element : store.list("depts")) {
                JsonObject dept = element.getAsJsonObject();
                if (dept.get("org_id").getAsLong() != orgId) continue;
                long deptId = dept.get("dept_id").getAsLong();
                int[] counts = new int[4];
                List<JsonObject> students = students(store, deptId);
                for (JsonObject student : students) {
                    JsonObject record = record(store, id(student), date);
                    if (record != null) counts[record.get("status").getAsInt()]++;
                }
                JsonObject row = new JsonObject();
                row.addProperty("dept_id", String.valueOf(deptId));
                row.addProperty("name", dept.get("name").getAsString());
                row.addProperty("total_nums", students.size());
                row.addProperty("num_of_normal", counts[1]);
                row.addProperty("num_of_sick", counts[2]);
                row.addProperty("num_of_casual", counts[3]);
                row.addProperty("onduty", rate(counts[1], students.size()));
                row.addProperty("is_signed", isSigned(store, deptId, date) ? 1 : 0);
                depts.add(row);
            }
            int staff = 0;
            int punched = 0;
            for (JsonElement element : store.list("accounts")) {
                JsonObject account = element.getAsJsonObject();
                if (account.get("org_id").getAsLong() != orgId || account.get("role").getAsInt() != TEACHER) continue;
                staff++;
                if (punches(store, id(account), date).size() > 0) punched++;
            }
            JsonObject row = new JsonObject();
            row.addProperty("dept_id", "0");
            row.addProperty("name", "教工");
            row.addProperty("total_nums", staff);
            row.addProperty("num_of_normal", punched);
            row.addProperty("num_of_sick", 0);
            row.addProperty("num_of_casual", 0);
            row.addProperty("onduty", rate(punched, staff));
            row.addProperty("is_signed", -1);
            depts.add(row);
            JsonObject data = new JsonObject();
            data.addProperty("date", date.toString());
            data.add("depts", depts);
            return data;
        });

        server.route("/teacher_attd/info_by_org_and_attd_date", request -> {
            JsonObject principal = role(request, store, PRINCIPAL);
            long orgId = principal.get("org_id").getAsLong();
            LocalDate date = date(request.param("attd_date"));
            TreeSet<Integer> days = new TreeSet<>();
            JsonArray normal = new JsonArray();
            for (JsonElement element : store.list("accounts")) {
                JsonObject account = element.getAsJsonObject();
                if (account.get("org_id").getAsLong() != orgId || account.get("role").getAsInt() != TEACHER) continue;
                for (JsonElement log : store.list("teacher_punch_logs")) {
                    LocalDate day = LocalDate.parse(log.getAsJsonObject().get("punched_at").getAsString().substring(0, 10));
                    if (log.getAsJsonObject().get("account_id").getAsLong() == id(account) && YearMonth.from(day).equals(YearMonth.from(date))) {
                        days.add(day.getDayOfMonth());
                    }
                }
                JsonArray logs = punches(store, id(account), date);
                if (logs.size() == 0) continue;
                JsonObject row = new JsonObject();
                row.addProperty("attendance_date", date.toString());
                row.addProperty("status", "1");
                row.addProperty("org_id", String.valueOf(orgId));
                row.addProperty("dept_id", account.get("dept_id").getAsString());
                row.addProperty("creator_id", String.valueOf(id(account)));
                row.add("creator", person(store, account));
                row.add("punch_logs", logs);
                normal.add(row);
            }
            JsonArray dayList = new JsonArray();
            for (int day : days) dayList.add(String.valueOf(day));
            JsonObject groups = new JsonObject();
            groups.add("normal", normal);
            groups.add("sick", new JsonArray());
            groups.add("casual", new JsonArray());
            JsonObject data = new JsonObject();
            data.addProperty("attd_date", date.toString());
            data.add("days", dayList);
            data.add("checkrolls", groups);
            return data;
        });

        server.route("/student_attd/info_by_student_and_attd_month", request -> {
            JsonObject account = request.account(store);
            JsonObject student = store.find("accounts", "account_id", request.longParam("student_id", 0));
            if (student == null || student.get("role").getAsInt() != STUDENT) throw new StubServer.Failure(2106, "宝贝不存在");
            int role = account.get("role").getAsInt();
            boolean allowed = role == PRINCIPAL ? student.get("org_id").getAsLong() == account.get("org_id").getAsLong()
                    : role == TEACHER ? student.get("dept_id").getAsLong() == account.get("dept_id").getAsLong()
                    : account.get("student_id").getAsLong() == id(student);
            if (!allowed) throw new StubServer.Failure(2107, "无权查看该宝贝的考勤");
            YearMonth month = month(request.param("attd_month"));
            int[] counts = new int[4];
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement element : store.list("checkrolls")) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("student_id").getAsLong() == id(student)
                        && YearMonth.from(LocalDate.parse(record.get("attendance_date").getAsString())).equals(month)) {
                    records.add(record);
                    counts[record.get("status").getAsInt()]++;
                }
            }
            records.sort(Comparator.comparing(record -> record.get("attendance_date").getAsString()));
            JsonArray rows = new JsonArray();
            for (JsonObject record : records) {
                JsonObject row = new JsonObject();
                row.addProperty("attendance_date", record.get("attendance_date").getAsString());
                row.addProperty("status", record.get("status").getAsInt());
                row.addProperty("memo", record.get("memo").getAsString());
                JsonArray logs = new JsonArray();
                for (JsonElement element : store.list("student_punch_logs")) {
                    JsonObject log = element.getAsJsonObject();
                    if (log.get("student_id").getAsLong() == id(student)
                            && log.get("punched_at").getAsString().startsWith(record.get("attendance_date").getAsString())) {
                        JsonObject punch = new JsonObject();
                        punch.addProperty("punched_at", log.get("punched_at").getAsString());
                        punch.addProperty("filename", log.has("filename") ? log.get("filename").getAsString() : "");
                        logs.add(punch);
                    }
                }
                row.add("punch_logs", logs);
                rows.add(row);
            }
            return history(counts, rows);
        });

        server.route("/teacher_attd/info_by_account_and_attd_month", request -> {
            JsonObject account = request.account(store);
            JsonObject teacher = store.find("accounts", "account_id", request.longParam("account_id", 0));
            if (teacher == null || teacher.get("role").getAsInt() != TEACHER) throw new StubServer.Failure(2108, "教职工不存在");
            boolean allowed = id(teacher) == id(account)
                    || account.get("role").getAsInt() == PRINCIPAL && teacher.get("org_id").getAsLong() == account.get("org_id").getAsLong();
            if (!allowed) throw new StubServer.Failure(2109, "无权查看该教职工的考勤");
            YearMonth month = month(request.param("attd_month"));
            TreeSet<LocalDate> days = new TreeSet<>();
            for (JsonElement log : store.list("teacher_punch_logs")) {
                LocalDate day = LocalDate.parse(log.getAsJsonObject().get("punched_at").getAsString().substring(0, 10));
                if (log.getAsJsonObject().get("account_id").getAsLong() == id(teacher) && YearMonth.from(day).equals(month)) days.add(day);
            }
            JsonArray rows = new JsonArray();
            for (LocalDate day : days) {
                JsonObject row = new JsonObject();
                row.addProperty("attendance_date", day.toString());
                row.addProperty("status", 1);
                row.addProperty("memo", "");
                row.add("punch_logs", punches(store, id(teacher), day));
                rows.add(row);
            }
            return history(new int[]{0, days.size(), 0, 0}, rows);
        });

        server.route("/student_leave/create", request -> {
            JsonObject parent = role(request, store, PARENT);
            long studentId = parent.get("student_id").getAsLong();
            String type = request.required("type");
            if (!type.equals("2") && !type.equals("3")) throw new StubServer.Failure(2110, "请假类型不正确");
            String period = request.param("leave_days", "1");
            if (!period.equals("1") && !period.equals("2") && !period.equals("3")) throw new StubServer.Failure(2111, "请假时长不正确");
            String memo = request.required("memo");
            LocalDate date = date(request.required("leave_date"));
            if (date.isBefore(LocalDate.now())) throw new StubServer.Failure(2112, "不能为以前的日期请假");
            JsonObject record = record(store, studentId, date);
            if (record != null && !record.get("apply_leave").getAsString().equals("1")) {
                throw new StubServer.Failure(2113, "老师已为这一天点名");
            }
            if (record == null) {
                record = newRecord(store, parent, studentId, date, LocalDateTime.now().format(TIME));
                store.list("checkrolls").add(record);
            }
            record.addProperty("status", type);
            record.addProperty("memo", memo);
            record.addProperty("apply_leave", "1");
            record.addProperty("leave_period", period);
            record.addProperty("is_responded", 0);
            return StubServer.withMessage(null, "请假成功");
        });

        server.route("/student_leave/list_in_dept", request -> {
            JsonObject teacher = role(request, store, TEACHER);
            int limit = (int) request.longParam("limit", 10);
            int offset = (int) request.longParam("offset", 0);
            List<JsonObject> leaves = new ArrayList<>();
            for (JsonElement element : store.list("checkrolls")) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("apply_leave").getAsString().equals("1") && record.get("dept_id").getAsLong() == teacher.get("dept_id").getAsLong()) {
                    leaves.add(record);
                }
            }
            leaves.sort(Comparator.comparing((JsonObject record) -> record.get("checkroll_id").getAsLong()).reversed());
            JsonArray rows = new JsonArray();
            for (int i = offset; i < Math.min(leaves.size(), offset + limit); i++) {
                JsonObject row = StubServer.GSON.fromJson(leaves.get(i), JsonObject.class);
                for (String key : new String[]{"checkroll_id", "org_id", "dept_id", "student_id", "creator_id"}) {
                    row.addProperty(key, row.get(key).getAsString());
                }
                row.addProperty("is_signed", isSigned(store, teacher.get("dept_id").getAsLong(),
                        LocalDate.parse(row.get("attendance_date").getAsString())) ? "1" : "0");
                row.add("student", person(store, store.find("accounts", "account_id", row.get("student_id").getAsLong())));
                row.add("creator", person(store, store.find("accounts", "account_id", row.get("creator_id").getAsLong())));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("leaves", rows);
            return data;
        });

        server.route("/student_leave/response", request -> {
            JsonObject teacher = role(request, store, TEACHER);
            JsonObject record = store.find("checkrolls", "checkroll_id", request.longParam("checkroll_id", 0));
            if (record == null || !record.get("apply_leave").getAsString().equals("1")
                    || record.get("dept_id").getAsLong() != teacher.get("dept_id").getAsLong()) {
                throw new StubServer.Failure(2114, "请假不存在");
            }
            record.addProperty("is_responded", 1);
            return null;
        });
    }

    /** Whether the roll call of the class was submitted for that day. */
    public static boolean isSigned(StubServer.Store store, long deptId, LocalDate date) {
        for (JsonElement sign : store.list("checkroll_signs")) {
            JsonObject entry = sign.getAsJsonObject();
            if (entry.get("dept_id").getAsLong() == deptId && entry.get("attendance_date").getAsString().equals(date.toString())) return true;
        }
        return false;
    }

    /** The leave requests of the class that its teacher has not acknowledged yet. */
    public static int leavesToHandle(StubServer.Store store, long deptId) {
        int count = 0;
        for (JsonElement element : store.list("checkrolls")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("apply_leave").getAsString().equals("1") && record.get("dept_id").getAsLong() == deptId
                    && record.get("is_responded").getAsInt() == 0) count++;
        }
        return count;
    }

    /** The students of a class, by account id. */
    public static List<JsonObject> students(StubServer.Store store, long deptId) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement element : store.list("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("role").getAsInt() == STUDENT && account.get("dept_id").getAsLong() == deptId) students.add(account);
        }
        students.sort(Comparator.comparingLong(AttendanceEndpoints::id));
        return students;
    }

    /** A child's record of a day: the roll call or the leave request, or null. */
    public static JsonObject record(StubServer.Store store, long studentId, LocalDate date) {
        for (JsonElement element : store.list("checkrolls")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("student_id").getAsLong() == studentId && record.get("attendance_date").getAsString().equals(date.toString())) {
                return record;
            }
        }
        return null;
    }

    private static JsonObject newRecord(StubServer.Store store, JsonObject creator, long studentId, LocalDate date, String now) {
        JsonObject student = store.find("accounts", "account_id", studentId);
        JsonObject record = new JsonObject();
        record.addProperty("checkroll_id", store.newId());
        record.addProperty("org_id", student.get("org_id").getAsLong());
        record.addProperty("dept_id", student.get("dept_id").getAsLong());
        record.addProperty("student_id", studentId);
        record.addProperty("attendance_date", date.toString());
        record.addProperty("created_at", now);
        record.addProperty("creator_id", id(creator));
        return record;
    }

    private static JsonObject role(StubServer.Request request, StubServer.Store store, int role) throws StubServer.Failure {
        JsonObject account = request.account(store);
        if (account.get("role").getAsInt() != role) throw new StubServer.Failure(2100, "当前身份不能进行此操作");
        return account;
    }

    /** The day asked for: yyyy-MM-dd (longer texts are cut), today when empty. */
    private static LocalDate date(String text) throws StubServer.Failure {
        if (text == null || text.trim().isEmpty()) return LocalDate.now();
        try {
            return LocalDate.parse(text.trim().length() > 10 ? text.trim().substring(0, 10) : text.trim());
        } catch (DateTimeParseException e) {
            throw new StubServer.Failure(2115, "日期格式错误");
        }
    }

    private static YearMonth month(String text) throws StubServer.Failure {
        if (text == null || text.trim().isEmpty()) return YearMonth.now();
        try {
            return YearMonth.parse(text.trim().substring(0, 7));
        } catch (RuntimeException e) {
            throw new StubServer.Failure(2115, "日期格式错误");
        }
    }

    /** Weekends and the days of the "holidays" list (yyyy-MM-dd texts). */
    private static boolean isHoliday(StubServer.Store store, LocalDate date) {
        for (JsonElement holiday : store.list("holidays")) {
            if (holiday.getAsString().equals(date.toString())) return true;
        }
        return date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY;
    }

    private static String group(String status) {
        return status.equals("2") ? "sick" : status.equals("3") ? "casual" : "normal";
    }

    private static String rate(int part, int whole) {
        return whole == 0 ? "0%" : Math.round(part * 100.0 / whole) + "%";
    }

    /** A person as the lists show one: name and avatar (the avatar of the account's user). */
    private static JsonObject person(StubServer.Store store, JsonObject account) {
        JsonObject user = store.find("users", "user_id", account.get("user_id").getAsLong());
        JsonObject person = new JsonObject();
        person.addProperty("account_id", String.valueOf(id(account)));
        person.addProperty("display_name", account.get("display_name").getAsString());
        person.addProperty("avatar", user == null || !user.has("avatar") ? "" : user.get("avatar").getAsString());
        person.addProperty("role", account.get("role").getAsString());
        return person;
    }

    /** A staff member's punches of one day, oldest first. */
    private static JsonArray punches(StubServer.Store store, long accountId, LocalDate date) {
        List<JsonObject> logs = new ArrayList<>();
        for (JsonElement element : store.list("teacher_punch_logs")) {
            JsonObject log = element.getAsJsonObject();
            if (log.get("account_id").getAsLong() == accountId && log.get("punched_at").getAsString().startsWith(date.toString())) logs.add(log);
        }
        logs.sort(Comparator.comparing(log -> log.get("punched_at").getAsString()));
        JsonObject account = store.find("accounts", "account_id", accountId);
        JsonArray rows = new JsonArray();
        for (JsonObject log : logs) {
            JsonObject row = new JsonObject();
            row.addProperty("puncher", account.get("display_name").getAsString());
            row.addProperty("puncher_id", String.valueOf(accountId));
            row.addProperty("punched_at", log.get("punched_at").getAsString());
            row.addProperty("filename", log.has("filename") ? log.get("filename").getAsString() : "");
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject history(int[] counts, JsonArray rows) {
        JsonObject data = new JsonObject();
        data.addProperty("num_of_normal", counts[1]);
        data.addProperty("num_of_sick", counts[2]);
        data.addProperty("num_of_casual", counts[3]);
        data.add("checkrolls", rows);
        return data;
    }

    private static long id(JsonObject account) {
        return account.get("account_id").getAsLong();
    }
}

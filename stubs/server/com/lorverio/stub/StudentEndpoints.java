/*
 * Part of the stand-in server (see StubServer): a class's parents and students, student groups, the school's
 * staff as contacts, and the chat groups with their members.
 * Seed lists used here: "student_groups" ({student_group_id, dept_id, name, student_ids "201,211"}, shared with the
 * feed and notice areas), "app_usage" ({user_id, version, last_login yyyy-MM-dd}: what the app reported of a user's
 * install; a user without an entry counts as installed and seen today once one of its accounts has a push id),
 * "user_groups" ({user_group_id, leancloud_id, name, avatar, msg, sender, members[{user_id, nickname}]}).
 * The class rankings (/statistics/*) are served by MainEndpoints, /student/list by GrowEndpoints and
 * /account/save, /user/save by AccountEndpoints.
 */
package com.lorverio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

public class StudentEndpoints {

    private static final int GROUP_PAGE = 20;

    static void register(StubServer server) {
        StubServer.Store store = server.store;

        server.route("/student/parents", request -> {
            JsonObject teacher = staff(store, request, 23);
            JsonArray accounts = new JsonArray();
            for (JsonElement element : store.list("accounts")) {
                JsonObject parent = element.getAsJsonObject();
                if (parent.get("role").getAsInt() != 31 || !isMaster(parent) || disabled(parent)) continue;
                if (parent.get("dept_id").getAsLong() != teacher.get("dept_id").getAsLong()) continue;
                JsonObject user = store.find("users", "user_id", parent.get("user_id").getAsLong());
                JsonObject row = new JsonObject();
                row.add("account_id", parent.get("account_id"));
                row.add("student_id", parent.get("student_id"));
                row.add("display_name", parent.get("display_name"));
                JsonObject userJson = new JsonObject();
                userJson.add("avatar", user.get("avatar"));
                userJson.add("phone", user.get("phone"));
                row.add("user", userJson);
                row.addProperty("relative_count", relatives(store, parent.get("student_id").getAsLong()).size());
                JsonObject usage = store.find("app_usage", "user_id", user.get("user_id").getAsLong());
                boolean pushed = hasPushId(store, user);
                row.addProperty("version", usage != null ? usage.get("version").getAsInt() : pushed ? 2 : 0);
                row.addProperty("login", usage != null && usage.has("last_login")
                        ? ChronoUnit.DAYS.between(LocalDate.parse(usage.get("last_login").getAsString()), LocalDate.now())
                        : pushed ? 0 : -1);
                accounts.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("accounts", accounts);
            return data;
        });

        server.route("/student/detail", request -> {
            JsonObject account = request.account(store);
            JsonObject student = store.find("accounts", "account_id", request.longParam("student_id", 0));
            if (student == null || student.get("role").getAsInt() != 41) throw new StubServer.Failure(404, "学生不存在");
            if (!GrowEndpoints.canSee(store, account, student)) throw new StubServer.Failure(403, "没有权限");
            JsonObject user = store.find("users", "user_id", student.get("user_id").getAsLong());
            JsonObject data = new JsonObject();
            data.addProperty("display_name", student.get("display_name").getAsString());
            data.addProperty("user_id", student.get("user_id").getAsString());
            data.addProperty("account_id", student.get("account_id").getAsString());
            JsonObject userJson = new JsonObject();
            userJson.add("gender", user.get("gender"));
            userJson.add("birthday", user.get("birthday"));
            data.add("user", userJson);
            JsonArray parents = new JsonArray();
            List<JsonObject> family = new ArrayList<>();
            for (JsonElement element : store.list("accounts")) {
                JsonObject parent = element.getAsJsonObject();
                if (parent.get("role").getAsInt() == 31 && parent.get("student_id").getAsLong() == student.get("account_id").getAsLong()
                        && isMaster(parent) && !disabled(parent)) family.add(parent);
            }
            family.addAll(relatives(store, student.get("account_id").getAsLong()));
            for (JsonObject parent : family) {
                JsonObject parentUser = store.find("users", "user_id", parent.get("user_id").getAsLong());
                JsonObject row = new JsonObject();
                row.addProperty("is_master", isMaster(parent) ? "1" : "0");
                row.add("salutation", parent.get("salutation"));
                row.add("account_id", parent.get("account_id"));
                JsonObject parentJson = new JsonObject();
                parentJson.add("phone", parentUser.get("phone"));
                parentJson.add("user_id", parentUser.get("user_id"));
                row.add("user", parentJson);
                parents.add(row);
            }
            data.add("parents", parents);
            return data;
        });

        server.route("/student_group/list", request -> {
            JsonObject teacher = staff(store, request, 23);
            JsonArray groups = new JsonArray();
            for (JsonElement element : store.list("student_groups")) {
                JsonObject group = element.getAsJsonObject();
                if (group.get("dept_id").getAsLong() != teacher.get("dept_id").getAsLong()) continue;
                JsonObject row = new JsonObject();
                row.add("student_group_id", group.get("student_group_id"));
                row.add("name", group.get("name"));
                JsonArray students = new JsonArray();
                for (String id : group.get("student_ids").getAsString().split(",")) {
                    JsonObject student = id.trim().isEmpty() ? null : store.find("accounts", "account_id", Long.parseLong(id.trim()));
                    if (student == null) continue;
                    JsonObject user = store.find("users", "user_id", student.get("user_id").getAsLong());
                    JsonObject item = new JsonObject();
                    item.add("account_id", student.get("account_id"));
                    item.add("display_name", student.get("display_name"));
                    item.add("avatar", user.get("avatar"));
                    students.add(item);
                }
                row.add("students", students);
                groups.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("groups", groups);
            return data;
        });

        server.route("/student_group/create", request -> {
            JsonObject teacher = staff(store, request, 23);
            JsonObject group = new JsonObject();
            group.addProperty("student_group_id", store.newId());
            group.add("dept_id", teacher.get("dept_id"));
            group.addProperty("name", groupName(store, request, teacher, 0));
            group.addProperty("student_ids", members(store, request, teacher));
            store.list("student_groups").add(group);
            return StubServer.withMessage(group, "创建成功");
        });

        server.route("/student_group/update", request -> {
            JsonObject teacher = staff(store, request, 23);
            JsonObject group = ownGroup(store, request, teacher);
            String name = groupName(store, request, teacher, group.get("student_group_id").getAsLong());
            group.addProperty("student_ids", members(store, request, teacher));
            group.addProperty("name", name);
            return StubServer.withMessage(group, "修改成功");
        });

        server.route("/student_group/remove", request -> {
            JsonObject teacher = staff(store, request, 23);
            store.list("student_groups").remove(ownGroup(store, request, teacher));
            return StubServer.withMessage(null, "删除成功");
        });

        server.route("/org/teachers", request -> {
            JsonObject account = request.account(store);
            JsonArray teachers = new JsonArray();
            for (JsonElement element : store.list("accounts")) {
                JsonObject other = element.getAsJsonObject();
                int role = other.get("role").getAsInt();
                if (role != 21 && role != 23 || other.get("org_id").getAsLong() != account.get("org_id").getAsLong()) continue;
                if (other.get("account_id").getAsLong() == account.get("account_id").getAsLong()) continue;
                JsonObject user = store.find("users", "user_id", other.get("user_id").getAsLong());
                JsonObject row = new JsonObject();
                row.add("account_id", other.get("account_id"));
                row.add("user_id", other.get("user_id"));
                row.add("display_name", other.get("display_name"));
                row.add("role", other.get("role"));
                row.add("avatar", user.get("avatar"));
                row.add("phone", user.get("phone"));
                teachers.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("teachers", teachers);
            return data;
        });

        server.route("/group/list", request -> {
            JsonObject user = request.user(store);
            JsonArray page = new JsonArray();
            long offset = request.longParam("offset", 0);
            int index = 0;
            for (JsonElement element : store.list("user_groups")) {
                JsonObject group = element.getAsJsonObject();
                if (member(group, user.get("user_id").getAsLong()) == null) continue;
                if (index++ < offset || page.size() >= GROUP_PAGE) continue;
                JsonObject row = new JsonObject();
                for (String key : new String[]{"user_group_id", "name", "avatar", "leancloud_id", "msg", "sender"}) row.add(key, group.get(key));
                page.add(row);
            }
            return page;
        });

        server.route("/group/detail", request -> {
            JsonObject user = request.user(store);
            String identifier = request.required("identifier");
            JsonObject group = store.find("user_groups", "leancloud_id", identifier);
            if (group == null && identifier.matches("\\d+")) group = store.find("user_groups", "user_group_id", Long.parseLong(identifier));
            if (group == null) throw new StubServer.Failure(404, "群组不存在");
            if (member(group, user.get("user_id").getAsLong()) == null) throw new StubServer.Failure(403, "你不在该群中");
            JsonObject data = new JsonObject();
            for (String key : new String[]{"user_group_id", "name", "avatar", "leancloud_id", "msg", "sender"}) data.add(key, group.get(key));
            JsonArray members = new JsonArray();
            for (JsonElement element : group.getAsJsonArray("members")) {
                JsonObject member = element.getAsJsonObject();
                JsonObject memberUser = store.find("users", "user_id", member.get("user_id").getAsLong());
                JsonObject row = new JsonObject();
                row.add("user_id", member.get("user_id"));
                row.add("avatar", memberUser.get("avatar"));
                row.addProperty("nickname", nickname(store, member, memberUser));
                members.add(row);
            }
            data.add("members", members);
            return data;
        });

        server.route("/group/update", request -> {
            JsonObject user = request.user(store);
            JsonObject group = joined(store, request, user);
            String name = request.param("name", "").trim();
            String avatar = request.param("avatar", "").trim();
            if (name.isEmpty() && avatar.isEmpty()) throw new StubServer.Failure(1, "群名称不能为空");
            if (name.length() > 10) throw new StubServer.Failure(1, "群名称不能超过10个字");
            if (!name.isEmpty()) group.addProperty("name", name);
            if (!avatar.isEmpty()) group.addProperty("avatar", avatar);
            return StubServer.withMessage(null, "修改成功");
        });

        server.route("/group_member/update", request -> {
            JsonObject user = request.user(store);
            JsonObject group = joined(store, request, user);
            if (request.longParam("user_id", 0) != user.get("user_id").getAsLong()) throw new StubServer.Failure(403, "只能修改自己的群名片");
            String nickname = request.param("nickname", "").trim();
            if (nickname.isEmpty()) throw new StubServer.Failure(1, "群名片不能为空");
            if (nickname.length() > 10) throw new StubServer.Failure(1, "群名片不能超过10个字");
            member(group, user.get("user_id").getAsLong()).addProperty("nickname", nickname);
            return StubServer.withMessage(null, "修改成功");
        });
    }

    /**
     * Whether the account is the teacher of the class of that student account (role 41) or parent account (role 31):
     * a teacher edits her students' names and their parents' salutations (POST /account/save).
     */
    public static boolean teaches(StubServer.Store store, JsonObject account, long accountId) {
        JsonObject target = store.find("accounts", "account_id", accountId);
        if (account.get("role").getAsInt() != 23 || target == null) return false;
        int role = target.get("role").getAsInt();
        return (role == 41 || role == 31) && target.get("dept_id").getAsLong() == account.get("dept_id").getAsLong();
    }

    /** Whether the account teaches the class of one of that user's student or parent accounts (POST /user/save). */
    public static boolean teachesUser(StubServer.Store store, JsonObject account, long userId) {
        JsonObject user = store.find("users", "user_id", userId);
        if (user == null) return false;
        for (JsonElement id : user.getAsJsonArray("account_ids")) {
            if (teaches(store, account, id.getAsLong())) return true;
        }
        return false;
    }

    private static JsonObject staff(StubServer.Store store, StubServer.Request request, int role) throws StubServer.Failure {
        JsonObject account = request.account(store);
        if (account.get("role").getAsInt() != role) throw new StubServer.Failure(403, "没有权限");
        return account;
    }

    private static boolean isMaster(JsonObject account) {
        return !account.has("is_master") || account.get("is_master").getAsString().equals("1");
    }

    private static boolean disabled(JsonObject account) {
        return account.has("is_disabled") && account.get("is_disabled").getAsString().equals("1");
    }

    /** The relative (non-master) accounts of a child, enabled ones only. */
    private static List<JsonObject> relatives(StubServer.Store store, long studentId) {
        List<JsonObject> relatives = new ArrayList<>();
        for (JsonElement element : store.list("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("role").getAsInt() == 31 && account.get("student_id").getAsLong() == studentId
                    && !isMaster(account) && !disabled(account)) relatives.add(account);
        }
        return relatives;
    }

    private static boolean hasPushId(StubServer.Store store, JsonObject user) {
        for (JsonElement id : user.getAsJsonArray("account_ids")) {
            JsonObject account = store.find("accounts", "account_id", id.getAsLong());
            if (account != null && account.has("jpush_id") && !account.get("jpush_id").getAsString().isEmpty()) return true;
        }
        return false;
    }

    /** A group of the teacher's class, by student_group_id. */
    private static JsonObject ownGroup(StubServer.Store store, StubServer.Request request, JsonObject teacher) throws StubServer.Failure {
        JsonObject group = store.find("student_groups", "student_group_id", request.longParam("student_group_id", 0));
        if (group == null || group.get("dept_id").getAsLong() != teacher.get("dept_id").getAsLong()) {
            throw new StubServer.Failure(404, "小组不存在");
        }
        return group;
    }

    /** The group name sent: not empty, at most 10 characters, not taken by another group of the class. */
    private static String groupName(StubServer.Store store, StubServer.Request request, JsonObject teacher, long groupId) throws StubServer.Failure {
        String name = request.param("name", "").trim();
        if (name.isEmpty()) throw new StubServer.Failure(1, "请输入小组名称");
        if (name.length() > 10) throw new StubServer.Failure(1, "小组名称不能超过10个字");
        for (JsonElement element : store.list("student_groups")) {
            JsonObject other = element.getAsJsonObject();
            if (other.get("dept_id").getAsLong() == teacher.get("dept_id").getAsLong() && other.get("name").getAsString().equals(name)
                    && other.get("student_group_id").getAsLong() != groupId) {
                throw new StubServer.Failure(1, "小组名称已存在");
            }
        }
        return name;
    }

    /** The account ids sent, each a student of the teacher's class, joined as stored ("201,211"). */
    private static String members(StubServer.Store store, StubServer.Request request, JsonObject teacher) throws StubServer.Failure {
        List<String> ids = new ArrayList<>();
        for (String id : request.param("account_ids", "").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject student = id.trim().matches("\\d+") ? store.find("accounts", "account_id", Long.parseLong(id.trim())) : null;
            if (student == null || student.get("role").getAsInt() != 41 || !GrowEndpoints.canSee(store, teacher, student)) {
                throw new StubServer.Failure(1, "学生不存在");
            }
            if (!ids.contains(id.trim())) ids.add(id.trim());
        }
        if (ids.isEmpty()) throw new StubServer.Failure(1, "请选择学生");
        return String.join(",", ids);
    }

    private static JsonObject member(JsonObject group, long userId) {
        for (JsonElement element : group.getAsJsonArray("members")) {
            if (element.getAsJsonObject().get("user_id").getAsLong() == userId) return element.getAsJsonObject();
        }
        return null;
    }

    /** The chat group named by user_group_id, which the user must be a member of. */
    private static JsonObject joined(StubServer.Store store, StubServer.Request request, JsonObject user) throws StubServer.Failure {
        JsonObject group = store.find("user_groups", "user_group_id", request.longParam("user_group_id", 0));
        if (group == null) throw new StubServer.Failure(404, "群组不存在");
        if (member(group, user.get("user_id").getAsLong()) == null) throw new StubServer.Failure(403, "你不在该群中");
        return group;
    }

    /** A member's group card, else the name of the member's current (or first) account. */
    private static String nickname(StubServer.Store store, JsonObject member, JsonObject user) {
        if (member.has("nickname") && !member.get("nickname").getAsString().isEmpty()) return member.get("nickname").getAsString();
        long accountId = user.has("current_account_id") ? user.get("current_account_id").getAsLong()
                : user.getAsJsonArray("account_ids").get(0).getAsLong();
        JsonObject account = store.find("accounts", "account_id", accountId);
        String name = account.get("display_name").getAsString();
        return account.get("role").getAsInt() == 31 ? name + account.get("salutation").getAsString() : name;
    }
}

/*
 * Part of the stand-in server (see StubServer): logout, passwords (with the SMS code the server keeps and prints,
 * standing in for the SMS gateway), the user's and the account's profile, family (relative) accounts, the push id
 * and feedback.
 */
package com.lorverio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Registers the account, password, family and feedback routes on a StubServer. Each route is a
 * lambda that checks the session's user or account, reads and changes JSON records in the shared
 * Store lists (users, accounts, validate_codes, feeds, feedbacks), and either returns data (often
 * wrapped by StubServer.withMessage) or throws StubServer.Failure with a numeric code. The routes
 * /user/validate_code and /user/reset_password work as a pair: the first keeps a six-digit code
 * per phone and the second consumes it. The private helpers hold the checks that several routes
 * share: password rules, ownership, master status and the family lookups.
 */
public class AccountEndpoints {

    /**
     * One shared generator for the six-digit SMS codes.
     */
    private static final Random RANDOM = new Random();

    /**
     * Every route lambda captures the same store, so all of them see and change the same records.
     */
    static void register(StubServer server) {
        StubServer.Store store = server.store;
        server.route("/user/logout", request -> {
            // Both ids are zeroed, so the session no longer names a user or a current account for
            // the routes that read them.
            request.session.userId = 0;
            request.session.accountId = 0;
            return StubServer.withMessage(null, "退出成功");
        });
        server.route("/user/change_password", request -> {
            JsonObject user = request.user(store);
            // A missing current_password comes back as null, which never equals the stored string,
            // so it also fails with 1003.
            if (!user.get("password").getAsString().equals(request.param("current_password"))) {
                throw new StubServer.Failure(1003, "当前密码错误");
            }
            // Missing new passwords default to an empty string, so newPassword rejects them with
            // 1010.
            user.addProperty("password", newPassword(request.param("new_password", ""), request.param("new_password2", "")));
            return StubServer.withMessage(null, "密码修改成功");
        });
        server.route("/user/validate_code", request -> {
            String phone = request.required("phone");
            // Codes are issued only to phones that are a registered username.
            if (store.find("users", "username", phone) == null) throw new StubServer.Failure(1004, "该手机号未注册");
            // The code is zero-padded to six digits: a draw of 4821 gives "004821". The range is
            // 000000 to 999999.
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            // Each phone has at most one entry, so a second request overwrites the code and only
            // the latest one is accepted.
            JsonObject entry = store.find("validate_codes", "phone", phone);
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("phone", phone);
                store.list("validate_codes").add(entry);
            }
            entry.addProperty("code", code);
            // Printing the code takes the place of sending an SMS.
            System.out.println("[SMS to " + phone + "] 验证码 " + code);
            return StubServer.withMessage(null, "验证码已发送");
        });
        server.route("/user/reset_password", request -> {
            String phone = request.required("phone");
            JsonObject entry = store.find("validate_codes", "phone", phone);
            JsonObject user = store.find("users", "username", phone);
            // An unknown phone, no issued code and a wrong code all give the same 1005. Checking
            // entry and user first avoids reading from a null record.
            if (entry == null || user == null || !entry.get("code").getAsString().equals(request.param("validate_code"))) {
                throw new StubServer.Failure(1005, "验证码错误");
            }
            String password = request.param("new_password", "");
            // The password is passed twice, so only the six-character minimum applies here.
            user.addProperty("password", newPassword(password, password));
            // The code is removed after a successful reset, so each code works only once.
            store.list("validate_codes").remove(entry);
            return StubServer.withMessage(null, "密码重置成功");
        });
        server.route("/user/save", request -> {
            JsonObject user = request.user(store);
            JsonObject target = user;
            // With no user_id the caller edits their own user record.
            long userId = request.longParam("user_id", user.get("user_id").getAsLong());
            if (userId != user.get("user_id").getAsLong()) {
                JsonObject account = request.account(store);
                // A teacher of the student may edit that user. Otherwise the target must be this
                // parent account's child, and only a master parent may change it (1006 or 1007).
                if (StudentEndpoints.teachesUser(store, account, userId)) {
                    // A teacher edits the students (and their parents) of the class.
                    target = store.find("users", "user_id", userId);
                } else {
                    JsonObject child = childUser(store, account);
                    if (child == null || child.get("user_id").getAsLong() != userId) throw new StubServer.Failure(1006, "无权修改该用户");
                    if (!isMaster(account)) throw new StubServer.Failure(1007, "亲友账号不能修改宝贝信息");
                    target = child;
                }
            }
            for (String key : new String[]{"nickname", "avatar", "province_id", "city_id", "birthday", "phone"}) {
                // An empty birthday, like gender -1, means "unchanged" (the student screen sends both with a phone change).
                if (request.param(key) != null && !(key.equals("birthday") && request.param(key).isEmpty())) {
                    // Every field is stored as a string, including province_id and city_id.
                    target.addProperty(key, request.param(key));
                }
            }
            // A missing gender, or -1, leaves it unchanged; gender=0 stores 0.
            long gender = request.longParam("gender", -1);
            if (gender != -1) target.addProperty("gender", gender);
            return StubServer.withMessage(new JsonObject(), "保存成功");
        });
        server.route("/account/detail", request -> {
            JsonObject user = request.user(store);
            // account_id defaults to the session's current account, and owns() requires it to be
            // in the user's account_ids.
            long accountId = request.longParam("account_id", request.session.accountId);
            if (!owns(user, accountId)) throw new StubServer.Failure(1002, "账号不存在");
            JsonObject account = store.find("accounts", "account_id", accountId);
            JsonObject detail = UserEndpoints.accountJson(store, account);
            JsonObject own = new JsonObject();
            // These fields come from the session user, not from the user the account belongs to.
            for (String key : new String[]{"avatar", "nickname", "province_id", "city_id"}) own.add(key, user.get(key));
            detail.add("user", own);
            JsonObject student = new JsonObject();
            JsonObject child = childUser(store, account);
            JsonObject childJson = new JsonObject();
            // Without a child (the account is not a parent, or its student account is missing),
            // placeholder values are sent and student carries no user_id.
            if (child != null) {
                student.add("user_id", child.get("user_id"));
                for (String key : new String[]{"avatar", "nickname", "birthday", "gender"}) childJson.add(key, child.get(key));
            } else {
                childJson.addProperty("avatar", "");
                childJson.addProperty("birthday", "");
                childJson.addProperty("gender", -1);
            }
            student.add("user", childJson);
            detail.add("student", student);
            return detail;
        });
        server.route("/account/save", request -> {
            JsonObject user = request.user(store);
            long accountId = request.longParam("account_id", request.session.accountId);
            // The caller must own the account or teach it as a student.
            if (!owns(user, accountId) && !StudentEndpoints.teaches(store, request.account(store), accountId)) {
                throw new StubServer.Failure(1002, "账号不存在");
            }
            JsonObject account = store.find("accounts", "account_id", accountId);
            String salutation = request.param("salutation", null);
            String name = request.param("display_name", null);
            int role = account.get("role").getAsInt();
            // A role-31 account uses its student_id. A role-41 account is itself the student, so
            // its own id is used.
            if (name != null && (role == 31 || role == 41)) {
                // A parent's display name is the child's name: the master account (or the class's teacher, renaming
                // the student) renames the child everywhere.
                if (role == 31 && !isMaster(account)) throw new StubServer.Failure(1007, "亲友账号不能修改宝贝信息");
                long studentId = role == 31 ? account.get("student_id").getAsLong() : accountId;
                // This renames the student account and every role-31 account with that student_id.
                // For example, a student with two parent accounts gives three renamed accounts.
                for (JsonElement element : store.list("accounts")) {
                    JsonObject other = element.getAsJsonObject();
                    if (other.get("account_id").getAsLong() == studentId
                            || other.get("role").getAsInt() == 31 && other.get("student_id").getAsLong() == studentId) {
                        other.addProperty("display_name", name);
                    }
                }
            } else if (name != null) {
                account.addProperty("display_name", name);
            }
            // The salutation is applied even when no display_name is sent.
            if (salutation != null) account.addProperty("salutation", salutation);
            return StubServer.withMessage(UserEndpoints.accountJson(store, account), "保存成功");
        });
        server.route("/account/homepage", request -> {
            // A person's own posts (not notices), as far as the viewer may see them; the feed area decides that.
            JsonObject viewer = request.account(store);
            // With no account_id, the viewer's own posts are listed.
            long accountId = request.longParam("account_id", viewer.get("account_id").getAsLong());
            List<JsonObject> feeds = new ArrayList<>();
            for (JsonElement element : store.list("feeds")) {
                JsonObject feed = element.getAsJsonObject();
                // A missing or null type counts as 1, an ordinary post.
                int type = feed.has("type") && !feed.get("type").isJsonNull() ? feed.get("type").getAsInt() : 1;
                if (type != 1 || feed.get("creator_id").getAsLong() != accountId) continue;
                if (FeedEndpoints.isBlocked(feed) || !FeedEndpoints.visible(store, feed, viewer)) continue;
                feeds.add(feed);
            }
            // FeedEndpoints.page does the paging and builds the response.
            return FeedEndpoints.page(store, feeds, viewer, request);
        });
        server.route("/account/unset_jpush_id", request -> {
            String jpushId = request.required("jpush_id");
            for (JsonElement element : store.list("accounts")) {
                JsonObject account = element.getAsJsonObject();
                // The id is removed from every account that holds it, which may be more than one.
                // Null means the response carries no data.
                if (account.has("jpush_id") && account.get("jpush_id").getAsString().equals(jpushId)) account.remove("jpush_id");
            }
            return null;
        });
        server.route("/account/list_relative", request -> {
            // Fails with 1012 unless the session's account is a master parent.
            JsonObject master = masterParent(store, request);
            JsonArray accounts = new JsonArray();
            for (JsonElement element : store.list("accounts")) {
                JsonObject account = element.getAsJsonObject();
                // Only accounts created under this master account are listed.
                if (!account.has("master_account_id") || account.get("master_account_id").getAsLong() != master.get("account_id").getAsLong()) continue;
                JsonObject row = new JsonObject();
                for (String key : new String[]{"account_id", "salutation", "display_name", "is_disabled"}) row.add(key, account.get(key));
                // The phone and avatar come from the relative's user record.
                JsonObject relative = store.find("users", "user_id", account.get("user_id").getAsLong());
                JsonObject relativeJson = new JsonObject();
                relativeJson.add("phone", relative.get("phone"));
                relativeJson.add("avatar", relative.get("avatar"));
                row.add("user", relativeJson);
                accounts.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("accounts", accounts);
            return data;
        });
        server.route("/account/create_relative", request -> {
            JsonObject master = masterParent(store, request);
            String salutation = request.required("salutation");
            // Spaces and hyphens are stripped: "138-0013 8000" becomes "13800138000". The result
            // must then be 1 followed by ten digits.
            String phone = request.required("phone").replaceAll("[\\s-]", "");
            if (!phone.matches("1\\d{10}")) throw new StubServer.Failure(1008, "请输入正确的手机号码");
            // An already registered phone reuses that user, and no new password is issued.
            JsonObject relative = store.find("users", "username", phone);
            if (relative == null) {
                // A new user; its first password (the last six digits of the phone) would reach it by SMS.
                relative = new JsonObject();
                relative.addProperty("user_id", store.newId());
                relative.addProperty("username", phone);
                // substring(5) of the 11-digit number keeps its last six digits: "13800138000"
                // gives "138000".
                relative.addProperty("password", phone.substring(5));
                relative.addProperty("nickname", salutation);
                relative.addProperty("avatar", "");
                relative.addProperty("phone", phone);
                relative.addProperty("gender", 0);
                relative.addProperty("birthday", "");
                relative.addProperty("province_id", "0");
                relative.addProperty("city_id", "0");
                relative.add("account_ids", new JsonArray());
                store.list("users").add(relative);
                System.out.println("[SMS to " + phone + "] 初始密码 " + relative.get("password").getAsString());
            }
            long studentId = master.get("student_id").getAsLong();
            // The relative may not already hold a parent account for this student. Adding the
            // master's own phone therefore fails with 1009, because the master account matches.
            for (JsonElement id : relative.getAsJsonArray("account_ids")) {
                JsonObject account = store.find("accounts", "account_id", id.getAsLong());
                if (account.get("role").getAsInt() == 31 && account.get("student_id").getAsLong() == studentId) {
                    throw new StubServer.Failure(1009, "该手机号已是宝贝的亲友");
                }
            }
            JsonObject account = new JsonObject();
            account.addProperty("account_id", store.newId());
            account.add("user_id", relative.get("user_id"));
            account.addProperty("role", 31);
            // These fields are copied from the master, so the relative sees the same child,
            // organisation and department.
            for (String key : new String[]{"display_name", "org_id", "dept_id", "student_id"}) account.add(key, master.get(key));
            account.addProperty("salutation", salutation);
            // The flags are stored as strings. isMaster treats any value other than "0" as master.
            account.addProperty("is_master", "0");
            account.addProperty("is_disabled", "0");
            account.add("master_account_id", master.get("account_id"));
            store.list("accounts").add(account);
            // The user's account_ids must list the new account, or owns() would reject it.
            relative.getAsJsonArray("account_ids").add(account.get("account_id"));
            return StubServer.withMessage(null, "添加成功");
        });
        server.route("/account/update_relative", request -> {
            JsonObject account = relativeOf(store, request);
            // A blank salutation is ignored, and a non-blank one is stored trimmed.
            if (request.param("salutation") != null && !request.param("salutation").trim().isEmpty()) {
                account.addProperty("salutation", request.param("salutation").trim());
            }
            long disabled = request.longParam("is_disabled", -1);
            // Only 0 or 1 are applied, stored as "0" or "1". A missing or other value leaves
            // is_disabled unchanged.
            if (disabled == 0 || disabled == 1) account.addProperty("is_disabled", String.valueOf(disabled));
            return StubServer.withMessage(null, "修改成功");
        });
        server.route("/account/remove_relative", request -> {
            JsonObject account = relativeOf(store, request);
            // The account is removed from accounts, from the relative's account_ids and, if
            // current there, from current_account_id. The user record itself stays, even with no
            // accounts left.
            store.list("accounts").remove(account);
            JsonObject relative = store.find("users", "user_id", account.get("user_id").getAsLong());
            for (Iterator<JsonElement> ids = relative.getAsJsonArray("account_ids").iterator(); ids.hasNext(); ) {
                if (ids.next().getAsLong() == account.get("account_id").getAsLong()) ids.remove();
            }
            if (relative.has("current_account_id") && relative.get("current_account_id").getAsLong() == account.get("account_id").getAsLong()) {
                relative.remove("current_account_id");
            }
            return StubServer.withMessage(null, "移除成功");
        });
        server.route("/feedback/create", request -> {
            JsonObject account = request.account(store);
            String content = request.required("content").trim();
            // Content that is only whitespace passes required() but is rejected here with code 1.
            if (content.isEmpty()) throw new StubServer.Failure(1, "缺少参数 content");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("feedback_id", store.newId());
            feedback.add("account_id", account.get("account_id"));
            feedback.addProperty("content", content);
            // created_at is in whole seconds since the epoch.
            feedback.addProperty("created_at", System.currentTimeMillis() / 1000);
            store.list("feedbacks").add(feedback);
            return StubServer.withMessage(null, "感谢您的反馈");
        });
    }

    /**
     * Length is checked before the match, so "12345" typed twice still fails with 1010. The
     * returned password is stored as plain text.
     */
    private static String newPassword(String password, String again) throws StubServer.Failure {
        if (password.length() < 6) throw new StubServer.Failure(1010, "密码至少6位");
        if (!password.equals(again)) throw new StubServer.Failure(1011, "两次输入的密码不一致");
        return password;
    }

    /**
     * Linear scan of the user's account_ids for the given id.
     */
    private static boolean owns(JsonObject user, long accountId) {
        for (JsonElement id : user.getAsJsonArray("account_ids")) {
            if (id.getAsLong() == accountId) return true;
        }
        return false;
    }

    private static boolean isMaster(JsonObject account) {
        // is_master must be present on the account. Any value except "0" counts as master.
        return !"0".equals(account.get("is_master").getAsString());
    }

    /** The user of the child a parent account belongs to (its student account's user), or null. */
    private static JsonObject childUser(StubServer.Store store, JsonObject account) {
        // Only role-31 (parent) accounts have a child. Null is returned when the student account
        // is missing.
        if (account.get("role").getAsInt() != 31) return null;
        JsonObject student = store.find("accounts", "account_id", account.get("student_id").getAsLong());
        return student == null ? null : store.find("users", "user_id", student.get("user_id").getAsLong());
    }

    /** The session's account when it is a child's master parent account, who manages the family accounts. */
    private static JsonObject masterParent(StubServer.Store store, StubServer.Request request) throws StubServer.Failure {
        // The session's account must be role 31 and a master, or the call fails with 1012.
        JsonObject account = request.account(store);
        if (account.get("role").getAsInt() != 31 || !isMaster(account)) throw new StubServer.Failure(1012, "只有家长主账号可以管理亲友账号");
        return account;
    }

    private static JsonObject relativeOf(StubServer.Store store, StubServer.Request request) throws StubServer.Failure {
        JsonObject master = masterParent(store, request);
        // A missing account_id becomes 0, which finds no account and fails with 1013. The same
        // failure applies to an account of another master, or one with no master.
        JsonObject account = store.find("accounts", "account_id", request.longParam("account_id", 0));
        if (account == null || !account.has("master_account_id")
                || account.get("master_account_id").getAsLong() != master.get("account_id").getAsLong()) {
            throw new StubServer.Failure(1013, "亲友账号不存在");
        }
        return account;
    }
}

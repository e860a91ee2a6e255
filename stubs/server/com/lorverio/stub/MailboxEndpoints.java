/*
 * Part of the stand-in server (see StubServer): the principal's mailbox. The principal opens and closes the
 * kindergarten's mailbox; while it is open teachers and parents write letters to the principal (text and up to
 * three pictures uploaded through the UpYun stand-in, named or anonymous), the principal reads every letter of
 * the kindergarten and answers it once, and a writer reads their own letters with the answer.
 *
 * Stored state: "mailboxes" ({org_id, is_started 1/0}; a kindergarten without an entry has a closed mailbox) and
 * "mailbox_letters" ({msg_id, org_id, creator_id (an account id), show_name 1/0, message, pic_urls (picture
 * names joined by commas), created_at "yyyy-MM-dd HH:mm:ss", is_responded 1/0, respond {rsd_id, msg_id,
 * creator_id, content, created_at} or absent}).
 * The app's compose screen sends the value of its "show name" switch under the form name is_anonymous (1 when
 * the name is shown); it is kept as show_name. An anonymous letter names its writer as "匿名" and gives no
 * creator_id.
 */
package com.lorverio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MailboxEndpoints {

    static final String ANONYMOUS = "匿名";

    static void register(StubServer server) {
        StubServer.Store store = server.store;

        server.route("/mailbox/status", request -> started(store, request.account(store)));

        server.route("/mailbox/settings", request -> {
            JsonObject account = request.account(store);
            if (account.get("role").getAsInt() != 21) throw new StubServer.Failure(403, "只有园长可以设置信箱");
            String opt = request.required("opt");
            if (!opt.equals("start") && !opt.equals("close")) throw new StubServer.Failure(1, "opt 只能是 start 或 close");
            JsonObject mailbox = store.find("mailboxes", "org_id", account.get("org_id").getAsLong());
            if (mailbox == null) {
                mailbox = new JsonObject();
                mailbox.addProperty("org_id", account.get("org_id").getAsLong());
                store.list("mailboxes").add(mailbox);
            }
            mailbox.addProperty("is_started", opt.equals("start") ? 1 : 0);
            return started(store, account);
        });

        server.route("/mailbox/list", request -> {
            JsonObject account = request.account(store);
            long page = Math.max(1, request.longParam("page", 1));
            long size = Math.max(1, request.longParam("page_size", 20));
            List<JsonObject> letters = new ArrayList<>();
            for (JsonElement element : store.list("mailbox_letters")) {
                JsonObject letter = element.getAsJsonObject();
                if (readable(letter, account)) letters.add(letter);
            }
            letters.sort((a, b) -> Long.compare(b.get("msg_id").getAsLong(), a.get("msg_id").getAsLong()));
            JsonArray lists = new JsonArray();
            for (long i = (page - 1) * size; i < Math.min(letters.size(), page * size); i++) {
                JsonObject letter = letters.get((int) i);
                JsonObject row = new JsonObject();
                row.add("msg_id", letter.get("msg_id"));
                row.add("message", letter.get("message"));
                row.addProperty("creator_name", creatorName(store, letter));
                row.add("created_at", letter.get("created_at"));
                row.add("is_responded", letter.get("is_responded"));
                lists.add(row);
            }
            JsonObject pg = new JsonObject();
            pg.addProperty("page", page);
            pg.addProperty("page_size", size);
            pg.addProperty("total", letters.size());
            pg.addProperty("page_count", (letters.size() + size - 1) / size);
            JsonObject data = new JsonObject();
            data.add("lists", lists);
            data.add("pg", pg);
            return data;
        });

        server.route("/mailbox/create", request -> {
            JsonObject account = request.account(store);
            if (account.get("role").getAsInt() != 23 && account.get("role").getAsInt() != 31) {
                throw new StubServer.Failure(403, "只有老师和家长可以给园长写信");
            }
            if (started(store, account).get("is_started").getAsInt() != 1) throw new StubServer.Failure(2301, "园长信箱未开启");
            String message = request.required("message");
            if (message.trim().isEmpty()) throw new StubServer.Failure(1, "请输入内容");
            String pictures = request.param("pic_urls", "").trim();
            if (!pictures.isEmpty()) {
                String[] names = pictures.split(",");
                if (names.length > 3) throw new StubServer.Failure(2302, "最多只能附3张图片");
                for (String name : names) {
                    if (!uploaded(server, name)) throw new StubServer.Failure(2303, "图片未上传: " + name);
                }
            }
            JsonObject letter = new JsonObject();
            letter.addProperty("msg_id", store.newId());
            letter.add("org_id", account.get("org_id"));
            letter.add("creator_id", account.get("account_id"));
            letter.addProperty("show_name", request.param("is_anonymous", "0").equals("1") ? 1 : 0);
            letter.addProperty("message", message);
            letter.addProperty("pic_urls", pictures);
            letter.addProperty("created_at", FeedEndpoints.now());
            letter.addProperty("is_responded", 0);
            store.list("mailbox_letters").add(letter);
            JsonObject data = new JsonObject();
            data.add("msg_id", letter.get("msg_id"));
            return data;
        });

        server.route("/mailbox/detail", request -> {
            JsonObject account = request.account(store);
            JsonObject letter = store.find("mailbox_letters", "msg_id", Long.parseLong(request.required("msg_id").trim()));
            if (letter == null || !readable(letter, account)) throw new StubServer.Failure(404, "信件不存在");
            JsonObject data = new JsonObject();
            data.add("msg_id", letter.get("msg_id"));
            data.add("org_id", letter.get("org_id"));
            data.add("message", letter.get("message"));
            data.add("pic_urls", letter.get("pic_urls"));
            data.add("created_at", letter.get("created_at"));
            data.add("is_responded", letter.get("is_responded"));
            data.addProperty("creator_id", named(letter) ? letter.get("creator_id").getAsLong() : 0);
            data.addProperty("creator_name", creatorName(store, letter));
            if (letter.has("respond")) data.add("respond", letter.get("respond"));
            return data;
        });

        server.route("/mailbox/respond", request -> {
            JsonObject account = request.account(store);
            if (account.get("role").getAsInt() != 21) throw new StubServer.Failure(403, "只有园长可以回复");
            JsonObject letter = store.find("mailbox_letters", "msg_id", Long.parseLong(request.required("msg_id").trim()));
            if (letter == null || !readable(letter, account)) throw new StubServer.Failure(404, "信件不存在");
            if (letter.get("is_responded").getAsInt() == 1) throw new StubServer.Failure(2304, "该信件已回复");
            String content = request.required("content").trim();
            if (content.isEmpty()) throw new StubServer.Failure(1, "请输入回复内容");
            JsonObject respond = new JsonObject();
            respond.addProperty("rsd_id", store.newId());
            respond.add("msg_id", letter.get("msg_id"));
            respond.add("creator_id", account.get("account_id"));
            respond.addProperty("content", content);
            respond.addProperty("created_at", FeedEndpoints.now());
            letter.add("respond", respond);
            letter.addProperty("is_responded", 1);
            return new JsonObject();
        });
    }

    /** {is_started} of the account's kindergarten. */
    private static JsonObject started(StubServer.Store store, JsonObject account) {
        JsonObject mailbox = store.find("mailboxes", "org_id", account.get("org_id").getAsLong());
        JsonObject data = new JsonObject();
        data.addProperty("is_started", mailbox == null ? 0 : mailbox.get("is_started").getAsInt());
        return data;
    }

    /** The principal reads every letter of the kindergarten; anyone else only their own. */
    private static boolean readable(JsonObject letter, JsonObject account) {
        if (account.get("role").getAsInt() == 21) return letter.get("org_id").getAsLong() == account.get("org_id").getAsLong();
        return letter.get("creator_id").getAsLong() == account.get("account_id").getAsLong();
    }

    private static boolean named(JsonObject letter) {
        return letter.get("show_name").getAsInt() == 1;
    }

    /** The writer's name (a parent's with the salutation, e.g. 张小明爸爸), or 匿名 for an anonymous letter. */
    static String creatorName(StubServer.Store store, JsonObject letter) {
        if (!named(letter)) return ANONYMOUS;
        JsonObject writer = store.find("accounts", "account_id", letter.get("creator_id").getAsLong());
        String name = writer.get("display_name").getAsString();
        return writer.get("role").getAsInt() == 31 ? name + writer.get("salutation").getAsString() : name;
    }

    /** Whether a picture of that name was uploaded through the UpYun stand-in under the image root. */
    private static boolean uploaded(StubServer server, String name) {
        for (String key : server.files().keySet()) {
            if (key.startsWith("image/") && key.endsWith("/" + name)) return true;
        }
        return false;
    }
}

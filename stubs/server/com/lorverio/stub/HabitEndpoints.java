/*
 * Part of the stand-in server (see StubServer): habit formation (a theme per month that a parent starts and signs
 * daily), the resource library (stories unlocked with shells, parenting articles) and the shell wallet with VIP
 * cards and Alipay orders.
 *
 * State: "habit_themes" ({theme_id, for_month "yyyy-MM", title, theme_img, purpose (aims joined by "\r\n"),
 * sign_days (signed days that complete the month), sign_items {key: label}, summary (the month's message)});
 * "habit_records" ({record_id, account_id, theme_id, summary_unlocked}: a started month); "habit_signs" ({sign_id,
 * account_id, theme_id, date "yyyy-MM-dd", score "key:mark,...", learn, sign_img "name,..."}); "stories"
 * ({show_at "yyyy-MM-dd", cover, first{content_id, title, content, audio}, last{...}}: the first story of a day is
 * free, the last costs STORY_PRICE shells); "story_unlocks" ({account_id, content_id}); "habit_posts" ({post_id,
 * title, cover, content}); "wallet_flows" ({account_id, amount (signed), flow_at, memo}: the balance is their sum);
 * "vip_cards" ({vcard_no, days, used_by (0 while unused)}); "alipay_orders" ({order_id, account_id, order_type,
 * price, status}). The Alipay side is not part of this stand-in: an order stays "unpaid" and nothing credits it.
 * Pages: /page/habit_map?account_id= (the growth map) and /page/habit_post/<post_id> (an article; the app appends
 * "?account_id=").
 */
package com.lorverio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class HabitEndpoints {

    static final int SIGN_AWARD = 10;
    static final int STORY_PRICE = 50;
    /** order_type -> {price in yuan, memo, shells or VIP days} as sold by RechargeActivity's four buttons. */
    static final String[][] ORDERS = {null, {"98", "季卡"}, {"38", "月卡"}, {"30", "3000贝壳"}, {"10", "1000贝壳"}};

    static void register(StubServer server) {
        StubServer.Store store = server.store;
        String base = server.url();

        server.route("/bbact_habit/theme_info", request -> {
            long accountId = request.account(store).get("account_id").getAsLong();
            JsonObject theme = theme(store, request.required("month"));
            return themeJson(store, accountId, theme, false);
        });
        server.route("/bbact_habit/history_theme_detail", request -> {
            long accountId = request.account(store).get("account_id").getAsLong();
            JsonObject theme = theme(store, request.required("month"));
            return themeJson(store, accountId, theme, true);
        });
        server.route("/bbact_habit/start", request -> {
            long accountId = request.account(store).get("account_id").getAsLong();
            String month = request.required("month");
            if (!month.equals(today().substring(0, 7))) throw new StubServer.Failure(12, "只能开启本月的任务");
            JsonObject theme = theme(store, month);
            if (record(store, accountId, theme) != null) throw new StubServer.Failure(13, "本月任务已开启");
            JsonObject record = new JsonObject();
            record.addProperty("record_id", store.newId());
            record.addProperty("account_id", accountId);
            record.add("theme_id", theme.get("theme_id"));
            record.addProperty("summary_unlocked", false);
            store.list("habit_records").add(record);
            return StubServer.withMessage(null, "任务已开启");
        });
        server.route("/bbact_habit/get_sign_items", request -> {
            long accountId = request.account(store).get("account_id").getAsLong();
            String date = request.required("date");
            JsonObject theme = theme(store, date.substring(0, Math.min(7, date.length())));
            if (record(store, accountId, theme) == null) throw new StubServer.Failure(14, "本月任务未开启");
            JsonObject data = new JsonObject();
            data.addProperty("theme_id", theme.get("theme_id").getAsString());
            data.add("sign_items", theme.get("sign_items"));
            return data;
        });
        server.route("/bbact_habit/save_sign", request -> {
            long accountId = request.account(store).get("account_id").getAsLong();
            JsonObject theme = store.find("habit_themes", "theme_id", request.longParam("theme_id", 0));
            String today = today();
            if (theme == null || !theme.get("for_month").getAsString().equals(today.substring(0, 7))) {
                throw new StubServer.Failure(11, "指定月份的主题不存在");
            }
            if (record(store, accountId, theme) == null) throw new StubServer.Failure(14, "本月任务未开启");
            if (sign(store, accountId, today) != null) throw new StubServer.Failure(15, "今天已经签到过了");
            String score = request.required("score");
            JsonObject items = theme.getAsJsonObject("sign_items");
            for (String pair : score.split(",")) {
                String[] kv = pair.split(":");
                if (kv.length != 2 || !items.has(kv[0]) || !kv[1].matches("[1-5]")) {
                    throw new StubServer.Failure(16, "评分有误");
                }
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("sign_id", store.newId());
            sign.addProperty("account_id", accountId);
            sign.add("theme_id", theme.get("theme_id"));
            sign.addProperty("date", today);
            sign.addProperty("score", score);
            sign.addProperty("learn", request.param("learn", ""));
            sign.addProperty("sign_img", request.param("sign_img", ""));
            store.list("habit_signs").add(sign);
            flow(store, accountId, SIGN_AWARD, "签到奖励");

            JsonObject data = new JsonObject();
            data.addProperty("sign_id", sign.get("sign_id").getAsString());
            data.addProperty("award", String.valueOf(SIGN_AWARD));
            data.add("summary", new JsonObject());
            List<String> dates = signedDates(store, accountId, theme);
            JsonArray signed = new JsonArray();
            for (String date : dates) signed.add(date);
            data.add("signed_dates", signed);
            if (dates.size() >= theme.get("sign_days").getAsInt()) {
                data.add("avg_score", avgScore(store, accountId, theme, false));
                data.addProperty("summary_id", String.valueOf(record(store, accountId, theme).get("record_id").getAsLong()));
            }
            return data;
        });
        server.route("/bbact_habit/get_signed_info", request -> {
            long accountId = request.account(store).get("account_id").getAsLong();
            JsonObject sign = sign(store, accountId, request.required("date"));
            if (sign == null) throw new StubServer.Failure(11, "指定日期不存在签到信息");
            JsonObject theme = store.find("habit_themes", "theme_id", sign.get("theme_id").getAsLong());
            JsonObject data = new JsonObject();
            data.add("learn", sign.get("learn"));
            data.add("sign_img", sign.get("sign_img"));
            JsonArray score = new JsonArray();
            JsonObject items = theme.getAsJsonObject("sign_items");
            for (String pair : sign.get("score").getAsString().split(",")) {
                String[] kv = pair.split(":");
                JsonObject item = new JsonObject();
                item.addProperty("symbol", kv[0]);
                item.add("item", items.get(kv[0]));
                item.addProperty("mark", kv[1]);
                score.add(item);
            }
            data.add("score", score);
            return data;
        });
        server.route("/bbact_habit/unlock_month_summary", request -> {
            long accountId = request.account(store).get("account_id").getAsLong();
            JsonObject record = store.find("habit_records", "record_id", request.longParam("summary_id", 0));
            if (record == null || record.get("account_id").getAsLong() != accountId) {
                throw new StubServer.Failure(17, "寄语不存在");
            }
            JsonObject theme = store.find("habit_themes", "theme_id", record.get("theme_id").getAsLong());
            if (signedDates(store, accountId, theme).size() < theme.get("sign_days").getAsInt()) {
                throw new StubServer.Failure(18, "坚持签到满" + theme.get("sign_days").getAsInt() + "天才能阅读寄语");
            }
            record.addProperty("summary_unlocked", true);
            JsonObject data = new JsonObject();
            data.add("summary", theme.get("summary"));
            return data;
        });
        server.route("/bbact_habit/history_theme_list", request -> {
            long accountId = request.account(store).get("account_id").getAsLong();
            String thisMonth = today().substring(0, 7);
            TreeSet<String> months = new TreeSet<>();
            for (JsonElement element : store.list("habit_records")) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("account_id").getAsLong() != accountId) continue;
                String month = store.find("habit_themes", "theme_id", record.get("theme_id").getAsLong()).get("for_month").getAsString();
                if (month.compareTo(thisMonth) < 0) months.add(month);
            }
            JsonArray list = new JsonArray();
            for (String month : months.descendingSet()) {
                JsonObject item = new JsonObject();
                item.addProperty("for_month", month);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("has_history", months.isEmpty() ? 0 : 1);
            data.add("history_list", list);
            return data;
        });
        server.route("/bbact_habit/get_map_url", request -> {
            long accountId = request.account(store).get("account_id").getAsLong();
            JsonObject data = new JsonObject();
            data.addProperty("map_url", base + "/page/habit_map?account_id=" + accountId);
            return data;
        });
        server.route("/page/habit_map", request -> {
            long accountId = request.longParam("account_id", 0);
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>成长地图</title></head><body><h1>成长地图</h1><ul>");
            for (JsonElement element : store.list("habit_records")) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("account_id").getAsLong() != accountId) continue;
                JsonObject theme = store.find("habit_themes", "theme_id", record.get("theme_id").getAsLong());
                page.append("<li>").append(theme.get("for_month").getAsString()).append(' ').append(theme.get("title").getAsString())
                        .append("：坚持").append(signedDates(store, accountId, theme).size()).append("天</li>");
            }
            return new com.google.gson.JsonPrimitive(page.append("</ul></body></html>").toString());
        });

        server.route("/bbact_story/list", request -> {
            long accountId = request.account(store).get("account_id").getAsLong();
            String today = today();
            List<JsonObject> days = new ArrayList<>();
            for (JsonElement element : store.list("stories")) {
                if (element.getAsJsonObject().get("show_at").getAsString().compareTo(today) <= 0) days.add(element.getAsJsonObject());
            }
            days.sort((a, b) -> b.get("show_at").getAsString().compareTo(a.get("show_at").getAsString()));
            JsonArray lists = new JsonArray();
            for (JsonObject day : page(days, (int) request.longParam("page", 0), (int) request.longParam("page_size", 0))) {
                JsonObject item = new JsonObject();
                item.add("show_at", day.get("show_at"));
                item.add("cover", day.get("cover"));
                item.add("first", storyJson(day.getAsJsonObject("first"), true));
                item.add("last", storyJson(day.getAsJsonObject("last"), unlocked(store, accountId, day.getAsJsonObject("last"))));
                lists.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("lists", lists);
            return data;
        });
        server.route("/bbact_story/unlock_story", request -> {
            long accountId = request.account(store).get("account_id").getAsLong();
            JsonObject story = story(store, request.required("id"));
            if (story == null || story.get("free").getAsBoolean()) throw new StubServer.Failure(21, "故事不存在或无需解锁");
            if (unlocked(store, accountId, story)) return StubServer.withMessage(null, "已解锁");
            if (remains(store, accountId) < STORY_PRICE) throw new StubServer.Failure(22, "贝壳不足，无法解锁");
            flow(store, accountId, -STORY_PRICE, "解锁故事《" + story.get("title").getAsString() + "》");
            JsonObject unlock = new JsonObject();
            unlock.addProperty("account_id", accountId);
            unlock.add("content_id", story.get("content_id"));
            store.list("story_unlocks").add(unlock);
            return StubServer.withMessage(null, "解锁成功");
        });
        server.route("/bbact_story/detail", request -> {
            long accountId = request.account(store).get("account_id").getAsLong();
            JsonObject story = story(store, request.required("id"));
            if (story == null) throw new StubServer.Failure(21, "故事不存在");
            if (!story.get("free").getAsBoolean() && !unlocked(store, accountId, story)) throw new StubServer.Failure(23, "请先解锁故事");
            JsonObject data = new JsonObject();
            data.add("content_id", story.get("content_id"));
            data.add("title", story.get("title"));
            data.add("content", story.get("content"));
            data.add("audio", story.get("audio"));
            return data;
        });

        server.route("/bbact_post/list", request -> {
            long accountId = request.account(store).get("account_id").getAsLong();
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement element : store.list("habit_posts")) posts.add(element.getAsJsonObject());
            int pageSize = (int) request.longParam("page_size", 0);
            JsonArray lists = new JsonArray();
            for (JsonObject post : page(posts, (int) request.longParam("page", 1) - 1, pageSize)) {
                JsonObject item = new JsonObject();
                item.add("post_id", post.get("post_id"));
                item.add("title", post.get("title"));
                item.add("cover", post.get("cover"));
                item.addProperty("webview_url", base + "/page/habit_post/" + post.get("post_id").getAsLong());
                lists.add(item);
            }
            JsonObject pg = new JsonObject();
            pg.addProperty("page_count", pageSize <= 0 ? 1 : Math.max(1, (posts.size() + pageSize - 1) / pageSize));
            JsonObject data = new JsonObject();
            data.add("lists", lists);
            data.add("pg", pg);
            return data;
        });
        for (JsonElement element : store.list("habit_posts")) {
            JsonObject post = element.getAsJsonObject();
            server.route("/page/habit_post/" + post.get("post_id").getAsLong(), request -> new com.google.gson.JsonPrimitive("<html><head><meta charset=\"utf-8\"><title>" + post.get("title").getAsString() + "</title></head><body><h1>"
                            + post.get("title").getAsString() + "</h1><p>" + post.get("content").getAsString() + "</p></body></html>"));
        }

        server.route("/bbact_wallet/get_wallet_info", request -> {
            JsonObject account = request.account(store);
            long accountId = account.get("account_id").getAsLong();
            List<JsonObject> flows = new ArrayList<>();
            for (JsonElement element : store.list("wallet_flows")) {
                if (element.getAsJsonObject().get("account_id").getAsLong() == accountId) flows.add(0, element.getAsJsonObject());
            }
            int pageSize = (int) request.longParam("page_size", 10);
            JsonArray details = new JsonArray();
            for (JsonObject flow : page(flows, (int) request.longParam("page", 1) - 1, pageSize)) {
                JsonObject item = new JsonObject();
                item.addProperty("amount", String.valueOf(flow.get("amount").getAsInt()));
                item.add("flow_at", flow.get("flow_at"));
                item.add("memo", flow.get("memo"));
                details.add(item);
            }
            JsonObject pg = new JsonObject();
            pg.addProperty("page_count", pageSize <= 0 ? 1 : Math.max(1, (flows.size() + pageSize - 1) / pageSize));
            JsonObject data = new JsonObject();
            data.addProperty("remains", String.valueOf(remains(store, accountId)));
            data.addProperty("is_vip", isVip(account) ? 1 : 0);
            data.add("details", details);
            data.add("pg", pg);
            return data;
        });
        server.route("/bbact_wallet/type_in", request -> {
            JsonObject account = request.account(store);
            JsonObject card = store.find("vip_cards", "vcard_no", request.required("vcard_no"));
            if (card == null) throw new StubServer.Failure(31, "卡号不存在");
            if (card.get("used_by").getAsLong() != 0) throw new StubServer.Failure(32, "该卡已被使用");
            card.addProperty("used_by", account.get("account_id").getAsLong());
            LocalDate from = isVip(account) ? LocalDate.parse(account.get("vip_until").getAsString()) : LocalDate.now();
            account.addProperty("vip_until", from.plusDays(card.get("days").getAsInt()).toString());
            JsonObject data = new JsonObject();
            data.addProperty("vip_id", String.valueOf(store.newId()));
            return StubServer.withMessage(data, "激活成功，会员有效期至" + account.get("vip_until").getAsString());
        });
        server.route("/bbact_wallet/alipay_order_add", request -> {
            long accountId = request.account(store).get("account_id").getAsLong();
            int type = (int) request.longParam("order_type", 0);
            if (type < 1 || type >= ORDERS.length) throw new StubServer.Failure(41, "商品不存在");
            JsonObject order = new JsonObject();
            long orderId = store.newId();
            order.addProperty("order_id", orderId);
            order.addProperty("account_id", accountId);
            order.addProperty("order_type", type);
            order.addProperty("price", ORDERS[type][0]);
            order.addProperty("status", "unpaid");
            store.list("alipay_orders").add(order);
            JsonObject data = new JsonObject();
            // Unlike an order string that Alipay's app payment accepts, which carries sign,
            // sign_type, timestamp, version and biz_content (where out_trade_no, total_amount and
            // subject belong), this one has none of them, app_id 0 and out_trade_no, total_amount
            // and subject at top level, so the Alipay SDK has no valid order to pay.
            data.addProperty("url", "app_id=0&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + orderId
                    + "&total_amount=" + ORDERS[type][0] + "&subject=" + ORDERS[type][1]);
            return data;
        });
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static JsonObject theme(StubServer.Store store, String month) throws StubServer.Failure {
        JsonObject theme = store.find("habit_themes", "for_month", month);
        if (theme == null) throw new StubServer.Failure(11, "指定月份的主题不存在");
        return theme;
    }

    static JsonObject record(StubServer.Store store, long accountId, JsonObject theme) {
        for (JsonElement element : store.list("habit_records")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("account_id").getAsLong() == accountId && record.get("theme_id").getAsLong() == theme.get("theme_id").getAsLong()) return record;
        }
        return null;
    }

    static JsonObject sign(StubServer.Store store, long accountId, String date) {
        for (JsonElement element : store.list("habit_signs")) {
            JsonObject sign = element.getAsJsonObject();
            if (sign.get("account_id").getAsLong() == accountId && sign.get("date").getAsString().equals(date)) return sign;
        }
        return null;
    }

    static List<String> signedDates(StubServer.Store store, long accountId, JsonObject theme) {
        TreeSet<String> dates = new TreeSet<>();
        for (JsonElement element : store.list("habit_signs")) {
            JsonObject sign = element.getAsJsonObject();
            if (sign.get("account_id").getAsLong() == accountId && sign.get("theme_id").getAsLong() == theme.get("theme_id").getAsLong()) {
                dates.add(sign.get("date").getAsString());
            }
        }
        return new ArrayList<>(dates);
    }

    /** The average mark per sign item over the month's signs, rounded; symbol is the item's position from 1. */
    static JsonArray avgScore(StubServer.Store store, long accountId, JsonObject theme, boolean textSymbol) {
        JsonArray scores = new JsonArray();
        int position = 0;
        for (Map.Entry<String, JsonElement> item : theme.getAsJsonObject("sign_items").entrySet()) {
            position++;
            int sum = 0;
            int count = 0;
            for (JsonElement element : store.list("habit_signs")) {
                JsonObject sign = element.getAsJsonObject();
                if (sign.get("account_id").getAsLong() != accountId || sign.get("theme_id").getAsLong() != theme.get("theme_id").getAsLong()) continue;
                for (String pair : sign.get("score").getAsString().split(",")) {
                    String[] kv = pair.split(":");
                    if (kv[0].equals(item.getKey())) {
                        sum += Integer.parseInt(kv[1]);
                        count++;
                    }
                }
            }
            JsonObject score = new JsonObject();
            if (textSymbol) score.addProperty("symbol", String.valueOf(position));
            else score.addProperty("symbol", position);
            score.add("item", item.getValue());
            score.addProperty("mark", count == 0 ? 0 : Math.round((float) sum / count));
            scores.add(score);
        }
        return scores;
    }

    /**
     * A month's theme for the account. The scores, the summary id and (once unlocked) the summary come when the
     * month is complete; a past month's detail (history) always carries its scores, and its summary id as text.
     */
    static JsonObject themeJson(StubServer.Store store, long accountId, JsonObject theme, boolean history) {
        JsonObject record = record(store, accountId, theme);
        List<String> dates = signedDates(store, accountId, theme);
        boolean complete = record != null && dates.size() >= theme.get("sign_days").getAsInt();
        JsonObject info = new JsonObject();
        for (String key : new String[]{"theme_id", "title", "theme_img", "purpose", "for_month"}) info.addProperty(key, theme.get(key).getAsString());
        JsonArray signed = new JsonArray();
        for (String date : dates) signed.add(date);
        info.add("signed_dates", signed);
        boolean unlocked = record != null && record.get("summary_unlocked").getAsBoolean();
        info.addProperty("summary", unlocked ? theme.get("summary").getAsString() : "");
        if (history) {
            info.addProperty("summary_id", complete ? String.valueOf(record.get("record_id").getAsLong()) : "");
            info.add("avg_score", record != null && !dates.isEmpty() ? avgScore(store, accountId, theme, true) : new JsonArray());
        } else {
            info.addProperty("summary_id", complete ? record.get("record_id").getAsLong() : 0);
            if (complete) info.add("avg_score", avgScore(store, accountId, theme, true));
        }
        JsonObject data = new JsonObject();
        data.addProperty("started", record != null ? "yes" : "no");
        data.add("theme_info", info);
        return data;
    }

    static JsonObject story(StubServer.Store store, String contentId) {
        for (JsonElement element : store.list("stories")) {
            JsonObject day = element.getAsJsonObject();
            for (String position : new String[]{"first", "last"}) {
                JsonObject story = day.getAsJsonObject(position);
                if (story.get("content_id").getAsString().equals(contentId)) {
                    JsonObject found = new JsonObject();
                    for (Map.Entry<String, JsonElement> member : story.entrySet()) found.add(member.getKey(), member.getValue());
                    found.addProperty("free", position.equals("first"));
                    return found;
                }
            }
        }
        return null;
    }

    static JsonObject storyJson(JsonObject story, boolean unlocked) {
        JsonObject json = new JsonObject();
        json.add("content_id", story.get("content_id"));
        json.add("title", story.get("title"));
        json.addProperty("unlock_status", unlocked);
        return json;
    }

    static boolean unlocked(StubServer.Store store, long accountId, JsonObject story) {
        for (JsonElement element : store.list("story_unlocks")) {
            JsonObject unlock = element.getAsJsonObject();
            if (unlock.get("account_id").getAsLong() == accountId
                    && unlock.get("content_id").getAsString().equals(story.get("content_id").getAsString())) return true;
        }
        return false;
    }

    static int remains(StubServer.Store store, long accountId) {
        int remains = 0;
        for (JsonElement element : store.list("wallet_flows")) {
            JsonObject flow = element.getAsJsonObject();
            if (flow.get("account_id").getAsLong() == accountId) remains += flow.get("amount").getAsInt();
        }
        return remains;
    }

    static void flow(StubServer.Store store, long accountId, int amount, String memo) {
        JsonObject flow = new JsonObject();
        flow.addProperty("account_id", accountId);
        flow.addProperty("amount", amount);
        flow.addProperty("flow_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        flow.addProperty("memo", memo);
        store.list("wallet_flows").add(flow);
    }

    static boolean isVip(JsonObject account) {
        return account.has("vip_until") && !LocalDate.parse(account.get("vip_until").getAsString()).isBefore(LocalDate.now());
    }

    /** page counts from 0; a page size of 0 means everything. */
    static <T> List<T> page(List<T> items, int page, int pageSize) {
        if (pageSize <= 0) return items;
        int from = Math.max(0, page) * pageSize;
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + pageSize));
    }
}

/*
 * Part of the stand-in server (see StubServer): week recipes, dishes and the meal settings of a kindergarten.
 * "recipe_configs" holds {org_id, meal_num, meal_names[]} (the meals of a day, in order); "dishes" holds
 * {dish_id, org_id, meal_name, name, removed} (a removed dish leaves the dish list but still names itself in the
 * recipes that used it); "recipes" holds one week per kindergarten: {org_id, begin (the Monday, yyyy-MM-dd),
 * class_types ("0" = the whole kindergarten, or class ids "11,12"), days: {"1".."7": [{meal_name, dish_ids[]}]}}.
 * Dates sent by the app may lack zero padding ("2027-1-4"); any day of a week stands for that week.
 */
package com.lorverio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;

public class RecipeEndpoints {

    private static final int PRINCIPAL = 21;
    private static final String DEFAULT_MEALS = "早餐,午餐,午点";

    static void register(StubServer server) {
        StubServer.Store store = server.store;

        server.route("/recipe_config/get", request -> {
            JsonObject config = config(store, request.account(store));
            JsonObject data = new JsonObject();
            data.add("meal_num", config.get("meal_num"));
            data.add("meal_names", config.get("meal_names"));
            return data;
        });
        server.route("/recipe_config/save", request -> {
            JsonObject account = principal(store, request);
            int num = (int) request.longParam("meal_num", 0);
            if (num < 3 || num > 5) throw new StubServer.Failure(1601, "每天只能设置3到5餐");
            List<String> names = new ArrayList<>();
            for (String name : request.param("meal_name", "").split(",")) names.add(name.trim());
            if (names.size() != num) throw new StubServer.Failure(1602, "餐名个数与餐数不一致");
            if (names.contains("")) throw new StubServer.Failure(1603, "餐名不能为空");
            if (new LinkedHashSet<>(names).size() != names.size()) throw new StubServer.Failure(1604, "餐名不能重复");
            JsonObject config = config(store, account);
            JsonArray old = config.getAsJsonArray("meal_names");
            // A meal keeps its dishes when it is renamed: meals are matched by their place in the day.
            for (int i = 0; i < Math.min(old.size(), names.size()); i++) {
                String before = old.get(i).getAsString();
                if (before.equals(names.get(i))) continue;
                for (JsonObject dish : dishes(store, orgId(account))) {
                    if (dish.get("meal_name").getAsString().equals(before)) dish.addProperty("meal_name", names.get(i));
                }
            }
            JsonArray list = new JsonArray();
            for (String name : names) list.add(name);
            config.addProperty("meal_num", num);
            config.add("meal_names", list);
            return StubServer.withMessage(null, "保存成功");
        });

        server.route("/dish/list", request -> {
            JsonObject account = request.account(store);
            JsonArray meals = new JsonArray();
            for (JsonElement name : config(store, account).getAsJsonArray("meal_names")) {
                JsonObject meal = new JsonObject();
                meal.addProperty("name", name.getAsString());
                JsonArray list = new JsonArray();
                for (JsonObject dish : dishes(store, orgId(account))) {
                    if (dish.get("meal_name").getAsString().equals(name.getAsString())) list.add(dishJson(dish));
                }
                meal.add("dishes", list);
                meals.add(meal);
            }
            JsonObject data = new JsonObject();
            data.add("meals", meals);
            return data;
        });
        server.route("/dish/create", request -> {
            JsonObject account = principal(store, request);
            String meal = request.param("meal_name", "").trim();
            String name = request.param("dish_name", "").trim();
            if (name.isEmpty()) throw new StubServer.Failure(1611, "请输入菜品名称");
            if (name.length() > 10) throw new StubServer.Failure(1612, "菜品名称不能超过10个字");
            if (!mealNames(config(store, account)).contains(meal)) throw new StubServer.Failure(1613, "没有这个餐次");
            for (JsonObject dish : dishes(store, orgId(account))) {
                if (dish.get("meal_name").getAsString().equals(meal) && dish.get("name").getAsString().equals(name)) {
                    throw new StubServer.Failure(1614, "该菜品已存在");
                }
            }
            JsonObject dish = new JsonObject();
            dish.addProperty("dish_id", store.newId());
            dish.addProperty("org_id", orgId(account));
            dish.addProperty("meal_name", meal);
            dish.addProperty("name", name);
            dish.addProperty("removed", false);
            store.list("dishes").add(dish);
            return dishJson(dish);
        });
        server.route("/dish/remove", request -> {
            JsonObject account = principal(store, request);
            JsonObject dish = store.find("dishes", "dish_id", request.longParam("dish_id", 0));
            if (dish == null || dish.get("org_id").getAsLong() != orgId(account) || dish.get("removed").getAsBoolean()) {
                throw new StubServer.Failure(1615, "菜品不存在");
            }
            dish.addProperty("removed", true);
            return StubServer.withMessage(null, "删除成功");
        });

        server.route("/recipe/weeks", request -> {
            JsonObject account = request.account(store);
            LocalDate today = LocalDate.now();
            LocalDate current = monday(today);
            TreeMap<LocalDate, Boolean> weeks = new TreeMap<>();
            weeks.put(current, true);
            for (JsonObject recipe : recipes(store, orgId(account))) {
                if (visible(recipe, account)) weeks.put(LocalDate.parse(recipe.get("begin").getAsString()), true);
            }
            JsonArray list = new JsonArray();
            for (LocalDate begin : weeks.keySet()) {
                JsonObject week = new JsonObject();
                week.addProperty("begin", begin.toString());
                week.addProperty("end", begin.plusDays(6).toString());
                week.addProperty("current", begin.equals(current) ? 1 : 0);
                list.add(week);
            }
            JsonArray classTypes = new JsonArray();
            for (JsonElement element : store.list("depts")) {
                JsonObject dept = element.getAsJsonObject();
                if (dept.get("org_id").getAsLong() != orgId(account)) continue;
                JsonObject type = new JsonObject();
                type.add("id", dept.get("dept_id"));
                type.add("name", dept.get("name"));
                classTypes.add(type);
            }
            JsonObject data = new JsonObject();
            data.addProperty("today", today.toString());
            data.add("class_types", classTypes);
            data.add("weeks", list);
            return data;
        });
        server.route("/recipe/list", request -> {
            JsonObject account = request.account(store);
            LocalDate begin = monday(date(request.required("date")));
            JsonObject recipe = recipe(store, orgId(account), begin);
            boolean mayEdit = account.get("role").getAsInt() == PRINCIPAL;
            JsonArray days = new JsonArray();
            if (recipe != null && visible(recipe, account)) {
                for (int weekDay = 1; weekDay <= 7; weekDay++) {
                    JsonArray meals = mealsJson(store, recipe, weekDay);
                    if (meals.size() == 0) continue;
                    LocalDate date = begin.plusDays(weekDay - 1);
                    JsonObject day = new JsonObject();
                    day.addProperty("week_day", String.valueOf(weekDay));
                    day.addProperty("date", date.toString());
                    day.addProperty("edit", mayEdit && !date.isBefore(LocalDate.now()) ? 1 : 0);
                    day.add("meals", meals);
                    days.add(day);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("date", begin.toString());
            data.addProperty("class_type", recipe == null ? 0 : classType(recipe));
            data.addProperty("edit", mayEdit ? 1 : 0);
            data.add("recipes", days);
            return data;
        });
        server.route("/recipe/list_today", request -> {
            JsonObject account = request.account(store);
            LocalDate today = LocalDate.now();
            JsonObject recipe = recipe(store, orgId(account), monday(today));
            JsonArray meals = recipe != null && visible(recipe, account)
                    ? mealsJson(store, recipe, today.getDayOfWeek().getValue()) : new JsonArray();
            JsonObject day = new JsonObject();
            day.add("meals", meals);
            JsonObject data = new JsonObject();
            data.addProperty("has_recipe", meals.size() > 0 ? 1 : 0);
            data.addProperty("date", today.toString());
            data.add("recipe", day);
            return data;
        });
        server.route("/recipe/save", request -> {
            JsonObject account = principal(store, request);
            String classTypes = request.param("class_types", "").trim();
            if (classTypes.isEmpty()) throw new StubServer.Failure(1621, "请选择食谱的发布范围");
            if (!classTypes.equals("0")) {
                for (String id : classTypes.split(",")) {
                    JsonObject dept = store.find("depts", "dept_id", Long.parseLong(id.trim()));
                    if (dept == null || dept.get("org_id").getAsLong() != orgId(account)) throw new StubServer.Failure(1622, "班级不存在");
                }
            }
            LocalDate begin = monday(date(request.required("date")));
            JsonArray data;
            try {
                data = new JsonParser().parse(request.required("data")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new StubServer.Failure(1623, "食谱格式不正确");
            }
            // Each entry with a week_day replaces that day; an empty entry ({}) leaves its day as it was.
            TreeMap<String, JsonArray> changed = new TreeMap<>();
            List<String> meals = mealNames(config(store, account));
            for (JsonElement element : data) {
                JsonObject day = element.getAsJsonObject();
                if (!day.has("week_day")) continue;
                int weekDay = day.get("week_day").getAsInt();
                if (weekDay < 1 || weekDay > 7) throw new StubServer.Failure(1623, "食谱格式不正确");
                JsonArray stored = new JsonArray();
                for (JsonElement mealElement : day.has("meals") ? day.getAsJsonArray("meals") : new JsonArray()) {
                    JsonObject meal = mealElement.getAsJsonObject();
                    String mealName = meal.get("meal_name").getAsString();
                    if (!meals.contains(mealName)) throw new StubServer.Failure(1613, "没有这个餐次");
                    JsonArray ids = new JsonArray();
                    for (String id : meal.get("dishes").getAsString().split(",")) {
                        JsonObject dish = id.trim().isEmpty() ? null : store.find("dishes", "dish_id", Long.parseLong(id.trim()));
                        if (dish == null || dish.get("org_id").getAsLong() != orgId(account) || dish.get("removed").getAsBoolean()
                                || !dish.get("meal_name").getAsString().equals(mealName)) {
                            throw new StubServer.Failure(1615, "菜品不存在");
                        }
                        ids.add(dish.get("dish_id"));
                    }
                    JsonObject kept = new JsonObject();
                    kept.addProperty("meal_name", mealName);
                    kept.add("dish_ids", ids);
                    stored.add(kept);
                }
                changed.put(String.valueOf(weekDay), stored);
            }
            if (changed.isEmpty()) throw new StubServer.Failure(1624, "食谱内容为空");
            JsonObject recipe = recipe(store, orgId(account), begin);
            if (recipe == null) {
                recipe = new JsonObject();
                recipe.addProperty("org_id", orgId(account));
                recipe.addProperty("begin", begin.toString());
                recipe.add("days", new JsonObject());
                store.list("recipes").add(recipe);
            }
            recipe.addProperty("class_types", classTypes);
            for (String weekDay : changed.keySet()) recipe.getAsJsonObject("days").add(weekDay, changed.get(weekDay));
            boolean empty = true;
            for (java.util.Map.Entry<String, JsonElement> day : recipe.getAsJsonObject("days").entrySet()) {
                empty &= day.getValue().getAsJsonArray().size() == 0;
            }
            if (empty) store.list("recipes").remove(recipe);
            return StubServer.withMessage(null, "保存成功");
        });
    }

    private static JsonObject principal(StubServer.Store store, StubServer.Request request) throws StubServer.Failure {
        JsonObject account = request.account(store);
        if (account.get("role").getAsInt() != PRINCIPAL) throw new StubServer.Failure(1600, "只有园长可以管理食谱");
        return account;
    }

    private static long orgId(JsonObject account) {
        return account.get("org_id").getAsLong();
    }

    /** The kindergarten's meal settings, made with the default meals the first time they are asked for. */
    private static JsonObject config(StubServer.Store store, JsonObject account) {
        JsonObject config = store.find("recipe_configs", "org_id", orgId(account));
        if (config == null) {
            config = new JsonObject();
            config.addProperty("org_id", orgId(account));
            JsonArray names = new JsonArray();
            for (String name : DEFAULT_MEALS.split(",")) names.add(name);
            config.addProperty("meal_num", names.size());
            config.add("meal_names", names);
            store.list("recipe_configs").add(config);
        }
        return config;
    }

    private static List<String> mealNames(JsonObject config) {
        List<String> names = new ArrayList<>();
        for (JsonElement name : config.getAsJsonArray("meal_names")) names.add(name.getAsString());
        return names;
    }

    /** The kindergarten's dishes that are not removed. */
    private static List<JsonObject> dishes(StubServer.Store store, long orgId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : store.list("dishes")) {
            JsonObject dish = element.getAsJsonObject();
            if (dish.get("org_id").getAsLong() == orgId && !dish.get("removed").getAsBoolean()) list.add(dish);
        }
        return list;
    }

    private static JsonObject dishJson(JsonObject dish) {
        JsonObject json = new JsonObject();
        json.addProperty("dish_id", dish.get("dish_id").getAsString());
        json.add("name", dish.get("name"));
        return json;
    }

    private static List<JsonObject> recipes(StubServer.Store store, long orgId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : store.list("recipes")) {
            if (element.getAsJsonObject().get("org_id").getAsLong() == orgId) list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject recipe(StubServer.Store store, long orgId, LocalDate begin) {
        for (JsonObject recipe : recipes(store, orgId)) {
            if (recipe.get("begin").getAsString().equals(begin.toString())) return recipe;
        }
        return null;
    }

    /** A week is for everyone of the kindergarten ("0") or for the classes named; the principal sees every week. */
    private static boolean visible(JsonObject recipe, JsonObject account) {
        String types = recipe.get("class_types").getAsString();
        if (types.equals("0") || account.get("role").getAsInt() == PRINCIPAL) return true;
        long deptId = account.has("dept_id") ? account.get("dept_id").getAsLong() : 0;
        for (String id : types.split(",")) {
            if (id.trim().equals(String.valueOf(deptId))) return true;
        }
        return false;
    }

    private static int classType(JsonObject recipe) {
        String types = recipe.get("class_types").getAsString();
        return types.contains(",") ? 0 : Integer.parseInt(types);
    }

    /** One day's meals with their dishes' names, as the lists read them. */
    private static JsonArray mealsJson(StubServer.Store store, JsonObject recipe, int weekDay) {
        JsonArray meals = new JsonArray();
        JsonArray stored = recipe.getAsJsonObject("days").getAsJsonArray(String.valueOf(weekDay));
        if (stored == null) return meals;
        for (JsonElement element : stored) {
            JsonObject meal = element.getAsJsonObject();
            JsonArray dishes = new JsonArray();
            for (Iterator<JsonElement> it = meal.getAsJsonArray("dish_ids").iterator(); it.hasNext(); ) {
                JsonObject dish = store.find("dishes", "dish_id", it.next().getAsLong());
                if (dish != null) dishes.add(dishJson(dish));
            }
            JsonObject json = new JsonObject();
            json.add("name", meal.get("meal_name"));
            json.add("dishes", dishes);
            meals.add(json);
        }
        return meals;
    }

    private static LocalDate monday(LocalDate date) {
        return date.with(DayOfWeek.MONDAY);
    }

    /** Reads yyyy-MM-dd, also without zero padding. */
    private static LocalDate date(String text) throws StubServer.Failure {
        String[] parts = text.trim().split("-");
        try {
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            throw new StubServer.Failure(1620, "日期格式不正确");
        }
    }
}

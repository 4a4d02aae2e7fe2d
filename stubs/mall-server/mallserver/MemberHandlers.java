/*
 * Stand-in for the shop's server (see MallServer): promotion (the members a user brought in,
 * their orders and his commission, rankings, share posters), daily sign-in with points, the
 * points records and tasks, and member levels with their tasks.
 *
 * Commission: when an order is paid, a promoter (is_promoter 1) who brought the buyer in earns
 * config.spread.rate1 of what was paid, the promoter above him rate2 (bills of type "brokerage");
 * a refund takes it back. Sign-in: once a day; config.sign.daily gives the points of each day of
 * a 7-day run, a missed day starts the run again. Levels (config.levels): a level is reached
 * when all its tasks are done — consume (min_consume, yuan spent), and tasks [{type: sign (days
 * signed in), spread (members brought in), order (orders paid), number}].
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mallserver.MallServer.ApiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static mallserver.Store.dbl;
import static mallserver.Store.money;
import static mallserver.Store.num;
import static mallserver.Store.obj;
import static mallserver.Store.str;

class MemberHandlers {

    static void register(MallServer s) {
        // ------------------------------------------------------------ promotion
        // grade 0: members I brought in, 1: the ones they brought in; sort "childCount|numberCount|orderCount ASC|DESC".
        s.route("spread/people", c -> {
            int uid = c.uid();
            List<JsonObject> first = children(c.store, uid), second = new ArrayList<>();
            for (JsonObject child : first) second.addAll(children(c.store, child.get("uid").getAsInt()));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : c.num("grade", 0) == 1 ? second : first) {
                if (!c.str("keyword").isEmpty() && !(str(m, "nickname") + str(m, "phone")).contains(c.str("keyword"))) continue;
                double spent = 0;
                int orders = 0;
                for (JsonObject o : c.store.rowsOf("orders", m.get("uid").getAsInt())) {
                    if (num(o, "paid") == 1 && num(o, "refund_status") != 2) {
                        orders++;
                        spent += dbl(o, "pay_price");
                    }
                }
                rows.add(obj("uid", m.get("uid"), "nickname", str(m, "nickname"), "avatar", str(m, "avatar"),
                        "childCount", children(c.store, m.get("uid").getAsInt()).size(), "numberCount", money(spent), "orderCount", orders,
                        "time", Store.date(m.get("add_time").getAsLong(), "yyyy/MM/dd")));
            }
            String[] sort = c.str("sort").split(" ");
            if (sort.length == 2 && sort[0].matches("childCount|numberCount|orderCount")) {
                rows.sort((a, b) -> Double.compare(dbl(a, sort[0]), dbl(b, sort[0])) * (sort[1].equalsIgnoreCase("DESC") ? -1 : 1));
            }
            return obj("total", first.size(), "totalLevel", second.size(), "list", Store.array(Store.page(rows, c.page(), c.limit(10))));
        });

        // My commission from members' orders, by month.
        s.route("spread/order", c -> {
            int uid = c.uid();
            Map<String, JsonArray> months = new LinkedHashMap<>();
            int count = 0;
            for (JsonObject b : newest(c.store.rowsOf("bills", uid))) {
                if (!"brokerage".equals(str(b, "type")) || num(b, "from_uid") <= 0) continue;
                JsonObject from = c.store.user(num(b, "from_uid"));
                String month = Store.date(b.get("add_time").getAsLong(), "yyyy-MM");
                if (!months.containsKey(month)) months.put(month, new JsonArray());
                months.get(month).add(obj("nickname", str(from, "nickname"), "avatar", str(from, "avatar"), "number", str(b, "number"),
                        "order_id", str(b, "link_id"), "type", num(b, "pm") == 1 ? "返佣" : "退款扣除",
                        "time", Store.date(b.get("add_time").getAsLong(), "yyyy-MM-dd HH:mm")));
                count++;
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, JsonArray> m : months.entrySet()) list.add(obj("time", m.getKey(), "count", m.getValue().size(), "child", m.getValue()));
            return obj("count", count, "list", Store.array(Store.page(list, c.page(), c.limit(10))));
        });

        s.route("spread/banner", c -> {
            JsonObject u = c.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : c.store.config.getAsJsonArray("spread_posters")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                String poster = "/uploads/poster/spread_" + p.get("id").getAsString() + "_" + u.get("uid") + ".png";
                p.addProperty("poster", poster);
                p.addProperty("wap_poster", poster);
                p.addProperty("share_url", "/page/invite?spread=" + str(u, "uni_code"));
                out.add(p);
            }
            return out;
        });

        // The posters of spread/banner: the picture with the QR code of the member's invitation link (spread_{id}_{uid}.png);
        // other posters are plain pictures.
        s.route("uploads/poster/*", c -> {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("spread_\\d+_(\\d+)\\.png").matcher(c.tail);
            JsonObject u = m.matches() ? c.store.user(Integer.parseInt(m.group(1))) : null;
            int rgb = 0x808080 | (("poster/" + c.tail).hashCode() & 0x7f7f7f);
            if (u == null) return new MallServer.Raw("image/png", SystemHandlers.solidPng(64, 64, rgb));
            int w = 240, h = 360, size = 160;
            int[] px = new int[w * h];
            java.util.Arrays.fill(px, rgb);
            com.google.zxing.common.BitMatrix qr = new com.google.zxing.qrcode.QRCodeWriter().encode(
                    c.base + "/page/invite?spread=" + str(u, "uni_code"), com.google.zxing.BarcodeFormat.QR_CODE, size, size);
            for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) px[(h - size - 20 + y) * w + (w - size) / 2 + x] = qr.get(x, y) ? 0 : 0xFFFFFF;
            return new MallServer.Raw("image/png", SystemHandlers.png(w, h, px));
        });

        // Members brought in during this week or month.
        s.route("rank", c -> {
            long since = since(c.str("type"));
            Map<Integer, Integer> counts = new HashMap<>();
            for (JsonObject m : c.store.table("users")) {
                if (num(m, "spread_uid") > 0 && m.get("add_time").getAsLong() >= since) counts.merge(num(m, "spread_uid"), 1, Integer::sum);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                JsonObject m = c.store.user(e.getKey());
                rows.add(obj("nickname", str(m, "nickname"), "avatar", str(m, "avatar"), "count", e.getValue()));
            }
            rows.sort((a, b) -> num(b, "count") - num(a, "count"));
            return Store.array(Store.page(rows, 1, 20));
        });

        // Commission earned during this week or month; position is the caller's place (0: not ranked).
        s.route("brokerage_rank", c -> {
            int uid = c.uid();
            long since = since(c.str("type"));
            Map<Integer, Double> sums = new HashMap<>();
            for (JsonObject b : c.store.table("bills")) {
                if ("brokerage_price".equals(str(b, "category")) && "brokerage".equals(str(b, "type")) && b.get("add_time").getAsLong() >= since) {
                    sums.merge(num(b, "uid"), dbl(b, "number") * (num(b, "pm") == 1 ? 1 : -1), Double::sum);
                }
            }
            List<Map.Entry<Integer, Double>> sorted = new ArrayList<>(sums.entrySet());
            sorted.removeIf(e -> e.getValue() <= 0);
            sorted.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
            JsonArray rank = new JsonArray();
            int position = 0;
            for (int i = 0; i < sorted.size(); i++) {
                if (sorted.get(i).getKey() == uid) position = i + 1;
                JsonObject m = c.store.user(sorted.get(i).getKey());
                if (i < 20) rank.add(obj("nickname", str(m, "nickname"), "avatar", str(m, "avatar"), "brokerage_price", money(sorted.get(i).getValue())));
            }
            return obj("position", position, "rank", rank);
        });

        // ------------------------------------------------------------ sign-in and points
        s.route("sign/config", c -> {
            JsonArray out = new JsonArray();
            JsonArray daily = c.store.config.getAsJsonObject("sign").getAsJsonArray("daily");
            for (int i = 0; i < daily.size(); i++) out.add(obj("day", "第" + (i + 1) + "天", "sign_num", daily.get(i).getAsString()));
            return out;
        });

        s.route("sign/user", c -> {
            JsonObject u = c.user();
            int uid = u.get("uid").getAsInt(), run = run(u), cycle = c.store.config.getAsJsonObject("sign").getAsJsonArray("daily").size();
            boolean today = Store.date(Store.now(), "yyyy-MM-dd").equals(str(u, "last_sign"));
            double earned = 0, spent = 0, todayIn = 0;
            for (JsonObject b : c.store.rowsOf("bills", uid)) {
                if (!"integral".equals(str(b, "category"))) continue;
                if (num(b, "pm") == 1) earned += dbl(b, "number");
                else spent += dbl(b, "number");
                if (num(b, "pm") == 1 && Store.date(b.get("add_time").getAsLong(), "yyyy-MM-dd").equals(Store.date(Store.now(), "yyyy-MM-dd"))) todayIn += dbl(b, "number");
            }
            JsonObject out = AccountHandlers.userInfo(c.store, u);
            out.addProperty("sign_num", run == 0 || !today && run % cycle == 0 ? 0 : (run - 1) % cycle + 1);
            out.addProperty("sum_sgin_day", num(u, "sign_total"));
            out.addProperty("is_day_sgin", today);
            out.addProperty("is_YesterDay_sgin", run > 0 && !today || run > 1);
            out.addProperty("sum_integral", money(earned));
            out.addProperty("deduction_integral", money(spent));
            out.addProperty("today_integral", money(todayIn));
            out.addProperty("spread_count", children(c.store, uid).size());
            return out;
        });

        s.route("sign/integral", c -> {
            JsonObject u = c.user();
            String today = Store.date(Store.now(), "yyyy-MM-dd");
            if (today.equals(str(u, "last_sign"))) throw new ApiError(400, "今天已经签到过了");
            int next = run(u) + 1;
            JsonArray daily = c.store.config.getAsJsonObject("sign").getAsJsonArray("daily");
            int points = daily.get((next - 1) % daily.size()).getAsInt();
            u.addProperty("sign_num", next);
            u.addProperty("last_sign", today);
            u.addProperty("sign_total", num(u, "sign_total") + 1);
            c.store.addAccount(u, "integral", points);
            MoneyHandlers.bill(c.store, u, "integral", points, true, "签到奖励", "sign", "");
            c.msg = "签到成功";
            return obj("integral", points, "state", "签到成功", "profit", "获得" + points + "积分，已连续签到" + next + "天");
        });

        s.route("sign/list", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : Store.page(signBills(c.store, c.uid()), c.page(), c.limit(10))) out.add(signRow(b));
            return out;
        });

        s.route("sign/month", c -> {
            Map<String, JsonArray> months = new LinkedHashMap<>();
            for (JsonObject b : signBills(c.store, c.uid())) {
                String month = Store.date(b.get("add_time").getAsLong(), "yyyy-MM");
                if (!months.containsKey(month)) months.put(month, new JsonArray());
                months.get(month).add(signRow(b));
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, JsonArray> m : months.entrySet()) list.add(obj("month", m.getKey(), "list", m.getValue()));
            return Store.array(Store.page(list, c.page(), c.limit(10)));
        });

        s.route("integral/list", c -> {
            JsonArray out = new JsonArray();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : newest(c.store.rowsOf("bills", c.uid()))) if ("integral".equals(str(b, "category"))) rows.add(b);
            for (JsonObject b : Store.page(rows, c.page(), c.limit(10))) {
                out.add(obj("mark", str(b, "title"), "number", str(b, "number"), "pm", num(b, "pm"),
                        "add_time", Store.date(b.get("add_time").getAsLong(), "yyyy-MM-dd HH:mm")));
            }
            return out;
        });

        // The points tasks of config.integral_tasks, with the caller's progress (kind sign | order).
        s.route("integral/task", c -> {
            JsonObject u = c.user();
            boolean signed = Store.date(Store.now(), "yyyy-MM-dd").equals(str(u, "last_sign"));
            JsonArray out = new JsonArray();
            for (JsonObject t : Store.page(listOf(c.store.config.getAsJsonArray("integral_tasks")), c.page(), c.limit(10))) {
                JsonObject row = t.deepCopy();
                if ("sign".equals(str(t, "kind"))) {
                    row.addProperty("integral_task_tips", signed ? "今日已签到，已连续" + run(u) + "天" : "今日未签到");
                    row.addProperty("integral_task_btn", signed ? "已完成" : "去签到");
                } else if ("order".equals(str(t, "kind"))) {
                    row.addProperty("integral_task_tips", "已完成" + num(u, "pay_count") + "笔订单");
                }
                out.add(row);
            }
            return out;
        });

        // ------------------------------------------------------------ member levels
        s.route("user/level/detection", c -> {
            JsonObject u = c.user();
            int grade = reachedGrade(c.store, u);
            boolean up = grade > num(u, "level");
            if (up) {
                u.addProperty("level", grade);
                u.addProperty("level_tips", grade);
            }
            c.msg = up ? "恭喜升级为" + str(AccountHandlers.level(c.store, grade), "name") : "ok";
            return obj("level", num(u, "level"), "upgraded", up);
        });

        s.route("user/level/grade", c -> {
            JsonObject u = c.user();
            JsonArray list = new JsonArray();
            for (JsonObject l : listOf(c.store.config.getAsJsonArray("levels"))) {
                JsonArray tasks = new JsonArray();
                for (JsonObject t : tasks(l)) tasks.add(obj("real_name", str(t, "name"), "number", num(t, "number")));
                list.add(obj("id", l.get("id"), "name", str(l, "name"), "image", str(l, "icon"), "discount_text", str(l, "discount_text"),
                        "is_clear", num(u, "level") >= num(l, "grade"), "task_list", tasks));
            }
            return obj("list", list);
        });

        s.route("user/level/task/*", c -> {
            JsonObject u = c.user();
            JsonObject l = null;
            for (JsonObject level : listOf(c.store.config.getAsJsonArray("levels"))) if (str(level, "id").equals(c.tailId())) l = level;
            if (l == null) throw new ApiError(400, "会员等级不存在");
            JsonArray tasks = new JsonArray();
            int reached = 0;
            for (JsonObject t : tasks(l)) {
                double have = progress(c.store, u, str(t, "type")), need = num(t, "number");
                boolean done = have >= need;
                if (done) reached++;
                tasks.add(obj("name", str(t, "name"), "task_type_title", str(t, "title"), "number", (int) need, "new_number", (int) Math.min(have, need),
                        "finish", done ? 1 : 0, "speed", need <= 0 ? 100 : (int) Math.min(100, have * 100 / need)));
            }
            return obj("reach_count", reached, "task", tasks);
        });
    }

    // ---------------------------------------------------------------- commission

    /** Pays the commission of a paid order to the buyer's promoters. */
    static void commission(Store store, JsonObject order, JsonObject buyer) {
        JsonObject rates = store.config.getAsJsonObject("spread");
        JsonObject up = store.user(num(buyer, "spread_uid"));
        for (String rate : new String[]{"rate1", "rate2"}) {
            if (up == null) break;
            double amount = Store.round2(dbl(order, "pay_price") * dbl(rates, rate));
            if (num(up, "is_promoter") == 1 && amount > 0) {
                store.addAccount(up, "brokerage_price", amount);
                MoneyHandlers.bill(store, up, "brokerage_price", amount, true, "获得推广佣金 " + str(order, "order_id"), "brokerage", str(order, "order_id"))
                        .addProperty("from_uid", buyer.get("uid").getAsInt());
            }
            up = store.user(num(up, "spread_uid"));
        }
    }

    /** Commission earned yesterday (less what refunds took back). */
    static double yesterdayCommission(Store store, int uid) {
        String yesterday = Store.date(Store.now() - 86400, "yyyy-MM-dd");
        double sum = 0;
        for (JsonObject b : store.rowsOf("bills", uid)) {
            if ("brokerage".equals(str(b, "type")) && Store.date(b.get("add_time").getAsLong(), "yyyy-MM-dd").equals(yesterday)) {
                sum += dbl(b, "number") * (num(b, "pm") == 1 ? 1 : -1);
            }
        }
        return sum;
    }

    /** Takes back the commission of a refunded order. */
    static void revokeCommission(Store store, JsonObject order) {
        for (JsonObject b : new ArrayList<>(store.table("bills"))) {
            if (!"brokerage".equals(str(b, "type")) || num(b, "pm") != 1 || !str(order, "order_id").equals(str(b, "link_id"))) continue;
            JsonObject up = store.user(num(b, "uid"));
            store.addAccount(up, "brokerage_price", -dbl(b, "number"));
            MoneyHandlers.bill(store, up, "brokerage_price", dbl(b, "number"), false, "订单退款扣除佣金 " + str(order, "order_id"), "brokerage",
                    str(order, "order_id")).addProperty("from_uid", num(b, "from_uid"));
        }
    }

    // ---------------------------------------------------------------- levels

    /** The highest grade whose tasks the user has all done (0: none). */
    static int reachedGrade(Store store, JsonObject u) {
        int grade = 0;
        if (!store.config.has("levels")) return 0;
        for (JsonObject l : listOf(store.config.getAsJsonArray("levels"))) {
            boolean all = true;
            for (JsonObject t : tasks(l)) all &= progress(store, u, str(t, "type")) >= num(t, "number");
            if (all) grade = Math.max(grade, num(l, "grade"));
        }
        return grade;
    }

    private static List<JsonObject> tasks(JsonObject level) {
        List<JsonObject> out = new ArrayList<>();
        out.add(obj("type", "consume", "number", num(level, "min_consume"), "name", "累计消费满" + num(level, "min_consume") + "元", "title", "消费任务"));
        if (level.has("tasks")) out.addAll(listOf(level.getAsJsonArray("tasks")));
        return out;
    }

    private static double progress(Store store, JsonObject u, String type) {
        switch (type) {
            case "consume":
                return store.account(u, "consume_total");
            case "sign":
                return num(u, "sign_total");
            case "spread":
                return children(store, u.get("uid").getAsInt()).size();
            case "order":
                return num(u, "pay_count");
            default:
                return 0;
        }
    }

    // ---------------------------------------------------------------- helpers

    static List<JsonObject> children(Store store, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.table("users")) if (num(m, "spread_uid") == uid && m.get("uid").getAsInt() != uid) out.add(m);
        return out;
    }

    /** The user's sign-in run: days in a row up to today or yesterday (0 when broken). */
    private static int run(JsonObject u) {
        String last = str(u, "last_sign");
        boolean alive = last.equals(Store.date(Store.now(), "yyyy-MM-dd")) || last.equals(Store.date(Store.now() - 86400, "yyyy-MM-dd"));
        return alive ? num(u, "sign_num") : 0;
    }

    private static List<JsonObject> signBills(Store store, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : newest(store.rowsOf("bills", uid))) if ("sign".equals(str(b, "type"))) out.add(b);
        return out;
    }

    private static JsonObject signRow(JsonObject b) {
        return obj("title", str(b, "title"), "number", String.valueOf(num(b, "number")), "add_time", Store.date(b.get("add_time").getAsLong(), "yyyy-MM-dd HH:mm"));
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort((a, b) -> Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong()));
        return rows;
    }

    private static long since(String type) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
        cal.set(java.util.Calendar.MINUTE, 0);
        cal.set(java.util.Calendar.SECOND, 0);
        if ("month".equals(type)) cal.set(java.util.Calendar.DAY_OF_MONTH, 1);
        else cal.set(java.util.Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        return cal.getTimeInMillis() / 1000;
    }

    private static List<JsonObject> listOf(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }
}

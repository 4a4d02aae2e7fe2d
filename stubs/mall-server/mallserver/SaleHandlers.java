/*
 * Stand-in for the shop's server (see MallServer): timed sales (seckill) and bargains, and what
 * every activity shares — the cart/add parameters of an activity (secKillId, bargainId,
 * combinationId, teamId; see GroupHandlers for the last two), the price a cart line is charged
 * (unitPrice) and the activity stock an order takes (takeStock).
 *
 * Seckill sessions are config.seckill_times ({id, time: start hour, continued: hours}); a session
 * is 0 ended, 1 running or 2 not started by the server's clock, and only a running one sells.
 * Rows of "seckills" (product_id, time_id, price, quota = pieces left, quota_show = pieces at the
 * start, num = limit per user) lose quota as orders are placed.
 *
 * Bargains: "bargains" (product_id, price = start price, min_price, people = cuts to reach the
 * minimum, quota, days = open days). A user's bargain ("bargain_users": price, min_price, cut,
 * status 1 running, 2 cancelled, 3 bought) is cut by its owner and by helpers ("bargain_helps",
 * one cut each); the last of `people` cuts takes what is left. A fully cut bargain can be bought
 * (cart/add bargainId) at price - cut.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mallserver.MallServer.ApiError;
import mallserver.MallServer.Ctx;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static mallserver.Store.dbl;
import static mallserver.Store.money;
import static mallserver.Store.num;
import static mallserver.Store.obj;
import static mallserver.Store.round2;
import static mallserver.Store.str;

class SaleHandlers {

    static void register(MallServer s) {
        // Seed rows: a bargain is open for "days" from the start; quota_show is the starting quota.
        for (JsonObject b : s.store.table("bargains")) if (!b.has("stop_time")) b.addProperty("stop_time", Store.now() + num(b, "days") * 86400L);
        for (String table : new String[]{"seckills", "combinations", "teams"}) {
            for (JsonObject a : s.store.table(table)) if (!a.has("quota_show")) a.addProperty("quota_show", num(a, "quota"));
        }

        // ------------------------------------------------------------ seckill
        s.route("seckill/index", c -> {
            JsonArray times = new JsonArray();
            int running = -1, next = -1, i = 0;
            for (JsonElement e : c.store.config.getAsJsonArray("seckill_times")) {
                JsonObject t = e.getAsJsonObject();
                int status = slotStatus(t);
                if (status == 1 && running < 0) running = i;
                if (status == 2 && next < 0) next = i;
                times.add(obj("id", t.get("id"), "time", String.format("%02d:00", num(t, "time")), "status", status,
                        "state", status == 1 ? "抢购中" : status == 2 ? "即将开始" : "已结束"));
                i++;
            }
            return obj("seckillTime", times, "seckillTimeIndex", running >= 0 ? running : next >= 0 ? next : Math.max(0, times.size() - 1));
        });

        s.route("seckill/list/*", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject k : c.store.table("seckills")) if (CatalogueHandlers.shown(k) && str(k, "time_id").equals(c.tailId())) list.add(k);
            JsonArray out = new JsonArray();
            for (JsonObject k : Store.page(list, c.page(), c.limit(10))) {
                JsonObject p = c.store.byId("products", num(k, "product_id"));
                out.add(obj("id", k.get("id"), "title", title(k, p), "image", image(k, p), "price", money(dbl(k, "price")),
                        "ot_price", money(dbl(p, "price")), "quota", num(k, "quota"), "unit_name", str(p, "unit_name"),
                        "percent", num(k, "quota_show") <= 0 ? 100 : (num(k, "quota_show") - num(k, "quota")) * 100 / num(k, "quota_show")));
            }
            return out;
        });

        s.route("seckill/detail/*", c -> {
            JsonObject k = shownRow(c.store, "seckills", c.tailId(), "秒杀商品不存在或已下架");
            JsonObject p = CatalogueHandlers.product(c.store, num(k, "product_id"));
            JsonObject u = c.userOrNull();
            JsonObject slot = slot(c.store, num(k, "time_id"));
            int status = slot == null ? 0 : slotStatus(slot);
            JsonObject out = specs(c.store, p, dbl(k, "price"), num(k, "quota"));
            out.add("storeInfo", obj("id", k.get("id"), "product_id", p.get("id"), "title", title(k, p), "image", image(k, p),
                    "images", p.get("slider_image"), "price", money(dbl(k, "price")), "ot_price", money(dbl(p, "price")),
                    "quota", num(k, "quota"), "quota_show", num(k, "quota_show"), "stock", CatalogueHandlers.stock(p),
                    "total", String.valueOf(num(k, "quota_show") - num(k, "quota")), "unit_name", str(p, "unit_name"),
                    "description", str(p, "description"), "code_base", "/page/share_product?id=" + p.get("id"),
                    "userCollect", u != null && ShopHandlers.collected(c.store, u.get("uid").getAsInt(), p.get("id").getAsInt())));
            out.add("isSeckillEnd", obj("status", status, "stop", slot == null ? 0 : slotStart(slot) + num(slot, "continued") * 3600L));
            return out;
        });

        // ------------------------------------------------------------ bargain
        s.route("bargain/list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : c.store.table("bargains")) if (open(b)) list.add(b);
            JsonArray out = new JsonArray();
            for (JsonObject b : Store.page(list, c.page(), c.limit(10))) {
                JsonObject p = c.store.byId("products", num(b, "product_id"));
                out.add(obj("id", b.get("id"), "title", title(b, p), "image", image(b, p), "min_price", money(dbl(b, "min_price")),
                        "people", num(b, "people")));
            }
            return out;
        });

        // userBargainStatus 1: the caller has a bargain of this product running; userInfo is the caller.
        s.route("bargain/detail/*", c -> {
            JsonObject u = c.user();
            JsonObject b = shownRow(c.store, "bargains", c.tailId(), "砍价商品不存在或已下架");
            JsonObject p = c.store.byId("products", num(b, "product_id"));
            b.addProperty("look_count", num(b, "look_count") + 1);
            int done = 0;
            for (JsonObject bu : c.store.table("bargain_users")) if (num(bu, "bargain_id") == b.get("id").getAsInt() && remaining(bu) <= 0) done++;
            return obj("bargain", obj("id", b.get("id"), "product_id", p.get("id"), "title", title(b, p), "image", image(b, p),
                            "price", money(dbl(b, "price")), "description", str(p, "description"), "rule", str(c.store.config, "bargain_rule"),
                            "stop_time", num(b, "stop_time"), "attr", obj("product_stock", CatalogueHandlers.stock(p), "quota", num(b, "quota"))),
                    "bargainSumCount", done, "userBargainStatus", userBargain(c.store, u.get("uid").getAsInt(), b) == null ? 0 : 1,
                    "userInfo", obj("uid", u.get("uid")));
        });

        s.route("bargain/share", c -> {
            JsonObject b = shownRow(c.store, "bargains", c.str("bargainId"), "砍价商品不存在");
            b.addProperty("share_count", num(b, "share_count") + 1);
            int users = 0;
            for (JsonObject bu : c.store.table("bargain_users")) if (num(bu, "bargain_id") == b.get("id").getAsInt()) users++;
            return obj("lookCount", num(b, "look_count"), "shareCount", num(b, "share_count"), "userCount", users);
        });

        // Starts the caller's bargain (a running one is kept).
        s.route("bargain/start", c -> {
            JsonObject u = c.user();
            JsonObject b = shownRow(c.store, "bargains", c.str("bargainId"), "砍价商品不存在");
            if (!open(b)) throw new ApiError(400, "砍价活动已结束");
            JsonObject bu = userBargain(c.store, u.get("uid").getAsInt(), b);
            if (bu == null) {
                if (num(b, "quota") <= 0) throw new ApiError(400, "砍价商品已被抢光");
                bu = c.store.insert("bargain_users", obj("uid", u.get("uid"), "bargain_id", b.get("id"), "price", dbl(b, "price"),
                        "min_price", dbl(b, "min_price"), "cut", 0, "status", 1));
            }
            c.msg = "参与成功";
            return obj("id", bu.get("id"));
        });

        // The owner of a bargain (bargainUserUid), as the share page shows him.
        s.route("bargain/start/user", c -> {
            c.user();
            JsonObject owner = c.store.user(c.num("bargainUserUid", 0));
            if (owner == null) throw new ApiError(400, "用户不存在");
            return obj("uid", owner.get("uid"), "nickname", str(owner, "nickname"), "avatar", str(owner, "avatar"));
        });

        s.route("bargain/help", c -> {
            JsonObject u = c.user();
            JsonObject bu = ownerBargain(c);
            if (remaining(bu) <= 0) throw new ApiError(400, "已砍至最低价，无需再砍");
            if (helped(c.store, bu, u.get("uid").getAsInt()) != null) throw new ApiError(400, "您已经砍过一刀了");
            JsonObject b = c.store.byId("bargains", num(bu, "bargain_id"));
            if (!open(b)) throw new ApiError(400, "砍价活动已结束");
            double left = remaining(bu), cut = left;
            int cutsLeft = num(b, "people") - helps(c.store, bu).size();
            if (cutsLeft > 1) {
                cut = round2(left / cutsLeft * (0.5 + c.store.random.nextDouble()));
                cut = Math.max(0.01, Math.min(cut, round2(left - 0.01 * (cutsLeft - 1))));
            }
            bu.addProperty("cut", round2(dbl(bu, "cut") + cut));
            c.store.insert("bargain_helps", obj("bargain_user_id", bu.get("id"), "uid", u.get("uid"), "price", cut));
            c.msg = remaining(bu) <= 0 ? "砍价成功，已砍至最低价" : "砍价成功，砍掉" + money(cut) + "元";
            return obj("price", money(cut));
        });

        // What the caller cut from the owner's bargain.
        s.route("bargain/help/price", c -> {
            JsonObject h = helped(c.store, ownerBargain(c), c.uid());
            if (h == null) throw new ApiError(400, "您还没有帮砍");
            return obj("price", money(dbl(h, "price")));
        });

        // price: what can still be cut; help: the caller helped this bargain and has none of his own; userBargainStatus: the caller can still help.
        s.route("bargain/help/count", c -> {
            JsonObject u = c.user();
            int uid = u.get("uid").getAsInt();
            JsonObject b = shownRow(c.store, "bargains", c.str("bargainId"), "砍价商品不存在");
            JsonObject owner = c.store.user(c.num("bargainUserUid", uid));
            JsonObject bu = owner == null ? null : userBargain(c.store, owner.get("uid").getAsInt(), b);
            double span = dbl(b, "price") - dbl(b, "min_price"), cut = bu == null ? 0 : dbl(bu, "cut");
            boolean other = owner != null && owner != u;
            return obj("count", String.valueOf(bu == null ? 0 : helps(c.store, bu).size()), "price", money(span - cut),
                    "alreadyPrice", money(cut), "pricePercent", String.valueOf(span <= 0 ? 100 : Math.round(cut * 100 / span)),
                    "help", other && bu != null && helped(c.store, bu, uid) != null && userBargain(c.store, uid, b) == null,
                    "userBargainStatus", other && bu != null && remaining(bu) > 0 && helped(c.store, bu, uid) == null);
        });

        // offset is the page number.
        s.route("bargain/help/list", c -> {
            List<JsonObject> helps = helps(c.store, ownerBargain(c));
            JsonArray out = new JsonArray();
            for (JsonObject h : Store.page(helps, Math.max(1, c.num("offset", 1)), c.limit(10))) {
                JsonObject hu = c.store.user(num(h, "uid"));
                out.add(obj("nickname", str(hu, "nickname"), "avatar", str(hu, "avatar"), "price", money(dbl(h, "price")),
                        "add_time", Store.date(h.get("add_time").getAsLong(), "yyyy-MM-dd HH:mm")));
            }
            return out;
        });

        s.route("bargain/poster", c -> {
            JsonObject b = shownRow(c.store, "bargains", c.str("bargainId"), "砍价商品不存在");
            return obj("url", "/uploads/poster/bargain_" + b.get("id") + "_" + c.uid() + ".png");
        });

        s.route("bargain/user/list", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject bu : c.store.rowsOf("bargain_users", c.uid())) if (num(bu, "status") == 1) mine.add(bu);
            mine.sort((a, b) -> Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject bu : Store.page(mine, c.page(), c.limit(10))) {
                JsonObject b = c.store.byId("bargains", num(bu, "bargain_id"));
                JsonObject p = c.store.byId("products", num(b, "product_id"));
                out.add(obj("bargain_id", str(b, "id"), "title", title(b, p), "image", image(b, p),
                        "residue_price", money(dbl(bu, "price") - dbl(bu, "cut")), "datatime", num(b, "stop_time")));
            }
            return out;
        });

        s.route("bargain/user/cancel", c -> {
            JsonObject b = c.store.byId("bargains", c.str("bargainId"));
            JsonObject bu = b == null ? null : userBargain(c.store, c.uid(), b);
            if (bu == null) throw new ApiError(400, "砍价记录不存在");
            bu.addProperty("status", 2);
            c.msg = "取消成功";
            return new JsonObject();
        });
    }

    // ---------------------------------------------------------------- cart and price hooks

    /**
     * The activity fields of a new cart line from cart/add's parameters (checked against stock,
     * limits and state), or null for a plain line. A team opened without payment answers with its
     * FoundId instead (see GroupHandlers.cartTeam).
     */
    static JsonObject cartActivity(Ctx c, JsonObject p, int num) {
        int pid = p.get("id").getAsInt(), uid = c.uid();
        if (c.num("secKillId", 0) > 0) {
            JsonObject k = shownRow(c.store, "seckills", c.str("secKillId"), "秒杀商品不存在或已下架");
            matchProduct(k, pid);
            JsonObject slot = slot(c.store, num(k, "time_id"));
            int status = slot == null ? 0 : slotStatus(slot);
            if (status != 1) throw new ApiError(400, status == 2 ? "秒杀尚未开始" : "秒杀已结束");
            if (num(k, "quota") < num) throw new ApiError(400, "秒杀商品库存不足");
            int bought = num;
            for (JsonObject o : c.store.rowsOf("orders", uid)) if (num(o, "seckill_id") == k.get("id").getAsInt() && num(o, "is_cancel") == 0) bought += num(o, "total_num");
            if (num(k, "num") > 0 && bought > num(k, "num")) throw new ApiError(400, "每人限购" + num(k, "num") + "件");
            return obj("seckill_id", k.get("id"));
        }
        if (c.num("bargainId", 0) > 0) {
            JsonObject b = shownRow(c.store, "bargains", c.str("bargainId"), "砍价商品不存在或已下架");
            matchProduct(b, pid);
            JsonObject bu = userBargain(c.store, uid, b);
            if (bu == null) throw new ApiError(400, "请先发起砍价");
            if (remaining(bu) > 0) throw new ApiError(400, "还差" + money(remaining(bu)) + "元才能砍至最低价");
            if (num != 1 || num(b, "quota") < 1) throw new ApiError(400, num != 1 ? "砍价商品每次限购1件" : "砍价商品已被抢光");
            return obj("bargain_id", b.get("id"), "bargain_user_id", bu.get("id"));
        }
        if (c.num("combinationId", 0) > 0) {
            JsonObject g = shownRow(c.store, "combinations", c.str("combinationId"), "拼团商品不存在或已下架");
            matchProduct(g, pid);
            if (num(g, "quota") < num) throw new ApiError(400, "拼团商品库存不足");
            return obj("combination_id", g.get("id"));
        }
        if (c.num("teamId", 0) > 0) return GroupHandlers.cartTeam(c, p, num);
        return null;
    }

    /** What one piece of a cart line costs: the activity's price, else the (VIP) price of its SKU. */
    static double unitPrice(Store store, JsonObject line, JsonObject sku, JsonObject user) {
        if (num(line, "bargain_user_id") > 0) {
            JsonObject bu = store.byId("bargain_users", num(line, "bargain_user_id"));
            if (bu != null) return round2(dbl(bu, "price") - dbl(bu, "cut"));
        }
        String[][] kinds = {{"seckill_id", "seckills"}, {"combination_id", "combinations"}, {"team_id", "teams"}};
        for (String[] k : kinds) {
            JsonObject a = num(line, k[0]) > 0 ? store.byId(k[1], num(line, k[0])) : null;
            if (a != null) return dbl(a, "price");
        }
        return CatalogueHandlers.truePrice(sku, user);
    }

    /** Takes (direction +1) or gives back (-1) the activity pieces of an order. */
    static void takeStock(Store store, JsonObject order, int direction) {
        int n = num(order, "total_num") * direction;
        String[][] kinds = {{"seckill_id", "seckills"}, {"combination_id", "combinations"}, {"team_id", "teams"}, {"bargain_id", "bargains"}};
        for (String[] k : kinds) {
            JsonObject a = num(order, k[0]) > 0 ? store.byId(k[1], num(order, k[0])) : null;
            if (a == null) continue;
            a.addProperty("quota", num(a, "quota") - n);
            a.addProperty("sales", num(a, "sales") + n);
        }
        JsonObject bu = store.byId("bargain_users", num(order, "bargain_user_id"));
        if (bu != null && num(order, "bargain_user_id") > 0) bu.addProperty("status", direction > 0 ? 3 : 1);
    }

    /** productAttr, productValue (the activity price; quota capped by each SKU's stock) and the review summary of an activity's product. */
    static JsonObject specs(Store store, JsonObject p, double price, int quota) {
        JsonObject values = new JsonObject();
        for (JsonObject sku : CatalogueHandlers.skus(p)) {
            int q = Math.min(quota, num(sku, "stock"));
            values.add(str(sku, "suk"), obj("suk", str(sku, "suk"), "unique", str(sku, "unique"), "product_id", p.get("id"),
                    "price", money(price), "ot_price", money(dbl(sku, "price")), "stock", num(sku, "stock"), "quota", q, "quota_show", q,
                    "image", str(sku, "image")));
        }
        List<JsonObject> replies = CatalogueHandlers.replies(store, p, 0);
        int good = 0;
        for (JsonObject r : replies) if (num(r, "star") >= 4) good++;
        return obj("productAttr", CatalogueHandlers.attrs(p), "productValue", values,
                "reply", replies.isEmpty() ? null : CatalogueHandlers.reply(store, replies.get(0)), "replyCount", replies.size(),
                "replyChance", replies.isEmpty() ? 100 : Math.round(good * 100.0f / replies.size()));
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject shownRow(Store store, String table, String id, String missing) {
        JsonObject row = store.byId(table, id);
        if (row == null || !CatalogueHandlers.shown(row) || store.byId("products", num(row, "product_id")) == null) throw new ApiError(400, missing);
        return row;
    }

    private static void matchProduct(JsonObject activity, int productId) {
        if (num(activity, "product_id") != productId) throw new ApiError(400, "活动商品不匹配");
    }

    static String title(JsonObject row, JsonObject p) {
        return str(row, "title").isEmpty() ? str(p, "store_name") : str(row, "title");
    }

    static String image(JsonObject row, JsonObject p) {
        return str(row, "image").isEmpty() ? str(p, "image") : str(row, "image");
    }

    private static JsonObject slot(Store store, int id) {
        for (JsonElement e : store.config.getAsJsonArray("seckill_times")) if (num(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    private static long slotStart(JsonObject slot) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, num(slot, "time"));
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTimeInMillis() / 1000;
    }

    /** 0 ended, 1 running, 2 not started (today). */
    static int slotStatus(JsonObject slot) {
        long start = slotStart(slot), now = Store.now();
        return now < start ? 2 : now < start + num(slot, "continued") * 3600L ? 1 : 0;
    }

    private static boolean open(JsonObject bargain) {
        return CatalogueHandlers.shown(bargain) && num(bargain, "stop_time") > Store.now();
    }

    static double remaining(JsonObject bu) {
        return round2(dbl(bu, "price") - dbl(bu, "min_price") - dbl(bu, "cut"));
    }

    /** The user's running (or fully cut, not yet bought) bargain of a bargain product. */
    static JsonObject userBargain(Store store, int uid, JsonObject b) {
        for (JsonObject bu : store.rowsOf("bargain_users", uid)) {
            if (num(bu, "bargain_id") == b.get("id").getAsInt() && num(bu, "status") == 1) return bu;
        }
        return null;
    }

    /** The running bargain of bargainUserUid (default: the caller) for bargainId. */
    private static JsonObject ownerBargain(Ctx c) {
        JsonObject b = shownRow(c.store, "bargains", c.str("bargainId"), "砍价商品不存在");
        JsonObject bu = userBargain(c.store, c.num("bargainUserUid", c.uid()), b);
        if (bu == null) throw new ApiError(400, "砍价记录不存在");
        return bu;
    }

    private static List<JsonObject> helps(Store store, JsonObject bu) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : store.table("bargain_helps")) if (num(h, "bargain_user_id") == bu.get("id").getAsInt()) out.add(h);
        out.sort((a, b) -> Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong()));
        return out;
    }

    private static JsonObject helped(Store store, JsonObject bu, int uid) {
        for (JsonObject h : helps(store, bu)) if (num(h, "uid") == uid) return h;
        return null;
    }
}

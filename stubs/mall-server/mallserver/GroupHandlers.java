/*
 * Stand-in for the shop's server (see MallServer): group buying, in its two forms.
 *
 * Combination groups ("combinations": product_id, price, people, effective_time hours, quota):
 * a paid order opens a group ("pinks": cid, uid = leader, people, stop_time, status 1 running,
 * 2 done, 3 failed; members [{uid, order_id}]) or joins the one named by order/create's pinkId.
 * A group is done when its people count is reached; a group whose time runs out, or that its
 * leader cancels (combination/remove), fails and its paid orders are refunded to the balance.
 *
 * Teams ("teams": product_id, price, people_min/max, effective_time, area_id, quota, open_level =
 * member grade needed to open, openleadder_ispay = whether the opener must buy, lottery_num =
 * buyers drawn as winners when a team fills (0 = every buyer wins), subsidy = balance paid to
 * each buyer not drawn (whose order is refunded), leader_reward = commission for the opener).
 * A team found ("founds": team_id, uid, found_code_sub, join_people, stop_time, status as above,
 * members [{uid, order_id, follow_type, is_leader, is_lottery}]) is opened at cart/add (opener
 * does not buy) or when the opener's order is paid, and joined by paid orders (foundId).
 * order/team_list tabs: 0 unpaid, 1 in a running team, 2 to ship, 3 to receive, 4 done/refunded.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mallserver.MallServer.ApiError;
import mallserver.MallServer.Ctx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static mallserver.Store.dbl;
import static mallserver.Store.money;
import static mallserver.Store.num;
import static mallserver.Store.obj;
import static mallserver.Store.str;

class GroupHandlers {

    private static final String[] STATUS_DESC = {"", "拼团中", "拼团成功", "拼团失败"};
    private static final String[] TEAM_TABS = {"待付款", "拼团中", "待发货", "待收货", "已完成"};

    static void register(MallServer s) {
        // Seed groups run for "hours_left" from the start.
        for (String table : new String[]{"pinks", "founds"}) {
            for (JsonObject g : s.store.table(table)) {
                if (!g.has("stop_time")) g.addProperty("stop_time", Store.now() + num(g, "hours_left") * 3600L);
                if (!g.has("add_time")) g.addProperty("add_time", Store.now());
                for (JsonElement m : g.getAsJsonArray("members")) if (!m.getAsJsonObject().has("add_time")) m.getAsJsonObject().add("add_time", g.get("add_time"));
            }
        }

        // ------------------------------------------------------------ combination groups
        s.route("combination/list", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : Store.page(shown(c.store, "combinations"), c.page(), c.limit(10))) {
                JsonObject p = c.store.byId("products", num(g, "product_id"));
                out.add(obj("id", g.get("id"), "title", SaleHandlers.title(g, p), "image", SaleHandlers.image(g, p),
                        "price", money(dbl(g, "price")), "product_price", money(dbl(p, "price")), "people", num(g, "people")));
            }
            return out;
        });

        s.route("combination/detail/*", c -> {
            settle(c.store);
            JsonObject g = SaleHandlers.shownRow(c.store, "combinations", c.tailId(), "拼团商品不存在或已下架");
            JsonObject p = CatalogueHandlers.product(c.store, num(g, "product_id"));
            JsonObject u = c.userOrNull();
            JsonObject out = SaleHandlers.specs(c.store, p, dbl(g, "price"), num(g, "quota"));
            out.add("storeInfo", obj("id", g.get("id"), "product_id", p.get("id"), "title", SaleHandlers.title(g, p), "info", str(g, "info"),
                    "image", SaleHandlers.image(g, p), "images", p.get("slider_image"), "price", money(dbl(g, "price")),
                    "product_price", money(dbl(p, "price")), "people", num(g, "people"), "quota", num(g, "quota"),
                    "quota_show", num(g, "quota_show"), "sales", num(g, "sales"), "stock", CatalogueHandlers.stock(p),
                    "description", str(p, "description"), "code_base", "/page/share_product?id=" + p.get("id")));
            List<JsonObject> open = pinks(c.store, g, 1);
            out.add("pink", pinkCards(c.store, open));
            JsonArray mine = new JsonArray(), news = new JsonArray();
            for (JsonObject pk : pinks(c.store, g, 0)) {
                if (u != null && member(pk, u.get("uid").getAsInt()) != null) mine.add(pk.get("id"));
                if (news.size() < 5) news.add(masked(c.store.user(num(pk, "uid"))) + (num(pk, "status") == 2 ? " 拼团成功" : " 发起了拼团"));
            }
            out.add("pindAll", mine);
            out.add("combination_news", obj("name", "拼团动态", "list", news));
            out.add("combination_explain", c.store.config.get("combination_explain"));
            return out;
        });

        s.route("combination/group_list", c -> {
            settle(c.store);
            JsonObject g = SaleHandlers.shownRow(c.store, "combinations", c.str("id"), "拼团商品不存在");
            return obj("pink", pinkCards(c.store, Store.page(pinks(c.store, g, 1), c.page(), c.limit(10))));
        });

        // The join page (JoinModel): count = places left, is_ok = ended, userBool = the caller is in it.
        s.route("combination/pink/*", c -> {
            JsonObject u = c.user();
            int uid = u.get("uid").getAsInt();
            settle(c.store);
            JsonObject pk = c.store.byId("pinks", c.tailId());
            if (pk == null) throw new ApiError(400, "拼团不存在");
            JsonObject g = c.store.byId("combinations", num(pk, "cid"));
            JsonObject p = c.store.byId("products", num(g, "product_id"));
            JsonObject leader = c.store.user(num(pk, "uid"));
            JsonArray others = new JsonArray();
            for (JsonElement m : pk.getAsJsonArray("members")) {
                JsonObject mu = c.store.user(num(m.getAsJsonObject(), "uid"));
                if (mu != leader) others.add(obj("id", mu.get("uid"), "avatar", str(mu, "avatar")));
            }
            JsonArray hosts = new JsonArray();
            for (JsonObject other : shown(c.store, "combinations")) {
                JsonObject op = c.store.byId("products", num(other, "product_id"));
                if (other != g && hosts.size() < 6) hosts.add(obj("id", other.get("id"), "title", SaleHandlers.title(other, op),
                        "image", SaleHandlers.image(other, op), "price", money(dbl(other, "price")), "people", num(other, "people")));
            }
            JsonObject specs = SaleHandlers.specs(c.store, p, dbl(g, "price"), num(g, "quota"));
            JsonObject mine = member(pk, uid);
            return obj("count", Math.max(0, num(pk, "people") - pk.getAsJsonArray("members").size()), "is_ok", num(pk, "status") == 1 ? 0 : 1,
                    "userBool", mine == null ? 0 : 1, "userInfo", obj("uid", uid),
                    "current_pink_order", mine == null ? "" : str(mine, "order_id"),
                    "pinkT", obj("id", pk.get("id"), "uid", leader.get("uid"), "avatar", str(leader, "avatar"), "stop_time", str(pk, "stop_time")),
                    "pinkAll", others, "store_combination_host", hosts,
                    "store_combination", obj("id", g.get("id"), "product_id", p.get("id"), "title", SaleHandlers.title(g, p),
                            "image", SaleHandlers.image(g, p), "price", money(dbl(g, "price")), "people", num(g, "people"),
                            "quota_show", num(g, "quota"), "productAttr", specs.get("productAttr"), "productValue", specs.get("productValue")));
        });

        // The leader cancels his running group (id); cid is its combination. Paid orders are refunded.
        s.route("combination/remove", c -> {
            JsonObject u = c.user();
            settle(c.store);
            JsonObject pk = c.store.byId("pinks", c.str("id"));
            if (pk == null || num(pk, "cid") != c.num("cid", 0)) throw new ApiError(400, "拼团不存在");
            if (num(pk, "uid") != u.get("uid").getAsInt()) throw new ApiError(400, "只有团长可以取消拼团");
            if (num(pk, "status") != 1) throw new ApiError(400, "拼团已结束，无法取消");
            fail(c.store, pk, "拼团已取消");
            c.msg = "拼团已取消，款项已退回余额";
            return new JsonObject();
        });

        // id: the group (pink) invited to, from the join page (from=routine); the combination itself when shared from its detail page.
        s.route("combination/poster", c -> {
            JsonObject pk = "routine".equals(c.str("from")) ? c.store.byId("pinks", c.str("id")) : null;
            if ("routine".equals(c.str("from")) && pk == null) throw new ApiError(400, "拼团不存在");
            JsonObject g = SaleHandlers.shownRow(c.store, "combinations", pk == null ? c.str("id") : str(pk, "cid"), "拼团商品不存在");
            return obj("url", "/uploads/poster/" + (pk == null ? "combination_" + g.get("id") : "pink_" + pk.get("id")) + "_" + c.uid() + ".png");
        });

        // ------------------------------------------------------------ teams
        s.route("team/areas", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : c.store.table("team_areas")) {
                JsonArray images = new JsonArray();
                for (JsonObject t : shown(c.store, "teams")) {
                    if (num(t, "area_id") == a.get("id").getAsInt() && images.size() < 3) {
                        images.add(SaleHandlers.image(t, c.store.byId("products", num(t, "product_id"))));
                    }
                }
                out.add(obj("id", a.get("id"), "name", str(a, "name"), "desc", str(a, "desc"), "logo", str(a, "logo"), "images", images));
            }
            return out;
        });

        // "全部" and the top categories that have team products.
        s.route("team/category", c -> {
            JsonArray out = new JsonArray();
            out.add(obj("id", "0", "cate_name", "全部"));
            for (JsonObject cat : CatalogueHandlers.sorted(c.store.table("categories"))) {
                if (num(cat, "pid") != 0) continue;
                for (JsonObject t : shown(c.store, "teams")) {
                    if (CatalogueHandlers.inCategory(c.store, c.store.byId("products", num(t, "product_id")), cat.get("id").getAsInt())) {
                        out.add(obj("id", str(cat, "id"), "cate_name", str(cat, "cate_name")));
                        break;
                    }
                }
            }
            return out;
        });

        s.route("team/list", c -> {
            int area = c.num("area_id", 0), cid = c.num("cid", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : shown(c.store, "teams")) {
                JsonObject p = c.store.byId("products", num(t, "product_id"));
                if ((area <= 0 || num(t, "area_id") == area) && (cid <= 0 || CatalogueHandlers.inCategory(c.store, p, cid))) list.add(t);
            }
            JsonArray out = new JsonArray();
            for (JsonObject t : Store.page(list, c.page(), c.limit(10))) {
                JsonObject p = c.store.byId("products", num(t, "product_id"));
                out.add(obj("team_id", t.get("id"), "title", SaleHandlers.title(t, p), "image", SaleHandlers.image(t, p),
                        "price", money(dbl(t, "price")), "people_min", num(t, "people_min"), "people_max", num(t, "people_max"),
                        "effective_time", num(t, "effective_time") + "小时", "goods_pv", str(p, "goods_pv"), "is_host", num(t, "is_host"),
                        "virtual_num", "已拼" + num(t, "sales") + "件"));
            }
            return out;
        });

        s.route("team/detail/*", c -> {
            settle(c.store);
            JsonObject t = SaleHandlers.shownRow(c.store, "teams", c.tailId(), "拼团商品不存在或已下架");
            JsonObject p = CatalogueHandlers.product(c.store, num(t, "product_id"));
            JsonObject u = c.userOrNull();
            JsonObject level = AccountHandlers.level(c.store, num(t, "open_level"));
            JsonObject out = SaleHandlers.specs(c.store, p, dbl(t, "price"), num(t, "quota"));
            out.add("storeInfo", obj("id", t.get("id"), "product_id", p.get("id"), "title", SaleHandlers.title(t, p),
                    "image", SaleHandlers.image(t, p), "images", p.get("slider_image"), "price", money(dbl(t, "price")),
                    "product_price", money(dbl(p, "price")), "people_min", num(t, "people_min"), "people_max", num(t, "people_max"),
                    "stock", num(t, "quota"), "effective_time", num(t, "effective_time") + "小时", "goods_pv", str(p, "goods_pv"),
                    "team_open_level", level == null ? "所有用户" : str(level, "name") + "及以上", "team_status", num(t, "quota") > 0 ? "火热拼团中" : "已抢光",
                    "team_sales", "已拼" + num(t, "sales") + "件", "code_base", "/page/share_product?id=" + p.get("id"),
                    "share_title", SaleHandlers.title(t, p), "share_info", str(p, "store_info"), "shareGoodsThumb", SaleHandlers.image(t, p),
                    "userCollect", u != null && ShopHandlers.collected(c.store, u.get("uid").getAsInt(), p.get("id").getAsInt())));
            JsonArray founds = new JsonArray();
            for (JsonObject f : c.store.table("founds")) {
                if (num(f, "team_id") != t.get("id").getAsInt() || num(f, "status") != 1) continue;
                JsonObject leader = c.store.user(num(f, "uid"));
                founds.add(obj("found_id", f.get("id"), "found_code_sub", str(f, "found_code_sub"), "avatar", str(leader, "avatar"),
                        "nickname", str(leader, "nickname"), "left_people", leftPeople(f), "left_time", leftTime(f)));
            }
            out.addProperty("openleadder_ispay", num(t, "openleadder_ispay"));
            out.addProperty("team_description", str(t, "team_description"));
            out.addProperty("teamFoundsCount", founds.size());
            out.add("teamFoundsList", founds);
            return out;
        });

        // By found_id or by the code members share (found_code_sub).
        s.route("team/found_detail", c -> {
            settle(c.store);
            JsonObject f = c.num("found_id", 0) > 0 ? c.store.byId("founds", c.str("found_id")) : c.store.find("founds", "found_code_sub", c.str("found_code_sub"));
            if (f == null || (c.str("found_id").isEmpty() && c.str("found_code_sub").isEmpty())) throw new ApiError(400, "拼团不存在，请检查团号");
            JsonObject t = c.store.byId("teams", num(f, "team_id"));
            JsonObject p = c.store.byId("products", num(t, "product_id"));
            JsonObject out = SaleHandlers.specs(c.store, p, dbl(t, "price"), num(t, "quota"));
            JsonObject leaderOrder = c.store.find("orders", "order_id", str(member(f, num(f, "uid")), "order_id"));
            String suk = leaderOrder == null ? "" : str(leaderOrder.getAsJsonArray("cartInfo").get(0).getAsJsonObject()
                    .getAsJsonObject("productInfo").getAsJsonObject("attrInfo"), "suk");
            out.add("foundInfo", foundInfo(f, t));
            out.add("shareInfo", obj("code_base", "/page/share_product?id=" + p.get("id"), "share_image", SaleHandlers.image(t, p),
                    "share_title", SaleHandlers.title(t, p), "share_info", "团号" + str(f, "found_code_sub") + "，快来一起拼团",
                    "shareGoodsThumb", SaleHandlers.image(t, p)));
            out.add("teamInfo", teamInfo(c.store, f));
            out.add("teamProductInfo", obj("title", SaleHandlers.title(t, p), "image", SaleHandlers.image(t, p), "price", money(dbl(t, "price")), "suk", suk));
            return out;
        });

        s.route("team/found_history", c -> {
            int uid = c.uid();
            settle(c.store);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject f : c.store.table("founds")) if (member(f, uid) != null) mine.add(f);
            Collections.reverse(mine);
            JsonArray list = new JsonArray();
            for (JsonObject f : Store.page(mine, c.page(), c.limit(10))) {
                JsonObject t = c.store.byId("teams", num(f, "team_id"));
                list.add(obj("found_id", f.get("id"), "found_code_sub", str(f, "found_code_sub"), "status", num(f, "status"),
                        "add_time", Store.date(f.get("add_time").getAsLong(), "yyyy-MM-dd HH:mm"),
                        "found_image", SaleHandlers.image(t, c.store.byId("products", num(t, "product_id"))), "team_users", teamUsers(c.store, f)));
            }
            return obj("found_desc", c.store.config.get("team_found_desc"), "list", list);
        });

        s.route("order/team_data", c -> {
            int[] n = new int[5];
            settle(c.store);
            for (JsonObject o : teamOrders(c.store, c.uid())) n[teamTab(c.store, o)]++;
            JsonArray list = new JsonArray();
            for (int i = 0; i < 5; i++) list.add(obj("name", TEAM_TABS[i], "count", n[i]));
            return obj("list", list);
        });

        s.route("order/team_list", c -> {
            settle(c.store);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : teamOrders(c.store, c.uid())) if (teamTab(c.store, o) == c.num("type", 0)) list.add(o);
            JsonArray out = new JsonArray();
            for (JsonObject o : Store.page(list, c.page(), c.limit(10))) {
                JsonObject f = c.store.byId("founds", num(o, "found_id"));
                JsonArray cart = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("cartInfo")) {
                    JsonObject l = e.getAsJsonObject().deepCopy();
                    l.addProperty("join_people", num(o, "join_people"));
                    cart.add(l);
                }
                out.add(obj("order_id", str(o, "order_id"), "_add_time", Store.date(o.get("add_time").getAsLong(), "yyyy-MM-dd HH:mm"),
                        "cartInfo", cart, "express_url", c.base + "/order/express/" + str(o, "order_id"),
                        "found_desc", c.store.config.get("team_found_desc"), "left_people", f == null ? num(o, "join_people") : leftPeople(f),
                        "left_time", f == null ? 0 : leftTime(f), "status_desc", TEAM_TABS[teamTab(c.store, o)],
                        "team_users", f == null ? new JsonArray() : teamUsers(c.store, f)));
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- hooks of cart and orders

    /** cart/add with teamId: join a found (foundId), or open one; an opener who need not buy gets his found at once. */
    static JsonObject cartTeam(Ctx c, JsonObject p, int num) {
        JsonObject u = c.user();
        settle(c.store);
        JsonObject t = SaleHandlers.shownRow(c.store, "teams", c.str("teamId"), "拼团商品不存在或已下架");
        if (num(t, "product_id") != p.get("id").getAsInt()) throw new ApiError(400, "活动商品不匹配");
        if (num(t, "quota") < num) throw new ApiError(400, "拼团商品库存不足");
        if (c.num("foundId", 0) > 0) {
            JsonObject f = joinable(c.store, c.store.byId("founds", c.str("foundId")), u.get("uid").getAsInt(), true);
            return obj("team_id", t.get("id"), "found_id", f.get("id"), "follow_type", c.num("followType", 0), "join_people", num(f, "join_people"));
        }
        int people = c.num("joinPeople", num(t, "people_min"));
        if (people < num(t, "people_min") || people > num(t, "people_max")) {
            throw new ApiError(400, "成团人数为" + num(t, "people_min") + "-" + num(t, "people_max") + "人");
        }
        JsonObject level = AccountHandlers.level(c.store, num(t, "open_level"));
        if (level != null && num(u, "level") < num(t, "open_level")) throw new ApiError(400, "开团需要" + str(level, "name") + "及以上");
        if (num(t, "openleadder_ispay") == 0) {
            JsonObject f = newFound(c.store, t, u, people, "");
            c.msg = "开团成功";
            return obj("FoundId", f.get("id"), "cartId", 0);
        }
        return obj("team_id", t.get("id"), "found_id", 0, "join_people", people);
    }

    /** order/create: the group an order will join (pinkId for a combination); refuses a group that cannot be joined. */
    static void orderFields(Ctx c, JsonObject line, JsonObject fields) {
        int uid = c.uid();
        settle(c.store);
        if (num(line, "combination_id") > 0 && c.num("pinkId", 0) > 0) {
            JsonObject pk = c.store.byId("pinks", c.str("pinkId"));
            if (pk == null || num(pk, "cid") != num(line, "combination_id")) throw new ApiError(400, "拼团不存在");
            joinable(c.store, pk, uid, false);
            fields.addProperty("pink_id", pk.get("id").getAsInt());
        }
        if (num(line, "team_id") > 0) {
            if (num(line, "found_id") > 0) joinable(c.store, c.store.byId("founds", num(line, "found_id")), uid, true);
            for (String k : new String[]{"team_id", "found_id", "follow_type", "join_people"}) fields.addProperty(k, num(line, k));
        }
    }

    /** A paid group order joins its group, or opens one when it has none or the group can no longer be joined. */
    static void onPaid(Store store, JsonObject order, JsonObject user) {
        int uid = user.get("uid").getAsInt();
        settle(store);
        if (num(order, "combination_id") > 0) {
            JsonObject g = store.byId("combinations", num(order, "combination_id"));
            JsonObject pk = store.byId("pinks", num(order, "pink_id"));
            if (pk != null && num(order, "pink_id") > 0 && canJoin(pk, uid, false)) {
                pk.getAsJsonArray("members").add(obj("uid", uid, "order_id", str(order, "order_id"), "add_time", Store.now()));
            } else {
                pk = store.insert("pinks", obj("cid", g.get("id"), "uid", uid, "people", num(g, "people"), "status", 1,
                        "stop_time", Store.now() + num(g, "effective_time") * 3600L,
                        "members", array(obj("uid", uid, "order_id", str(order, "order_id"), "add_time", Store.now()))));
            }
            order.addProperty("pink_id", pk.get("id").getAsInt());
            if (pk.getAsJsonArray("members").size() >= num(pk, "people")) pk.addProperty("status", 2);
        }
        if (num(order, "team_id") > 0) {
            JsonObject f = store.byId("founds", num(order, "found_id"));
            if (f != null && num(order, "found_id") > 0 && canJoin(f, uid, true)) {
                JsonObject m = member(f, uid);
                if (m == null) f.getAsJsonArray("members").add(m = obj("uid", uid, "is_leader", 0, "is_lottery", 0, "add_time", Store.now()));
                m.addProperty("order_id", str(order, "order_id"));
                m.addProperty("follow_type", num(order, "follow_type"));
            } else {
                f = newFound(store, store.byId("teams", num(order, "team_id")), user, Math.max(1, num(order, "join_people")), str(order, "order_id"));
            }
            order.addProperty("found_id", f.get("id").getAsInt());
            if (f.getAsJsonArray("members").size() >= num(f, "join_people")) complete(store, f);
        }
    }

    /** Groups whose time ran out fail; their paid orders are refunded. */
    static void settle(Store store) {
        for (String table : new String[]{"pinks", "founds"}) {
            for (JsonObject g : store.table(table)) {
                if (num(g, "status") == 1 && g.get("stop_time").getAsLong() < Store.now()) fail(store, g, "拼团超时未成团");
            }
        }
    }

    /** "拼团中" for a paid order whose group is still running, else null. */
    static String runningTitle(Store store, JsonObject order) {
        JsonObject g = num(order, "pink_id") > 0 ? store.byId("pinks", num(order, "pink_id"))
                : num(order, "found_id") > 0 ? store.byId("founds", num(order, "found_id")) : null;
        return g != null && num(g, "status") == 1 && num(order, "paid") == 1 ? "拼团中" : null;
    }

    /** order/detail of a team order: its found, the team members and the rewards the caller got. */
    static void detail(Store store, JsonObject order, JsonObject d) {
        JsonObject f = store.byId("founds", num(order, "found_id"));
        d.addProperty("found_id", f == null ? 0 : f.get("id").getAsInt());
        if (f == null || num(order, "found_id") <= 0) return;
        JsonObject t = store.byId("teams", num(f, "team_id"));
        JsonObject p = store.byId("products", num(t, "product_id"));
        JsonArray rewards = order.has("rewards") ? order.getAsJsonArray("rewards").deepCopy() : new JsonArray();
        if (num(f, "uid") == num(order, "uid") && dbl(f, "leader_reward") > 0) rewards.add(obj("name", "团长奖励", "money", money(dbl(f, "leader_reward"))));
        JsonObject info = foundInfo(f, t);
        info.addProperty("price", money(dbl(t, "price")));
        d.add("foundInfo", obj("foundInfo", info, "rewards", rewards, "teamInfo", teamInfo(store, f),
                "shareInfo", obj("code_base", "/page/share_product?id=" + p.get("id"), "share_image", SaleHandlers.image(t, p),
                        "share_title", SaleHandlers.title(t, p), "share_info", "团号" + str(f, "found_code_sub") + "，快来一起拼团",
                        "shareGoodsThumb", SaleHandlers.image(t, p))));
    }

    // ---------------------------------------------------------------- groups

    private static JsonObject newFound(Store store, JsonObject t, JsonObject leader, int people, String orderId) {
        String code;
        do {
            code = String.format("%06d", store.random.nextInt(1000000));
        } while (store.find("founds", "found_code_sub", code) != null);
        return store.insert("founds", obj("team_id", t.get("id"), "uid", leader.get("uid"), "found_code_sub", code, "join_people", people,
                "status", 1, "stop_time", Store.now() + num(t, "effective_time") * 3600L, "leader_reward", 0,
                "members", array(obj("uid", leader.get("uid"), "order_id", orderId, "follow_type", 0, "is_leader", 1, "is_lottery", 0,
                        "add_time", Store.now()))));
    }

    /** A running group with room that the user (with an order, for teams) is not yet in. */
    private static boolean canJoin(JsonObject g, int uid, boolean team) {
        JsonObject m = member(g, uid);
        int size = g.getAsJsonArray("members").size(), max = team ? num(g, "join_people") : num(g, "people");
        boolean in = m != null && (!team || !str(m, "order_id").isEmpty());
        return num(g, "status") == 1 && !in && (size < max || m != null);
    }

    private static JsonObject joinable(Store store, JsonObject g, int uid, boolean team) {
        if (g == null) throw new ApiError(400, "拼团不存在");
        if (num(g, "status") != 1) throw new ApiError(400, "该团已结束，请选择其他团");
        if (!canJoin(g, uid, team)) throw new ApiError(400, member(g, uid) != null ? "您已在该团中" : "该团已满员，请选择其他团");
        return g;
    }

    /** A team found is full: draw the winners (lottery_num), refund the others with the subsidy, reward the opener. */
    private static void complete(Store store, JsonObject f) {
        f.addProperty("status", 2);
        JsonObject t = store.byId("teams", num(f, "team_id"));
        List<JsonObject> buyers = new ArrayList<>();
        for (JsonElement e : f.getAsJsonArray("members")) if (!str(e.getAsJsonObject(), "order_id").isEmpty()) buyers.add(e.getAsJsonObject());
        int winners = num(t, "lottery_num");
        if (winners > 0 && winners < buyers.size()) {
            Collections.shuffle(buyers, store.random);
            for (int i = 0; i < buyers.size(); i++) {
                JsonObject m = buyers.get(i);
                m.addProperty("is_lottery", i < winners ? 1 : 0);
                if (i < winners) continue;
                JsonObject o = store.find("orders", "order_id", str(m, "order_id"));
                JsonObject u = store.user(num(m, "uid"));
                refund(store, o, "拼团未中奖，货款已退回余额");
                if (dbl(t, "subsidy") > 0) {
                    store.addAccount(u, "now_money", dbl(t, "subsidy"));
                    MoneyHandlers.bill(store, u, "now_money", dbl(t, "subsidy"), true, "拼团未中奖补贴 " + str(o, "order_id"), "subsidy", "");
                    if (!o.has("rewards")) o.add("rewards", new JsonArray());
                    o.getAsJsonArray("rewards").add(obj("name", "未中奖补贴", "money", money(dbl(t, "subsidy"))));
                }
            }
        }
        if (dbl(t, "leader_reward") > 0) {
            JsonObject leader = store.user(num(f, "uid"));
            store.addAccount(leader, "brokerage_price", dbl(t, "leader_reward"));
            MoneyHandlers.bill(store, leader, "brokerage_price", dbl(t, "leader_reward"), true, "团长奖励 团号" + str(f, "found_code_sub"), "brokerage", "");
            f.addProperty("leader_reward", dbl(t, "leader_reward"));
        }
        MallServer.log("team found " + str(f, "found_code_sub") + " complete");
    }

    private static void fail(Store store, JsonObject g, String why) {
        g.addProperty("status", 3);
        for (JsonElement e : g.getAsJsonArray("members")) {
            JsonObject o = store.find("orders", "order_id", str(e.getAsJsonObject(), "order_id"));
            if (o != null) refund(store, o, why);
        }
    }

    /** Refunds a paid order to the balance and gives back its stock, coupon and deductions. */
    static void refund(Store store, JsonObject o, String why) {
        if (num(o, "paid") != 1 || num(o, "refund_status") == 2) return;
        JsonObject u = store.user(num(o, "uid"));
        o.addProperty("refund_status", 2);
        o.addProperty("refund_reason", why);
        o.addProperty("refund_price", dbl(o, "pay_price"));
        store.addAccount(u, "now_money", dbl(o, "pay_price"));
        MoneyHandlers.bill(store, u, "now_money", dbl(o, "pay_price"), true, why + " " + str(o, "order_id"), "refund", "");
        OrderHandlers.takeResources(store, u, o, -1);
        MemberHandlers.revokeCommission(store, o);
    }

    // ---------------------------------------------------------------- views

    private static List<JsonObject> shown(Store store, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.table(table)) {
            JsonObject p = store.byId("products", num(r, "product_id"));
            if (CatalogueHandlers.shown(r) && p != null && CatalogueHandlers.shown(p)) out.add(r);
        }
        return out;
    }

    /** Groups of a combination, newest first; status 0 = all. */
    private static List<JsonObject> pinks(Store store, JsonObject g, int status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pk : store.table("pinks")) {
            if (num(pk, "cid") == g.get("id").getAsInt() && (status == 0 || num(pk, "status") == status)) out.add(pk);
        }
        Collections.reverse(out);
        return out;
    }

    private static JsonArray pinkCards(Store store, List<JsonObject> pinks) {
        JsonArray out = new JsonArray();
        for (JsonObject pk : pinks) {
            out.add(obj("id", pk.get("id"), "avatar", str(store.user(num(pk, "uid")), "avatar"), "stop_time", pk.get("stop_time"),
                    "count", String.valueOf(Math.max(0, num(pk, "people") - pk.getAsJsonArray("members").size()))));
        }
        return out;
    }

    static JsonObject member(JsonObject g, int uid) {
        if (g == null) return null;
        for (JsonElement e : g.getAsJsonArray("members")) if (num(e.getAsJsonObject(), "uid") == uid) return e.getAsJsonObject();
        return null;
    }

    private static int leftPeople(JsonObject f) {
        return Math.max(0, num(f, "join_people") - f.getAsJsonArray("members").size());
    }

    private static long leftTime(JsonObject f) {
        return num(f, "status") == 1 ? Math.max(0, f.get("stop_time").getAsLong() - Store.now()) : 0;
    }

    private static JsonObject foundInfo(JsonObject f, JsonObject t) {
        return obj("id", f.get("id"), "found_code_sub", str(f, "found_code_sub"), "team_id", t.get("id"), "product_id", num(t, "product_id"),
                "product_price", money(dbl(t, "price")), "join_people", num(f, "join_people"), "left_people", leftPeople(f),
                "left_time", leftTime(f), "status", num(f, "status"), "status_desc", STATUS_DESC[num(f, "status")]);
    }

    private static JsonObject teamInfo(Store store, JsonObject f) {
        return obj("found_desc", store.config.get("team_found_desc"), "team_users", teamUsers(store, f));
    }

    private static JsonArray teamUsers(Store store, JsonObject f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject u = store.user(num(m, "uid"));
            JsonObject o = store.find("orders", "order_id", str(m, "order_id"));
            out.add(obj("uid", u.get("uid"), "avatar", str(u, "avatar"), "level", num(u, "level"), "is_leader", num(m, "is_leader"),
                    "is_lottery", num(m, "is_lottery"), "is_serves_leader", 0, "followPay_id", o == null ? 0 : o.get("id").getAsInt()));
        }
        return out;
    }

    private static List<JsonObject> teamOrders(Store store, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.rowsOf("orders", uid)) if (num(o, "team_id") > 0 && num(o, "is_del") == 0) out.add(o);
        out.sort((a, b) -> Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong()));
        return out;
    }

    private static int teamTab(Store store, JsonObject o) {
        if (num(o, "paid") == 0) return 0;
        if (num(o, "refund_status") > 0 || num(o, "status") >= 2) return 4;
        JsonObject f = store.byId("founds", num(o, "found_id"));
        if (f == null || num(o, "found_id") <= 0 || num(f, "status") == 1) return 1;
        return num(o, "status") == 0 ? 2 : 3;
    }

    private static String masked(JsonObject u) {
        String name = str(u, "nickname");
        return name.length() <= 1 ? name + "*" : name.charAt(0) + "*" + name.substring(name.length() - 1);
    }

    private static JsonArray array(JsonObject... items) {
        JsonArray a = new JsonArray();
        for (JsonObject i : items) a.add(i);
        return a;
    }
}

/*
 * Stand-in for the shop's server (see MallServer): the shopping side around products — cart,
 * favourites, coupons (templates to claim and the user's own), delivery addresses with the
 * region list, and pick-up stores sorted by distance.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import mallserver.MallServer.ApiError;
import mallserver.MallServer.Ctx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static mallserver.Store.dbl;
import static mallserver.Store.money;
import static mallserver.Store.num;
import static mallserver.Store.obj;
import static mallserver.Store.str;

/**
 * Registers route handlers on the given MallServer, each of which reads request fields from its
 * Ctx, reads and edits rows of the shared in-memory Store tables in place (cart, collects,
 * coupons, coupon_users, addresses), and returns a JsonObject or JsonArray, setting c.msg to the
 * success text and throwing ApiError with status 400 on rejected input. Cart lines flagged is_new
 * are skipped by the cart list and count. Claiming a coupon copies the template into a
 * coupon_users row and lowers remain_count only when total_count is above zero. ownLine and
 * ownAddress reject rows whose uid is not the caller's.
 */
class ShopHandlers {

    static void register(MallServer s) {
        // ------------------------------------------------------------ cart
        // new=1 (or is_new=1) is "buy now": its line is kept apart from the cart and goes straight to checkout,
        // as does a line of an activity (secKillId, bargainId, combinationId, teamId; see SaleHandlers.cartActivity).
        s.route("cart/add", c -> {
            int uid = c.uid();
            JsonObject p = CatalogueHandlers.product(c.store, c.num("productId", 0));
            JsonObject sku = CatalogueHandlers.sku(p, c.str("uniqueId"));
            if (sku == null) throw new ApiError(400, "请选择商品规格");
            int num = c.num("cartNum", 1), isNew = c.num("new", c.num("is_new", 0));
            if (num < 1) throw new ApiError(400, "购买数量不能小于1");
            JsonObject activity = SaleHandlers.cartActivity(c, p, num);
            if (activity != null && activity.has("FoundId")) return activity;
            if (activity != null) isNew = 1;
            JsonObject line = null;
            if (isNew == 0) {
                for (JsonObject l : c.store.rowsOf("cart", uid)) {
                    if (num(l, "is_new") == 0 && num(l, "product_id") == p.get("id").getAsInt() && str(l, "unique").equals(str(sku, "unique"))) line = l;
                }
            }
            int total = num + (line == null ? 0 : num(line, "cart_num"));
            if (total > num(sku, "stock")) throw new ApiError(400, "该商品库存不足");
            if (line == null) {
                line = c.store.insert("cart", obj("uid", uid, "product_id", p.get("id"), "unique", str(sku, "unique"), "cart_num", total,
                        "is_new", isNew));
                if (activity != null) for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : activity.entrySet()) line.add(e.getKey(), e.getValue());
            } else {
                line.addProperty("cart_num", total);
            }
            c.msg = isNew == 1 ? "ok" : "添加购物车成功";
            return obj("cartId", line.get("id"));
        });

        // numType=true: pieces in the cart; otherwise cart lines (0 for a guest).
        s.route("cart/count", c -> {
            int count = 0;
            JsonObject u = c.userOrNull();
            for (JsonObject l : u == null ? new ArrayList<JsonObject>() : c.store.rowsOf("cart", u.get("uid").getAsInt())) {
                if (num(l, "is_new") == 0) count += "true".equals(c.str("numType")) ? num(l, "cart_num") : 1;
            }
            return obj("count", count);
        });

        s.route("cart/list", c -> {
            JsonObject u = c.user();
            JsonArray valid = new JsonArray(), invalid = new JsonArray();
            for (JsonObject l : c.store.rowsOf("cart", u.get("uid").getAsInt())) {
                if (num(l, "is_new") == 1) continue;
                JsonObject row = cartLine(c.store, l, u);
                if (lineValid(c.store, l)) valid.add(row);
                else invalid.add(row);
            }
            return obj("valid", valid, "invalid", invalid);
        });

        s.route("cart/num", c -> {
            JsonObject line = ownLine(c, c.num("id", 0));
            int number = c.num("number", 0);
            if (number < 1) throw new ApiError(400, "购买数量不能小于1");
            JsonObject sku = lineSku(c.store, line);
            if (sku == null) throw new ApiError(400, "商品已失效");
            if (number > num(sku, "stock")) throw new ApiError(400, "该商品库存不足");
            line.addProperty("cart_num", number);
            c.msg = "修改成功";
            return new JsonObject();
        });

        s.route("cart/del", c -> {
            int uid = c.uid();
            List<String> ids = Arrays.asList(c.required("ids", "请选择要删除的商品").split(","));
            c.store.table("cart").removeIf(l -> num(l, "uid") == uid && ids.contains(str(l, "id")));
            c.msg = "删除成功";
            return new JsonObject();
        });

        // ------------------------------------------------------------ favourites
        s.route("collect/add", c -> {
            int uid = c.uid();
            JsonObject p = CatalogueHandlers.product(c.store, c.num("id", 0));
            if (collected(c.store, uid, p.get("id").getAsInt())) throw new ApiError(400, "已收藏");
            c.store.insert("collects", obj("uid", uid, "product_id", p.get("id"), "category", category(c)));
            c.msg = "收藏成功";
            return new JsonObject();
        });

        s.route("collect/del", c -> {
            int uid = c.uid(), pid = c.num("id", 0);
            if (!c.store.table("collects").removeIf(r -> num(r, "uid") == uid && num(r, "product_id") == pid)) {
                throw new ApiError(400, "未收藏该商品");
            }
            c.msg = "取消收藏成功";
            return new JsonObject();
        });

        s.route("collect/all", c -> {
            int uid = c.uid();
            for (String id : c.required("id", "请选择商品").split(",")) {
                JsonObject p = c.store.byId("products", id.trim());
                if (p != null && !collected(c.store, uid, p.get("id").getAsInt())) {
                    c.store.insert("collects", obj("uid", uid, "product_id", p.get("id"), "category", category(c)));
                }
            }
            c.msg = "收藏成功";
            return new JsonObject();
        });

        s.route("collect/user", c -> {
            List<JsonObject> rows = c.store.rowsOf("collects", c.uid());
            java.util.Collections.reverse(rows);
            JsonArray out = new JsonArray();
            for (JsonObject r : Store.page(rows, c.page(), c.limit(10))) {
                JsonObject p = c.store.byId("products", num(r, "product_id"));
                if (p == null) continue;
                out.add(obj("id", r.get("id"), "pid", p.get("id"), "category", str(r, "category"), "store_name", str(p, "store_name"),
                        "image", str(p, "image"), "price", money(CatalogueHandlers.price(p)), "ot_price", money(dbl(p, "ot_price")),
                        "sales", CatalogueHandlers.sales(p), "is_show", num(p, "is_show")));
            }
            return out;
        });

        // ------------------------------------------------------------ coupons
        // Templates to claim; with product_id only those that apply to that product.
        s.route("coupons", c -> {
            JsonObject u = c.userOrNull();
            JsonObject product = c.num("product_id", 0) > 0 ? c.store.byId("products", c.num("product_id", 0)) : null;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : c.store.table("coupons")) {
                if (!receivable(t)) continue;
                if (product != null && !applies(c.store, t, Arrays.asList(product))) continue;
                list.add(t);
            }
            JsonArray out = new JsonArray();
            for (JsonObject t : Store.page(list, c.page(), c.limit(10))) {
                long start = t.has("start_time") ? t.get("start_time").getAsLong() : Store.now();
                long end = t.has("end_time") ? t.get("end_time").getAsLong() : Store.now() + num(t, "coupon_time") * 86400L;
                out.add(obj("id", t.get("id"), "title", str(t, "title"), "coupon_price", money(dbl(t, "coupon_price")),
                        "use_min_price", money(dbl(t, "use_min_price")), "coupon_time", num(t, "coupon_time"),
                        "start_time", Store.date(start, "yyyy.MM.dd"), "end_time", Store.date(end, "yyyy.MM.dd"),
                        "add_time", Store.date(start, "yyyy.MM.dd"), "applicable_name", applicableName(c.store, t),
                        "is_use", u != null && received(c.store, u.get("uid").getAsInt(), t.get("id").getAsInt())));
            }
            return out;
        });

        s.route("coupon/receive", c -> {
            int uid = c.uid();
            JsonObject t = c.store.byId("coupons", c.num("couponId", 0));
            if (t == null || !receivable(t)) throw new ApiError(400, "优惠券不存在或已领完");
            if (received(c.store, uid, t.get("id").getAsInt())) throw new ApiError(400, "您已领取过该优惠券");
            issue(c.store, uid, t);
            c.msg = "领取成功";
            return new JsonObject();
        });

        // coupons/user/{0 all | 1 usable | 2 used or expired}
        s.route("coupons/user/*", c -> {
            int types = Integer.parseInt(c.tailId().matches("\\d") ? c.tailId() : "0");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject uc : c.store.rowsOf("coupon_users", c.uid())) {
                boolean usable = usable(uc);
                if (types == 1 && !usable || types == 2 && usable) continue;
                list.add(uc);
            }
            list.sort((a, b) -> Boolean.compare(!usable(a), !usable(b)));
            JsonArray out = new JsonArray();
            for (JsonObject uc : Store.page(list, c.page(), c.limit(10))) {
                boolean usable = usable(uc);
                out.add(obj("id", uc.get("id"), "cid", uc.get("cid"), "coupon_title", str(uc, "coupon_title"),
                        "coupon_price", money(dbl(uc, "coupon_price")), "use_min_price", money(dbl(uc, "use_min_price")),
                        "_add_time", Store.date(uc.get("add_time").getAsLong(), "yyyy/MM/dd"),
                        "_end_time", Store.date(uc.get("end_time").getAsLong(), "yyyy/MM/dd"),
                        "_msg", usable ? "可使用" : num(uc, "status") == 1 ? "已使用" : "已过期",
                        "applicable_name", applicableName(c.store, uc), "is_fail", usable ? 0 : 1, "status", num(uc, "status")));
            }
            return out;
        });

        // The user's coupons usable for a checkout: coupons/order/{total price}?cartId=1,2
        s.route("coupons/order/*", c -> {
            JsonObject u = c.user();
            double price = Double.parseDouble(c.tailId().matches("[0-9.]+") ? c.tailId() : "0");
            List<JsonObject> products = new ArrayList<>();
            for (String id : c.str("cartId").split(",")) {
                JsonObject line = c.store.byId("cart", id.trim());
                if (line != null && num(line, "uid") == u.get("uid").getAsInt()) products.add(c.store.byId("products", num(line, "product_id")));
            }
            JsonArray out = new JsonArray();
            for (JsonObject uc : usableCoupons(c.store, u.get("uid").getAsInt())) {
                if (dbl(uc, "use_min_price") > price || !applies(c.store, uc, products)) continue;
                out.add(obj("id", uc.get("id"), "title", str(uc, "coupon_title"), "coupon_price", money(dbl(uc, "coupon_price")),
                        "use_min_price", money(dbl(uc, "use_min_price")), "applicable_name", applicableName(c.store, uc),
                        "start_time", Store.date(uc.get("add_time").getAsLong(), "yyyy.MM.dd"),
                        "end_time", Store.date(uc.get("end_time").getAsLong(), "yyyy.MM.dd"), "is_use", false));
            }
            return out;
        });

        // ------------------------------------------------------------ addresses
        s.route("address/list", c -> {
            List<JsonObject> rows = c.store.rowsOf("addresses", c.uid());
            rows.sort((a, b) -> num(b, "is_default") - num(a, "is_default"));
            JsonArray out = new JsonArray();
            for (JsonObject a : Store.page(rows, c.page(), c.limit(20))) out.add(address(a));
            return out;
        });

        s.route("address/default", c -> {
            for (JsonObject a : c.store.rowsOf("addresses", c.uid())) if (num(a, "is_default") == 1) return address(a);
            return new JsonObject();
        });

        s.route("address/detail/*", c -> address(ownAddress(c, c.tailId())));

        s.route("address/default/set", c -> {
            JsonObject a = ownAddress(c, c.str("id"));
            for (JsonObject other : c.store.rowsOf("addresses", c.uid())) other.addProperty("is_default", 0);
            a.addProperty("is_default", 1);
            c.msg = "设置成功";
            return new JsonObject();
        });

        s.route("address/del", c -> {
            JsonObject a = ownAddress(c, c.str("id"));
            c.store.table("addresses").remove(a);
            List<JsonObject> rest = c.store.rowsOf("addresses", c.uid());
            if (num(a, "is_default") == 1 && !rest.isEmpty()) rest.get(0).addProperty("is_default", 1);
            c.msg = "删除成功";
            return new JsonObject();
        });

        // type 0 add, 1 edit (id)
        s.route("address/edit", c -> {
            int uid = c.uid();
            String name = c.required("real_name", "请填写收货人姓名"), phone = c.str("phone"), detail = c.required("detail", "请填写详细地址");
            if (!Store.isPhone(phone)) throw new ApiError(400, "请输入正确的手机号");
            if (c.str("province").isEmpty() || c.str("city").isEmpty() || c.str("district").isEmpty()) throw new ApiError(400, "请选择所在地区");
            JsonObject a = c.num("id", 0) > 0 ? ownAddress(c, c.str("id")) : c.store.insert("addresses", obj("uid", uid));
            a.addProperty("real_name", name);
            a.addProperty("phone", phone);
            a.addProperty("province", c.str("province"));
            a.addProperty("city", c.str("city"));
            a.addProperty("district", c.str("district"));
            if (!c.str("city_id").isEmpty()) a.addProperty("city_id", c.num("city_id", 0));
            a.addProperty("detail", detail);
            boolean makeDefault = c.str("is_default").equals("1") || c.str("is_default").equals("true")
                    || c.store.rowsOf("addresses", uid).size() == 1;
            if (makeDefault) for (JsonObject other : c.store.rowsOf("addresses", uid)) other.addProperty("is_default", other == a ? 1 : 0);
            else a.addProperty("is_default", 0);
            c.msg = c.num("id", 0) > 0 ? "修改成功" : "添加成功";
            return obj("id", a.get("id"));
        });

        s.route("city_list", c -> Store.array(c.store.table("regions")));

        // Shown stores by distance from (latitude, longitude): distance in metres, range in km.
        s.route("store_list", c -> {
            double lat = c.dbl("latitude", 0), lng = c.dbl("longitude", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject st : c.store.table("stores")) {
                if (!CatalogueHandlers.shown(st)) continue;
                JsonObject row = storeRow(st, false);
                double d = distance(lat, lng, dbl(st, "latitude"), dbl(st, "longitude"));
                row.addProperty("distance", String.format("%.1f", d));
                row.addProperty("range", (int) Math.round(d / 1000));
                list.add(row);
            }
            list.sort((a, b) -> Double.compare(dbl(a, "distance"), dbl(b, "distance")));
            return obj("list", Store.array(Store.page(list, c.page(), c.limit(10))));
        });
    }

    // ---------------------------------------------------------------- cart helpers

    static JsonObject ownLine(Ctx c, int id) {
        JsonObject line = c.store.byId("cart", id);
        if (line == null || num(line, "uid") != c.uid()) throw new ApiError(400, "购物车商品不存在");
        return line;
    }

    static JsonObject lineSku(Store store, JsonObject line) {
        JsonObject p = store.byId("products", num(line, "product_id"));
        return p == null ? null : CatalogueHandlers.sku(p, str(line, "unique"));
    }

    static boolean lineValid(Store store, JsonObject line) {
        JsonObject p = store.byId("products", num(line, "product_id"));
        JsonObject sku = lineSku(store, line);
        return p != null && CatalogueHandlers.shown(p) && sku != null && num(sku, "stock") > 0;
    }

    /** A cart line as the cart and checkout screens read it. */
    static JsonObject cartLine(Store store, JsonObject line, JsonObject user) {
        JsonObject p = store.byId("products", num(line, "product_id"));
        JsonObject sku = lineSku(store, line);
        double unit = sku == null ? 0 : SaleHandlers.unitPrice(store, line, sku, user);
        JsonObject attr = sku == null ? new JsonObject() : obj("suk", str(sku, "suk"), "price", money(unit),
                "stock", num(sku, "stock"), "image", str(sku, "image"), "unique", str(sku, "unique"));
        JsonObject info = obj("id", num(line, "product_id"), "product_id", num(line, "product_id"),
                "store_name", str(p, "store_name"), "image", sku != null ? str(sku, "image") : str(p, "image"),
                "price", money(sku != null ? dbl(sku, "price") : 0), "unit_name", str(p, "unit_name"),
                "stock", sku != null ? num(sku, "stock") : 0, "attrInfo", attr);
        return obj("id", line.get("id"), "product_id", num(line, "product_id"), "cart_num", num(line, "cart_num"),
                "unique", str(line, "unique"), "truePrice", unit, "combination_id", num(line, "combination_id"),
                "seckill_id", num(line, "seckill_id"), "bargain_id", num(line, "bargain_id"), "team_id", num(line, "team_id"), "productInfo", info);
    }

    static boolean collected(Store store, int uid, int productId) {
        for (JsonObject r : store.rowsOf("collects", uid)) if (num(r, "product_id") == productId) return true;
        return false;
    }

    private static String category(Ctx c) {
        String cat = c.str("category").isEmpty() ? c.str("product") : c.str("category");
        return cat.isEmpty() ? "product" : cat;
    }

    // ---------------------------------------------------------------- coupon helpers

    private static boolean receivable(JsonObject t) {
        boolean open = !t.has("is_receivable") || num(t, "is_receivable") == 1;
        boolean inTime = !t.has("end_time") || t.get("end_time").getAsLong() > Store.now();
        boolean left = num(t, "total_count") == 0 || num(t, "remain_count") > 0;
        return open && inTime && left && CatalogueHandlers.shown(t);
    }

    static boolean received(Store store, int uid, int cid) {
        for (JsonObject uc : store.rowsOf("coupon_users", uid)) if (num(uc, "cid") == cid) return true;
        return false;
    }

    /** Gives a user a coupon of a template (claimed, or a gift). */
    static JsonObject issue(Store store, int uid, JsonObject t) {
        if (num(t, "total_count") > 0) t.addProperty("remain_count", num(t, "remain_count") - 1);
        long end = t.has("end_time") ? t.get("end_time").getAsLong() : Store.now() + num(t, "coupon_time") * 86400L;
        return store.insert("coupon_users", obj("uid", uid, "cid", t.get("id"), "coupon_title", str(t, "title"),
                "coupon_price", dbl(t, "coupon_price"), "use_min_price", dbl(t, "use_min_price"), "type", num(t, "type"),
                "category_id", num(t, "category_id"), "product_id", num(t, "product_id"), "end_time", end, "status", 0));
    }

    static boolean usable(JsonObject uc) {
        return num(uc, "status") == 0 && uc.get("end_time").getAsLong() > Store.now();
    }

    static List<JsonObject> usableCoupons(Store store, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject uc : store.rowsOf("coupon_users", uid)) if (usable(uc)) out.add(uc);
        return out;
    }

    /** Type 0 applies to all; 1 to a category (and its children); 2 to one product. */
    static boolean applies(Store store, JsonObject coupon, List<JsonObject> products) {
        int type = num(coupon, "type");
        if (type == 0) return true;
        for (JsonObject p : products) {
            if (p == null) continue;
            if (type == 2 && num(coupon, "product_id") == p.get("id").getAsInt()) return true;
            if (type == 1 && CatalogueHandlers.inCategory(store, p, num(coupon, "category_id"))) return true;
        }
        return false;
    }

    private static String applicableName(Store store, JsonObject coupon) {
        int type = num(coupon, "type");
        if (type == 1) return "品类券·" + str(store.byId("categories", num(coupon, "category_id")), "cate_name");
        if (type == 2) return "商品券·" + str(store.byId("products", num(coupon, "product_id")), "store_name");
        return "通用券";
    }

    // ---------------------------------------------------------------- address and store helpers

    static JsonObject ownAddress(Ctx c, String id) {
        JsonObject a = c.store.byId("addresses", id);
        if (a == null || num(a, "uid") != c.uid()) throw new ApiError(400, "地址不存在");
        return a;
    }

    static JsonObject address(JsonObject a) {
        return obj("id", a.get("id"), "real_name", str(a, "real_name"), "phone", str(a, "phone"), "province", str(a, "province"),
                "city", str(a, "city"), "district", str(a, "district"), "city_id", num(a, "city_id"), "detail", str(a, "detail"),
                "is_default", num(a, "is_default"));
    }

    /** A store; its address is "province,city,district" text, or a list of the three for the checkout and product screens. */
    static JsonObject storeRow(JsonObject st, boolean addressAsList) {
        JsonObject row = obj("id", st.get("id"), "name", str(st, "name"), "phone", str(st, "phone"), "image", str(st, "image"),
                "introduction", str(st, "introduction"), "day_time", str(st, "day_time"), "detailed_address", str(st, "detailed_address"),
                "_detailed_address", str(st, "detailed_address"), "latitude", str(st, "latitude"), "longitude", str(st, "longitude"));
        if (addressAsList) {
            JsonArray parts = new JsonArray();
            for (String part : str(st, "address").split(",")) parts.add(part);
            row.add("address", parts);
        } else {
            row.addProperty("address", str(st, "address"));
        }
        return row;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

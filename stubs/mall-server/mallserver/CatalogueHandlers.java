/*
 * Stand-in for the shop's server (see MallServer): the catalogue — home feed, categories,
 * product lists (filter, sort, search, zones, recommendation lists), hot products, product
 * details with specs (one SKU per combination of attribute values), descriptions, share codes
 * and reviews. Lists are built from the products table; only layouts (banners, menus, titles)
 * come from config.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mallserver.MallServer.ApiError;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static mallserver.Store.dbl;
import static mallserver.Store.money;
import static mallserver.Store.num;
import static mallserver.Store.obj;
import static mallserver.Store.str;

class CatalogueHandlers {

    static void register(MallServer s) {
        s.route("index_app", c -> home(c.store, c.userOrNull()));

        s.route("category", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject cat : sorted(c.store.table("categories"))) {
                if (num(cat, "pid") != 0 || !shown(cat)) continue;
                JsonArray children = new JsonArray();
                for (JsonObject child : sorted(c.store.table("categories"))) {
                    if (num(child, "pid") == cat.get("id").getAsInt() && shown(child)) {
                        children.add(obj("id", child.get("id"), "cate_name", str(child, "cate_name"), "pic", str(child, "pic")));
                    }
                }
                out.add(obj("id", cat.get("id"), "cate_name", str(cat, "cate_name"), "pic", str(cat, "pic"), "children", children));
            }
            return out;
        });

        // sid (category, 0 = all), partition_tag, keyword, news=1 (new only), priceOrder/salesOrder = asc|desc, page, limit
        s.route("products", c -> {
            int sid = c.num("sid", 0);
            String tag = c.str("partition_tag"), keyword = c.str("keyword");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : c.store.table("products")) {
                if (!shown(p)) continue;
                if (sid > 0 && !inCategory(c.store, p, sid)) continue;
                if (!tag.isEmpty() && !tag.equals(str(p, "partition_tag"))) continue;
                if (c.num("news", 0) == 1 && num(p, "is_new") != 1) continue;
                if (!keyword.isEmpty() && !(str(p, "store_name") + str(p, "keyword") + str(p, "store_info")).contains(keyword)) continue;
                list.add(p);
            }
            list = sorted(list);
            String priceOrder = c.str("priceOrder"), salesOrder = c.str("salesOrder");
            if (priceOrder.equals("asc") || priceOrder.equals("desc")) {
                list.sort(Comparator.comparingDouble(p -> price(p)));
                if (priceOrder.equals("desc")) java.util.Collections.reverse(list);
            } else if (salesOrder.equals("asc") || salesOrder.equals("desc")) {
                list.sort(Comparator.comparingInt(p -> sales(p)));
                if (salesOrder.equals("desc")) java.util.Collections.reverse(list);
            }
            return cards(c.store, Store.page(list, c.page(), c.limit(10)), c.userOrNull());
        });

        s.route("product/hot", c -> cards(c.store, Store.page(flagged(c.store, "is_hot"), c.page(), c.limit(10)), c.userOrNull()));

        s.route("product/partition_thumb", c -> {
            String tag = c.str("partition_tag").isEmpty() ? c.str("tagger") : c.str("partition_tag");
            JsonObject banners = c.store.config.getAsJsonObject("partition_banners");
            return banners.has(tag) ? banners.get(tag) : new JsonArray();
        });

        s.route("product/detail/*", c -> detail(c.store, c.tailId(), c.userOrNull()));

        // The promoter's share picture of a product.
        s.route("product/code/*", c -> {
            JsonObject u = c.user();
            JsonObject p = product(c.store, c.tailId());
            if (num(u, "is_promoter") != 1) throw new ApiError(400, "您还不是推广员");
            return obj("code", "/uploads/qrcode/product_" + p.get("id") + "_" + u.get("uid") + ".png");
        });

        // product/description/{id}/{type}: type 0 product, 1 seckill, 2 bargain, 3 combination, 4 team (rows of those tables)
        s.route("product/description/*", c -> {
            String[] parts = c.tail.split("/");
            String table = new String[]{"products", "seckills", "bargains", "combinations", "teams"}[Math.max(0, Math.min(4,
                    parts.length > 1 && parts[1].matches("\\d") ? Integer.parseInt(parts[1]) : 0))];
            JsonObject row = c.store.byId(table, parts[0]);
            if (row != null && !row.has("description") && row.has("product_id")) row = c.store.byId("products", num(row, "product_id"));
            if (row == null) return MallServer.Raw.html("商品详情", "<p>商品不存在</p>");
            String body = str(row, "description").replace("src=\"/uploads/", "src=\"" + c.base + "/uploads/");
            return MallServer.Raw.html(str(row, "store_name"), body);
        });

        // groom/list/{type}: 1 best, 2 hot, 3 new, 4 on offer, 5 member packages
        s.route("groom/list/*", c -> {
            String type = c.tailId();
            String flag = type.equals("1") ? "is_best" : type.equals("2") ? "is_hot" : type.equals("3") ? "is_new"
                    : type.equals("4") ? "is_benefit" : type.equals("5") ? "is_package" : null;
            if (flag == null) throw new ApiError(400, "推荐类型不存在");
            JsonObject groom = c.store.config.getAsJsonObject("groom");
            JsonObject layout = groom.has(type) ? groom.getAsJsonObject(type) : new JsonObject();
            List<JsonObject> page = Store.page(flagged(c.store, flag), c.page(), c.limit(10));
            JsonArray list = cards(c.store, page, c.userOrNull());
            JsonObject out = obj("banner", layout.has("banner") ? layout.get("banner") : new JsonArray(), "list", list);
            if (layout.has("groom_name")) out.addProperty("groom_name", str(layout, "groom_name"));
            return out;
        });

        s.route("search/keyword", c -> c.store.config.get("search_keywords"));

        s.route("reply/config/*", c -> {
            List<JsonObject> replies = replies(c.store, product(c.store, c.tailId()), 0);
            int good = 0, mid = 0, poor = 0;
            double stars = 0;
            for (JsonObject r : replies) {
                int star = num(r, "star");
                stars += star;
                if (star >= 4) good++;
                else if (star == 3) mid++;
                else poor++;
            }
            int n = replies.size();
            return obj("sum_count", n, "good_count", good, "in_count", mid, "poor_count", poor,
                    "reply_chance", String.valueOf(n == 0 ? 100 : Math.round(good * 100.0 / n)),
                    "reply_star", n == 0 ? "5" : String.valueOf(Math.round(stars / n)));
        });

        // type 0 all, 1 good (4-5 stars), 2 middle (3), 3 poor (1-2)
        s.route("reply/list/*", c -> {
            List<JsonObject> replies = replies(c.store, product(c.store, c.tailId()), c.num("type", 0));
            JsonArray out = new JsonArray();
            for (JsonObject r : Store.page(replies, c.page(), c.limit(10))) out.add(reply(c.store, r));
            return out;
        });
    }

    // ---------------------------------------------------------------- products and SKUs

    /** Builds a product's SKUs ("_skus"): one per combination of its attribute values, with overrides from "skus". */
    static void buildSkus(Store store, JsonObject p) {
        List<String> suks = new ArrayList<>();
        suks.add("");
        if (!p.has("attrs")) p.add("attrs", JsonParser.parseString("[{\"attr_name\":\"规格\",\"attr_values\":[\"默认\"]}]"));
        for (JsonElement attr : p.getAsJsonArray("attrs")) {
            List<String> next = new ArrayList<>();
            for (String prefix : suks) {
                for (JsonElement v : attr.getAsJsonObject().getAsJsonArray("attr_values")) {
                    next.add(prefix.isEmpty() ? v.getAsString() : prefix + "," + v.getAsString());
                }
            }
            suks = next;
        }
        JsonObject overrides = p.has("skus") ? p.getAsJsonObject("skus") : new JsonObject();
        JsonArray skus = new JsonArray();
        for (String suk : suks) {
            JsonObject o = overrides.has(suk) ? overrides.getAsJsonObject(suk) : new JsonObject();
            String unique = Store.hash(p.get("id") + ":" + suk).substring(0, 8);
            skus.add(obj("suk", suk, "unique", unique, "product_id", p.get("id"),
                    "price", o.has("price") ? dbl(o, "price") : dbl(p, "price"),
                    "ot_price", o.has("ot_price") ? dbl(o, "ot_price") : dbl(p, "ot_price"),
                    "vip_price", o.has("vip_price") ? dbl(o, "vip_price") : dbl(p, "vip_price"),
                    "stock", o.has("stock") ? num(o, "stock") : num(p, "stock"),
                    "image", o.has("image") ? str(o, "image") : str(p, "image"), "sales", 0));
        }
        p.add("_skus", skus);
    }

    static List<JsonObject> skus(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("_skus")) out.add(e.getAsJsonObject());
        return out;
    }

    /** The SKU with this unique id; an empty id means the first SKU. */
    static JsonObject sku(JsonObject p, String unique) {
        for (JsonObject sku : skus(p)) if (unique.isEmpty() || unique.equals(str(sku, "unique"))) return sku;
        return null;
    }

    /** A shown product by id; refuses with 400 (the detail screen then closes) otherwise. */
    static JsonObject product(Store store, Object id) {
        JsonObject p = store.byId("products", id);
        if (p == null || !shown(p)) throw new ApiError(400, "商品不存在或已下架");
        return p;
    }

    static boolean shown(JsonObject row) {
        return !row.has("is_show") || num(row, "is_show") == 1;
    }

    static int stock(JsonObject p) {
        int n = 0;
        for (JsonObject sku : skus(p)) n += num(sku, "stock");
        return n;
    }

    static int sales(JsonObject p) {
        return num(p, "sales") + num(p, "ficti");
    }

    static double price(JsonObject p) {
        double min = Double.MAX_VALUE;
        for (JsonObject sku : skus(p)) min = Math.min(min, dbl(sku, "price"));
        return min == Double.MAX_VALUE ? dbl(p, "price") : min;
    }

    /** What a user pays for one piece of a SKU: the VIP price for members where one is set. */
    static double truePrice(JsonObject sku, JsonObject user) {
        double vip = dbl(sku, "vip_price");
        return AccountHandlers.isVip(user) && vip > 0 && vip < dbl(sku, "price") ? vip : dbl(sku, "price");
    }

    static boolean inCategory(Store store, JsonObject p, int cateId) {
        int own = num(p, "cate_id");
        if (own == cateId) return true;
        JsonObject cat = store.byId("categories", own);
        return cat != null && num(cat, "pid") == cateId;
    }

    /** Shown products with a flag set (is_hot, is_best, …), best sellers first. */
    static List<JsonObject> flagged(Store store, String flag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.table("products")) if (shown(p) && num(p, flag) == 1) out.add(p);
        out.sort((a, b) -> sales(b) - sales(a));
        return out;
    }

    static List<JsonObject> sorted(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> num(b, "sort") != num(a, "sort") ? num(b, "sort") - num(a, "sort") : num(a, "id") - num(b, "id"));
        return out;
    }

    /** The fields every product list of the app reads. */
    static JsonObject card(Store store, JsonObject p, JsonObject user) {
        JsonObject first = skus(p).get(0);
        return obj("id", p.get("id"), "store_name", str(p, "store_name"), "store_info", str(p, "store_info"),
                "store_info_color", str(p, "store_info_color"), "image", str(p, "image"), "price", money(price(p)),
                "ot_price", money(dbl(p, "ot_price")), "vip_price", money(dbl(first, "vip_price")),
                "vip_price_icon", str(store.config, "vip_price_icon"), "sales", sales(p), "stock", stock(p),
                "unit_name", str(p, "unit_name"), "give_integral", money(dbl(p, "give_integral")), "goods_pv", str(p, "goods_pv"),
                "customize_price", str(p, "customize_price"), "is_customize_price", num(p, "is_customize_price"),
                "cate_id", num(p, "cate_id"), "activity", obj("id", 0, "type", ""));
    }

    static JsonArray cards(Store store, List<JsonObject> products, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject p : products) out.add(card(store, p, user));
        return out;
    }

    private static JsonObject detail(Store store, String id, JsonObject user) {
        JsonObject p = product(store, id);
        p.addProperty("browse", num(p, "browse") + 1);
        boolean collected = user != null && ShopHandlers.collected(store, user.get("uid").getAsInt(), p.get("id").getAsInt());
        JsonObject info = card(store, p, user);
        info.addProperty("product_id", p.get("id").getAsInt());
        info.addProperty("description", str(p, "description"));
        info.add("slider_image", p.has("slider_image") ? p.get("slider_image") : new JsonArray());
        info.addProperty("fsales", sales(p));
        info.addProperty("video_link", str(p, "video_link"));
        info.addProperty("partition_name", str(p, "partition_name"));
        info.addProperty("partition_bgr", str(p, "partition_bgr"));
        info.addProperty("shareBuyUrl", "/page/share_product?id=" + p.get("id"));
        info.addProperty("shareGoodsThumb", str(p, "image"));
        info.addProperty("userCollect", collected);
        JsonArray attrs = attrs(p);
        JsonObject values = new JsonObject();
        for (JsonObject sku : skus(p)) {
            values.add(str(sku, "suk"), obj("suk", str(sku, "suk"), "unique", str(sku, "unique"), "product_id", p.get("id"),
                    "price", money(truePrice(sku, user)), "ot_price", money(dbl(sku, "ot_price")), "vip_price", money(dbl(sku, "vip_price")),
                    "stock", num(sku, "stock"), "image", str(sku, "image"), "quota", num(sku, "stock"), "quota_show", num(sku, "stock")));
        }
        List<JsonObject> replies = replies(store, p, 0);
        int good = 0;
        for (JsonObject r : replies) if (num(r, "star") >= 4) good++;
        JsonArray goodList = new JsonArray();
        for (JsonObject other : flagged(store, "is_best")) {
            if (other != p && goodList.size() < 6) goodList.add(card(store, other, user));
        }
        List<JsonObject> stores = store.table("stores");
        return obj("storeInfo", info, "productAttr", attrs, "productValue", values,
                "reply", replies.isEmpty() ? null : reply(store, replies.get(0)),
                "replyCount", replies.size(), "replyChance", replies.isEmpty() ? 100 : Math.round(good * 100.0f / replies.size()),
                "good_list", goodList, "similarity", new JsonArray(), "activity", new JsonArray(),
                "priceName", "", "uid", user == null ? 0 : user.get("uid").getAsInt(), "mer_id", 0,
                "store_self_mention", stores.isEmpty() ? 0 : 1, "system_store", stores.isEmpty() ? null : ShopHandlers.storeRow(stores.get(0), true));
    }

    /** The spec rows of a product (productAttr). */
    static JsonArray attrs(JsonObject p) {
        JsonArray attrs = new JsonArray();
        for (JsonElement a : p.getAsJsonArray("attrs")) {
            JsonArray values = new JsonArray();
            for (JsonElement v : a.getAsJsonObject().getAsJsonArray("attr_values")) values.add(obj("attr", v.getAsString(), "check", false));
            attrs.add(obj("attr_name", str(a.getAsJsonObject(), "attr_name"), "attr_value", values));
        }
        return attrs;
    }

    // ---------------------------------------------------------------- reviews

    /** A product's reviews, newest first; type 0 all, 1 good, 2 middle, 3 poor. */
    static List<JsonObject> replies(Store store, JsonObject p, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.table("replies")) {
            if (num(r, "product_id") != p.get("id").getAsInt()) continue;
            int star = num(r, "star");
            if (type == 1 && star < 4 || type == 2 && star != 3 || type == 3 && star > 2) continue;
            out.add(r);
        }
        out.sort((a, b) -> Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong()));
        return out;
    }

    static JsonObject reply(Store store, JsonObject r) {
        JsonObject u = store.user(num(r, "uid"));
        long merchantTime = r.has("merchant_reply_time") ? r.get("merchant_reply_time").getAsLong() : 0;
        return obj("id", r.get("id"), "nickname", u != null ? str(u, "nickname") : str(r, "nickname"),
                "avatar", u != null ? str(u, "avatar") : str(r, "avatar"), "comment", str(r, "comment"),
                "pics", r.has("pics") ? r.get("pics") : new JsonArray(), "star", num(r, "star"), "service_score", num(r, "service_score"),
                "suk", str(r, "suk"), "add_time", Store.date(r.get("add_time").getAsLong(), "yyyy-MM-dd HH:mm"),
                "merchant_reply_content", str(r, "merchant_reply_content"),
                "merchant_reply_time", merchantTime > 0 ? Store.date(merchantTime, "yyyy-MM-dd HH:mm") : "");
    }

    // ---------------------------------------------------------------- home

    /** The home feed (HomeModel): layout parts from config.home, product sections from the products table. */
    private static JsonObject home(Store store, JsonObject user) {
        JsonObject layout = store.config.getAsJsonObject("home");
        JsonObject out = new JsonObject();
        for (String key : new String[]{"logoUrl", "index_keywords", "popupList", "banner", "menus", "roll", "activity"}) {
            if (layout.has(key)) out.add(key, layout.get(key).deepCopy());
        }
        JsonArray floors = new JsonArray();
        for (JsonElement e : layout.getAsJsonArray("floors")) {
            JsonObject floor = e.getAsJsonObject().deepCopy();
            JsonArray products = new JsonArray();
            for (JsonElement id : floor.getAsJsonArray("product_ids")) {
                JsonObject p = store.byId("products", id.getAsInt());
                if (p != null && shown(p)) products.add(card(store, p, user));
            }
            floor.remove("product_ids");
            floor.add("product_list", products);
            floors.add(floor);
        }
        out.add("activityProduct", floors);
        JsonArray fast = new JsonArray();
        for (JsonObject cat : sorted(store.table("categories"))) {
            if (num(cat, "pid") != 0 && shown(cat) && fast.size() < 8) {
                fast.add(obj("id", cat.get("id"), "cate_name", str(cat, "cate_name"), "pic", str(cat, "pic")));
            }
        }
        out.add("fastInfo", section(layout, "fastInfo", "fastList", fast));
        JsonObject bast = section(layout, "bastInfo", "bastList", cards(store, Store.page(flagged(store, "is_best"), 1, 6), user));
        out.add("bastInfo", bast);
        out.add("likeInfo", section(layout, "likeInfo", "hotProduct", cards(store, Store.page(flagged(store, "is_hot"), 1, 6), user)));
        out.add("firstInfo", section(layout, "firstInfo", "firstList", cards(store, Store.page(flagged(store, "is_new"), 1, 6), user)));
        out.add("salesInfo", section(layout, "salesInfo", "salesList", cards(store, Store.page(flagged(store, "is_benefit"), 1, 6), user)));
        return out;
    }

    private static JsonObject section(JsonObject layout, String name, String listKey, JsonArray list) {
        JsonObject s = layout.has(name) ? layout.getAsJsonObject(name).deepCopy() : new JsonObject();
        s.add(listKey, list);
        return s;
    }
}

/*
 * Stand-in for the shop's server (see MallServer): the business school — course categories
 * ("course_cats": pid, layout "sideways"|"erect" on the school home), courses ("courses": cat_id,
 * cat_id_two, type 1 text, 2 video, 3 audio, is_lock, content, goods_ids), likes and shares, the
 * material circle ("material_cats", "materials": type 1 pictures, 2 video) with collects and
 * shares — and the news ("article_cats", "articles": cid, is_banner, is_hot, product_id).
 *
 * A locked course (is_lock 1) is open to members (level above 0) only; others get is_lock 1 /
 * isPower 0 and the unlock popup (config.business.popup). Course and article texts are served as
 * pages: page/course/{id} (a locked one needs a member's uni_code) and page/article/{id}.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mallserver.MallServer.ApiError;
import mallserver.MallServer.Ctx;

import java.util.ArrayList;
import java.util.List;

import static mallserver.Store.money;
import static mallserver.Store.num;
import static mallserver.Store.obj;
import static mallserver.Store.str;

class ContentHandlers {

    static void register(MallServer s) {
        // ------------------------------------------------------------ business school
        s.route("business/index", c -> {
            JsonObject cfg = c.store.config.getAsJsonObject("business");
            JsonObject u = c.userOrNull();
            JsonArray sideways = new JsonArray(), erect = new JsonArray();
            for (JsonObject cat : CatalogueHandlers.sorted(c.store.table("course_cats"))) {
                if (num(cat, "pid") != 0) continue;
                JsonArray list = new JsonArray();
                for (JsonObject course : Store.page(courses(c.store, cat.get("id").getAsInt(), 0, ""), 1, 4)) list.add(courseCard(course, u));
                JsonObject row = obj("id", cat.get("id"), "cate_name", str(cat, "cate_name"), "intr", str(cat, "intr"), "course_list", list);
                ("erect".equals(str(cat, "layout")) ? erect : sideways).add(row);
            }
            return obj("course_banner", cfg.get("banner"), "course_partition", cfg.get("partition"), "course_sideways", sideways,
                    "course_erect", erect, "index_keywords", str(cfg, "index_keywords"));
        });

        s.route("business/course_popup", c -> {
            course(c, c.str("course_id"));
            return c.store.config.getAsJsonObject("business").get("popup");
        });

        // The sub-categories (tabs) of a course category.
        s.route("business/course_article_cat", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject cat : CatalogueHandlers.sorted(c.store.table("course_cats"))) {
                if (num(cat, "pid") == c.num("cat_id", 0)) out.add(obj("id", cat.get("id"), "cate_name", str(cat, "cate_name")));
            }
            return out;
        });

        s.route("business/course_cat_thumb", c -> {
            JsonObject banners = c.store.config.getAsJsonObject("business").getAsJsonObject("cat_banners");
            String key = banners.has(c.str("cat_id_two")) ? c.str("cat_id_two") : c.str("cat_id");
            return banners.has(key) ? banners.get(key) : new JsonArray();
        });

        s.route("business/course_cat_detail", c -> courseCards(Store.page(courses(c.store, c.num("cat_id", 0), c.num("cat_id_two", 0), ""),
                c.page(), c.limit(10)), c.userOrNull()));

        s.route("business/course_search", c -> {
            String word = c.required("search", "请输入搜索内容");
            return courseCards(Store.page(courses(c.store, 0, 0, word), Math.max(1, c.num("p", 1)), c.limit(10)), c.userOrNull());
        });

        s.route("business/course_article_detail", c -> {
            JsonObject u = c.user();
            JsonObject course = course(c, c.str("course_id"));
            boolean power = !locked(course, u);
            if (power) course.addProperty("study_num", num(course, "study_num") + 1);
            JsonArray goods = new JsonArray();
            for (JsonElement id : course.has("goods_ids") ? course.getAsJsonArray("goods_ids") : new JsonArray()) {
                JsonObject p = c.store.byId("products", id.getAsInt());
                if (p != null && CatalogueHandlers.shown(p)) goods.add(obj("id", p.get("id"), "store_name", str(p, "store_name"),
                        "image", str(p, "image"), "price", money(CatalogueHandlers.price(p)), "activity", obj("id", 0, "type", "")));
            }
            JsonObject out = obj("id", course.get("id"), "title", str(course, "title"), "type", num(course, "type"),
                    "image_input", str(course, "image_input"), "add_time", course.get("add_time"), "study_num", num(course, "study_num"),
                    "like_num", num(course, "like_num"), "share_num", num(course, "share_num"), "isLike", liked(c.store, u, course) ? 1 : 0,
                    "isPower", power ? 1 : 0, "video_url", power ? str(course, "video_url") : "", "audio_url", power ? str(course, "audio_url") : "",
                    "audio_name", str(course, "audio_name"), "audio_brief", str(course, "audio_brief"),
                    "web_url", "/page/course/" + course.get("id") + "?uni_code=" + str(u, "uni_code"), "article_relevant_goods", goods);
            JsonObject share = c.store.config.getAsJsonObject("business").getAsJsonObject("share");
            for (java.util.Map.Entry<String, JsonElement> e : share.entrySet()) out.add(e.getKey(), e.getValue());
            return out;
        });

        // Like or unlike (a second call takes the like back).
        s.route("business/article_like", c -> {
            JsonObject u = c.user();
            JsonObject course = course(c, c.str("course_id"));
            boolean had = liked(c.store, u, course);
            if (had) c.store.table("course_likes").removeIf(r -> num(r, "uid") == u.get("uid").getAsInt() && num(r, "course_id") == course.get("id").getAsInt());
            else c.store.insert("course_likes", obj("uid", u.get("uid"), "course_id", course.get("id")));
            course.addProperty("like_num", Math.max(0, num(course, "like_num") + (had ? -1 : 1)));
            c.msg = had ? "已取消点赞" : "点赞成功";
            return obj("like_num", num(course, "like_num"), "isLike", had ? 0 : 1);
        });

        s.route("business/article_share", c -> {
            JsonObject course = course(c, c.str("course_id"));
            course.addProperty("share_num", num(course, "share_num") + 1);
            c.msg = "分享成功";
            return obj("share_num", num(course, "share_num"));
        });

        // A course's text; a locked course only for a member's uni_code.
        s.route("page/course/*", c -> {
            JsonObject course = c.store.byId("courses", c.tailId());
            if (course == null) return MallServer.Raw.html("课程", "<p>课程不存在</p>");
            JsonObject u = c.store.find("users", "uni_code", c.str("uni_code"));
            String body = locked(course, u) ? "<p>该课程为会员专享，开通会员后即可学习。</p>" : str(course, "content");
            return MallServer.Raw.html(str(course, "title"), "<h3>" + str(course, "title") + "</h3>" + body.replace("src=\"/uploads/", "src=\"" + c.base + "/uploads/"));
        });

        s.route("business/course_material_cat", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject cat : CatalogueHandlers.sorted(c.store.table("material_cats"))) out.add(obj("id", cat.get("id"), "cate_name", str(cat, "cate_name")));
            return out;
        });

        // type 0: the materials of category cat_id; 1: my collected; 2: my shared.
        s.route("business/course_material_list", c -> {
            JsonObject u = c.user();
            int type = c.num("type", 0), uid = u.get("uid").getAsInt();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : c.store.table("materials")) {
                if (!CatalogueHandlers.shown(m)) continue;
                boolean in = type == 1 ? marked(c.store, "material_collects", uid, m) : type == 2 ? marked(c.store, "material_shares", uid, m)
                        : c.num("cat_id", 0) <= 0 || num(m, "cat_id") == c.num("cat_id", 0);
                if (in) list.add(m);
            }
            java.util.Collections.reverse(list);
            JsonArray out = new JsonArray();
            for (JsonObject m : Store.page(list, c.page(), c.limit(10))) {
                JsonObject row = m.deepCopy();
                row.remove("cat_id");
                row.addProperty("is_collect", marked(c.store, "material_collects", uid, m) ? 1 : 0);
                out.add(row);
            }
            return obj("materialCircle", out);
        });

        // Collect or uncollect (a second call takes it back).
        s.route("business/material_collect", c -> {
            int uid = c.uid();
            JsonObject m = material(c);
            boolean had = marked(c.store, "material_collects", uid, m);
            if (had) c.store.table("material_collects").removeIf(r -> num(r, "uid") == uid && num(r, "material_id") == m.get("id").getAsInt());
            else c.store.insert("material_collects", obj("uid", uid, "material_id", m.get("id")));
            c.msg = had ? "已取消收藏" : "收藏成功";
            return obj("is_collect", had ? 0 : 1);
        });

        s.route("business/material_share", c -> {
            int uid = c.uid();
            JsonObject m = material(c);
            if (!marked(c.store, "material_shares", uid, m)) c.store.insert("material_shares", obj("uid", uid, "material_id", m.get("id")));
            m.addProperty("share_num", num(m, "share_num") + 1);
            c.msg = "分享成功";
            return new JsonObject();
        });

        // ------------------------------------------------------------ news
        s.route("article/banner/list", c -> newsCards(articles(c.store, 0, "is_banner")));

        s.route("article/category/list", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject cat : CatalogueHandlers.sorted(c.store.table("article_cats"))) out.add(obj("id", cat.get("id"), "title", str(cat, "title")));
            return out;
        });

        s.route("article/hot/list", c -> newsCards(Store.page(articles(c.store, 0, "is_hot"), c.page(), c.limit(10))));

        s.route("article/list/*", c -> newsCards(Store.page(articles(c.store, Integer.parseInt(c.tailId().matches("\\d+") ? c.tailId() : "0"), null),
                c.page(), c.limit(10))));

        s.route("article/details/*", c -> {
            JsonObject a = c.store.byId("articles", c.tailId());
            if (a == null || !CatalogueHandlers.shown(a)) throw new ApiError(400, "文章不存在");
            a.addProperty("visit", num(a, "visit") + 1);
            JsonObject p = num(a, "product_id") > 0 ? c.store.byId("products", num(a, "product_id")) : null;
            return obj("title", str(a, "title"), "content", str(a, "content").replace("src=\"/uploads/", "src=\"" + c.base + "/uploads/"),
                    "image_input", a.get("image_input"), "visit", num(a, "visit"), "share_title", str(a, "title"),
                    "share_synopsis", str(a, "synopsis"), "share_url", "/page/article/" + a.get("id"),
                    "store_info", p == null || !CatalogueHandlers.shown(p) ? null : obj("id", p.get("id"), "store_name", str(p, "store_name"),
                            "image", str(p, "image"), "price", money(CatalogueHandlers.price(p)), "ot_price", money(Store.dbl(p, "ot_price"))));
        });

        s.route("page/article/*", c -> {
            JsonObject a = c.store.byId("articles", c.tailId());
            if (a == null) return MallServer.Raw.html("资讯", "<p>文章不存在</p>");
            return MallServer.Raw.html(str(a, "title"), "<h3>" + str(a, "title") + "</h3>" + str(a, "content").replace("src=\"/uploads/", "src=\"" + c.base + "/uploads/"));
        });
    }

    // ---------------------------------------------------------------- courses

    private static JsonObject course(Ctx c, String id) {
        JsonObject course = c.store.byId("courses", id);
        if (course == null || !CatalogueHandlers.shown(course)) throw new ApiError(400, "课程不存在");
        return course;
    }

    /** Shown courses of a category (0 = any) and sub-category (0 = any) or matching a word; top ones first, then newest. */
    private static List<JsonObject> courses(Store store, int cat, int sub, String word) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject course : store.table("courses")) {
            if (!CatalogueHandlers.shown(course) || cat > 0 && num(course, "cat_id") != cat || sub > 0 && num(course, "cat_id_two") != sub) continue;
            if (!word.isEmpty() && !(str(course, "title") + str(course, "content")).contains(word)) continue;
            out.add(course);
        }
        out.sort((a, b) -> num(a, "is_top") != num(b, "is_top") ? num(b, "is_top") - num(a, "is_top")
                : Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong()));
        return out;
    }

    static boolean locked(JsonObject course, JsonObject user) {
        return num(course, "is_lock") == 1 && !AccountHandlers.isVip(user);
    }

    private static JsonObject courseCard(JsonObject course, JsonObject u) {
        return obj("id", course.get("id"), "title", str(course, "title"), "image_input", str(course, "image_input"),
                "study_num", num(course, "study_num"), "share_num", num(course, "share_num"), "is_top", num(course, "is_top"),
                "is_lock", locked(course, u) ? 1 : 0);
    }

    private static JsonArray courseCards(List<JsonObject> courses, JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonObject course : courses) out.add(courseCard(course, u));
        return out;
    }

    private static boolean liked(Store store, JsonObject u, JsonObject course) {
        for (JsonObject r : store.rowsOf("course_likes", u.get("uid").getAsInt())) if (num(r, "course_id") == course.get("id").getAsInt()) return true;
        return false;
    }

    // ---------------------------------------------------------------- materials and news

    private static JsonObject material(Ctx c) {
        JsonObject m = c.store.byId("materials", c.str("course_id"));
        if (m == null || !CatalogueHandlers.shown(m)) throw new ApiError(400, "素材不存在");
        return m;
    }

    private static boolean marked(Store store, String table, int uid, JsonObject m) {
        for (JsonObject r : store.rowsOf(table, uid)) if (num(r, "material_id") == m.get("id").getAsInt()) return true;
        return false;
    }

    /** Shown articles of a category (0 = any) with a flag set (null = any), newest first. */
    private static List<JsonObject> articles(Store store, int cid, String flag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.table("articles")) {
            if (CatalogueHandlers.shown(a) && (cid <= 0 || num(a, "cid") == cid) && (flag == null || num(a, flag) == 1)) out.add(a);
        }
        out.sort((a, b) -> Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong()));
        return out;
    }

    private static JsonArray newsCards(List<JsonObject> articles) {
        JsonArray out = new JsonArray();
        for (JsonObject a : articles) {
            out.add(obj("id", a.get("id"), "title", str(a, "title"), "image_input", a.get("image_input"),
                    "add_time", Store.date(a.get("add_time").getAsLong(), "yyyy-MM-dd")));
        }
        return out;
    }
}

/*
 * Stand-in for the shop's server (see MallServer): checkout, payment and orders.
 *
 * Checkout: pay_type (pay methods), order/confirm (cartId → orderKey, lines, price group,
 * default address, store), order/currency_list (accounts usable as deduction), coupons/order/{price}
 * (ShopHandlers), address/default and address/detail/{id} (ShopHandlers), order/computed/{key}
 * (prices for the chosen address, coupon, shipping and deductions) and order/create/{key}.
 * These are the paths the app's PlaceAnOrderPresenter calls.
 *
 * Payment (order/create and order/pay): "yue" moves money from the balance and sets the order
 * paid (data.status SUCCESS, or PAY_DEFICIENCY); a zero amount is paid at once; "offline", WeChat
 * ("26" mini-program, "27" app), Alipay ("28") and the pay library ("36") answer UNIFIED_PAY with
 * their parameters in result.jsConfig and leave the order unpaid; a pay method set up with
 * "is_link": 1 answers is_link 1 and jsConfig.pay_url, its web cashier (pay/cashier/{order_id}).
 * Account deductions (account_arr[sign]) need the pay password (paypwd).
 *
 * Order states: paid 0/1; status 0 to ship (or to pick up), 1 shipped, 2 received (to review),
 * 3 done; refund_status 0, 1 requested, 2 refunded. order/list type: 0 unpaid, 1 to ship,
 * 2 to receive, 3 to review, 4 done, -3 after-sales. Stock is taken when an order is created and
 * given back when it is cancelled, as are its coupon and deductions.
 *
 * Activity orders (SaleHandlers, GroupHandlers): a line's price, the activity stock, the group a
 * paid order joins and the commission of a paid order are handled by those classes' hooks.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mallserver.MallServer.ApiError;
import mallserver.MallServer.Ctx;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static mallserver.Store.dbl;
import static mallserver.Store.money;
import static mallserver.Store.num;
import static mallserver.Store.obj;
import static mallserver.Store.round2;
import static mallserver.Store.str;

class OrderHandlers {

    static void register(MallServer s) {
        // activity: "" or 0 normal, 1 seckill, 2 bargain, 3 combination, 4 team, 5 recharge (offline payment only for normal orders, no balance for recharges)
        s.route("pay_type", c -> {
            JsonObject u = c.user();
            boolean normal = c.str("activity").isEmpty() || c.str("activity").equals("0"), recharge = c.str("activity").equals("5");
            JsonArray out = new JsonArray();
            for (JsonElement e : c.store.config.getAsJsonArray("pay_methods")) {
                JsonObject m = e.getAsJsonObject();
                if (num(m, "enabled") != 1 || (!normal && str(m, "pay_type").equals("offline")) || (recharge && str(m, "pay_type").equals("yue"))) continue;
                String title = str(m, "pay_type").equals("yue") ? "可用余额：" + money(c.store.account(u, "now_money")) : str(m, "title");
                out.add(obj("id", m.get("id"), "name", str(m, "name"), "title", title, "pay_type", str(m, "pay_type"), "icon_img", str(m, "icon_img")));
            }
            return out;
        });

        s.route("order/confirm", c -> {
            JsonObject u = c.user();
            List<String> cartIds = Arrays.asList(c.required("cartId", "请选择要结算的商品").split(","));
            List<JsonObject> lines = checkoutLines(c, cartIds);
            String key = c.store.randomHex(32);
            c.store.orderKeys.put(key, obj("uid", u.get("uid"), "cartIds", String.join(",", cartIds)));
            JsonObject price = compute(c.store, u, lines, new HashMap<String, String>(), false);
            JsonArray cartInfo = new JsonArray();
            for (JsonObject l : lines) cartInfo.add(ShopHandlers.cartLine(c.store, l, u));
            JsonObject address = new JsonObject();
            for (JsonObject a : c.store.rowsOf("addresses", u.get("uid").getAsInt())) {
                if (num(a, "is_default") == 1) address = ShopHandlers.address(a);
            }
            List<JsonObject> stores = c.store.table("stores");
            JsonObject first = lines.get(0);
            return obj("orderKey", key, "cartInfo", cartInfo, "addressInfo", address,
                    "priceGroup", obj("totalPrice", price.get("total_price"), "storePostage", money(postage(c.store, dbl(price, "total_price"))),
                            "storeFreePostage", money(dbl(c.store.config.getAsJsonObject("postage"), "free_over")), "vipPrice", price.get("vip_price")),
                    "userInfo", obj("uid", u.get("uid"), "now_money", money(c.store.account(u, "now_money")), "integral", money(c.store.account(u, "integral"))),
                    "system_store", stores.isEmpty() ? obj("id", 0) : ShopHandlers.storeRow(stores.get(0), true),
                    "combination_id", num(first, "combination_id"), "seckill_id", num(first, "seckill_id"), "bargain_id", num(first, "bargain_id"),
                    "pink_id", 0, "found_id", num(first, "found_id"), "team_id", num(first, "team_id"), "store_self_mention", stores.isEmpty() ? 0 : 1);
        });

        // Accounts that can pay part of an order (CurrencyModel list).
        s.route("order/currency_list", c -> {
            JsonObject u = c.user();
            List<JsonObject> lines = checkoutLines(c, Arrays.asList(c.required("cartId", "请选择要结算的商品").split(",")));
            return compute(c.store, u, lines, new HashMap<String, String>(), false).get("currency_list");
        });

        // addressId, couponId, payType, shipping_type (1 delivery, 2 pick-up), account_arr[sign] = amount
        s.route("order/computed/*", c -> {
            JsonObject u = c.user();
            JsonObject price = compute(c.store, u, keyLines(c, c.tailId()), c.params, false);
            price.remove("deductions");
            return price;
        });

        s.route("order/create/*", c -> {
            JsonObject u = c.user();
            String key = c.tailId();
            List<JsonObject> lines = keyLines(c, key);
            String payType = c.required("payType", "请选择支付方式");
            payMethod(c.store, payType);
            int shipping = c.num("shipping_type", 1);
            JsonObject fields = obj("shipping_type", shipping, "mark", c.str("mark"));
            if (shipping == 2) {
                JsonObject st = c.store.byId("stores", c.str("store_id"));
                if (st == null) throw new ApiError(400, "请选择自提门店");
                String name = c.required("real_name", "请填写联系人"), phone = c.str("phone");
                if (!Store.isPhone(phone)) throw new ApiError(400, "请填写正确的联系电话");
                fields = obj("shipping_type", 2, "mark", c.str("mark"), "store_id", st.get("id"), "real_name", name, "user_phone", phone,
                        "user_address", str(st, "address").replace(",", " ") + " " + str(st, "detailed_address"));
            } else {
                if (c.num("addressId", 0) <= 0) throw new ApiError(400, "请选择收货地址");
                JsonObject a = ShopHandlers.ownAddress(c, c.str("addressId"));
                fields.addProperty("real_name", str(a, "real_name"));
                fields.addProperty("user_phone", str(a, "phone"));
                fields.addProperty("user_address", str(a, "province") + " " + str(a, "city") + " " + str(a, "district") + " " + str(a, "detail"));
            }
            JsonObject price = compute(c.store, u, lines, c.params, true);
            if (price.getAsJsonObject("deductions").size() > 0) {
                if (str(u, "pay_password").isEmpty()) throw new ApiError(400, "请先设置支付密码");
                if (!c.store.checkPassword(u, c.str("paypwd"), "pay_password")) throw new ApiError(400, "支付密码错误");
            }
            GroupHandlers.orderFields(c, lines.get(0), fields);
            JsonObject order = newOrder(c.store, u, lines, price, fields, payType);
            takeResources(c.store, u, order, +1);
            List<Integer> used = new ArrayList<>();
            for (JsonObject l : lines) used.add(l.get("id").getAsInt());
            c.store.table("cart").removeIf(l -> used.contains(l.get("id").getAsInt()));
            c.store.orderKeys.remove(key);
            MallServer.log("order " + str(order, "order_id") + " created, pay " + str(order, "pay_price") + " by " + payType);
            return pay(c, order, payType, u);
        });

        s.route("order/pay", c -> {
            JsonObject u = c.user();
            JsonObject order = ownOrder(c, c.str("uni"));
            if (num(order, "paid") == 1) throw new ApiError(400, "该订单已支付");
            String payType = c.required("paytype", "请选择支付方式");
            payMethod(c.store, payType);
            return pay(c, order, payType, u);
        });

        // The web cashier of an order (pay methods with is_link 1): it offers the Alipay app, and leaving it loads
        // order/app/status, where the app asks for the order's state. Nothing is paid here.
        s.route("pay/cashier/*", c -> {
            JsonObject order = c.store.find("orders", "order_id", c.tailId());
            if (order == null) return MallServer.Raw.html("收银台", "<p>订单不存在</p>");
            String status = c.base + "/order/app/status?order_id=" + str(order, "order_id");
            return MallServer.Raw.html("收银台", "<h3>订单 " + str(order, "order_id") + "</h3><p>应付：" + str(order, "pay_price") + "</p>"
                    + "<p><a href=\"alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(status, "UTF-8") + "\">打开支付宝付款</a></p>"
                    + "<p><a href=\"" + status + "\">完成</a></p>");
        });

        s.route("order/app/status", c -> {
            JsonObject order = c.store.find("orders", "order_id", c.str("order_id"));
            return MallServer.Raw.html("支付结果", order != null && num(order, "paid") == 1 ? "<p>支付成功</p>" : "<p>订单未支付，请返回App查看</p>");
        });

        s.route("order/pay_status", c -> {
            JsonObject order = ownOrder(c, c.str("order_id"));
            return obj("pay_status", num(order, "paid"), "order_id", str(order, "order_id"));
        });

        // The level-up notice after a payment that raised the member level; an empty list otherwise.
        s.route("userlevel/upgrade/tips", c -> {
            JsonObject u = c.user();
            JsonObject level = AccountHandlers.level(c.store, num(u, "level_tips"));
            if (level == null) return new JsonArray();
            u.remove("level_tips");
            JsonObject tips = c.store.config.getAsJsonObject("upgrade_tips").deepCopy();
            JsonArray text = new JsonArray();
            for (JsonElement line : tips.getAsJsonArray("tips_text")) {
                JsonObject l = line.getAsJsonObject().deepCopy();
                l.addProperty("text", str(l, "text").replace("{level}", str(level, "name")));
                text.add(l);
            }
            tips.add("tips_text", text);
            c.msg = "恭喜升级为" + str(level, "name");
            return tips;
        });

        s.route("order/list", c -> {
            GroupHandlers.settle(c.store);
            int type = c.num("type", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : c.store.rowsOf("orders", c.uid())) {
                if (num(o, "is_del") == 0 && listType(o) == type) list.add(o);
            }
            list.sort((a, b) -> Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject o : Store.page(list, c.page(), c.limit(10))) out.add(listItem(c.store, o));
            return out;
        });

        s.route("order/data", c -> counts(c.store, c.uid()));

        s.route("order/detail/*", c -> detail(c, ownOrder(c, c.tailId())));

        // The logistics page an order's express_url points to.
        s.route("order/express/*", c -> {
            JsonObject order = c.store.find("orders", "order_id", c.tailId());
            if (order == null) return MallServer.Raw.html("物流信息", "<p>订单不存在</p>");
            String body = num(order, "status") == 0 || str(order, "delivery_type").isEmpty() ? "<p>商家尚未发货</p>"
                    : "<p>配送方式：" + str(order, "delivery_name") + "</p><p>快递单号：" + str(order, "delivery_id") + "</p><p>发货时间："
                    + Store.date(order.has("delivery_time") ? order.get("delivery_time").getAsLong() : Store.now(), "yyyy-MM-dd HH:mm") + "</p>";
            return MallServer.Raw.html("物流信息", "<h3>订单 " + str(order, "order_id") + "</h3>" + body);
        });

        s.route("order/cancel", c -> {
            JsonObject order = ownOrder(c, c.str("id"));
            if (num(order, "paid") == 1) throw new ApiError(400, "已支付的订单无法取消");
            takeResources(c.store, c.user(), order, -1);
            order.addProperty("is_cancel", 1);
            order.addProperty("is_del", 1);
            c.msg = "取消订单成功";
            return new JsonObject();
        });

        s.route("order/del", c -> {
            JsonObject order = ownOrder(c, c.str("uni"));
            if (num(order, "paid") == 0) {
                takeResources(c.store, c.user(), order, -1);
                order.addProperty("is_cancel", 1);
            } else if (num(order, "status") < 2 && num(order, "refund_status") == 0) { // received, done or in after-sales
                throw new ApiError(400, "该订单无法删除");
            }
            order.addProperty("is_del", 1);
            c.msg = "删除成功";
            return new JsonObject();
        });

        // Confirm receipt: gives the order's points and any receipt gift coupons.
        s.route("order/take", c -> {
            JsonObject u = c.user();
            JsonObject order = ownOrder(c, c.str("uni"));
            if (num(order, "paid") != 1 || num(order, "status") != 1 || num(order, "refund_status") != 0) {
                throw new ApiError(400, "订单状态错误，无法确认收货");
            }
            order.addProperty("status", 2);
            order.addProperty("take_time", Store.now());
            double integral = dbl(order, "gain_integral"), couponMoney = 0;
            c.store.addAccount(u, "integral", integral);
            for (JsonObject t : c.store.table("coupons")) {
                if (num(t, "give_on_take") == 1) couponMoney += dbl(ShopHandlers.issue(c.store, u.get("uid").getAsInt(), t), "coupon_price");
            }
            c.msg = "收货成功";
            return obj("gain_integral", money(integral), "gain_coupon", money(couponMoney));
        });

        // Buy again: the order's products go into new "buy now" lines; cateId lists their ids for checkout.
        s.route("order/again", c -> {
            int uid = c.uid();
            JsonObject order = ownOrder(c, c.str("uni"));
            List<String> ids = new ArrayList<>();
            for (JsonElement e : order.getAsJsonArray("cartInfo")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject p = c.store.byId("products", num(line, "product_id"));
                JsonObject sku = p == null || !CatalogueHandlers.shown(p) ? null : CatalogueHandlers.sku(p, str(line, "product_attr_unique"));
                if (sku == null || num(sku, "stock") < num(line, "cart_num")) continue;
                ids.add(str(c.store.insert("cart", obj("uid", uid, "product_id", p.get("id"), "unique", str(sku, "unique"),
                        "cart_num", num(line, "cart_num"), "is_new", 1)), "id"));
            }
            if (ids.isEmpty()) throw new ApiError(400, "订单中的商品已下架或库存不足");
            return obj("cateId", String.join(",", ids));
        });

        s.route("order/product", c -> {
            JsonObject[] found = ownLine(c, c.required("unique", "缺少商品标识"));
            JsonObject line = found[1];
            return obj("unique", str(line, "unique"), "cart_num", num(line, "cart_num"), "order_id", str(found[0], "order_id"),
                    "productInfo", line.get("productInfo"), "is_reply", num(line, "is_reply"));
        });

        s.route("order/comment", c -> {
            JsonObject[] found = ownLine(c, c.required("unique", "缺少商品标识"));
            JsonObject order = found[0], line = found[1];
            if (num(order, "status") != 2) throw new ApiError(400, "该订单暂不能评价");
            if (num(line, "is_reply") == 1) throw new ApiError(400, "该商品已评价");
            int star = c.num("product_score", 0), service = c.num("service_score", 0);
            if (star < 1 || star > 5 || service < 1 || service > 5) throw new ApiError(400, "请为商品和服务打分");
            String comment = c.required("comment", "请填写评价内容");
            JsonArray pics = new JsonArray();
            for (String pic : c.str("pics").split(",")) if (!pic.trim().isEmpty()) pics.add(Store.rel(pic.trim()));
            c.store.insert("replies", obj("uid", c.uid(), "product_id", num(line, "product_id"), "unique", str(line, "unique"),
                    "suk", str(line.getAsJsonObject("productInfo").getAsJsonObject("attrInfo"), "suk"), "star", star,
                    "service_score", service, "comment", comment, "pics", pics, "order_id", str(order, "order_id")));
            line.addProperty("is_reply", 1);
            boolean all = true;
            for (JsonElement e : order.getAsJsonArray("cartInfo")) all &= num(e.getAsJsonObject(), "is_reply") == 1;
            if (all) order.addProperty("status", 3);
            c.msg = "评价成功";
            return new JsonObject();
        });

        s.route("order/refund/reason", c -> c.store.config.get("refund_reasons"));

        s.route("order/refund/verify", c -> {
            JsonObject order = ownOrder(c, c.str("uni"));
            if (num(order, "paid") != 1) throw new ApiError(400, "未支付的订单无需退款");
            if (num(order, "refund_status") != 0) throw new ApiError(400, "该订单已申请退款");
            if (num(order, "status") == 3) throw new ApiError(400, "已完成的订单无法退款");
            order.addProperty("refund_status", 1);
            order.addProperty("refund_reason", c.required("refund_reason_wap_explain", "请选择退款原因"));
            order.addProperty("refund_explain", c.str("text"));
            JsonArray imgs = new JsonArray();
            for (String img : c.str("refund_reason_wap_img").split(",")) if (!img.trim().isEmpty()) imgs.add(Store.rel(img.trim()));
            order.add("refund_img", imgs);
            order.addProperty("refund_time", Store.now());
            c.msg = "申请退款成功";
            return new JsonObject();
        });
    }

    // ---------------------------------------------------------------- checkout

    /** The caller's cart lines with these ids, each still on sale and in stock. */
    static List<JsonObject> checkoutLines(Ctx c, List<String> ids) {
        List<JsonObject> lines = new ArrayList<>();
        for (String id : ids) {
            JsonObject line = ShopHandlers.ownLine(c, parseInt(id));
            JsonObject sku = ShopHandlers.lineSku(c.store, line);
            if (!ShopHandlers.lineValid(c.store, line)) throw new ApiError(400, "商品已失效，请重新选择");
            if (num(sku, "stock") < num(line, "cart_num")) throw new ApiError(400, "商品库存不足");
            lines.add(line);
        }
        if (lines.isEmpty()) throw new ApiError(400, "请选择要结算的商品");
        return lines;
    }

    private static List<JsonObject> keyLines(Ctx c, String key) {
        JsonObject entry = c.store.orderKeys.get(key);
        if (entry == null || num(entry, "uid") != c.uid()) throw new ApiError(400, "订单已过期，请重新下单");
        return checkoutLines(c, Arrays.asList(str(entry, "cartIds").split(",")));
    }

    static double postage(Store store, double total) {
        JsonObject p = store.config.getAsJsonObject("postage");
        return total <= 0 || (dbl(p, "free_over") > 0 && total >= dbl(p, "free_over")) ? 0 : dbl(p, "fee");
    }

    /**
     * Prices of a checkout: goods total (VIP prices for members), postage (none for pick-up or
     * over the free limit), coupon, account deductions (account_arr[sign], in the account's
     * units; one unit pays exchange_rate yuan) and what is left to pay. strict: a bad coupon or
     * deduction is refused instead of left out.
     */
    static JsonObject compute(Store store, JsonObject user, List<JsonObject> lines, Map<String, String> params, boolean strict) {
        double total = 0, vipSave = 0;
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject l : lines) {
            JsonObject sku = ShopHandlers.lineSku(store, l);
            double unit = SaleHandlers.unitPrice(store, l, sku, user);
            total += unit * num(l, "cart_num");
            if (unit == CatalogueHandlers.truePrice(sku, user)) vipSave += (dbl(sku, "price") - unit) * num(l, "cart_num");
            products.add(store.byId("products", num(l, "product_id")));
        }
        total = round2(total);
        double postage = "2".equals(params.get("shipping_type")) ? 0 : postage(store, total);
        double couponPrice = 0;
        int couponId = parseInt(params.get("couponId"));
        if (couponId > 0) {
            JsonObject uc = store.byId("coupon_users", couponId);
            boolean ok = uc != null && num(uc, "uid") == user.get("uid").getAsInt() && ShopHandlers.usable(uc)
                    && total >= dbl(uc, "use_min_price") && ShopHandlers.applies(store, uc, products);
            if (ok) couponPrice = Math.min(dbl(uc, "coupon_price"), total);
            else if (strict) throw new ApiError(400, "优惠券不可用");
            else couponId = 0;
        }
        double due = round2(total + postage - couponPrice), deducted = 0, integralMoney = 0;
        JsonObject deductions = new JsonObject();
        JsonArray currencies = new JsonArray();
        for (JsonElement e : store.config.getAsJsonArray("accounts")) {
            JsonObject acct = e.getAsJsonObject();
            if (!acct.has("deduct")) continue;
            JsonObject rule = acct.getAsJsonObject("deduct");
            String sign = str(acct, "account_sign");
            double holding = store.account(user, sign), rate = dbl(rule, "exchange_rate");
            String input = params.get("account_arr[" + sign + "]");
            double units = 0;
            try {
                units = input == null || input.trim().isEmpty() ? 0 : Double.parseDouble(input.trim());
            } catch (NumberFormatException ex) {
                if (strict) throw new ApiError(400, str(acct, "name") + "抵扣数量不正确");
            }
            if (units > 0) {
                String err = checkDeduction(acct, rule, units, holding);
                if (err != null && strict) throw new ApiError(400, err);
                if (err == null) {
                    double m = round2(units * rate);
                    if (m > due) {
                        m = due;
                        units = round2(due / rate);
                    }
                    due = round2(due - m);
                    deducted += m;
                    if (sign.equals("integral")) integralMoney += m;
                    if (units > 0) deductions.addProperty(sign, units);
                }
            }
            double max = dbl(rule, "max_money") > 0 ? Math.min(dbl(rule, "max_money"), holding) : holding;
            currencies.add(obj("id", acct.get("id"), "account_sign", sign, "name", str(acct, "name"), "logo", str(acct, "logo"),
                    "exchange_rate", rate, "contrast_type", num(rule, "contrast_type"), "fixed_money", money(dbl(rule, "fixed_money")),
                    "min_money", money(dbl(rule, "min_money")), "max_money", money(max), "total_money", money(holding),
                    "contrast_mess", contrastMessage(rule, max)));
        }
        return obj("total_price", money(total), "vip_price", money(vipSave), "pay_postage", money(postage), "coupon_id", couponId,
                "coupon_price", money(couponPrice), "deduction_price", money(integralMoney), "deduct_total_money", money(deducted),
                "pay_price", money(Math.max(0, due)), "currency_list", currencies, "deductions", deductions);
    }

    private static String checkDeduction(JsonObject acct, JsonObject rule, double units, double holding) {
        String name = str(acct, "name");
        double min = dbl(rule, "min_money"), max = dbl(rule, "max_money"), fixed = dbl(rule, "fixed_money");
        if (units > holding) return name + "不足";
        switch (num(rule, "contrast_type")) {
            case 1:
                return units != fixed ? name + "每次只能抵扣" + money(fixed) : null;
            case 2:
                return units < min ? name + "最少抵扣" + money(min) : null;
            case 3:
                return units > max ? name + "最多抵扣" + money(max) : null;
            case 4:
                return units < min || units > max ? name + "可抵扣" + money(min) + "-" + money(max) : null;
            default:
                return null;
        }
    }

    private static String contrastMessage(JsonObject rule, double max) {
        switch (num(rule, "contrast_type")) {
            case 1:
                return "固定抵扣" + money(dbl(rule, "fixed_money"));
            case 2:
                return "最少抵扣" + money(dbl(rule, "min_money"));
            case 3:
                return "最多抵扣" + money(max);
            case 4:
                return "可抵扣" + money(dbl(rule, "min_money")) + "-" + money(max);
            default:
                return "";
        }
    }

    /** An enabled pay method of config.pay_methods. */
    static JsonObject payMethod(Store store, String payType) {
        for (JsonElement e : store.config.getAsJsonArray("pay_methods")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "pay_type").equals(payType) && num(m, "enabled") == 1) return m;
        }
        throw new ApiError(400, "支付方式不存在或未开启");
    }

    /** Builds and stores an order from checkout lines (snapshots of the products as bought). */
    static JsonObject newOrder(Store store, JsonObject user, List<JsonObject> lines, JsonObject price, JsonObject fields, String payType) {
        JsonArray cartInfo = new JsonArray(), cartIds = new JsonArray();
        int totalNum = 0;
        double gainIntegral = 0;
        for (JsonObject l : lines) {
            JsonObject p = store.byId("products", num(l, "product_id"));
            JsonObject sku = ShopHandlers.lineSku(store, l);
            double unit = SaleHandlers.unitPrice(store, l, sku, user);
            JsonObject attr = obj("suk", str(sku, "suk"), "price", money(unit), "image", str(sku, "image"), "unique", str(sku, "unique"));
            cartInfo.add(obj("id", l.get("id"), "product_id", p.get("id"), "cart_num", num(l, "cart_num"), "unique", store.randomHex(16),
                    "product_attr_unique", str(sku, "unique"), "is_reply", 0, "truePrice", unit,
                    "productInfo", obj("id", p.get("id"), "store_name", str(p, "store_name"), "image", str(sku, "image"),
                            "price", money(unit), "give_integral", dbl(p, "give_integral"), "attrInfo", attr)));
            cartIds.add(l.get("id"));
            totalNum += num(l, "cart_num");
            gainIntegral += dbl(p, "give_integral") * num(l, "cart_num");
        }
        String orderId = "wx" + Store.date(Store.now(), "yyyyMMddHHmmss") + String.format("%05d", store.random.nextInt(100000));
        JsonObject order = obj("order_id", orderId, "uid", user.get("uid"), "cart_id", cartIds, "cartInfo", cartInfo,
                "total_num", totalNum, "total_price", price.get("total_price"), "total_postage", price.get("pay_postage"),
                "pay_postage", price.get("pay_postage"), "coupon_id", price.get("coupon_id"), "coupon_price", price.get("coupon_price"),
                "deduction_price", price.get("deduction_price"), "deduct_total_money", price.get("deduct_total_money"),
                "deductions", price.get("deductions"), "pay_price", price.get("pay_price"), "pay_type", payType, "paid", 0, "status", 0,
                "refund_status", 0, "is_del", 0, "gain_integral", round2(gainIntegral),
                "verify_code", String.format("%08d", store.random.nextInt(100000000)),
                "combination_id", num(lines.get(0), "combination_id"), "seckill_id", num(lines.get(0), "seckill_id"),
                "bargain_id", num(lines.get(0), "bargain_id"), "bargain_user_id", num(lines.get(0), "bargain_user_id"), "team_id", 0, "pink_id", 0);
        for (Map.Entry<String, JsonElement> f : fields.entrySet()) order.add(f.getKey(), f.getValue());
        return store.insert("orders", order);
    }

    /** direction +1: takes stock, the coupon and the deductions for a new order; -1 gives them back (cancel). */
    static void takeResources(Store store, JsonObject user, JsonObject order, int direction) {
        for (JsonElement e : order.getAsJsonArray("cartInfo")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = store.byId("products", num(line, "product_id"));
            JsonObject sku = p == null ? null : CatalogueHandlers.sku(p, str(line, "product_attr_unique"));
            if (sku == null) continue;
            int n = num(line, "cart_num") * direction;
            sku.addProperty("stock", num(sku, "stock") - n);
            sku.addProperty("sales", num(sku, "sales") + n);
            p.addProperty("sales", num(p, "sales") + n);
        }
        JsonObject uc = store.byId("coupon_users", num(order, "coupon_id"));
        if (uc != null && num(order, "coupon_id") > 0) uc.addProperty("status", direction > 0 ? 1 : 0);
        SaleHandlers.takeStock(store, order, direction);
        for (Map.Entry<String, JsonElement> d : order.getAsJsonObject("deductions").entrySet()) {
            store.addAccount(user, d.getKey(), -d.getValue().getAsDouble() * direction);
            bill(store, user, d.getKey(), d.getValue().getAsDouble(), direction < 0, (direction > 0 ? "订单抵扣 " : "取消订单退回 ") + str(order, "order_id"));
        }
    }

    private static void bill(Store store, JsonObject user, String sign, double number, boolean income, String title) {
        store.insert("bills", obj("uid", user.get("uid"), "category", sign, "title", title, "number", money(number), "pm", income ? 1 : 0,
                "balance", money(store.account(user, sign))));
    }

    /** Pays an order by a pay method; answers {status, result} as the app's pay handling reads it. */
    static JsonObject pay(Ctx c, JsonObject order, String payType, JsonObject user) {
        Store store = c.store;
        order.addProperty("pay_type", payType);
        String orderId = str(order, "order_id");
        double amount = dbl(order, "pay_price");
        JsonObject result = obj("order_id", orderId, "orderId", orderId, "is_link", 0);
        if (amount <= 0) {
            markPaid(store, order, user);
            c.msg = "支付成功";
            return obj("status", "SUCCESS", "result", result);
        }
        switch (payType) {
            case "yue":
                if (store.account(user, "now_money") < amount) {
                    c.msg = "余额不足";
                    return obj("status", "PAY_DEFICIENCY", "result", result);
                }
                store.addAccount(user, "now_money", -amount);
                bill(store, user, "now_money", amount, false, "购买商品 " + orderId);
                markPaid(store, order, user);
                c.msg = "余额支付成功";
                return obj("status", "SUCCESS", "result", result);
            case "offline":
                c.msg = "订单创建成功，请线下付款";
                return obj("status", "UNIFIED_PAY", "result", result);
            default:
                // A pay method set up as a web cashier (is_link 1) is paid on the page jsConfig.pay_url instead.
                boolean link = num(payMethod(store, payType), "is_link") == 1;
                result.addProperty("is_link", link ? 1 : 0);
                result.add("jsConfig", link ? obj("pay_url", c.base + "/pay/cashier/" + orderId) : jsConfig(c, order, payType));
                c.msg = "订单创建成功，请完成支付";
                return obj("status", "UNIFIED_PAY", "result", result);
        }
    }

    /** The parameters an outside payment (WeChat, Alipay, the pay library) starts from; the order stays unpaid. */
    static JsonElement jsConfig(Ctx c, JsonObject order, String payType) {
        Store store = c.store;
        JsonObject pp = store.config.getAsJsonObject("pay_params");
        String orderId = str(order, "order_id"), amount = str(order, "pay_price"), nonce = store.randomHex(32);
        String time = String.valueOf(Store.now());
        switch (payType) {
            case "27":
                // The prepayid is made up locally and the sign is a plain hash of prepayid, nonce
                // and timestamp. With WeChat Pay, an app payment's prepayid comes from WeChat's
                // unified order call, and the sign is made with the merchant's key. The WeChat
                // client therefore cannot complete a real payment from these values.
                String prepay = "wx" + store.randomHex(30);
                return obj("appid", str(pp, "wechat_appid"), "partnerid", str(pp, "wechat_mch_id"), "prepayid", prepay,
                        "package", "Sign=WXPay", "noncestr", nonce, "timestamp", time,
                        "sign", Store.hash(prepay + nonce + time).substring(0, 32).toUpperCase());
            case "26":
                return obj("original_id", str(pp, "routine_original_id"), "appid", str(pp, "routine_appid"), "order_id", orderId,
                        "pay_price", amount, "noncestr", nonce, "timestamp", time);
            case "28":
                try {
                    String biz = obj("out_trade_no", orderId, "total_amount", amount, "subject", "商城订单", "product_code", "QUICK_MSECURITY_PAY").toString();
                    // The string claims sign_type RSA2, but sign here is only a hash of the
                    // biz_content JSON and the nonce. Alipay expects an RSA2 signature over the
                    // sorted request parameters, made with the app's private key. Alipay would
                    // reject this order string.
                    return new com.google.gson.JsonPrimitive("app_id=" + str(pp, "alipay_app_id") + "&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                            + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + URLEncoder.encode(Store.date(Store.now(), "yyyy-MM-dd HH:mm:ss"), "UTF-8")
                            + "&version=1.0&notify_url=" + URLEncoder.encode(c.base + "/pay/notify/alipay", "UTF-8") + "&sign=" + Store.hash(biz + nonce));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            default: // "36": the pay library's order
                return obj("agent_id", str(pp, "agent_id"), "agent_key", str(pp, "agent_key"), "agent_bill_id", orderId,
                        "agent_bill_time", Store.date(Store.now(), "yyyyMMddHHmmss"), "goods_name", "商城订单", "pay_amt", amount,
                        "notifyUrl", c.base + "/pay/notify/pay36", "return_url", c.base + "/page/pay_return", "user_ip", "127.0.0.1",
                        "path_url", str(pp, "agent_path_url"), "user_name", str(pp, "routine_original_id"), "inputMiniProgramType", "0");
        }
    }

    /** Sets an order paid; counts the purchase towards the member level. */
    static void markPaid(Store store, JsonObject order, JsonObject user) {
        order.addProperty("paid", 1);
        order.addProperty("pay_time", Store.now());
        user.addProperty("pay_count", num(user, "pay_count") + 1);
        store.addAccount(user, "consume_total", dbl(order, "pay_price"));
        int grade = MemberHandlers.reachedGrade(store, user);
        if (grade > num(user, "level")) {
            user.addProperty("level", grade);
            user.addProperty("level_tips", grade);
        }
        MallServer.log("order " + str(order, "order_id") + " paid by " + str(order, "pay_type"));
        MemberHandlers.commission(store, order, user);
        GroupHandlers.onPaid(store, order, user);
    }

    // ---------------------------------------------------------------- orders

    static JsonObject ownOrder(Ctx c, String orderId) {
        JsonObject o = c.store.find("orders", "order_id", orderId);
        if (o == null || num(o, "uid") != c.uid() || num(o, "is_del") == 1) throw new ApiError(400, "订单不存在");
        return o;
    }

    /** {order, line} of the caller's order line with this unique id. */
    private static JsonObject[] ownLine(Ctx c, String unique) {
        for (JsonObject o : c.store.rowsOf("orders", c.uid())) {
            for (JsonElement e : o.getAsJsonArray("cartInfo")) {
                if (unique.equals(str(e.getAsJsonObject(), "unique"))) return new JsonObject[]{o, e.getAsJsonObject()};
            }
        }
        throw new ApiError(400, "订单商品不存在");
    }

    static int listType(JsonObject o) {
        if (num(o, "refund_status") > 0) return -3;
        if (num(o, "paid") == 0) return 0;
        return num(o, "status") + 1;
    }

    /** Order counts of a user, as order/data and the personal centre show them. */
    static JsonObject counts(Store store, int uid) {
        int[] n = new int[6];
        int paidCount = 0;
        double sum = 0;
        for (JsonObject o : store.rowsOf("orders", uid)) {
            if (num(o, "paid") == 1) {
                paidCount++;
                sum += dbl(o, "pay_price");
            }
            if (num(o, "is_del") == 1) continue;
            int t = listType(o);
            n[t == -3 ? 5 : t]++;
        }
        return obj("unpaid_count", n[0], "unshipped_count", n[1], "received_count", n[2], "evaluated_count", n[3],
                "complete_count", n[4], "refund_count", n[5], "order_count", paidCount, "sum_price", round2(sum));
    }

    private static JsonObject status(Store store, JsonObject o) {
        GroupHandlers.settle(store);
        String payName = str(o, "pay_type");
        for (JsonElement e : store.config.getAsJsonArray("pay_methods")) {
            if (str(e.getAsJsonObject(), "pay_type").equals(payName)) payName = str(e.getAsJsonObject(), "name");
        }
        int type;
        String title, msg;
        if (num(o, "refund_status") == 1) {
            type = -1; title = "申请退款中"; msg = "商家审核中，请耐心等待";
        } else if (num(o, "refund_status") == 2) {
            type = -2; title = "已退款"; msg = "已为您退款，感谢您的支持";
        } else if (num(o, "paid") == 0) {
            type = 0; title = "未支付"; msg = "请尽快完成支付，超时订单将自动取消";
        } else if (num(o, "status") == 0) {
            type = 1;
            title = num(o, "shipping_type") == 2 ? "待核销" : "未发货";
            msg = num(o, "shipping_type") == 2 ? "请凭核销码到门店提货" : "商家未发货，请耐心等待";
            if (GroupHandlers.runningTitle(store, o) != null) {
                title = GroupHandlers.runningTitle(store, o);
                msg = "等待好友参团，成团后发货";
            }
        } else if (num(o, "status") == 1) {
            type = 2; title = "待收货"; msg = "商家已发货，请注意查收";
        } else if (num(o, "status") == 2) {
            type = 3; title = "待评价"; msg = "已收货，快去评价一下吧";
        } else {
            type = 4; title = "交易完成"; msg = "交易完成，感谢您的支持";
        }
        return obj("_type", type, "_title", title, "_msg", msg, "_payType", payName);
    }

    private static JsonObject listItem(Store store, JsonObject o) {
        JsonObject st = status(store, o);
        long t = o.get("add_time").getAsLong();
        return obj("order_id", str(o, "order_id"), "_add_time", Store.date(t, "yyyy-MM-dd HH:mm"), "add_time", t,
                "pay_price", str(o, "pay_price"), "total_price", str(o, "total_price"), "total_postage", str(o, "total_postage"),
                "total_num", num(o, "total_num"), "shipping_type", num(o, "shipping_type"), "paid", num(o, "paid"),
                "status", num(o, "status"), "refund_status", num(o, "refund_status"), "pay_type", str(o, "pay_type"),
                "combination_id", num(o, "combination_id"), "seckill_id", num(o, "seckill_id"), "bargain_id", num(o, "bargain_id"),
                "team_id", num(o, "team_id"), "pink_id", num(o, "pink_id"), "cartInfo", o.get("cartInfo").deepCopy(),
                "_status", st);
    }

    private static JsonObject detail(Ctx c, JsonObject o) {
        JsonObject d = listItem(c.store, o);
        long t = o.get("add_time").getAsLong();
        JsonObject st = num(o, "shipping_type") == 2 ? c.store.byId("stores", num(o, "store_id")) : null;
        d.add("cart_id", o.get("cart_id"));
        d.addProperty("add_time_y", Store.date(t, "yyyy-MM-dd"));
        d.addProperty("add_time_h", Store.date(t, "HH:mm:ss"));
        d.addProperty("_verify_code", str(o, "verify_code"));
        d.addProperty("code", "/uploads/qrcode/verify_" + str(o, "verify_code") + ".png");
        d.addProperty("coupon_price", str(o, "coupon_price"));
        d.addProperty("deduction_price", str(o, "deduction_price"));
        d.addProperty("deduct_total_money", str(o, "deduct_total_money"));
        d.addProperty("mark", str(o, "mark"));
        d.addProperty("real_name", str(o, "real_name"));
        d.addProperty("user_phone", str(o, "user_phone"));
        d.addProperty("user_address", str(o, "user_address"));
        d.addProperty("delivery_name", str(o, "delivery_name"));
        d.addProperty("delivery_type", str(o, "delivery_type"));
        d.addProperty("delivery_id", str(o, "delivery_id"));
        d.addProperty("express_url", c.base + "/order/express/" + str(o, "order_id"));
        d.addProperty("status_pic", "/uploads/status/" + d.getAsJsonObject("_status").get("_type").getAsInt() + ".png");
        d.add("system_store", st == null ? null : ShopHandlers.storeRow(st, false));
        GroupHandlers.detail(c.store, o, d);
        d.addProperty("pay_time", o.has("pay_time") ? Store.date(o.get("pay_time").getAsLong(), "yyyy-MM-dd HH:mm") : "");
        d.addProperty("refund_reason", str(o, "refund_reason"));
        return d;
    }

    // ---------------------------------------------------------------- seed orders

    /**
     * Turns the "seed_orders" of seed.json into orders: {uid, lines:[{product_id, suk, num}],
     * pay_type, paid, status, shipping_type, address_id, delivery_name, delivery_id, days_ago, replied}.
     */
    static void seedOrders(Store store) {
        for (JsonObject spec : store.table("seed_orders")) {
            JsonObject user = store.user(num(spec, "uid"));
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement e : spec.getAsJsonArray("lines")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject p = store.byId("products", num(l, "product_id"));
                String unique = "";
                for (JsonObject sku : CatalogueHandlers.skus(p)) if (str(sku, "suk").equals(str(l, "suk"))) unique = str(sku, "unique");
                lines.add(obj("id", 0, "product_id", p.get("id"), "unique", unique, "cart_num", Math.max(1, num(l, "num"))));
            }
            JsonObject a = store.byId("addresses", num(spec, "address_id"));
            JsonObject fields = obj("shipping_type", 1, "mark", str(spec, "mark"), "real_name", str(a, "real_name"), "user_phone", str(a, "phone"),
                    "user_address", str(a, "province") + " " + str(a, "city") + " " + str(a, "district") + " " + str(a, "detail"));
            JsonObject order = newOrder(store, user, lines, compute(store, user, lines, new HashMap<String, String>(), false), fields, str(spec, "pay_type"));
            long time = Store.now() - num(spec, "days_ago") * 86400L;
            order.addProperty("add_time", time);
            order.addProperty("paid", num(spec, "paid"));
            if (num(spec, "paid") == 1) order.addProperty("pay_time", time + 60);
            order.addProperty("status", num(spec, "status"));
            if (num(spec, "status") >= 1) {
                order.addProperty("delivery_type", "express");
                order.addProperty("delivery_name", str(spec, "delivery_name"));
                order.addProperty("delivery_id", str(spec, "delivery_id"));
                order.addProperty("delivery_time", time + 3600);
            }
            if (num(spec, "status") == 3) {
                for (JsonElement e : order.getAsJsonArray("cartInfo")) e.getAsJsonObject().addProperty("is_reply", 1);
            }
        }
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

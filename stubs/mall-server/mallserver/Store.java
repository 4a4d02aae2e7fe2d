/*
 * Stand-in for the shop's server (see MallServer): its data, held in memory.
 *
 * seed.json holds "config" (settings, home layout, pay methods, …), "pages" (documents served as
 * HTML) and tables (arrays of objects: users, products, categories, coupons, orders, …). Each
 * table is a list of JsonObject rows with an "id" (users: "uid"); handlers read and change the
 * rows directly. New tables only need a new array in seed.json, or table(name) at run
 * time. Passwords are kept as hashes; tokens, captchas, SMS codes and order keys live here too.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public final JsonObject config;
    public final JsonObject pages;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> nextIds = new HashMap<>();
    final SecureRandom random = new SecureRandom();

    /** token → uid */
    final Map<String, Integer> tokens = new HashMap<>();
    /** captcha key → {code, expires} */
    final Map<String, JsonObject> captchas = new HashMap<>();
    /** phone → {code, type, expires} */
    final Map<String, JsonObject> smsCodes = new HashMap<>();
    /** One-time codes of the partner user centre (ucenter): tcode → uid */
    final Map<String, Integer> tcodes = new HashMap<>();
    /** WeChat users waiting for a phone: account_key → their WeChat data */
    final Map<String, JsonObject> wechatPending = new HashMap<>();
    /** Checkout keys: orderKey → {uid, cartIds} */
    final Map<String, JsonObject> orderKeys = new HashMap<>();

    public Store(JsonObject seed) {
        config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        pages = seed.has("pages") ? seed.getAsJsonObject("pages") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
        }
        for (List<JsonObject> rows : tables.values()) {
            for (JsonObject row : rows) {
                if (row.has("days_ago") && !row.has("add_time")) row.addProperty("add_time", now() - num(row, "days_ago") * 86400L);
            }
        }
        for (JsonObject u : table("users")) {
            u.addProperty("password", hash(str(u, "password")));
            String pay = str(u, "pay_password");
            u.addProperty("pay_password", pay.isEmpty() ? "" : hash(pay));
            if (str(u, "uni_code").isEmpty()) u.addProperty("uni_code", uniCode(u.get("uid").getAsInt()));
            if (!u.has("add_time")) u.addProperty("add_time", now());
        }
        for (JsonObject p : table("products")) CatalogueHandlers.buildSkus(this, p);
        for (JsonObject gift : table("seed_coupon_users")) ShopHandlers.issue(this, num(gift, "uid"), byId("coupons", num(gift, "cid")));
    }

    public static Store load(String file) throws IOException {
        try (Reader r = MallServer.openSeed(file)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    // ---------------------------------------------------------------- tables

    /** The rows of a table (created empty when new). */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) tables.put(name, rows = new ArrayList<>());
        return rows;
    }

    /** The row whose key field equals value (compared as text), or null. */
    public JsonObject find(String table, String key, Object value) {
        String v = String.valueOf(value);
        for (JsonObject row : table(table)) if (row.has(key) && v.equals(str(row, key))) return row;
        return null;
    }

    public JsonObject byId(String table, Object id) {
        return find(table, "users".equals(table) ? "uid" : "id", id);
    }

    /** Adds a row with the next free id and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        String key = "users".equals(table) ? "uid" : "id";
        Integer next = nextIds.get(table);
        if (next == null) {
            next = 1;
            for (JsonObject r : table(table)) if (r.has(key)) next = Math.max(next, r.get(key).getAsInt() + 1);
        }
        nextIds.put(table, next + 1);
        row.addProperty(key, next);
        if (!row.has("add_time")) row.addProperty("add_time", now());
        table(table).add(row);
        return row;
    }

    /** The rows of a table belonging to a user (field "uid"). */
    public List<JsonObject> rowsOf(String table, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) if (row.has("uid") && row.get("uid").getAsInt() == uid) out.add(row);
        return out;
    }

    // ---------------------------------------------------------------- users, tokens, codes

    public JsonObject user(int uid) {
        return byId("users", uid);
    }

    public JsonObject userByToken(String token) {
        if (token == null) return null;
        Integer uid = tokens.get(token);
        return uid == null ? null : user(uid);
    }

    public String issueToken(JsonObject user) {
        String token = randomHex(32);
        tokens.put(token, user.get("uid").getAsInt());
        user.addProperty("last_time", now());
        return token;
    }

    public JsonObject userByPhone(String phone) {
        return phone.isEmpty() ? null : find("users", "phone", phone);
    }

    public boolean checkPassword(JsonObject user, String password, String field) {
        String stored = str(user, field);
        return !stored.isEmpty() && stored.equals(hash(password));
    }

    /** Issues a 4-digit image captcha; returns its key. */
    public String newCaptcha() {
        String key = randomHex(16);
        JsonObject c = new JsonObject();
        c.addProperty("code", String.format("%04d", random.nextInt(10000)));
        c.addProperty("expires", now() + 300);
        captchas.put(key, c);
        MallServer.log("captcha " + key + " = " + c.get("code").getAsString());
        return key;
    }

    /** The captcha text of a key, or null when unknown or expired (for tests, too). */
    public String captcha(String key) {
        JsonObject c = key == null ? null : captchas.get(key);
        return c == null || c.get("expires").getAsLong() < now() ? null : c.get("code").getAsString();
    }

    /** Generates a 6-digit SMS code for a phone and "sends" it: it goes to the server's log. */
    public String sendSms(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject s = new JsonObject();
        s.addProperty("code", code);
        s.addProperty("type", type);
        s.addProperty("expires", now() + 600);
        smsCodes.put(phone, s);
        MallServer.log("SMS to " + phone + " (" + type + "): your code is " + code);
        return code;
    }

    /** The last unexpired SMS code sent to a phone, or null (for tests). */
    public String smsCode(String phone) {
        JsonObject s = smsCodes.get(phone);
        return s == null || s.get("expires").getAsLong() < now() ? null : s.get("code").getAsString();
    }

    /** True when code is the phone's SMS code; a matching code is used up unless keep is set. */
    public boolean checkSms(String phone, String code, boolean keep) {
        String expected = smsCode(phone);
        boolean ok = expected != null && expected.equals(code);
        if (ok && !keep) smsCodes.remove(phone);
        return ok;
    }

    // ---------------------------------------------------------------- money accounts

    /** A user's holding in an account ("now_money", "integral", "brokerage_price", "account_25", …). */
    public double account(JsonObject user, String sign) {
        return user.has(sign) ? user.get(sign).getAsDouble() : 0;
    }

    public void addAccount(JsonObject user, String sign, double amount) {
        user.addProperty(sign, round2(account(user, sign) + amount));
    }

    /** The display name of an account sign, from config.accounts. */
    public String accountName(String sign) {
        for (JsonElement a : config.getAsJsonArray("accounts")) {
            if (sign.equals(str(a.getAsJsonObject(), "account_sign"))) return str(a.getAsJsonObject(), "name");
        }
        return sign;
    }

    // ---------------------------------------------------------------- helpers

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return (int) e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    public static double dbl(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    public static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Money as the app shows it: "12.50". */
    public static String money(double v) {
        return String.format("%.2f", round2(v));
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static String date(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    /** Stored image and page paths are relative ("/uploads/…"); a full URL sent back by the app is cut down to that. */
    public static String rel(String url) {
        for (String root : new String[]{"/uploads/", "/page/"}) {
            int i = url.indexOf(root);
            if (i > 0 && url.startsWith("http")) return url.substring(i);
        }
        return url;
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, null);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    public static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** One page of a list (pages count from 1). */
    public static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    public static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    public String randomHex(int len) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < len) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    static String uniCode(int uid) {
        return String.format("M%06d", 100000 + uid * 7919 % 900000);
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("mall-stand-in:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Stand-in for the shop's server (see MallServer): system paths — app configuration, agreement,
 * splash ads, app version and launch record, documents served as pages, customer service,
 * uploads and the images the server hands out (plain placeholder PNGs made here, or the uploaded
 * files), and the crash-log collector.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static mallserver.Store.obj;
import static mallserver.Store.str;

class SystemHandlers {

    static void register(MallServer s) {
        // ModularBean: agreement, system (SysConfigBean), function, app_version, display (SysPubTextBean)
        s.route("system/config", c -> {
            JsonObject cfg = c.store.config;
            return obj("agreement", cfg.get("agreement"), "system", cfg.get("system"), "function", cfg.get("function"),
                    "app_version", cfg.get("app_version"), "display", cfg.get("display"));
        });

        // First-run agreement text: segments split by "##", a segment "textURL=link" is a link.
        s.route("index_agreement", c -> obj("agreement",
                str(c.store.config, "agreement_text").replace("URL=/", "URL=" + c.base + "/")));

        s.route("index_screen", c -> c.store.config.get("splash"));

        s.route("app_version", c -> c.store.config.get("app_version"));

        s.route("app_record", c -> {
            JsonObject launch = c.store.insert("app_launches", obj("app_version", c.str("app_version")));
            c.msg = "记录成功";
            return obj("id", launch.get("id"));
        });

        // {title, url} of a document, e.g. doc_code=weixin_bind_service
        s.route("system/system_agreement", c -> {
            String code = c.required("doc_code", "缺少文档编号");
            JsonObject page = c.store.pages.has(code) ? c.store.pages.getAsJsonObject(code) : null;
            if (page == null) throw new MallServer.ApiError(400, "文档不存在");
            return obj("title", str(page, "title"), "url", "/page/" + code);
        });

        s.route("page/*", c -> {
            JsonObject page = c.store.pages.has(c.tail) ? c.store.pages.getAsJsonObject(c.tail) : null;
            if (page == null) return MallServer.Raw.html("未找到", "<p>页面不存在</p>");
            return MallServer.Raw.html(str(page, "title"), "<h3>" + str(page, "title") + "</h3>" + str(page, "content"));
        });

        s.route("unified/service/list", c -> {
            JsonArray out = new JsonArray();
            String askType = c.str("ask_type");
            for (JsonElement e : c.store.config.getAsJsonArray("customer_services")) {
                JsonObject sv = e.getAsJsonObject();
                if (askType.isEmpty() || str(sv, "ask_type").isEmpty() || askType.equals(str(sv, "ask_type"))) out.add(sv);
            }
            return out;
        });

        // Multipart upload (part "file"); the file is kept and served under /uploads/att/.
        s.route("upload/image", c -> {
            c.user();
            if (c.files.isEmpty()) throw new MallServer.ApiError(400, "请选择要上传的图片");
            MallServer.FilePart part = c.files.get(0);
            String ext = part.filename.contains(".") ? part.filename.substring(part.filename.lastIndexOf('.')).toLowerCase() : ".png";
            if (!ext.matches("\\.(png|jpg|jpeg|gif|webp|bmp)")) throw new MallServer.ApiError(400, "只能上传图片");
            String name = c.store.randomHex(16) + ext;
            Files.write(c.server.uploadDir.resolve(name), part.data);
            c.msg = "上传成功";
            return obj("url", "/uploads/att/" + name, "name", part.filename, "size", part.data.length);
        });

        // Uploaded files, else a plain placeholder picture whose colour follows the path.
        s.route("uploads/*", c -> {
            if (c.tail.startsWith("att/")) {
                Path file = c.server.uploadDir.resolve(c.tail.substring(4).replace("/", ""));
                if (Files.exists(file)) {
                    String type = file.toString().endsWith(".png") ? "image/png" : file.toString().endsWith(".gif") ? "image/gif" : "image/jpeg";
                    return new MallServer.Raw(type, Files.readAllBytes(file));
                }
            }
            int rgb = 0x808080 | (c.tail.hashCode() & 0x7f7f7f);
            return new MallServer.Raw("image/png", solidPng(64, 64, rgb));
        });

        // Crash and debug logs from the app (one content[] field per log text).
        s.route("debug/log", c -> {
            String logs = c.required("content[]", "缺少日志内容");
            for (JsonElement log : com.google.gson.JsonParser.parseString(logs).getAsJsonArray()) {
                c.store.insert("debug_logs", obj("content", log.getAsString()));
            }
            c.msg = "已接收";
            return new JsonObject();
        });
    }

    // ---------------------------------------------------------------- PNG pictures

    static byte[] solidPng(int w, int h, int rgb) {
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, rgb);
        return png(w, h, px);
    }

    /** 3×5 digit glyphs, one 15-bit row string per digit. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** The captcha picture: the digits drawn large on a light background with a few stray dots. */
    static byte[] captchaPng(String code, java.util.Random random) {
        int scale = 6, w = code.length() * 26 + 12, h = 44;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xF2F4F8);
        for (int i = 0; i < 60; i++) px[random.nextInt(w * h)] = 0x9AA5B1;
        for (int d = 0; d < code.length(); d++) {
            String glyph = DIGITS[code.charAt(d) - '0'];
            int x0 = 10 + d * 26, y0 = 7 + random.nextInt(4);
            int color = new int[]{0x1F4E9C, 0xB3261E, 0x2E7D32, 0x6A1B9A}[d % 4];
            for (int gy = 0; gy < 5; gy++)
                for (int gx = 0; gx < 3; gx++)
                    if (glyph.charAt(gy * 3 + gx) == '1')
                        for (int y = 0; y < scale; y++)
                            for (int x = 0; x < scale; x++) px[(y0 + gy * scale + y) * w + x0 + gx * scale + x] = color;
        }
        return png(w, h, px);
    }

    static byte[] png(int w, int h, int[] px) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int p = px[y * w + x];
                        z.write(p >> 16 & 0xff);
                        z.write(p >> 8 & 0xff);
                        z.write(p & 0xff);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                    (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }
}

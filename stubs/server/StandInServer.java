// Stand-in for the app's own server, which can't be had: one JDK program (com.sun.net.httpserver)
// bound to this machine's loopback. It keeps users, templates, topics and settings in memory,
// seeded from data.txt beside it (plus optional overlay files whose lines replace or add), and
// does the work of each call the app makes. Pictures it serves are plain placeholders.
//
//   java stubs/server/StandInServer.java <port> <data file> [overlay ...]
//
// The app calls POST or GET /api/app with fn=<pubapplication method> and its arguments a1..aN.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StandInServer {
    static String base;
    /** Records by kind (template, topic, user …), each a map of field to value. */
    static final Map<String, List<Map<String, String>>> data = new HashMap<>();
    static final Map<String, String> settings = new LinkedHashMap<>();
    /** Uploaded pictures by path under /files/. */
    static final Map<String, byte[]> uploads = new HashMap<>();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(args[0]);
        base = "http://127.0.0.1:" + port;
        for (int i = 1; i < args.length; i++) load(args[i]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/app", ex -> answer(ex, app(params(ex))));
        server.createContext("/api/read", ex -> answer(ex, read(params(ex))));
        server.createContext("/api/save", ex -> answer(ex, save(params(ex))));
        server.createContext("/api/user", ex -> answer(ex, updateUser(params(ex))));
        server.createContext("/files/", StandInServer::picture);
        server.createContext("/api/del", ex -> answer(ex, del(params(ex))));
        server.createContext("/userupdate.php", ex -> answer(ex, render(params(ex))));
        server.createContext("/wxxcxweb/picPuzzle/wechatmo/", ex -> page(ex, copyPage(ex.getRequestURI().getPath(), params(ex))));
        server.createContext("/wxxcxweb/WA/", ex -> page(ex, aiPage(ex.getRequestURI().getPath(), params(ex))));
        server.start();
        System.out.println("stand-in server on " + base);
    }

    // ---- Data ----

    /** Lines "kind<TAB>field=value<TAB>…"; a setting line is "setting<TAB>name=value". */
    static void load(String file) throws IOException {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] cells = line.split("\t");
            Map<String, String> rec = new LinkedHashMap<>();
            for (int i = 1; i < cells.length; i++) {
                int eq = cells[i].indexOf('=');
                String v = cells[i].substring(eq + 1);
                rec.put(cells[i].substring(0, eq), v.startsWith("/files/") ? base + v : v);
            }
            if (cells[0].equals("setting")) settings.putAll(rec);
            else synchronized (data) { data.computeIfAbsent(cells[0], k -> new ArrayList<>()).add(rec); }
        }
    }

    static List<Map<String, String>> all(String kind) {
        synchronized (data) {
            return new ArrayList<>(data.getOrDefault(kind, Collections.emptyList()));
        }
    }

    static Map<String, String> user(String id) {
        for (Map<String, String> u : all("user")) if (u.get("c_uid").equalsIgnoreCase(id)) return u;
        return null;
    }

    // ---- The app's calls ----

    static String app(Map<String, String> p) {
        String[] a = new String[21];
        for (int i = 1; i < a.length; i++) a[i] = p.getOrDefault("a" + i, "");
        switch (p.getOrDefault("fn", "")) {
            case "readwebauyousetdata": return settings(a[1]);
            case "readwebuseraddata": return useradd(a[2]);
            case "readwebhlqjdata_xorj": return templates(a);
            case "readwebztmbdata": return topics(a[8], a[9]);
            case "checkuserid": return "" + checkuserid(a[2]);
            case "userregdata": return "" + userregdata(a);
            case "readcheckusername": return nameFree(a[2], a[4]) ? "1" : "0";
            case "uploadPicFile_b": return upload(a[1], Base64.getDecoder().decode(a[3]));
            case "readaliyunsts": return "<root>" + element("AccessKeyId", "STS." + token()) + element("AccessKeySecret", token())
                    + element("SecurityToken", token()) + element("Expiration", "" + (System.currentTimeMillis() / 1000 + 3600)) + "</root>";
            case "readwebbaikedata": return a[1].equals("17") ? articles(a[2], a[10], a[11])
                    : a[1].equals("35") ? copies(a[2], a[7], a[8], a[9], a[10], a[11])
                    : a[1].equals("38") ? videos(a) : a[1].equals("45") ? videoSlots(a) : "0";
            case "uploadPicFile_c": return uploadFile(a[1], a[3], Base64.getDecoder().decode(a[4]));
            default: return "0";
        }
    }

    /** The settings; an app older than c_app_version also gets the update hint. */
    static String settings(String appVersion) {
        StringBuilder x = new StringBuilder("<root>");
        settings.forEach((k, v) -> { if (!k.startsWith("c_app_")) x.append(element(k, v)); });
        int latest = Integer.parseInt(settings.getOrDefault("c_app_version", "0"));
        if (appVersion.matches("\\d+") && Integer.parseInt(appVersion) < latest) {
            x.append(element("c_app_uphint", settings.get("c_app_uphint")));
        }
        return x.append("</root>").toString();
    }

    static String useradd(String id) {
        Map<String, String> u = user(id);
        return "<root>" + element("c_pub_user_zxfalg", u == null ? "0" : u.getOrDefault("zx", "0"))
                + element("c_pub_userxj_count", u == null ? "0" : u.getOrDefault("balance", "0")) + "</root>";
    }

    static final String[] TEMPLATE_FIELDS = {"c_id", "c_sort", "c_xl", "c_type", "c_sceneid", "c_sceneurl",
            "c_title", "c_pic", "c_bpic", "c_price", "c_dzcount", "c_formset", "c_addset", "c_xcsset", "c_smurl",
            "c_dzurl", "c_isglid", "c_ptnum", "c_cynum", "c_tag", "c_pagew", "c_pageh", "c_iszx"};

    /** Code 46: templates by id, sort, series, style, key, tag, language, recommended, hot; one page. */
    static String templates(String[] a) {
        String id = a[3], sort = a[4], xl = a[6], yszt = a[7], key = a[8], tag = a[9], lana = a[10], zx = a[14],
                istj = a[15], ishot = a[16];
        List<Map<String, String>> found = all("template").stream()
                .filter(t -> id.isEmpty() || t.get("c_id").equals(id))
                .filter(t -> inList(sort, t.get("c_sort")) && inList(xl, t.get("c_xl")))
                .filter(t -> yszt.isEmpty() || yszt.equals("0") || yszt.equals(t.get("c_yszt")))
                .filter(t -> key.isEmpty() || t.get("c_title").contains(key) || t.getOrDefault("c_tag", "").contains(key))
                .filter(t -> tag.isEmpty() || ("|" + t.getOrDefault("c_tag", "") + "|").contains("|" + tag + "|"))
                .filter(t -> lana.isEmpty() || lana.equals(t.getOrDefault("c_lana", "1")))
                .filter(t -> !zx.equals("1") || "1".equals(t.get("c_iszx")))
                .filter(t -> !istj.equals("1") || "1".equals(t.get("c_istj")))
                .sorted(ishot.equals("1")
                        ? Comparator.comparingInt((Map<String, String> t) -> num(t.get("c_dzcount"))).reversed()
                        : Comparator.comparingInt((Map<String, String> t) -> num(t.get("c_id"))).reversed())
                .collect(Collectors.toList());
        return page(found, a[17], a[18], TEMPLATE_FIELDS);
    }

    static String topics(String size, String page) {
        return page(all("topic"), size, page, new String[]{"c_id", "c_tag", "c_showtag", "c_lana", "c_title", "c_pic", "c_ico"});
    }

    /** Reads by c_lb: 0 = log in (c_sort 1 with the password's MD5, 2 by id alone, 6 by WeChat unionid). */
    static String read(Map<String, String> p) {
        if (p.getOrDefault("c_lb", "").equals("39")) return videoOrders(p);
        if (!p.getOrDefault("c_lb", "").equals("0")) return "0";
        String sort = p.getOrDefault("c_sort", "1"), id = p.getOrDefault("c_uid", "");
        Map<String, String> u = null;
        if (sort.equals("6")) {
            for (Map<String, String> x : all("user")) if (!id.isEmpty() && id.equals(x.get("unionid"))) u = x;
        } else {
            u = user(id);
        }
        if (u == null) return "<root>" + element("error", "1") + "</root>";
        if ("1".equals(u.get("zx"))) return "<root>" + element("error", "9") + "</root>";
        if (sort.equals("1") && !u.get("pass").equals(p.getOrDefault("c_pass", ""))) {
            return "<root>" + element("error", "3") + "</root>";
        }
        StringBuilder x = new StringBuilder("<root>").append(element("error", "0"));
        String[][] fields = {{"name", "name"}, {"userpic", "pic"}, {"c_mob", "mob"}, {"userwymb", "wymb"},
                {"c_openid", "openid"}, {"c_unionid", "unionid"}, {"c_vip", "vip"}, {"c_dlgrade", "dlgrade"},
                {"c_qymp", "qymp"}, {"c_qympkt", "qykt"}, {"c_tjuser", "tjuser"}, {"c_hyend", "hyend"},
                {"userno", "c_uid"}, {"c_yztxt", "yztxt"}};
        for (String[] f : fields) x.append(element(f[0], u.get(f[1])));
        return x.append("</root>").toString();
    }

    /** Saves by c_lb: 9 a text-message code, 10 a message to the staff, 24 binds WeChat ("2": bound elsewhere). */
    static String save(Map<String, String> p) {
        String lb = p.getOrDefault("c_lb", "");
        synchronized (data) {
            switch (lb) {
                case "9":
                case "10":
                    data.computeIfAbsent(lb.equals("9") ? "sms" : "message", k -> new ArrayList<>()).add(new LinkedHashMap<>(p));
                    return "1";
                case "24":
                    Map<String, String> u = user(p.getOrDefault("c_uid", ""));
                    if (u == null) return "0";
                    for (Map<String, String> x : all("user")) {
                        if (x != u && p.get("c_unionid").equals(x.get("unionid"))) return "2";
                    }
                    u.put("openid", p.get("c_openid"));
                    u.put("unionid", p.get("c_unionid"));
                    return "1";
                case "33": return newVideoOrder(p);
                case "40": return videoMaterials(p);
                case "41": return videoOrderUrl(p);
                default:
                    return "0";
            }
        }
    }

    /** Profile update (c_model 2): name, password, picture, mobile; "1" when saved, "0" for no such user. */
    static String updateUser(Map<String, String> p) {
        synchronized (data) {
            Map<String, String> u = user(p.getOrDefault("cuserno", ""));
            if (u == null) return "0";
            String[][] fields = {{"cName", "name"}, {"cUserpic", "pic"}, {"cMob", "mob"}};
            for (String[] f : fields) if (!p.getOrDefault(f[0], "").isEmpty()) u.put(f[1], p.get(f[0]));
            if (!p.getOrDefault("cPass", "").isEmpty()) u.put("pass", md5(p.get("cPass")));
            return "1";
        }
    }

    /** Whether no user but this one has the nickname. */
    static boolean nameFree(String id, String name) {
        for (Map<String, String> u : all("user")) if (!u.get("c_uid").equals(id) && name.equals(u.get("name"))) return false;
        return true;
    }

    static String upload(String user, byte[] jpeg) {
        String path = "/files/up/" + user + "_" + System.nanoTime() + ".jpg";
        synchronized (uploads) { uploads.put(path, jpeg); }
        return base + path;
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** 0 = free, 1 = not allowed, 5 = taken. */
    static int checkuserid(String id) {
        if (!id.matches("[a-z0-9_]{4,20}")) return 1;
        return user(id) == null ? 0 : 5;
    }

    /** a: user, pass, name, email, tjuser, area, areaname, sex, pic, msgtit, openid, unionid, mob, type. */
    static int userregdata(String[] a) {
        String id = a[1].toLowerCase();
        synchronized (data) {
            int check = checkuserid(id);
            if (check == 5) return 2;
            if (check != 0) return 1;
            for (Map<String, String> w : all("banned")) if (a[3].contains(w.get("word"))) return 4;
            Map<String, String> u = new LinkedHashMap<>();
            u.put("c_uid", id);
            u.put("pass", md5(a[2]));
            u.put("name", a[3]);
            u.put("tjuser", a[5]);
            u.put("area", a[6]);
            u.put("sex", a[8]);
            u.put("pic", a[9]);
            u.put("openid", a[11]);
            u.put("unionid", a[12]);
            u.put("mob", a[13]);
            u.put("type", a[14]);
            data.computeIfAbsent("user", k -> new ArrayList<>()).add(u);
        }
        return 0;
    }

    // ---- Helpers ----

    static boolean inList(String csv, String value) {
        return csv.isEmpty() || Arrays.asList(csv.split(",")).contains(value);
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /** A page of records as the app reads lists: date_count (items in this page) and lists. */
    static String page(List<Map<String, String>> records, String size, String page, String[] fields) {
        int n = Math.max(1, num(size)), p = Math.max(1, num(page));
        List<Map<String, String>> slice = records.subList(Math.min(records.size(), (p - 1) * n), Math.min(records.size(), p * n));
        StringBuilder x = new StringBuilder("<root>").append(element("date_count", "" + slice.size()));
        for (Map<String, String> r : slice) {
            x.append("<lists>");
            for (String f : fields) x.append(element(f, r.get(f)));
            x.append("</lists>");
        }
        return x.append("</root>").toString();
    }

    /** An element; empty values go as "0", which the app reads as empty. */
    static String element(String name, String value) {
        String v = value == null || value.isEmpty() ? "0" : value;
        return "<" + name + ">" + v.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
    }

    static String md5(String s) {
        try {
            StringBuilder h = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                h.append(String.format("%02x", b));
            }
            return h.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- i16: articles ----

    static final String[] ARTICLE_FIELDS = {"c_lb", "c_id", "c_uid", "c_username", "c_userpic", "c_usersex", "c_title",
            "c_pic", "c_date", "c_count", "c_istj", "c_desc", "c_isms", "c_kyjf", "c_yyjf", "c_area", "c_areaname", "c_isfx"};

    /** Code 17: the articles of a sort ("" all), newest first, one page. */
    static String articles(String sort, String size, String page) {
        List<Map<String, String>> found = all("article").stream()
                .filter(r -> sort.isEmpty() || sort.equals(r.get("c_lb")))
                .sorted(Comparator.comparingInt((Map<String, String> r) -> num(r.get("c_id"))).reversed())
                .collect(Collectors.toList());
        return page(found, size, page, ARTICLE_FIELDS);
    }

    /** /api/del c_lb 3, an article of c_uid: c_fs 1 deletes it, 0 sets its grade to one star, 2 to two; "1" when done. */
    static String del(Map<String, String> p) {
        if (p.getOrDefault("c_lb", "").equals("12")) return delVideoOrder(p);
        if (!p.getOrDefault("c_lb", "").equals("3")) return "0";
        String id = p.getOrDefault("c_id", ""), uid = p.getOrDefault("c_uid", ""), fs = p.getOrDefault("c_fs", "");
        synchronized (data) {
            List<Map<String, String>> list = data.getOrDefault("article", new ArrayList<>());
            for (Map<String, String> r : list) {
                if (!r.get("c_id").equals(id) || !r.get("c_uid").equalsIgnoreCase(uid)) continue;
                if (fs.equals("1")) list.remove(r);
                else if (fs.equals("0") || fs.equals("2")) r.put("c_desc", fs.equals("0") ? "1" : "2");
                else return "0";
                return "1";
            }
            return "0";
        }
    }

    // ---- i16: copy texts, the copy feed and the AI copywriting pages ----

    /** Code 35: copy texts of the sorts (csv, "" all), series, tag and search words; one page. */
    static String copies(String sort, String xl, String tag, String key, String size, String page) {
        List<Map<String, String>> found = all("copy").stream()
                .filter(c -> inList(sort, c.get("c_lb")) && (xl.isEmpty() || xl.equals(c.get("c_xl"))))
                .filter(c -> tag.isEmpty() || ("|" + c.get("c_tag") + "|").contains("|" + tag + "|"))
                .filter(c -> key.isEmpty() || c.get("c_text").contains(key))
                .sorted(Comparator.comparingInt((Map<String, String> c) -> num(c.get("c_id"))).reversed())
                .collect(Collectors.toList());
        return page(found, size, page, new String[]{"c_id", "c_lb", "c_text", "c_istj"});
    }

    static final String COPY_JS = "<script>function send(o){app_read_jsdata.readwebjsdata(JSON.stringify(o));}</script>";

    /**
     * The copy feed (…/wechatmo/ with c_tag, c_sou and c_key; wasc.php a user's favourites, c_add
     * adding one; glwa/<id>_<ac> a column; tg.php the promotion page of a copy text).
     */
    static String copyPage(String path, Map<String, String> p) {
        String user = p.getOrDefault("c_user", ""), tag = p.getOrDefault("c_tag", ""), key = p.getOrDefault("c_key", "");
        StringBuilder b = new StringBuilder();
        List<Map<String, String>> items = all("copy");
        if (path.endsWith("/tg.php")) {
            for (Map<String, String> c : items) {
                if (c.get("c_id").equals(p.get("c_id"))) {
                    b.append("<h3>").append(html(p.getOrDefault("c_uname", ""))).append("推荐</h3><p>").append(html(c.get("c_text"))).append("</p>");
                    if (!c.getOrDefault("c_pic", "").isEmpty()) b.append("<img src=\"").append(html(c.get("c_pic"))).append("\">");
                }
            }
            return b.length() == 0 ? "<p>该文案已不存在</p>" : b.toString();
        }
        if (path.endsWith("/wasc.php")) {
            if (user.isEmpty()) return "<p>请先登录</p>";
            synchronized (data) {
                String add = p.getOrDefault("c_add", "");
                boolean have = false;
                for (Map<String, String> f : all("copyfav")) have |= f.get("c_uid").equals(user) && f.get("c_id").equals(add);
                if (!add.isEmpty() && !have) data.computeIfAbsent("copyfav", k -> new ArrayList<>()).add(new LinkedHashMap<>(Map.of("c_uid", user, "c_id", add)));
            }
            List<String> ids = new ArrayList<>();
            for (Map<String, String> f : all("copyfav")) if (f.get("c_uid").equals(user)) ids.add(f.get("c_id"));
            items = items.stream().filter(c -> ids.contains(c.get("c_id"))).collect(Collectors.toList());
        }
        if (path.contains("/glwa/")) {
            String id = path.substring(path.indexOf("/glwa/") + 6).split("_")[0];
            items = items.stream().filter(c -> id.equals(c.get("c_glid"))).collect(Collectors.toList());
        }
        if (p.containsKey("c_sou")) b.append("<form><input type=hidden name=c_sou value=1><input name=c_key value=\"").append(html(key))
                .append("\"><button>搜索</button></form>");
        for (Map<String, String> c : items) {
            if (!tag.isEmpty() && !("|" + c.get("c_tag") + "|").contains("|" + tag + "|")) continue;
            if (!key.isEmpty() && !c.get("c_text").contains(key)) continue;
            String o = "{s_id:" + json(c.get("c_id")) + ",s_txt:" + json(c.get("c_text")) + ",s_pic:" + json(c.getOrDefault("c_pic", ""))
                    + ",s_gltype:" + json(c.getOrDefault("c_gltype", "")) + ",s_glid:" + json(c.getOrDefault("c_glid", ""))
                    + ",s_gltag:" + json(c.getOrDefault("c_tag", "")) + ",s_price:" + json(c.getOrDefault("c_price", "0")) + ",s_fs:";
            b.append("<div><p>").append(html(c.get("c_text"))).append("</p>");
            if (!c.getOrDefault("c_pic", "").isEmpty()) {
                b.append("<img src=\"").append(html(c.get("c_pic"))).append("\"><a href=\"/help/wyx_lchelp.asp?fs=to_downpic&url=")
                        .append(java.net.URLEncoder.encode(c.get("c_pic"), StandardCharsets.UTF_8)).append("\">保存图片</a>");
            }
            for (String[] btn : new String[][]{{"1", "复制"}, {"2", "编辑"}, {"4", "推广"}}) {
                b.append("<button onclick=\"").append(html("send(" + o + btn[0] + "})")).append("\">").append(btn[1]).append("</button>");
            }
            b.append("<a href=\"wasc.php?c_user=").append(html(user)).append("&c_add=").append(c.get("c_id")).append("\" onclick=\"app_read_jsdata.readwebjsother(")
                    .append(html(json(c.get("c_id")))).append(")\">收藏</a>");
            for (String t : c.get("c_tag").split("\\|")) {
                b.append(" <a href=\"/help/wyx_lchelp.asp?fs=to_walist&c_tag=").append(java.net.URLEncoder.encode(t, StandardCharsets.UTF_8))
                        .append("\">#").append(html(t)).append("</a>");
            }
            b.append("</div>");
        }
        return COPY_JS + (b.length() == 0 ? "<p>暂时没有文案</p>" : b.toString());
    }

    /**
     * The AI copywriting pages: WA/ picks a topic, WA/aiwd.php writes a copy text for c_tag (and
     * c_txt words) from the copy texts kept here; each text written is counted through
     * readwebjsaisc, and chkaisc('0') (called by the app at its limit) stops the page.
     */
    static String aiPage(String path, Map<String, String> p) {
        if (!path.endsWith("/aiwd.php")) {
            StringBuilder b = new StringBuilder("<h3>AI文案</h3>");
            for (Map<String, String> t : all("topic")) {
                b.append("<a href=\"/help/wyx_lchelp.asp?fs=to_aisc&tag=").append(java.net.URLEncoder.encode(t.get("c_tag"), StandardCharsets.UTF_8))
                        .append("\">").append(html(t.get("c_tag"))).append("</a> ");
            }
            return b.toString();
        }
        String tag = p.getOrDefault("c_tag", ""), words = p.getOrDefault("c_txt", "");
        StringBuilder b = new StringBuilder("<script>function chkaisc(n){document.getElementById('gen').disabled=true;"
                + "document.getElementById('out').innerText='今日免费生成次数已用完，升级会员可继续使用。';}</script>"
                + "<form><input type=hidden name=c_app value=\"" + html(p.getOrDefault("c_app", "")) + "\"><input name=c_tag value=\"" + html(tag)
                + "\"><input name=c_txt value=\"" + html(words) + "\"><input type=hidden name=c_gen value=1><button id=gen>生成</button></form><p id=out>");
        if (p.containsKey("c_gen")) {
            List<Map<String, String>> pool = all("copy").stream()
                    .filter(c -> tag.isEmpty() || ("|" + c.get("c_tag") + "|").contains("|" + tag + "|")).collect(Collectors.toList());
            if (pool.isEmpty()) {
                b.append("没有找到该主题的文案，换个主题试试。");
            } else {
                String text = pool.get((int) (System.nanoTime() % pool.size())).get("c_text");
                b.append(html(words.isEmpty() ? text : words + "，" + text));
                b.append("<script>app_read_jsdata.readwebjsaisc('{\"scnum\":1}');</script>");
            }
        }
        return b.append("</p>").toString();
    }

    static void page(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String json(String s) {
        return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
    }

    // ---- i15: custom videos: templates (code 38), their slots (45), orders (save 33/40/41, read 39, delete 12), rendering ----

    static final String[] VIDEO_FIELDS = {"c_id", "c_type", "c_sort", "c_title", "c_pic", "c_url", "c_mburl", "c_spcmd",
            "c_spcmdi", "c_pycmd", "c_yjprice", "c_xjprice", "c_cmdprice", "c_dzcount", "c_spbb", "c_iszx", "c_flag", "c_time", "c_sptj"};
    static final String[] SLOT_FIELDS = {"c_id", "c_linkid", "c_xh", "c_type", "c_pictype", "c_pic", "c_mrpic", "c_ysxz",
            "c_bty", "c_hd", "c_ispy", "c_pysc"};
    static final String[] ORDER_FIELDS = {"c_id", "c_linkid", "c_adtxt", "c_yjprice", "c_zfprice", "c_url", "c_date",
            "c_flag", "c_type", "c_zzfs", "c_dzyy"};

    static Map<String, String> video(String id) {
        for (Map<String, String> v : all("video")) if (v.get("c_id").equals(id)) return v;
        return null;
    }

    /** Code 38: a: "38", sort (csv), user, template id ("0" = all), "", type (csv), …, page size (10), page (11). */
    static String videos(String[] a) {
        String id = a[4].equals("0") ? "" : a[4];
        List<Map<String, String>> found = all("video").stream()
                .filter(v -> id.isEmpty() || v.get("c_id").equals(id))
                .filter(v -> inList(a[2], v.get("c_sort")) && inList(a[6], v.get("c_type")))
                .collect(Collectors.toList());
        return page(found, a[10], a[11], VIDEO_FIELDS);
    }

    /** Code 45: the slots of template a[2] in their order. */
    static String videoSlots(String[] a) {
        List<Map<String, String>> found = all("videoslot").stream().filter(s -> s.get("c_linkid").equals(a[2]))
                .sorted(Comparator.comparingInt((Map<String, String> s) -> num(s.get("c_xh")))).collect(Collectors.toList());
        return page(found, a[10], a[11], SLOT_FIELDS);
    }

    static Map<String, String> videoOrder(String user, String id) {
        for (Map<String, String> o : all("videoorder")) {
            if (o.get("c_id").equals(id) && o.get("c_uid").equalsIgnoreCase(user)) return o;
        }
        return null;
    }

    /** Read 39: the user's video orders, newest first (c_flag 1: only those paid or made). */
    static String videoOrders(Map<String, String> p) {
        String user = p.getOrDefault("c_uid", "");
        List<Map<String, String>> found = all("videoorder").stream()
                .filter(o -> o.get("c_uid").equalsIgnoreCase(user))
                .filter(o -> !p.getOrDefault("c_flag", "").equals("1") || "1".equals(o.get("c_flag")))
                .sorted(Comparator.comparingInt((Map<String, String> o) -> num(o.get("c_id"))).reversed())
                .collect(Collectors.toList());
        return page(found, p.get("i_num"), p.get("page"), ORDER_FIELDS);
    }

    /** Save 33: a new order for a known user and template; its number, "error" otherwise. */
    static String newVideoOrder(Map<String, String> p) {
        if (user(p.getOrDefault("c_uid", "")) == null || video(p.getOrDefault("c_linkid", "")) == null) return "error";
        int id = 5000;
        for (Map<String, String> o : all("videoorder")) id = Math.max(id, num(o.get("c_id")));
        Map<String, String> o = new LinkedHashMap<>();
        o.put("c_id", "" + (id + 1));
        o.put("c_uid", p.get("c_uid"));
        o.put("c_linkid", p.get("c_linkid"));
        o.put("c_adtxt", p.getOrDefault("c_adtxt", ""));
        o.put("c_yjprice", p.getOrDefault("c_yjprice", "0"));
        o.put("c_zfprice", "0");
        o.put("c_url", p.getOrDefault("c_downurl", ""));
        o.put("c_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        o.put("c_flag", "0");
        o.put("c_type", p.getOrDefault("c_type", "2"));
        o.put("c_zzfs", p.getOrDefault("c_zzfs", "1"));
        o.put("c_spbb", p.getOrDefault("c_spbb", "0"));
        o.put("c_dzyy", "");
        data.computeIfAbsent("videoorder", k -> new ArrayList<>()).add(o);
        return o.get("c_id");
    }

    /** Save 40: the order's materials ("n@^@kind@^@value@^@dubbing@|@…"); "1" when kept, "0" for no such order. */
    static String videoMaterials(Map<String, String> p) {
        Map<String, String> o = videoOrder(p.getOrDefault("c_uid", ""), p.getOrDefault("c_bmid", ""));
        if (o == null || p.getOrDefault("c_sqltext", "").isEmpty()) return "0";
        o.put("c_sqltext", p.get("c_sqltext"));
        return "1";
    }

    /** Save 41: the made video's address for the order. */
    static String videoOrderUrl(Map<String, String> p) {
        Map<String, String> o = videoOrder(p.getOrDefault("c_uid", ""), p.getOrDefault("c_bmid", ""));
        if (o == null) return "0";
        o.put("c_url", p.getOrDefault("c_url", ""));
        return "1";
    }

    /** /api/del c_lb 12: a video order of the user that has no video yet. */
    static String delVideoOrder(Map<String, String> p) {
        synchronized (data) {
            Map<String, String> o = videoOrder(p.getOrDefault("c_uid", ""), p.getOrDefault("c_id", ""));
            if (o == null || !o.getOrDefault("c_url", "").isEmpty()) return "0";
            data.get("videoorder").remove(o);
            return "1";
        }
    }

    /** The render service (c_lb 1): makes the order's video from its materials and marks the order made. */
    static String render(Map<String, String> p) {
        synchronized (data) {
            Map<String, String> o = videoOrder(p.getOrDefault("c_uid", ""), p.getOrDefault("c_linkid", ""));
            if (!p.getOrDefault("c_lb", "").equals("1") || o == null || !o.containsKey("c_sqltext")) return "0";
            o.put("c_url", base + "/files/video/made_" + o.get("c_id") + ".mp4");
            o.put("c_flag", "1");
            return "1";
        }
    }

    static String uploadFile(String user, String name, byte[] body) {
        String path = "/files/up/" + user + "_" + System.nanoTime() + name.substring(Math.max(0, name.lastIndexOf('.')));
        synchronized (uploads) { uploads.put(path, body); }
        return base + path;
    }

    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    static void answer(HttpExchange ex, String text) throws IOException {
        send(ex, 200, text.startsWith("<") ? "text/xml; charset=utf-8" : "text/plain; charset=utf-8",
                text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    /** /files/<name>: an uploaded picture, or else a plain placeholder picture, one colour per name. */
    static void picture(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath();
        byte[] uploaded;
        synchronized (uploads) { uploaded = uploads.get(name); }
        if (uploaded != null) {
            send(ex, 200, name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".png") ? "image/png" : "image/jpeg", uploaded);
            return;
        }
        if (name.matches(".*\\.(mp4|mp3|amr|wav)")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        BufferedImage img = new BufferedImage(160, 240, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 160, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }
}

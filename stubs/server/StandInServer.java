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
        server.createContext("/v/", ex -> send(ex, 200, "text/html; charset=utf-8", scenePage(ex.getRequestURI().getPath().substring(3)).getBytes(StandardCharsets.UTF_8)));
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
            case "saveqjuserpic": return userpic(a[1], a[2], a[3], a[4]);
            case "deluserphotofile": return "" + removeUpload(a[2]);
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
        switch (p.getOrDefault("c_lb", "")) {
            case "0": break;
            case "48": return myWorks(p);
            case "57": return favourites(p);
            case "58": return oldWorks(p);
            case "47": return pages(p.getOrDefault("c_hlid", ""));
            case "": return sceneRead(p);
            default: return "0";
        }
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
                case "42": return createWork(p);
                case "44": return "" + moveWork(p.getOrDefault("c_uid", ""), p.getOrDefault("c_cjid", ""), "1");
                case "45": return describeWork(p);
                case "47": return transferWork(p);
                case "53": return favourite(p);
                case "54": return "" + moveWork(p.getOrDefault("c_uid", ""), p.getOrDefault("c_cjid", ""), "0");
                case "57":
                    data.computeIfAbsent("link", k -> new ArrayList<>()).add(new LinkedHashMap<>(p));
                    return "1";
                case "": return sceneSave(p);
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

    // ---- i13-14: works made from templates, favourites, the recycle bin, scene pages ----

    static final String[] WORK_FIELDS = {"c_id", "c_hlid", "c_type", "c_sort", "c_xlsort", "c_sceneid", "c_showid",
            "c_showurl", "c_title", "c_desc", "c_pic", "c_yjprice", "c_zfprice", "c_formset", "c_xcsset", "c_dzurl",
            "c_cynum", "c_flag", "c_cretime"};
    static final String[] SCENE_SETTINGS = {"c_sxg", "c_swy", "c_sad", "c_sbf", "c_ssl", "c_hnum", "c_wxf", "c_long"};
    static int lastWorkId = 5000, lastFavouriteId = 7000;

    /** A work of the user (c_cjid / c_id is the work's id), in or out of the recycle bin. */
    static Map<String, String> work(String user, String id) {
        for (Map<String, String> w : all("work")) {
            if (w.get("c_id").equals(id) && (user == null || w.get("c_uid").equalsIgnoreCase(user))) return w;
        }
        return null;
    }

    static List<Map<String, String>> works(String user, String old) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> w : all("work")) {
            if (w.get("c_uid").equalsIgnoreCase(user) && old.equals(w.getOrDefault("c_old", "0"))) found.add(0, w);
        }
        return found;
    }

    /** Read 48: the user's works of the sorts asked for, newest first. */
    static String myWorks(Map<String, String> p) {
        String sort = p.getOrDefault("c_sort", "");
        List<Map<String, String>> found = works(p.getOrDefault("c_uid", ""), "0").stream()
                .filter(w -> inList(sort, w.get("c_sort"))).collect(Collectors.toList());
        return page(found, p.get("i_num"), p.get("page"), WORK_FIELDS);
    }

    /** Read 58: the user's works in the recycle bin. */
    static String oldWorks(Map<String, String> p) {
        return page(works(p.getOrDefault("c_uid", ""), "1"), p.get("i_num"), p.get("page"), new String[]{"c_id", "c_hlid",
                "c_type", "c_sort", "c_showid", "c_showurl", "c_title", "c_pic", "c_show", "c_flag", "c_cretime"});
    }

    /**
     * Save 42: a new work from a template, with the details the form gave; "2" when the user already
     * made one from this template today.
     */
    static String createWork(Map<String, String> p) {
        String user = p.getOrDefault("c_uid", ""), hlid = p.getOrDefault("c_hlid", "");
        if (user(user) == null || hlid.isEmpty()) return "1";
        String today = java.time.LocalDate.now().toString();
        for (Map<String, String> w : all("work")) {
            if (w.get("c_uid").equalsIgnoreCase(user) && w.get("c_hlid").equals(hlid) && w.get("c_cretime").startsWith(today)) return "2";
        }
        Map<String, String> w = new LinkedHashMap<>(p);
        w.keySet().removeAll(Arrays.asList("c_lb", "c_sjc", "c_ac", "c_ac2", "c_acdate", "c_app"));
        String id = "" + (++lastWorkId);
        w.put("c_id", id);
        w.put("c_showid", id);
        w.put("c_zfprice", "0");
        w.put("c_flag", "0");
        w.put("c_old", "0");
        w.put("c_cretime", today + " " + java.time.LocalTime.now().withNano(0));
        w.putIfAbsent("c_sceneid", "");
        w.put("c_ssl", "5");
        data.computeIfAbsent("work", k -> new ArrayList<>()).add(w);
        return "ok_" + id;
    }

    /** Save 44 (to the recycle bin, "1") and 54 (back, "0"). */
    static int moveWork(String user, String id, String old) {
        Map<String, String> w = work(user, id);
        if (w == null) return 0;
        w.put("c_old", old);
        return 1;
    }

    /** Save 45: a work's share title, description and cover. */
    static String describeWork(Map<String, String> p) {
        Map<String, String> w = work(p.getOrDefault("c_uid", ""), p.getOrDefault("c_cjid", ""));
        if (w == null) return "0";
        for (String f : new String[]{"c_title", "c_desc", "c_pic"}) {
            if (!p.getOrDefault(f, "").isEmpty()) w.put(f, p.get(f));
        }
        return "1";
    }

    /** Save 47: hands a work to another user. */
    static String transferWork(Map<String, String> p) {
        Map<String, String> w = work(p.getOrDefault("c_uid", ""), p.getOrDefault("c_cjid", ""));
        if (w == null || user(p.getOrDefault("c_touid", "")) == null) return "0";
        w.put("c_uid", p.get("c_touid"));
        return "1";
    }

    /** Save 53: favourites a template; "2" when it already is. */
    static String favourite(Map<String, String> p) {
        String user = p.getOrDefault("c_uid", ""), id = p.getOrDefault("c_id", "");
        for (Map<String, String> f : all("favourite")) {
            if (f.get("c_uid").equalsIgnoreCase(user) && f.get("c_hlid").equals(id)) return "2";
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("c_id", "" + (++lastFavouriteId));
        f.put("c_uid", user);
        f.put("c_hlid", id);
        data.computeIfAbsent("favourite", k -> new ArrayList<>()).add(f);
        return "1";
    }

    /** Read 57: the user's favourites with their templates, newest first. */
    static String favourites(Map<String, String> p) {
        String user = p.getOrDefault("c_uid", ""), sort = p.getOrDefault("c_sort", "");
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> f : all("favourite")) {
            if (!f.get("c_uid").equalsIgnoreCase(user)) continue;
            for (Map<String, String> t : all("template")) {
                if (t.get("c_id").equals(f.get("c_hlid")) && inList(sort, t.get("c_sort"))) {
                    Map<String, String> r = new LinkedHashMap<>(t);
                    r.put("c_hlid", t.get("c_id"));
                    r.put("c_id", f.get("c_id"));
                    r.put("c_xlsort", t.get("c_xl"));
                    found.add(0, r);
                }
            }
        }
        return page(found, p.get("i_num"), p.get("page"), new String[]{"c_id", "c_hlid", "c_type", "c_sort", "c_xlsort",
                "c_sceneid", "c_sceneurl", "c_title", "c_pic", "c_price", "c_formset", "c_xcsset", "c_smurl", "c_dzurl",
                "c_isglid", "c_ptnum", "c_cynum", "c_pagew", "c_pageh"});
    }

    /** /api/del: 14 a favourite, 3 an article, 12 a video order; "1" when one of the user's was deleted. */
    static String del(Map<String, String> p) {
        String kind = Map.of("14", "favourite", "3", "article", "12", "videoorder").get(p.getOrDefault("c_lb", ""));
        if (kind == null) return "0";
        synchronized (data) {
            boolean removed = data.getOrDefault(kind, new ArrayList<>()).removeIf(r -> r.get("c_id").equals(p.get("c_id"))
                    && (!r.containsKey("c_uid") || r.get("c_uid").equalsIgnoreCase(p.getOrDefault("c_uid", ""))));
            return removed ? "1" : "0";
        }
    }

    /** Read 47 and scene read lb 5: the pages of a template's scene (kind "page", by template id). */
    static String pages(String hlid) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> pg : all("page")) if (pg.get("c_hlid").equals(hlid)) found.add(pg);
        return page(found, "100", "1", new String[]{"c_pageid", "c_pagetitle", "c_pagepic", "c_pagenum", "c_pageold",
                "c_pageflag", "c_id", "c_title", "c_thgz", "c_pic", "c_pageyy", "c_flag"});
    }

    /** Scene reads (lb, no c_lb): 6 a work's settings, 5 the pages of its template. */
    static String sceneRead(Map<String, String> p) {
        Map<String, String> w = work(p.getOrDefault("user", ""), p.getOrDefault("cjid", ""));
        if (w == null) return "0";
        if (p.getOrDefault("lb", "").equals("5")) return pages(w.get("c_hlid"));
        if (!p.getOrDefault("lb", "").equals("6")) return "0";
        return page(Collections.singletonList(w), "1", "1", SCENE_SETTINGS);
    }

    /** Scene saves (lb, no c_lb): 2 the details of a new work, 8 delete, 9 its settings. */
    static String sceneSave(Map<String, String> p) {
        String lb = p.getOrDefault("lb", "");
        Map<String, String> w = work(p.getOrDefault("user", ""), p.getOrDefault(lb.equals("2") ? "c_id" : "cjid", ""));
        if (w == null) return "<root>" + element("code", "error") + "</root>";
        switch (lb) {
            case "2":
                String[][] fields = {{"c_xl", "c_xrname"}, {"c_xn", "c_xnname"}, {"c_date", "c_hltime"}, {"c_add", "c_hldz"},
                        {"c_wz", "c_hladd"}, {"c_map", "c_map"}};
                for (String[] f : fields) w.put(f[1], p.getOrDefault(f[0], ""));
                break;
            case "8":
                w.put("c_old", "1");
                break;
            case "9":
                String[][] settings = {{"sxg", "c_sxg"}, {"swy", "c_swy"}, {"sad", "c_sad"}, {"sbf", "c_sbf"},
                        {"ssl", "c_ssl"}, {"wxf", "c_wxf"}, {"slong", "c_long"}};
                for (String[] f : settings) if (p.containsKey(f[0])) w.put(f[1], p.get(f[0]));
                break;
            default:
                return "<root>" + element("code", "error") + "</root>";
        }
        return "<root>" + element("code", "ok") + "</root>";
    }

    /** /v/<id>: a template's scene (by c_sceneurl) or a work (by c_showurl), as a page. */
    static String scenePage(String id) {
        String title = null, pic = null, text = "";
        for (Map<String, String> t : all("template")) {
            if (id.equalsIgnoreCase(t.get("c_sceneurl"))) { title = t.get("c_title"); pic = t.get("c_pic"); }
        }
        for (Map<String, String> w : all("work")) {
            if (w.getOrDefault("c_showurl", "").equalsIgnoreCase(id)) {
                title = w.get("c_title");
                pic = w.get("c_pic");
                text = String.join(" ", w.getOrDefault("c_xrname", ""), w.getOrDefault("c_xnname", ""),
                        w.getOrDefault("c_hltime", ""), w.getOrDefault("c_hldz", ""), w.getOrDefault("c_hladd", ""));
            }
        }
        if (title == null) return "<html><body>没有这个作品</body></html>";
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><img src=\""
                + pic + "\"><p>" + text.trim() + "</p></body></html>";
    }

    /** A picture the user uploaded, kept in their pictures. */
    static String userpic(String user, String type, String title, String pic) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("c_uid", user);
        r.put("c_type", type);
        r.put("c_title", title);
        r.put("c_pic", pic);
        synchronized (data) { data.computeIfAbsent("userpic", k -> new ArrayList<>()).add(r); }
        return "1";
    }

    static int removeUpload(String url) {
        synchronized (uploads) { return uploads.remove(url.replace(base, "")) == null ? 0 : 1; }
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
            send(ex, 200, "image/jpeg", uploaded);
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

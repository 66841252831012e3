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
    /** Font files served under /files/fonts/ (beside the seed data). */
    static java.nio.file.Path fonts;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(args[0]);
        fonts = Paths.get(args[1]).toAbsolutePath().resolveSibling("fonts");
        base = "http://127.0.0.1:" + port;
        for (int i = 1; i < args.length; i++) load(args[i]);
        // The seeded orders marked made get their videos as the render service makes them.
        for (Map<String, String> o : all("videoorder")) if ("1".equals(o.get("c_flag")) && o.containsKey("c_sqltext")) makeVideo(o);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/app", ex -> answer(ex, app(params(ex))));
        server.createContext("/api/read", ex -> answer(ex, read(params(ex))));
        server.createContext("/api/save", ex -> answer(ex, save(params(ex))));
        server.createContext("/api/user", ex -> answer(ex, updateUser(params(ex))));
        server.createContext("/wxxcxweb/zt/", ex -> send(ex, 200, "text/html; charset=utf-8",
                topicPage(params(ex)).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/files/", StandInServer::picture);
        server.createContext("/v/", ex -> send(ex, 200, "text/html; charset=utf-8", scenePage(ex.getRequestURI().getPath().substring(3)).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/e/", StandInServer::editorPage);
        server.createContext("/pick/", ex -> page(ex, chooser(ex.getRequestURI().getPath().substring(6))));
        server.createContext("/cjapi/readmusic.php", ex -> page(ex, chooser("music")));
        server.createContext("/m/map/", ex -> page(ex, map(params(ex))));
        server.createContext("/files/zppt/", StandInServer::zpptPage);
        server.createContext("/files/fonts/", StandInServer::font);
        server.createContext("/api/del", ex -> answer(ex, del(params(ex))));
        server.createContext("/userupdate.php", ex -> answer(ex, render(params(ex))));
        server.createContext("/wxxcxweb/picPuzzle/wechatmo/", ex -> bodyPage(ex, copyPage(ex.getRequestURI().getPath(), params(ex))));
        server.createContext("/wxxcxweb/WA/", ex -> bodyPage(ex, aiPage(ex.getRequestURI().getPath(), params(ex))));
        for (String path : new String[]{"/help/", "/v/", "/m/", "/bk/", "/user/", "/payment/", "/register/", "/page/", "/wenzhang/", "/mpmob/"}) {
            server.createContext(path, StandInServer::webPage);
        }
        server.createContext("/pay/alipay", ex -> answer(ex, alipayOrder(params(ex))));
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
            case "readwebhlqjdata_xorj": return search(a);
            case "readwebztmbdata": return topics(a[8], a[9]);
            case "checkuserid": return "" + checkuserid(a[2]);
            case "userregdata": return "" + userregdata(a);
            case "savewebyhqdata": return "" + redeem(a[2], a[4]);
            case "readcheckusername": return nameFree(a[2], a[4]) ? "1" : "0";
            case "uploadPicFile_b": return upload(a[1], Base64.getDecoder().decode(a[3]));
            // These are random hex strings placed in the fields of an Aliyun STS credential.
            // Aliyun issued none of them, so Aliyun's storage service, which accepts only keys
            // that Aliyun issued, would turn them away.
            case "readaliyunsts": return "<root>" + element("AccessKeyId", "STS." + token()) + element("AccessKeySecret", token())
                    + element("SecurityToken", token()) + element("Expiration", "" + (System.currentTimeMillis() / 1000 + 3600)) + "</root>";
            case "saveqjuserpic": return userpic(a[1], a[2], a[3], a[4]);
            case "deluserphotofile": return "" + removeUpload(a[2]);
            case "readwebfontsdata": return page(all("font"), "100", "1", new String[]{"c_id", "c_title", "c_fpic", "c_fonts", "c_flag", "c_isjs", "c_lykey", "c_ztly"});
            case "readwebbaikedata": return a[1].equals("17") ? articles(a[2], a[10], a[11])
                    : a[1].equals("35") ? copies(a[2], a[7], a[8], a[9], a[10], a[11])
                    : a[1].equals("38") ? videos(a) : a[1].equals("45") ? videoSlots(a) : "0";
            case "uploadPicFile_c": return uploadFile(a[1], a[3], Base64.getDecoder().decode(a[4]));
            case "webusermpscdata": return follow(a);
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
                .filter(t -> tag.isEmpty() || Arrays.stream(tag.split(",")).filter(g -> !g.isEmpty()).allMatch(g -> ("|" + t.getOrDefault("c_tag", "") + "|").contains("|" + g + "|")))
                .filter(t -> lana.isEmpty() || lana.equals(t.getOrDefault("c_lana", "1")))
                .filter(t -> zx.isEmpty() || zx.equals("0") || zx.equals(t.get("c_iszx")))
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

    /** Reads by c_lb: 0 = log in (c_sort 1 with the password's MD5, 2 by id alone, 6 by WeChat unionid), 11 a photo's comments. */
    static String read(Map<String, String> p) {
        if (p.getOrDefault("c_lb", "").equals("39")) return videoOrders(p);
        if (p.getOrDefault("c_read", "").equals("zppt")) return collageTemplates(p.getOrDefault("c_lb", ""), p.getOrDefault("c_num", ""));
        switch (p.getOrDefault("c_lb", "")) {
            case "49": return agentCard(p.getOrDefault("c_uid", ""));
            case "50": return downline(p);
            case "52": return page(mine("transfer", p.getOrDefault("c_uid", "")), p.get("i_num"), p.get("page"),
                    new String[]{"c_id", "c_touser", "c_title", "c_url", "c_date"});
            case "54": return faq(p.getOrDefault("c_key", ""));
            case "25": return page(mine("payrecord", p.getOrDefault("c_uid", "")), p.get("i_num"), p.get("page"),
                    new String[]{"c_id", "c_type", "c_uid", "c_text", "c_price", "c_cdate", "c_lm", "c_clzt"});
            case "53": return coupons(p);
            case "61": return page(mine("message", p.getOrDefault("c_uid", "")), "50", "1", new String[]{"c_id", "c_a", "c_b"});
            case "11": return page(all("comment").stream().filter(c -> c.get("c_id").equals(p.get("c_id")))
                    .collect(Collectors.toList()), "50", "1", new String[]{"c_id", "c_uid", "c_text"});
        }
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

    /** Saves by c_lb: 9 a text-message code, 10 a message to the staff, 11 a comment on a photo, 24 binds WeChat ("2": bound elsewhere). */
    static String save(Map<String, String> p) {
        String lb = p.getOrDefault("c_lb", "");
        synchronized (data) {
            switch (lb) {
                case "9":
                case "10":
                    Map<String, String> m = new LinkedHashMap<>(p);
                    if (lb.equals("10")) {
                        m.put("c_id", "" + (all("message").size() + 1));
                        m.put("c_a", p.getOrDefault("c_text", ""));
                        m.put("c_b", "待回复");
                    }
                    data.computeIfAbsent(lb.equals("9") ? "sms" : "message", k -> new ArrayList<>()).add(m);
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
                case "11":
                    // A comment on a photo (c_id) by a known user.
                    if (user(p.getOrDefault("c_uid", "")) == null || p.getOrDefault("c_text", "").isEmpty()) return "0";
                    Map<String, String> c = new LinkedHashMap<>();
                    for (String f : new String[]{"c_id", "c_uid", "c_text"}) c.put(f, p.get(f));
                    data.computeIfAbsent("comment", k -> new ArrayList<>()).add(c);
                    return "1";
                case "33": return newVideoOrder(p);
                case "40": return videoMaterials(p);
                case "41": return videoOrderUrl(p);
                case "42": return createWork(p);
                case "44": return "" + moveWork(p.getOrDefault("c_uid", ""), p.getOrDefault("c_cjid", ""), "1");
                case "45": return describeWork(p);
                case "53": return favourite(p);
                case "54": return "" + moveWork(p.getOrDefault("c_uid", ""), p.getOrDefault("c_cjid", ""), "0");
                case "57":
                    data.computeIfAbsent("link", k -> new ArrayList<>()).add(new LinkedHashMap<>(p));
                    return "1";
                case "": return sceneSave(p);
                case "56":
                case "60":
                    return count(lb, p);
                case "17":
                    return order(p);
                case "46":
                    return saveAgentCard(p);
                case "47":
                    return transfer(p);
                default:
                    return "0";
            }
        }
    }

    // ---- Payments, wallet and coupons ----

    /**
     * An order (save 17): paid with the given coupon, which must be the user's and unused, or else
     * taken from the wallet, which must hold the price; "1" when paid, "0" when refused.
     */
    static String order(Map<String, String> p) {
        Map<String, String> u = user(p.getOrDefault("c_uid", ""));
        if (u == null) return "0";
        String code = p.getOrDefault("c_yhm", "");
        int price = num(p.getOrDefault("c_price", "0"));
        if (!code.isEmpty()) {
            Map<String, String> c = mine("coupon", u.get("c_uid")).stream()
                    .filter(x -> code.equalsIgnoreCase(x.get("c_yhm")) && "1".equals(x.get("c_flag"))).findFirst().orElse(null);
            if (c == null) return "0";
            c.put("c_flag", "0");
        } else {
            int balance = num(u.getOrDefault("balance", "0"));
            if (balance < price) return "0";
            u.put("balance", "" + (balance - price));
        }
        Map<String, String> r = new LinkedHashMap<>();
        r.put("c_id", "" + (all("payrecord").size() + 1));
        r.put("c_type", "2");
        r.put("c_uid", u.get("c_uid"));
        r.put("c_text", p.getOrDefault("c_text", "").isEmpty() ? "消费" : p.get("c_text"));
        r.put("c_price", code.isEmpty() ? "" + price : "0");
        r.put("c_cdate", java.time.LocalDate.now().toString());
        r.put("c_lm", code.isEmpty() ? "1" : "2");
        r.put("c_clzt", "1");
        data.computeIfAbsent("payrecord", k -> new ArrayList<>()).add(r);
        return "1";
    }

    /** The user's coupons (read 53) of the asked type and series. */
    static String coupons(Map<String, String> p) {
        String type = p.getOrDefault("c_type", ""), xl = p.getOrDefault("c_xl", "");
        List<Map<String, String>> rows = mine("coupon", p.getOrDefault("c_uid", "")).stream()
                .filter(c -> type.isEmpty() || type.equals(c.get("c_type")) || "2".equals(c.get("c_type")))
                .filter(c -> inList(xl, c.get("c_xl")))
                .collect(Collectors.toList());
        return page(rows, p.get("i_num"), p.get("page"),
                new String[]{"c_id", "c_type", "c_xl", "c_title", "c_yhm", "c_mzprice", "c_yhprice", "c_edate", "c_yxday", "c_flag"});
    }

    /** Redeems a membership code (savewebyhqdata 52): 1 done (a year's membership), 2 unknown or used, 3 expired. */
    static int redeem(String uid, String code) {
        Map<String, String> u = user(uid);
        Map<String, String> c = all("redeem").stream().filter(x -> x.get("code").equalsIgnoreCase(code)).findFirst().orElse(null);
        if (u == null || c == null || "1".equals(c.get("used"))) return 2;
        if (java.time.LocalDate.parse(c.get("edate")).isBefore(java.time.LocalDate.now())) return 3;
        c.put("used", "1");
        u.put("vip", "1");
        u.put("hyend", java.time.LocalDate.now().plusDays(365).toString());
        return 1;
    }

    /** Alipay's order string for the posted fields, signed by this server: "alipay_ok_<order>". */
    static String alipayOrder(Map<String, String> p) {
        if (user(p.getOrDefault("c_uid", "")) == null) return "alipay_error_user";
        StringBuilder o = new StringBuilder();
        for (String f : new String[]{"partner", "seller_id", "out_trade_no", "subject", "body", "total_fee", "service",
                "payment_type", "_input_charset", "it_b_pay", "return_url"}) {
            if (p.containsKey(f)) o.append(o.length() == 0 ? "" : "&").append(f).append('=').append(p.get(f));
        }
        return "alipay_ok_" + o + "&sign=\"" + md5(o.toString()) + "\"&sign_type=\"MD5\"";
    }

    // ---- Agents and feedback ----

    /** Records of a kind that belong to a user (field c_uid), newest first. */
    static List<Map<String, String>> mine(String kind, String uid) {
        List<Map<String, String>> out = all(kind).stream().filter(r -> uid.equalsIgnoreCase(r.get("c_uid"))).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    /** The agent's advert card (read 49): title, picture, phone, address, link, on/off and times shown. */
    static String agentCard(String uid) {
        List<Map<String, String>> card = mine("dlcard", uid);
        return page(card, "1", "1", new String[]{"c_title", "c_pic", "c_tel", "c_add", "c_url", "c_flag", "c_count"});
    }

    /** Saves the card (save 46); an edited card goes off ("c_flag" 0) until it is reviewed. */
    static String saveAgentCard(Map<String, String> p) {
        String uid = p.getOrDefault("c_uid", "");
        if (user(uid) == null) return "0";
        List<Map<String, String>> old = mine("dlcard", uid);
        Map<String, String> card = old.isEmpty() ? new LinkedHashMap<>() : old.get(0);
        if (old.isEmpty()) {
            card.put("c_uid", uid);
            card.put("c_count", "0");
            data.computeIfAbsent("dlcard", k -> new ArrayList<>()).add(card);
        }
        for (String f : new String[]{"c_title", "c_pic", "c_tel", "c_add", "c_url"}) card.put(f, p.getOrDefault(f, ""));
        card.put("c_flag", "0");
        return "1";
    }

    /** The users an agent brought in (read 50): those whose tjuser is the agent. */
    static String downline(Map<String, String> p) {
        String uid = p.getOrDefault("c_uid", "");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> u : all("user")) {
            if (!uid.equalsIgnoreCase(u.getOrDefault("tjuser", ""))) continue;
            Map<String, String> r = new LinkedHashMap<>();
            r.put("c_uid", u.get("c_uid"));
            r.put("c_name", u.get("name"));
            r.put("c_pic", u.get("pic"));
            r.put("c_ismm", u.get("sex"));
            r.put("c_isclub", u.getOrDefault("byagent", "1"));
            rows.add(r);
        }
        return page(rows, p.get("i_num"), p.get("page"), new String[]{"c_uid", "c_name", "c_pic", "c_ismm", "c_isclub"});
    }

    /** Gives a work to one of the agent's users (save 47) and records it; "0" for anyone else. */
    static String transfer(Map<String, String> p) {
        String uid = p.getOrDefault("c_uid", ""), to = p.getOrDefault("c_touid", "");
        Map<String, String> target = user(to);
        if (user(uid) == null || target == null || !uid.equalsIgnoreCase(target.getOrDefault("tjuser", ""))) return "0";
        Map<String, String> w = work(uid, p.getOrDefault("c_cjid", ""));
        if (w == null) return "0";
        w.put("c_uid", to);
        Map<String, String> r = new LinkedHashMap<>();
        r.put("c_id", "" + (all("transfer").size() + 1));
        r.put("c_uid", uid);
        r.put("c_touser", to);
        r.put("c_title", p.getOrDefault("c_title", ""));
        r.put("c_url", base + "/v/" + p.getOrDefault("c_hlid", ""));
        r.put("c_date", java.time.LocalDate.now().toString());
        data.computeIfAbsent("transfer", k -> new ArrayList<>()).add(r);
        return "1";
    }

    /** Common questions (read 54) whose title holds one of the comma-separated keys. */
    static String faq(String keys) {
        List<Map<String, String>> rows = all("faq").stream()
                .filter(q -> Arrays.stream(keys.split(",")).anyMatch(k -> !k.isEmpty() && q.get("c_title").contains(k)))
                .collect(Collectors.toList());
        return page(rows, "50", "1", new String[]{"c_id", "c_title", "c_text", "c_url"});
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

    // ---- Works made from templates, favourites, the recycle bin, scene pages ----

    static final String[] WORK_FIELDS = {"c_id", "c_hlid", "c_type", "c_sort", "c_xlsort", "c_sceneid", "c_showid",
            "c_showurl", "c_title", "c_desc", "c_pic", "c_yjprice", "c_zfprice", "c_formset", "c_xcsset", "c_dzurl",
            "c_cynum", "c_flag", "c_cretime"};
    static final String[] SCENE_SETTINGS = {"c_sxg", "c_swy", "c_sad", "c_sbf", "c_ssl", "c_hnum", "c_wxf", "c_long"};
    /** The texts the editor page (/e/<id>) shows and saves: the title and the details form's fields. */
    static final String[][] EDIT_FIELDS = {{"c_title", "标题"}, {"c_xrname", "新郎"}, {"c_xnname", "新娘"},
            {"c_hltime", "时间"}, {"c_hldz", "酒店"}, {"c_hladd", "地址"}};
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
        if (p.containsKey("c_cjid")) {
            // The editor page's save (/e/<id>): the work's texts.
            Map<String, String> w = work(user, p.get("c_cjid"));
            if (w == null) return "1";
            for (String[] f : EDIT_FIELDS) if (p.containsKey(f[0])) w.put(f[0], p.get(f[0]));
            return "ok_" + w.get("c_id");
        }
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
        // A new work's settings: ads shown, not all-network, the first flip effect, no autoplay.
        w.put("c_sad", "1");
        w.put("c_swy", "0");
        w.put("c_sxg", "0");
        w.put("c_sbf", "0");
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
        if (p.getOrDefault("c_lb", "").equals("3")) return delArticle(p);
        if (p.getOrDefault("c_lb", "").equals("12")) return delVideoOrder(p);
        String kind = Map.of("14", "favourite").get(p.getOrDefault("c_lb", ""));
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
        for (Map<String, String> pg : all("page")) if (hlid.equals(pg.get("c_hlid"))) found.add(pg);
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

    /** /e/<id>?user=: the user's work as a form of its texts, saved as the details form saves (c_lb 42). */
    static void editorPage(HttpExchange ex) throws IOException {
        Map<String, String> w = work(params(ex).getOrDefault("user", ""), ex.getRequestURI().getPath().substring(3));
        if (w == null) {
            send(ex, 404, "text/html; charset=utf-8", html("没有这个作品", "").getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder form = new StringBuilder("<form method=\"post\" action=\"/api/save\">"
                + "<input type=\"hidden\" name=\"c_lb\" value=\"42\">"
                + "<input type=\"hidden\" name=\"c_uid\" value=\"" + html(w.get("c_uid")) + "\">"
                + "<input type=\"hidden\" name=\"c_cjid\" value=\"" + html(w.get("c_id")) + "\">");
        for (String[] f : EDIT_FIELDS) {
            form.append("<p>").append(f[1]).append(" <input name=\"").append(f[0]).append("\" value=\"")
                    .append(html(w.getOrDefault(f[0], ""))).append("\"></p>");
        }
        form.append("<input type=\"submit\" value=\"保存\"></form>");
        page(ex, html("编辑" + w.get("c_title"), form.toString()));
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

    // ---- Searches and topic pages ----

    /**
     * Code 46 with a keyword (a8): the page as templates() gives it, plus keymsg. When the keyword
     * finds templates, keymsg is the keyword and the other tags of what it found ("key,tag,…"),
     * which the app pairs into related searches. When it finds none, the longest known tag the
     * keyword contains is searched instead and keymsg names it alone; with no such tag the list
     * is empty and the app shows its own empty state.
     */
    static String search(String[] a) {
        String key = a[8];
        String page = templates(a);
        if (key.isEmpty() || !a[3].isEmpty()) return page;
        List<String> tags = new ArrayList<>();
        boolean found = !page.contains("<date_count>0</date_count>");
        for (Map<String, String> t : all("template")) {
            for (String g : t.getOrDefault("c_tag", "").split("\\|")) {
                if (g.isEmpty() || g.equals(key) || tags.contains(g)) continue;
                if (found ? t.get("c_title").contains(key) || t.getOrDefault("c_tag", "").contains(key) : key.contains(g)) tags.add(g);
            }
        }
        if (tags.isEmpty()) return page;
        if (!found) {
            String other = Collections.max(tags, Comparator.comparingInt(String::length));
            a[8] = other;
            return templates(a).replace("</root>", element("keymsg", other) + "</root>");
        }
        return page.replace("</root>", element("keymsg", key + "," + String.join(",", tags.subList(0, Math.min(3, tags.size())))) + "</root>");
    }

    /** The topic index page (/wxxcxweb/zt/ztlist.html): one link per topic to its list of templates. */
    static String topicPage(Map<String, String> p) {
        String lm = p.getOrDefault("specialType", "");
        java.util.function.Function<String, String> enc = v -> java.net.URLEncoder.encode(v == null ? "" : v, StandardCharsets.UTF_8);
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>专题</title></head><body>");
        for (Map<String, String> t : all("topic")) {
            if (!lm.isEmpty() && !lm.equals("0") && t.containsKey("c_lm") && !lm.equals(t.get("c_lm"))) continue;
            h.append("<a href=\"").append(base).append("/cjapi/readdatahelp.php?c_qjlist=all&c_sort=&c_sortxl=&c_cynum=")
                    .append("&c_tag=").append(enc.apply(t.get("c_tag"))).append("&c_showtag=").append(enc.apply(t.get("c_showtag")))
                    .append("&c_pic=").append(t.getOrDefault("c_pic", "")).append("&c_name=").append(enc.apply(t.get("c_title")))
                    .append("\"><img src=\"").append(t.getOrDefault("c_pic", "")).append("\">").append(t.get("c_title")).append("</a>");
        }
        return h.append("</body></html>").toString();
    }

    // ---- Pickers ----

    /**
     * A picker page of the editors (music, decor, xcsmb templates, xcsfm covers, xcswy end pages):
     * a tap on an item puts its value in the page title, which the app reads on "OK". Music: the
     * song's address; decor: "width_height_kind_address"; the others: the id.
     */
    static String chooser(String kind) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title></title></head><body>");
        for (Map<String, String> r : all(kind)) {
            String value = kind.equals("music") ? r.get("c_url")
                    : kind.equals("decor") ? r.get("c_w") + "_" + r.get("c_h") + "_" + r.get("c_c") + "_" + r.get("c_pic")
                    : r.get("c_id");
            h.append("<div onclick=\"document.title='").append(value).append("'\">");
            if (r.containsKey("c_pic")) h.append("<img src=\"").append(r.get("c_pic")).append("\" width=\"80\">");
            h.append(r.get("c_title")).append("</div>");
        }
        return h.append("</body></html>").toString();
    }

    /** The map page: a long press marks the shown point; its title is then "lng,lat_name". */
    static String map(Map<String, String> p) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>地图</title><script>"
                + "var lat='" + p.getOrDefault("lat", "0") + "',lng='" + p.getOrDefault("lng", "0") + "',key='"
                + p.getOrDefault("key", "").replace("'", "") + "';"
                + "function longclick(){document.title=lng+','+lat+'_'+(key||'标注位置');}"
                + "function changcity(c,a,b){lat=a;lng=b;document.getElementById('c').innerText=c;}"
                + "</script></head><body><div id=\"c\">" + p.getOrDefault("city", "") + "</div></body></html>";
    }

    static void page(HttpExchange ex, String html) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- The poster editor (HBPTView) ----

    /** c_lb 60 counts a share of a template ("1"); c_lb 56 adds a number for the user and answers the user's total. */
    static String count(String lb, Map<String, String> p) {
        Map<String, String> c = new LinkedHashMap<>(p);
        c.remove("c_ac");
        c.remove("c_ac2");
        data.computeIfAbsent("count" + lb, k -> new ArrayList<>()).add(c);
        if (lb.equals("60")) return "1";
        int total = 0;
        for (Map<String, String> x : data.get("count56")) if (x.get("c_uid").equals(p.get("c_uid"))) total += num(x.get("c_num"));
        return "" + total;
    }

    /** The collage templates for a screen mode (pt_lb) and picture count, as JSON. */
    static String collageTemplates(String lb, String n) {
        StringBuilder j = new StringBuilder();
        for (Map<String, String> t : all("ptmb")) {
            if (!t.get("pt_lb").equals(lb) || !(n.isEmpty() || t.get("pt_num").equals(n))) continue;
            j.append(j.length() == 0 ? "" : ",").append('{');
            String sep = "";
            for (String f : new String[]{"pt_id", "pt_mbname", "pt_type", "pt_title", "pt_num", "pt_width", "pt_height", "pt_pic", "pt_flag", "pt_url"}) {
                j.append(sep).append('"').append(f).append("\":\"").append(t.getOrDefault(f, "").replace("\"", "\\\"")).append('"');
                sep = ",";
            }
            j.append('}');
        }
        return "{\"success\":\"true\",\"data\":[" + j + "]}";
    }

    /**
     * /files/zppt/haibao.php?c_linkid=: the editor page of a poster (404 for an unknown id);
     * /files/zppt/gifmb.*: the page listing the animations. Their script hands the poster's data to
     * the app through app_read_ptdata / app_read_dhdata.
     */
    static void zpptPage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/zppt/".length());
        Map<String, String> p = params(ex);
        String html = null;
        if (name.equals("haibao.php")) {
            for (Map<String, String> h : all("haibao")) {
                if (h.get("c_linkid").equals(p.getOrDefault("c_linkid", ""))) {
                    html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + h.get("title") + "</title></head>"
                            + "<body><div id=\"hb\" data-linkid=\"" + h.get("c_linkid") + "\" data-num=\"" + h.get("num") + "\">"
                            + h.get("body") + "</div><script>"
                            + "function jstoappreadbody(f){app_read_ptdata.readbodydata(document.getElementById('hb').dataset.linkid,'',0,"
                            + "Number(document.getElementById('hb').dataset.num),document.getElementById('hb').innerHTML);}"
                            + "function iseditmode(m){document.body.className=m?'edit':'';}"
                            + "function updatedivhtml(i,h){document.getElementById(i).innerHTML=h;}"
                            + "function changeShowType(t){app_read_ptdata.readpznumdata(JSON.stringify({pzlist:'" + h.get("pzlist")
                            + "',picnum:" + h.get("num") + "}));}"
                            + "</script></body></html>";
                }
            }
        } else if (name.startsWith("gifmb.")) {
            StringBuilder list = new StringBuilder();
            for (Map<String, String> d : all("gifmb")) {
                list.append("<li onclick=\"app_read_dhdata.readwebdhdata('").append(d.get("json").replace("\"", "&quot;"))
                        .append("')\">").append(d.get("title")).append("</li>");
            }
            html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><ul>" + list + "</ul></body></html>";
        }
        if (html == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no such page".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** /files/fonts/<name>: the font file of that name, 404 when there is none. */
    static void font(HttpExchange ex) throws IOException {
        java.nio.file.Path f = fonts.resolve(Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(f)) {
            send(ex, 200, "font/ttf", Files.readAllBytes(f));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "no such font".getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- Articles ----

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
    static String delArticle(Map<String, String> p) {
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

    // ---- Copy texts, the copy feed and the AI copywriting pages ----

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

    static void bodyPage(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String json(String s) {
        return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
    }

    // ---- Web pages the app's web screens open (plain HTML from the stored data) ----

    /**
     * /help/… the help steps, /v/<id> and /m/<id> a template's page, /bk/<user> a user's card with
     * its follow and collect links, /user/payuser.asp the membership offers, /payment/… the end of
     * a web payment, /register/ the sign-up page, /page/<name> a stored page, /wenzhang/info.asp?c_id=
     * an article, /mpmob/yjfklist.asp?c_uid= the user's feedback and its answers.
     */
    static void webPage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] parts = path.split("/");
        String last = parts.length > 2 ? parts[2] : "";
        Map<String, String> query = params(ex);
        String title = null;
        StringBuilder body = new StringBuilder();
        if (path.startsWith("/help/")) {
            title = "使用帮助";
            for (Map<String, String> h : all("help")) body.append(link(h.get("c_link"), h.get("c_title")));
        } else if (path.startsWith("/v/") || path.startsWith("/m/")) {
            for (Map<String, String> t : all("template")) {
                if (last.equals(t.get("c_sceneurl")) || last.equals(t.get("c_id"))) {
                    title = t.get("c_title");
                    body.append("<img src=\"").append(html(t.get("c_pic"))).append("\">");
                    body.append("<p>").append(html(t.getOrDefault("c_tag", "").replace("|", " "))).append("</p>");
                }
            }
        } else if (path.startsWith("/bk/")) {
            Map<String, String> u = user(last);
            if (u != null) {
                title = u.get("name") + "的名片";
                int follows = 0, collects = 0;
                for (Map<String, String> f : all("mpsc")) {
                    if (f.get("uid").equals(u.get("c_uid"))) {
                        if (f.get("w").equals("1")) follows++;
                        else collects++;
                    }
                }
                body.append("<p>关注 ").append(follows).append(" · 收藏 ").append(collects).append("</p>");
                String who = "&c_hyuid=" + enc(u.get("c_uid")) + "&c_hyname=" + enc(u.get("name"))
                        + "&c_hysex=" + enc(u.getOrDefault("sex", "")) + "&c_hypic=" + enc(u.getOrDefault("pic", ""));
                body.append(link("/help/wyx_lchelp.asp?fs=bk_gz" + who, "关注TA"));
                body.append(link("/help/wyx_lchelp.asp?fs=wyx_mpsc" + who, "收藏名片"));
            }
        } else if (path.equals("/user/payuser.asp")) {
            title = "开通会员";
            for (Map<String, String> m : all("member")) {
                body.append(link("/user/payuser.asp?c_app=1&c_lm=29&c_price=" + m.get("c_price") + "&c_zs=" + m.get("c_zs") + "&",
                        m.get("c_title") + " " + m.get("c_price") + "元"));
            }
        } else if (path.equals("/payment/alipay/merchant_url.asp")) {
            title = "支付未完成";
        } else if (path.equals("/payment/alipay/return_url.asp")) {
            // No payment service answers here, so no order is ever paid.
            title = "订单未支付";
        } else if (path.startsWith("/register/")) {
            title = "注册会员";
            body.append("<p>请在APP中注册。</p>");
        } else if (path.equals("/wenzhang/info.asp")) {
            for (Map<String, String> r : all("article")) {
                if (r.get("c_id").equals(query.get("c_id"))) {
                    title = r.get("c_title");
                    body.append("<p>").append(html(r.get("c_username") + " " + r.get("c_date"))).append("</p>");
                    body.append("<img src=\"").append(html(r.get("c_pic"))).append("\">");
                    body.append("<p>").append(html(r.getOrDefault("c_text", ""))).append("</p>");
                }
            }
        } else if (path.equals("/mpmob/yjfklist.asp")) {
            title = "我的反馈";
            for (Map<String, String> m : all("message")) {
                if (m.getOrDefault("c_uid", "").equalsIgnoreCase(query.get("c_uid"))) {
                    body.append("<p>").append(html(m.get("c_a"))).append("<br>").append(html(m.get("c_b"))).append("</p>");
                }
            }
            if (body.length() == 0) body.append("<p>暂无反馈</p>");
        } else if (path.startsWith("/page/")) {
            for (Map<String, String> pg : all("page")) {
                if (last.equals(pg.get("c_name"))) {
                    title = pg.get("c_title");
                    body.append("<p>").append(html(pg.getOrDefault("c_text", ""))).append("</p>");
                    if (pg.containsKey("c_link")) body.append(link(pg.get("c_link"), pg.get("c_linktext")));
                }
            }
        }
        if (title == null) {
            send(ex, 404, "text/html; charset=utf-8", html("没有这个页面", "").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/html; charset=utf-8", html(title, body.toString()).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** a: w ("1" follow, "2" collect), the card's user, name, sex, picture, and who follows. */
    static String follow(String[] a) {
        if (!a[1].matches("[12]") || user(a[2]) == null || user(a[6]) == null) return "0";
        Map<String, String> f = new LinkedHashMap<>();
        f.put("w", a[1]);
        f.put("uid", user(a[2]).get("c_uid"));
        f.put("name", a[3]);
        f.put("sex", a[4]);
        f.put("pic", a[5]);
        f.put("user", a[6]);
        synchronized (data) {
            List<Map<String, String>> all = data.computeIfAbsent("mpsc", k -> new ArrayList<>());
            all.removeIf(x -> x.get("w").equals(a[1]) && x.get("uid").equals(f.get("uid")) && x.get("user").equals(a[6]));
            all.add(f);
        }
        return "1";
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h1>"
                + html(title) + "</h1>" + body + "</body></html>";
    }

    static String link(String href, String text) {
        return "<p><a href=\"" + html(href) + "\">" + html(text) + "</a></p>";
    }

    static String enc(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    // ---- Custom videos: templates (code 38), their slots (45), orders (save 33/40/41, read 39, delete 12), rendering ----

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
        Map<String, String> o;
        synchronized (data) {
            o = videoOrder(p.getOrDefault("c_uid", ""), p.getOrDefault("c_linkid", ""));
            if (!p.getOrDefault("c_lb", "").equals("1") || o == null || !o.containsKey("c_sqltext")) return "0";
        }
        return makeVideo(o) ? "1" : "0";
    }

    /**
     * Makes an order's video with ffmpeg: each picture of its materials (kind 2) for two seconds,
     * over its audio (kind 3) when it has one that ffmpeg can read; keeps it at
     * /files/video/made_<id>.mp4 and marks the order made. False when it has no picture.
     */
    static boolean makeVideo(Map<String, String> o) {
        try {
            java.nio.file.Path dir = Files.createTempDirectory("render");
            List<String> pictures = new ArrayList<>();
            String audio = null;
            for (String item : o.get("c_sqltext").split("@\\|@")) {
                String[] f = item.split("@\\^@", -1);
                if (f.length < 3) continue;
                byte[] body = file(f[2]);
                if (body == null) continue;
                java.nio.file.Path path = Files.write(dir.resolve(pictures.size() + "_" + f[1]), body);
                if (f[1].equals("2")) pictures.add(path.toString());
                else if (f[1].equals("3")) audio = path.toString();
            }
            if (pictures.isEmpty()) return false;
            java.nio.file.Path out = dir.resolve("made.mp4");
            if (!ffmpeg(pictures, audio, out) && (audio == null || !ffmpeg(pictures, null, out))) return false;
            String path = "/files/video/made_" + o.get("c_id") + ".mp4";
            synchronized (uploads) { uploads.put(path, Files.readAllBytes(out)); }
            synchronized (data) {
                o.put("c_url", base + path);
                o.put("c_flag", "1");
            }
            return true;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    static boolean ffmpeg(List<String> pictures, String audio, java.nio.file.Path out) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < pictures.size(); i++) {
            cmd.addAll(Arrays.asList("-loop", "1", "-t", "2", "-i", pictures.get(i)));
            filter.append("[").append(i).append(":v]scale=320:480:force_original_aspect_ratio=decrease,")
                    .append("pad=320:480:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25,format=yuv420p[v").append(i).append("];");
        }
        for (int i = 0; i < pictures.size(); i++) filter.append("[v").append(i).append("]");
        filter.append("concat=n=").append(pictures.size()).append(":v=1:a=0[v]");
        if (audio != null) cmd.addAll(Arrays.asList("-i", audio));
        cmd.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", "[v]"));
        if (audio != null) cmd.addAll(Arrays.asList("-map", pictures.size() + ":a", "-c:a", "aac", "-shortest"));
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-movflags", "+faststart", out.toString()));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        return p.waitFor() == 0 && Files.size(out) > 0;
    }

    /** A file this server serves under /files/: an upload, or else a placeholder picture. */
    static byte[] file(String url) throws IOException {
        String name = url.startsWith(base) ? url.substring(base.length()) : url;
        if (!name.startsWith("/files/")) return null;
        synchronized (uploads) { if (uploads.containsKey(name)) return uploads.get(name); }
        return name.matches(".*\\.(mp4|mp3|amr|wav)") ? null : placeholder(name);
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

    /**
     * /files/<name>: an uploaded picture, or else a plain placeholder picture, one colour per name
     * (a GIF for a .gif name, as the editor's animations are).
     */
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
        send(ex, 200, name.endsWith(".gif") ? "image/gif" : "image/png", placeholder(name));
    }

    /** A placeholder picture of one colour for the name (a GIF for a .gif name, else a PNG). */
    static byte[] placeholder(String name) throws IOException {
        BufferedImage img = new BufferedImage(160, 240, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 160, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, name.endsWith(".gif") ? "gif" : "png", out);
        return out.toByteArray();
    }
}

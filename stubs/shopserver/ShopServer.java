// Stand-in for the app's shop server (http://server.example/ and the http://shop.example/ calls), for local
// runs and tests. State lives in memory, seeded from seed.json. The app reaches it through the JVM proxy
// settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so requests arrive in proxy form and are
// dispatched on the last segment of the URI's path.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class ShopServer {
    static final Gson GSON = new Gson();
    static final Gson OUT = new GsonBuilder().serializeNulls().create();
    static final SecureRandom RANDOM = new SecureRandom();
    /** Calls that need no access_token. */
    static final Set<String> OPEN = Set.of("get_access_token", "GenSig");
    /** Flags that a list call narrows by when it sends them as "1". */
    static final String[] FLAGS = {"is_red", "is_hot", "is_top", "is_grp", "is_slide"};

    final Map<String, Function<Map<String, String>, Reply>> calls = new HashMap<>();
    final Set<String> tokens = new HashSet<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> sigs = new HashMap<>();
    /** Files uploaded through the COS stand-in, by the path they are served under. */
    final Map<String, byte[]> files = new HashMap<>();
    /** The push socket session of each user id, as session_save keeps it (SocialCalls), for PushSocket. */
    final Map<String, String> sessions = new HashMap<>();
    final Seed seed;
    /** The RSA private key (PKCS#8, base64), made at start, that the pay signs hand the app for its Alipay order strings. */
    final String alipayKey;
    private HttpServer server;
    int nextId;

    static class Seed {
        /** The whole file, for the calls of each job area (*Calls.java) to read their own keys from. */
        transient JsonObject raw;
        Map<String, String> system;
        /** The current release, as get_app_version answers it. */
        JsonObject app;
        List<User> users = new ArrayList<>();
        /** User id to the ids of the publishers that user follows. */
        Map<String, List<String>> follows = new HashMap<>();
        /** Works, each with the ids of the users who liked (likers) and collected (favorers) it. */
        List<JsonObject> works = new ArrayList<>();
        /** Goods and news, told apart by channel_name. */
        List<JsonObject> articles = new ArrayList<>();
        List<JsonObject> categories = new ArrayList<>();
        List<JsonObject> adverts = new ArrayList<>();
        List<JsonObject> messages = new ArrayList<>();
        List<JsonObject> orders = new ArrayList<>();
    }

    static class User {
        String id, user_name, mobile, password, nick_name, avatar, sex, login_sign;
        String sign_name, birthday, province;
        /** The pay password (balance payment, withdraw, confirm receipt); null until one is set. */
        String paypassword;
        int status = 1, group_id;
        double amount, reserve;
        JsonObject company;
    }

    static class Reply {
        String status, info;
        Object data;
    }

    ShopServer(Seed seed) {
        this.seed = seed;
        try {
            KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
            keys.initialize(2048);
            alipayKey = Base64.getEncoder().encodeToString(keys.generateKeyPair().getPrivate().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        for (User u : seed.users) {
            if (u.login_sign == null) u.login_sign = random(32);
            nextId = Math.max(nextId, Integer.parseInt(u.id) + 1);
        }
        calls.put("get_access_token", this::accessToken);
        calls.put("user_login_smscode", this::sendCode);
        calls.put("user_verify_smscode", this::sendCode);
        calls.put("mobile_login", this::mobileLogin);
        calls.put("user_register", this::register);
        calls.put("user_login", this::login);
        calls.put("user_model", this::userModel);
        calls.put("GenSig", this::userSig);
        calls.put("get_app_version", this::appVersion);
        calls.put("get_works_page_size_list", this::findWorks);
        calls.put("get_works_user_favorite_list", this::followWorks);
        calls.put("get_works_myself_page_size_list", this::myWorks);
        calls.put("get_category_child_list", this::childCategories);
        calls.put("get_article_page_size_list", this::articlePage);
        calls.put("get_channel_article_top_list", this::articleTop);
        calls.put("get_recommend_list", this::recommend);
        calls.put("get_adbanner_list", this::adverts);
        calls.put("get_user_message_list", this::messages);
        calls.put("get_user_company_model", this::company);
        calls.put("get_user_favorite_count", this::fansFollowCount);
        calls.put("get_user_orders_total", this::orderCount);
        // The calls of each job area, registered from their own files.
        ApplyCalls.register(this);
        AccountCalls.register(this);
        SocialCalls.register(this);
        OrderCalls.register(this);
        WorksCalls.register(this);
        WalletCalls.register(this);
        MallCalls.register(this);
    }

    public static ShopServer start(int port) throws IOException {
        // An idle connection stays open longer (10 minutes) than the app's HTTP client keeps it (5), so the server
        // never closes one that the client may still reuse; at the default, 30 seconds, it closed connections that the
        // client still held.
        System.setProperty("sun.net.httpserver.idleInterval", "600");
        ShopServer shop = new ShopServer(loadSeed());
        shop.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        shop.server.createContext("/", shop::handle);
        shop.server.start();
        return shop;
    }

    /** Starts on the given port (default 8090); the server's thread keeps the process running. */
    public static void main(String[] args) throws IOException {
        ShopServer shop = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("shop server stand-in on 127.0.0.1:" + shop.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last sent to this mobile and not used yet, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    static Seed loadSeed() throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/shopserver/seed.json");
        try (Reader r = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
                : Files.newBufferedReader(Paths.get("stubs/shopserver/seed.json"))) {
            JsonObject raw = GSON.fromJson(r, JsonObject.class);
            Seed seed = GSON.fromJson(raw, Seed.class);
            seed.raw = raw;
            return seed;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/uploads/") && !files.containsKey(path)) {
            files.put(path, placeholder(path));
        }
        if (name.equals("cos_upload.ashx") || files.containsKey(path)) {
            file(ex, path);
            return;
        }
        Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
        byte[] in = ex.getRequestBody().readAllBytes();
        // An upload (multipart/form-data) reaches its call whole, as ISO-8859-1 text under "multipart".
        Map<String, String> p = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")
                ? new HashMap<>(Map.of("multipart", new String(in, StandardCharsets.ISO_8859_1))) : parse(new String(in, StandardCharsets.UTF_8));
        p.putAll(query);
        Function<Map<String, String>, Reply> call = calls.get(name);
        Reply reply;
        if (call == null) {
            reply = fail("no such call: " + path);
        } else if (!OPEN.contains(name) && !tokens.contains(query.get("access_token"))) {
            reply = fail("access_token 无效");
        } else {
            reply = call.apply(p);
        }
        // A reply without a status is a call that answers without the envelope.
        byte[] body = OUT.toJson(reply.status == null ? reply.data : reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(call == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The COS stand-in's route: POST tools/cos_upload.ashx?bucket=&key= with the file's bytes keeps them
     * and answers the URL http://shop.example/<key>; a GET of that path serves them back.
     */
    private void file(HttpExchange ex, String path) throws IOException {
        byte[] body;
        String type;
        if (path.endsWith("cos_upload.ashx")) {
            String key = parse(ex.getRequestURI().getRawQuery()).getOrDefault("key", "").replaceFirst("^/+", "");
            Reply reply;
            if (!"POST".equals(ex.getRequestMethod()) || key.isEmpty()) {
                reply = fail("上传失败");
            } else {
                files.put("/" + key, ex.getRequestBody().readAllBytes());
                reply = ok("上传成功", "http://shop.example/" + key);
            }
            body = OUT.toJson(reply).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            body = files.get(path);
            type = URLConnection.guessContentTypeFromName(path);
        }
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The seed's pictures: a plain placeholder, one solid colour per path so that pictures tell apart. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) return map;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    static Reply ok(String info, Object data) {
        Reply r = new Reply();
        r.status = "y";
        r.info = info;
        r.data = data;
        return r;
    }

    static Reply fail(String info) {
        Reply r = new Reply();
        r.status = "n";
        r.info = info;
        return r;
    }

    static String random(int hexDigits) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < hexDigits) sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        return sb.toString();
    }

    /** The user as the app reads it: every field but the passwords. */
    static JsonObject view(User u) {
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        o.remove("password");
        o.remove("paypassword");
        // The ID that the mine page and the profile show.
        o.addProperty("user_code", u.id);
        return o;
    }

    User find(Function<User, String> field, String value) {
        for (User u : seed.users) {
            if (value != null && value.equals(field.apply(u))) return u;
        }
        return null;
    }

    User create(String mobile, String userName, String password) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.mobile = mobile;
        u.user_name = userName;
        u.password = password;
        u.login_sign = random(32);
        seed.users.add(u);
        return u;
    }

    /** True once for the code last sent to this mobile; a used code is gone. */
    boolean useCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    private Reply accessToken(Map<String, String> p) {
        if (!seed.system.get("system_id").equals(p.get("system_id")) || !seed.system.get("secret").equals(p.get("secret"))) {
            return fail("system_id 或 secret 错误");
        }
        JsonObject data = new JsonObject();
        String token = random(32);
        tokens.add(token);
        data.addProperty("access_token", token);
        data.addProperty("system_key", seed.system.get("system_key"));
        return ok("获取成功", data);
    }

    private Reply sendCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || mobile.isEmpty()) return fail("请输入手机号");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": verification code " + code);
        return ok("验证码已发送", true);
    }

    private Reply mobileLogin(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!useCode(mobile, p.get("code"))) return fail("验证码错误");
        User u = find(x -> x.mobile, mobile);
        if (u == null) u = create(mobile, mobile, null);
        return ok("登录成功", view(u));
    }

    private Reply register(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (p.get("password") == null || p.get("password").isEmpty()) return fail("请输入密码");
        if (!useCode(mobile, p.get("code"))) return fail("验证码错误");
        if (find(x -> x.mobile, mobile) != null || find(x -> x.user_name, p.get("username")) != null) return fail("该手机号已注册");
        User u = create(mobile, p.get("username"), p.get("password"));
        JsonObject data = new JsonObject();
        data.addProperty("id", u.id);
        data.addProperty("user_name", u.user_name);
        return ok("注册成功", data);
    }

    private Reply login(Map<String, String> p) {
        User u = find(x -> x.user_name, p.get("username"));
        if (u == null) u = find(x -> x.mobile, p.get("username"));
        if (u == null || u.password == null || !u.password.equals(p.get("password"))) return fail("用户名或密码错误");
        return ok("登录成功", view(u));
    }

    private Reply userModel(Map<String, String> p) {
        User u = find(x -> x.id, p.get("id"));
        return u == null ? fail("用户不存在") : ok("获取成功", view(u));
    }

    private Reply userSig(Map<String, String> p) {
        String identifier = p.get("identifier");
        if (identifier == null || identifier.isEmpty()) return fail("identifier 为空");
        return ok("获取成功", sigs.computeIfAbsent(identifier + ":" + p.get("appid"), k -> random(64)));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The page that page_index/page_size (index/size in some calls) ask for; pages count from 1. */
    static <T> List<T> page(List<T> list, Map<String, String> p) {
        int size = num(p.getOrDefault("page_size", p.get("size")), 10);
        int index = num(p.getOrDefault("page_index", p.get("index")), 1);
        int from = Math.min(list.size(), Math.max(0, (index - 1) * size));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(0, size))));
    }

    static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (keep.test(o)) out.add(o);
        }
        return out;
    }

    private Reply appVersion(Map<String, String> p) {
        return "android".equals(p.get("browser")) ? ok("获取成功", seed.app) : fail("没有该平台的版本");
    }

    /** A work as user uid sees it: the publisher's nick and avatar, like and collect counts, and whether uid did either. */
    JsonObject work(JsonObject w, String uid) {
        JsonObject o = w.deepCopy();
        JsonArray likers = o.remove("likers").getAsJsonArray();
        JsonArray favorers = o.remove("favorers").getAsJsonArray();
        JsonPrimitive me = new JsonPrimitive(String.valueOf(uid));
        User publisher = find(x -> x.id, str(w, "publisher_id"));
        if (publisher != null) {
            o.addProperty("publisher_nick", publisher.nick_name);
            o.addProperty("publisher_avatar", publisher.avatar);
        }
        o.addProperty("likes", likers.size());
        o.addProperty("is_likes", likers.contains(me) ? 1 : 0);
        o.addProperty("favorite", favorers.size());
        o.addProperty("is_favorite", favorers.contains(me) ? 1 : 0);
        return o;
    }

    /** The requested page of the works that keep chooses, as user_id sees them. */
    private Reply works(Map<String, String> p, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : page(filter(seed.works, keep), p)) out.add(work(w, p.get("user_id")));
        return ok("获取成功", out);
    }

    /** True when no keyword is sent, or the title holds it (the search calls). */
    static boolean has(JsonObject o, String keyword) {
        return keyword == null || keyword.isEmpty() || String.valueOf(str(o, "title")).contains(keyword);
    }

    /** Status 0 (normal) and 6 (on sale) are public; the others only show in their publisher's own list. */
    static boolean published(JsonObject w) {
        String status = str(w, "status");
        return "0".equals(status) || "6".equals(status);
    }

    private Reply findWorks(Map<String, String> p) {
        return works(p, w -> published(w) && has(w, p.get("keyword")));
    }

    /** Works of the publishers that user_id follows. */
    private Reply followWorks(Map<String, String> p) {
        List<String> followed = seed.follows.getOrDefault(p.get("user_id"), List.of());
        return works(p, w -> published(w) && followed.contains(str(w, "publisher_id")));
    }

    private Reply myWorks(Map<String, String> p) {
        String publisher = p.get("publisher_id");
        return works(p, w -> publisher != null && publisher.equals(str(w, "publisher_id")));
    }

    private Reply childCategories(Map<String, String> p) {
        return ok("获取成功", filter(seed.categories, c -> str(c, "channel_name").equals(p.get("channel_name"))
                && str(c, "parent_id").equals(p.getOrDefault("parent_id", "0"))));
    }

    /** The articles of channel_name in category_id or one of its children ("0" or none: all), with every flag sent as "1". */
    private List<JsonObject> articles(Map<String, String> p) {
        String category = p.getOrDefault("category_id", "0");
        return filter(seed.articles, a -> {
            if (!str(a, "channel_name").equals(p.get("channel_name")) || !has(a, p.get("keyword"))) return false;
            String own = str(a, "category_id");
            if (!category.equals("0") && !category.equals(own)) {
                List<JsonObject> parent = filter(seed.categories, c -> str(c, "id").equals(own));
                if (parent.isEmpty() || !category.equals(str(parent.get(0), "parent_id"))) return false;
            }
            for (String flag : FLAGS) {
                if ("1".equals(p.get(flag)) && !"1".equals(str(a, flag))) return false;
            }
            return true;
        });
    }

    private Reply articlePage(Map<String, String> p) {
        return ok("获取成功", page(articles(p), p));
    }

    /** The first top articles (all for 0). */
    private Reply articleTop(Map<String, String> p) {
        List<JsonObject> list = articles(p);
        int top = num(p.get("top"), 0);
        return ok("获取成功", top > 0 && top < list.size() ? list.subList(0, top) : list);
    }

    /** The first-release goods (is_slide) of the channel. */
    private Reply recommend(Map<String, String> p) {
        Map<String, String> q = new HashMap<>(p);
        q.put("is_slide", "1");
        return ok("获取成功", articles(q));
    }

    /** The adverts of one advert position (advert_id), or of one category (category_id). */
    private Reply adverts(Map<String, String> p) {
        String key = p.containsKey("advert_id") ? "advert_id" : "category_id";
        return ok("获取成功", filter(seed.adverts, a -> p.get(key) != null && p.get(key).equals(str(a, key))));
    }

    private Reply messages(Map<String, String> p) {
        return ok("获取成功", page(filter(seed.messages, m -> str(m, "user_id").equals(p.get("user_id"))), p));
    }

    private Reply company(Map<String, String> p) {
        User u = find(x -> x.id, p.get("user_id"));
        return u == null || u.company == null ? fail("暂无认证信息") : ok("获取成功", u.company);
    }

    private Reply fansFollowCount(Map<String, String> p) {
        String id = p.get("user_id");
        if (find(x -> x.id, id) == null) return fail("用户不存在");
        int fans = 0;
        for (List<String> followed : seed.follows.values()) {
            if (followed.contains(id)) fans++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("follow", seed.follows.getOrDefault(id, List.of()).size());
        data.addProperty("fans", fans);
        return ok("获取成功", data);
    }

    /**
     * The user's orders counted by state: pes and orderNum all of them, p1e1s1 awaiting payment, p2e1s2
     * awaiting shipping, p2e2s2 awaiting receipt, p2e2s3 done (payment_status, express_status, status).
     */
    private Reply orderCount(Map<String, String> p) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"p1e1s1", "p2e1s2", "p2e2s2", "p2e2s3"}) data.addProperty(key, 0);
        List<JsonObject> mine = filter(seed.orders, o -> str(o, "user_id").equals(p.get("user_id")));
        for (JsonObject o : mine) {
            String key = "p" + str(o, "payment_status") + "e" + str(o, "express_status") + "s" + str(o, "status");
            if (data.has(key)) data.addProperty(key, data.get(key).getAsInt() + 1);
        }
        data.addProperty("pes", mine.size());
        data.addProperty("orderNum", mine.size());
        return ok("获取成功", data);
    }
}

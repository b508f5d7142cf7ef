// Stand-in for the app's shop server (http://server.example/ and the http://shop.example/ calls), for local
// runs and tests. State lives in memory, seeded from seed.json. The app reaches it through the JVM proxy
// settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so requests arrive in proxy form and are
// dispatched on the last segment of the URI's path.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class ShopServer {
    private static final Gson GSON = new Gson();
    private static final Gson OUT = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Calls that need no access_token. */
    private static final Set<String> OPEN = Set.of("get_access_token", "GenSig");

    private final Map<String, Function<Map<String, String>, Reply>> calls = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sigs = new HashMap<>();
    /** Files uploaded through the COS stand-in, by the path they are served under. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Seed seed;
    private HttpServer server;
    private int nextId;

    static class Seed {
        Map<String, String> system;
        List<User> users = new ArrayList<>();
    }

    static class User {
        String id, user_name, mobile, password, nick_name, avatar, sex, login_sign;
        int status = 1;
        double amount, reserve;
    }

    static class Reply {
        String status, info;
        Object data;
    }

    ShopServer(Seed seed) {
        this.seed = seed;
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
    }

    public static ShopServer start(int port) throws IOException {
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

    private static Seed loadSeed() throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/shopserver/seed.json");
        try (Reader r = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
                : Files.newBufferedReader(Paths.get("stubs/shopserver/seed.json"))) {
            return GSON.fromJson(r, Seed.class);
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.equals("cos_upload.ashx") || files.containsKey(path)) {
            file(ex, path);
            return;
        }
        Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
        Map<String, String> p = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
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
        byte[] body = OUT.toJson(reply).getBytes(StandardCharsets.UTF_8);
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

    private static Map<String, String> parse(String form) {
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

    private static Reply ok(String info, Object data) {
        Reply r = new Reply();
        r.status = "y";
        r.info = info;
        r.data = data;
        return r;
    }

    private static Reply fail(String info) {
        Reply r = new Reply();
        r.status = "n";
        r.info = info;
        return r;
    }

    private static String random(int hexDigits) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < hexDigits) sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        return sb.toString();
    }

    /** The user as the app reads it: every field but the password. */
    private static JsonObject view(User u) {
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        o.remove("password");
        return o;
    }

    private User find(Function<User, String> field, String value) {
        for (User u : seed.users) {
            if (value != null && value.equals(field.apply(u))) return u;
        }
        return null;
    }

    private User create(String mobile, String userName, String password) {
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
    private boolean useCode(String mobile, String code) {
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
}

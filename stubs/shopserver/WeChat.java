// Stand-in for WeChat's sign-in, for tests: the WeChat app's authorisation (a one-time code for one of the
// accounts in seed.json's "wechat" key) and api.weixin.qq.com's sns/oauth2/access_token and sns/userinfo.
// The app keeps its https URLs; the one setting that points them here is the JVM's https proxy
// (-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=port()), with -Djavax.net.ssl.trustStore=trustStore()
// and its password. The proxy port answers CONNECT api.weixin.qq.com:443 by tunnelling to a local
// TLS endpoint whose certificate, for api.weixin.qq.com, keytool makes at start.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static shopserver.ShopServer.str;

public final class WeChat {
    /** The password of trustStore(). */
    public static final String PASSWORD = "changeit";
    final JsonObject seed;
    /**
     * Codes leave the map only when exchanged, and tokens never leave it, so in this stub an
     * access_token stays valid for as long as the stub runs. WeChat expires a code after a few
     * minutes and a token after its expires_in of 7200 seconds.
     */
    final Map<String, JsonObject> codes = new HashMap<>(), tokens = new HashMap<>();
    private final File store = File.createTempFile("wechat", ".p12");
    private final ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    private final HttpsServer api = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);

    private WeChat() throws Exception {
        seed = ShopServer.loadSeed().raw.getAsJsonObject("wechat");
        store.delete();
        store.deleteOnExit();
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "api", "-keyalg", "RSA", "-validity", "2", "-dname", "CN=api.weixin.qq.com",
                "-ext", "san=dns:api.weixin.qq.com", "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", PASSWORD).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(km.getKeyManagers(), null, null);
        api.setHttpsConfigurator(new HttpsConfigurator(tls));
        api.createContext("/sns/", this::handle);
    }

    public static WeChat start() throws Exception {
        WeChat w = new WeChat();
        w.api.start();
        daemon(() -> {
            try {
                while (true) {
                    Socket s = w.proxy.accept();
                    daemon(() -> w.tunnel(s));
                }
            } catch (IOException ignored) {
            }
        });
        return w;
    }

    static void daemon(Runnable run) {
        Thread t = new Thread(run);
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return proxy.getLocalPort();
    }

    public String trustStore() {
        return store.getPath();
    }

    /** What the WeChat app does when this account allows the sign-in: a code for the app to exchange, usable once. */
    public synchronized String authorize(String openid) {
        for (JsonElement a : seed.getAsJsonArray("accounts")) {
            if (openid.equals(str(a.getAsJsonObject(), "openid"))) {
                String code = ShopServer.random(32);
                codes.put(code, a.getAsJsonObject());
                return code;
            }
        }
        throw new IllegalArgumentException("no WeChat account " + openid);
    }

    /** Answers CONNECT api.weixin.qq.com:443 and joins the two sockets; anything else is refused. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.append((char) b);
            }
            OutputStream out = c.getOutputStream();
            if (!head.toString().startsWith("CONNECT api.weixin.qq.com:443 ")) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), api.getAddress().getPort())) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                daemon(() -> {
                    try {
                        server.getInputStream().transferTo(out);
                    } catch (IOException ignored) {
                    }
                });
                in.transferTo(server.getOutputStream());
            }
        } catch (IOException ignored) {
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = ShopServer.parse(ex.getRequestURI().getRawQuery());
        JsonObject reply = new JsonObject();
        String path = ex.getRequestURI().getPath();
        // This stub never reads grant_type, which WeChat requires to be authorization_code on this
        // call; only appid, secret and code are checked.
        if (path.equals("/sns/oauth2/access_token")) {
            JsonObject account = codes.remove(String.valueOf(p.get("code")));
            if (!str(seed, "appid").equals(p.get("appid")) || !str(seed, "secret").equals(p.get("secret"))) {
                error(reply, 40125, "invalid appsecret");
            } else if (account == null) {
                error(reply, 40029, "invalid code");
            } else {
                String token = ShopServer.random(32);
                tokens.put(token, account);
                reply.addProperty("access_token", token);
                reply.addProperty("expires_in", 7200);
                // No path here accepts this refresh_token: WeChat serves sns/oauth2/refresh_token
                // and sns/auth, but in this stub both fall to the invalid url error.
                reply.addProperty("refresh_token", ShopServer.random(32));
                reply.addProperty("openid", str(account, "openid"));
                reply.addProperty("scope", "snsapi_userinfo");
                reply.addProperty("unionid", str(account, "unionid"));
            }
        } else if (path.equals("/sns/userinfo")) {
            JsonObject account = tokens.get(String.valueOf(p.get("access_token")));
            if (account == null || !str(account, "openid").equals(p.get("openid"))) {
                error(reply, 40001, "invalid credential, access_token is invalid or not latest");
            } else {
                reply = account;
            }
        } else {
            error(reply, 40066, "invalid url");
        }
        byte[] body = ShopServer.OUT.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void error(JsonObject reply, int code, String message) {
        reply.addProperty("errcode", code);
        reply.addProperty("errmsg", message);
    }
}

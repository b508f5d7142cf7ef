// Stand-in for the app's push socket server (SocketService's 203.0.113.10:2018), for local runs and tests. The app
// keeps that address; the JVM's SOCKS proxy setting (-DsocksProxyHost=127.0.0.1 -DsocksProxyPort=PORT) brings its
// connection here, and this server answers the SOCKS 5 handshake itself. Then it speaks the push lines that
// SocketService reads: "OPEN:" with the connection's new SessionID (the app saves it to the shop server with
// session_save), a message line with a MessageBody for each unsent message of a user, and "QUIT:" with a notice.
package shopserver;

import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static shopserver.ShopServer.*;

public final class PushSocket {
    private final ShopServer shop;
    private final ServerSocket server;
    /** The open connections by SessionID. */
    private final Map<String, Socket> open = new ConcurrentHashMap<>();

    private PushSocket(ShopServer shop, ServerSocket server) {
        this.shop = shop;
        this.server = server;
    }

    public static PushSocket start(ShopServer shop) throws IOException {
        PushSocket push = new PushSocket(shop, new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
        Thread accept = new Thread(push::accept, "push socket");
        accept.setDaemon(true);
        accept.start();
        return push;
    }

    public int port() {
        return server.getLocalPort();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                // SOCKS 5 with no authentication: the greeting with its methods, then a CONNECT to the address
                // the app names (IPv4, a name, or IPv6), which is answered as reached.
                DataInputStream in = new DataInputStream(s.getInputStream());
                in.readFully(new byte[in.readUnsignedShort() & 0xFF]);
                s.getOutputStream().write(new byte[]{5, 0});
                byte[] request = new byte[4];
                in.readFully(request);
                in.readFully(new byte[(request[3] == 1 ? 4 : request[3] == 4 ? 16 : in.readUnsignedByte()) + 2]);
                s.getOutputStream().write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
                String session = random(32);
                open.put(session, s);
                write(s, "OPEN:" + GSON.toJson(Map.of("SessionID", session, "SocketType", 1, "NoticeType", 1)));
            } catch (IOException | UncheckedIOException e) {
                System.out.println("push socket: " + e);
            }
        }
    }

    /** The connection of the session that the shop server saved for this user, or null. */
    private Socket session(String userId) {
        synchronized (shop) {
            String session = shop.sessions.get(userId);
            return session == null ? null : open.get(session);
        }
    }

    /** Sends each message of this user that is not marked sent to the user's session; returns how many. */
    public int deliver(String userId) {
        Socket s = session(userId);
        if (s == null) return 0;
        List<JsonObject> unsent;
        synchronized (shop) {
            unsent = filter(shop.seed.messages, m -> userId.equals(str(m, "user_id")) && !"true".equals(str(m, "is_send")));
        }
        for (JsonObject m : unsent) {
            JsonObject body = new JsonObject();
            body.addProperty("id", Integer.parseInt(str(m, "id")));
            body.addProperty("Title", str(m, "title"));
            body.addProperty("Text", str(m, "content"));
            write(s, "MSG" + GSON.toJson(Map.of("MessageBody", body)));
        }
        return unsent.size();
    }

    /** Ends this user's session with a notice, as when the account is taken over elsewhere; false if none is open. */
    public boolean quit(String userId, String title, String text) {
        Socket s = session(userId);
        if (s == null) return false;
        write(s, "QUIT:" + GSON.toJson(Map.of("MessageBody", Map.of("Title", title, "Text", text))));
        open.values().remove(s);
        try {
            s.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return true;
    }

    /**
     * The client has no line ends: it takes each burst of text that it reads as one line, so each line goes in one
     * write with a pause after it.
     */
    private static void write(Socket s, String line) {
        synchronized (s) {
            try {
                OutputStream out = s.getOutputStream();
                out.write(line.getBytes(StandardCharsets.UTF_8));
                out.flush();
                Thread.sleep(200);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

// The shop server stand-in's calls for fans, follows, friends, collections, messages, comments and likes to me,
// the customer-service staff list and the push session. Their own seed data is the key "social".
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static shopserver.ShopServer.*;

/**
 * Adds the social calls to the server's shared call map, fed by the seed's "social" section and
 * changing the in-memory state that other calls read: user_favorite toggles entries in
 * seed.follows, session_save fills sessions, and the seed's social messages are appended to
 * seed.messages once, at registration. Article collections live only in a map local to register,
 * so they start afresh with each server. get_comment_list and get_user_message_list wrap whatever
 * handler is already registered under those names, so register must run after those are in place;
 * forms without company_id or is_send fall through to them.
 */
final class SocialCalls {

    static void register(ShopServer s) {
        JsonObject social = s.seed.raw.getAsJsonObject("social");
        List<JsonObject> friends = list(social.getAsJsonArray("friends"));
        List<JsonObject> staff = list(social.getAsJsonArray("staff"));
        s.seed.messages.addAll(list(social.getAsJsonArray("messages")));
        Map<String, List<String>> collects = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : social.getAsJsonObject("collects").entrySet()) {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : e.getValue().getAsJsonArray()) ids.add(id.getAsString());
            collects.put(e.getKey(), ids);
        }

        // Who follows user_id, and whom user_id follows; user_favorite follows, or unfollows when already following.
        s.calls.put("get_user_fans_list", p -> {
            List<JsonObject> out = new ArrayList<>();
            s.seed.follows.forEach((fan, followed) -> {
                if (followed.contains(p.get("user_id"))) out.add(fan(s, fan, p.get("user_id")));
            });
            return ok("获取成功", page(out, p));
        });
        s.calls.put("get_user_favorite_list", p -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : s.seed.follows.getOrDefault(p.get("user_id"), List.of())) out.add(fan(s, p.get("user_id"), id));
            return ok("获取成功", page(out, p));
        });
        s.calls.put("user_favorite", p -> {
            String user = p.get("user_id"), publisher = p.get("publisher_id");
            if (s.find(x -> x.id, user) == null || s.find(x -> x.id, publisher) == null) return fail("用户不存在");
            if (user.equals(publisher)) return fail("不能关注自己");
            List<String> followed = s.seed.follows.computeIfAbsent(user, k -> new ArrayList<>());
            boolean was = followed.remove(publisher);
            if (!was) followed.add(publisher);
            return ok(was ? "已取消关注" : "关注成功", new JsonObject());
        });
        // The users that user_id brought in (paged by page and size).
        s.calls.put("get_user_child_list", p -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : filter(friends, f -> str(f, "parent_id").equals(p.get("user_id")))) {
                User u = s.find(x -> x.id, str(f, "user_id"));
                JsonObject o = new JsonObject();
                o.addProperty("id", u.id);
                o.addProperty("user_id", u.id);
                o.addProperty("user_name", u.user_name);
                o.addProperty("nick_name", u.nick_name);
                o.addProperty("avatar", u.avatar);
                o.addProperty("reg_time", str(f, "reg_time"));
                out.add(o);
            }
            return ok("获取成功", page(out, Map.of("page_index", p.getOrDefault("page", "1"), "page_size", p.getOrDefault("size", "10"))));
        });

        // Goods collected by user_id; article_favorite collects an article, or drops it when collected.
        s.calls.put("get_article_favorite_list", p -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : collects.getOrDefault(p.get("user_id"), List.of())) {
                JsonObject a = filter(s.seed.articles, x -> str(x, "id").equals(id)).get(0);
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("article_id", id);
                for (String k : new String[]{"title", "img_url", "sell_price", "market_price"}) o.add(k, a.get(k));
                out.add(o);
            }
            return ok("获取成功", page(out, p));
        });
        s.calls.put("article_favorite", p -> {
            String id = p.get("article_id");
            if (s.find(x -> x.id, p.get("user_id")) == null) return fail("请先登录");
            if (filter(s.seed.articles, a -> str(a, "id").equals(id)).isEmpty()) return fail("商品不存在");
            List<String> mine = collects.computeIfAbsent(p.get("user_id"), k -> new ArrayList<>());
            boolean was = mine.remove(id);
            if (!was) mine.add(0, id);
            return ok(was ? "已取消收藏" : "收藏成功", new JsonObject());
        });
        // Works collected by user_id.
        s.calls.put("get_works_favorite_list", p -> {
            List<JsonObject> out = new ArrayList<>();
            String me = p.get("user_id");
            for (JsonObject w : filter(s.seed.works, w -> w.getAsJsonArray("favorers").toString().contains("\"" + me + "\""))) {
                JsonArray likers = w.getAsJsonArray("likers");
                User publisher = s.find(x -> x.id, str(w, "publisher_id"));
                JsonObject o = new JsonObject();
                o.addProperty("id", str(w, "id"));
                o.addProperty("works_id", str(w, "id"));
                o.add("title", w.get("title"));
                o.add("img_url", w.get("img_url"));
                o.addProperty("likes", likers.size());
                o.addProperty("is_likes", likers.toString().contains("\"" + me + "\"") ? 1 : 0);
                o.addProperty("publisher_nick", publisher.nick_name);
                o.addProperty("publisher_avatar", publisher.avatar);
                out.add(o);
            }
            return ok("获取成功", page(out, p));
        });

        // Comments on, and likes and collects of, the works that company_id published; other get_comment_list
        // forms go to the call registered before this one. The comments are read live: works_comment adds to them.
        Function<Map<String, String>, Reply> comment = s.calls.get("get_comment_list");
        s.calls.put("get_comment_list", p -> {
            if (!p.containsKey("company_id")) return comment != null ? comment.apply(p) : fail("no such call");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : list(social.getAsJsonArray("comments"))) {
                JsonObject w = work(s, str(c, "works_id"));
                if (w != null && str(w, "publisher_id").equals(p.get("company_id"))) out.add(0, from(s, str(c, "user_id"), w, str(c, "content"), str(c, "add_time")));
            }
            return ok("获取成功", page(out, p));
        });
        s.calls.put("get_works_likes_list", p -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : filter(s.seed.works, w -> str(w, "publisher_id").equals(p.get("company_id")))) {
                for (String kind : new String[]{"likers", "favorers"}) {
                    for (JsonElement id : w.getAsJsonArray(kind)) out.add(from(s, id.getAsString(), w, kind.equals("likers") ? "赞了你的作品" : "收藏了你的作品", str(w, "add_time")));
                }
            }
            return ok("获取成功", page(out, p));
        });

        // System messages: delete, and (for the push service) the unsent ones and marking one sent.
        Function<Map<String, String>, Reply> messages = s.calls.get("get_user_message_list");
        s.calls.put("get_user_message_list", p -> !p.containsKey("is_send") ? messages.apply(p) : ok("获取成功", page(filter(s.seed.messages,
                m -> str(m, "user_id").equals(p.get("user_id")) && p.get("is_send").equals(String.valueOf("true".equals(str(m, "is_send"))))), p)));
        s.calls.put("delete_user_message", p -> s.seed.messages.removeIf(m -> str(m, "id").equals(p.get("id")) && str(m, "user_id").equals(p.get("user_id")))
                ? ok("删除成功", new JsonObject()) : fail("消息不存在"));
        s.calls.put("user_message_update", p -> {
            List<JsonObject> m = filter(s.seed.messages, x -> str(x, "id").equals(p.get("id")));
            if (m.isEmpty()) return fail("消息不存在");
            m.get(0).addProperty("is_send", "true".equals(p.get("is_send")) || "1".equals(p.get("is_send")) ? "true" : "false");
            return ok("更新成功", new JsonObject());
        });
        // The push socket's session of a user (SocketService after OPEN:).
        s.calls.put("session_save", p -> {
            if (s.find(x -> x.id, p.get("UserID")) == null) return fail("用户不存在");
            s.sessions.put(p.get("UserID"), p.get("SessionID"));
            return ok("保存成功", new JsonObject());
        });

        // The customer-service staff online.
        s.calls.put("user_customer_list", p -> "kf".equals(p.get("kf")) ? ok("获取成功", staff) : fail("参数错误"));
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject work(ShopServer s, String id) {
        List<JsonObject> w = filter(s.seed.works, x -> str(x, "id").equals(id));
        return w.isEmpty() ? null : w.get(0);
    }

    /** A follow row: the fan under user_*, the followed user under company_*. */
    static JsonObject fan(ShopServer s, String fanId, String followedId) {
        User fan = s.find(x -> x.id, fanId), followed = s.find(x -> x.id, followedId);
        JsonObject o = new JsonObject();
        o.addProperty("id", fanId + "-" + followedId);
        o.addProperty("user_id", fan.id);
        o.addProperty("user_name", fan.user_name);
        o.addProperty("user_nick", fan.nick_name);
        o.addProperty("user_avatar", fan.avatar);
        o.addProperty("company_id", followed.id);
        o.addProperty("company_nick", followed.nick_name);
        o.addProperty("company_avatar", followed.avatar);
        return o;
    }

    /** What one user did to a work: the user under company_*, the work's title as summary. */
    static JsonObject from(ShopServer s, String userId, JsonObject work, String content, String time) {
        User u = s.find(x -> x.id, userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", str(work, "id") + "-" + userId);
        o.addProperty("user_id", userId);
        o.addProperty("company_id", userId);
        o.addProperty("company_nick", u == null ? userId : u.nick_name);
        o.addProperty("company_avatar", u == null ? null : u.avatar);
        o.addProperty("summary", str(work, "title") + ": " + content);
        o.addProperty("add_time", time);
        return o;
    }
}

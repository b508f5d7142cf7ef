// The shop server stand-in's calls for works: a work's page, likes, collects, comments, the
// follow check, publishing and editing, confirming and re-listing, the first-release goods and who bought them.
// Their own seed data is the key "works_area": the publish types (categories under 5210), the tag rows of each
// type (params), works waiting for the designer and more than a page of published ones (appended to the works), a
// paid first-release order (appended to the orders), more than a page of goods (appended to the articles) and of
// comments on one work (appended to the social calls' comments, social.comments, where comments are kept), and the
// spec item of the first-release goods that a work's custom order buys (added to order_specs).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.*;

final class WorksCalls {

    static void register(ShopServer s) {
        JsonObject area = s.seed.raw.getAsJsonObject("works_area");
        for (JsonElement c : area.getAsJsonArray("categories")) s.seed.categories.add(c.getAsJsonObject());
        for (JsonElement w : area.getAsJsonArray("works")) s.seed.works.add(w.getAsJsonObject().deepCopy());
        for (JsonElement o : area.getAsJsonArray("orders")) s.seed.orders.add(o.getAsJsonObject().deepCopy());
        List<JsonObject> params = SocialCalls.list(area.getAsJsonArray("params"));
        JsonArray comments = s.seed.raw.getAsJsonObject("social").getAsJsonArray("comments");
        for (JsonElement g : area.getAsJsonArray("goods")) s.seed.articles.add(g.getAsJsonObject());
        comments.addAll(area.getAsJsonArray("comments"));
        for (Map.Entry<String, JsonElement> e : area.getAsJsonObject("specs").entrySet()) s.seed.raw.getAsJsonObject("order_specs").add(e.getKey(), e.getValue());

        s.calls.put("get_works_model", p -> {
            JsonObject w = SocialCalls.work(s, p.get("id"));
            return w == null ? fail("作品不存在") : ok("获取成功", model(s, w, p.get("user_id"), params, comments));
        });
        // Likes and collects toggle, and answer the new count.
        s.calls.put("works_likes", p -> toggle(s, p, "likers"));
        s.calls.put("works_favorite", p -> toggle(s, p, "favorers"));
        s.calls.put("get_works_comment_list", p -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : comments) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "works_id").equals(p.get("works_id"))) continue;
                User u = s.find(x -> x.id, str(c, "user_id"));
                JsonObject o = c.deepCopy();
                o.addProperty("user_nick", u == null ? null : u.nick_name);
                o.addProperty("user_avatar", u == null ? null : u.avatar);
                out.add(0, o);
            }
            return ok("获取成功", page(out, p));
        });
        s.calls.put("works_comment", p -> {
            if (s.find(x -> x.id, p.get("user_id")) == null) return fail("请先登录");
            if (SocialCalls.work(s, p.get("works_id")) == null) return fail("作品不存在");
            if (p.get("content") == null || p.get("content").trim().isEmpty()) return fail("请输入评论内容");
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(s.nextId++));
            c.addProperty("works_id", p.get("works_id"));
            c.addProperty("user_id", p.get("user_id"));
            c.addProperty("content", p.get("content"));
            c.addProperty("add_time", now());
            comments.add(c);
            JsonObject data = new JsonObject();
            data.addProperty("count", count(comments, p.get("works_id")));
            return ok("评论成功", data);
        });
        // "y" while user_id does not follow publisher_id: the app reads this answer inverted.
        s.calls.put("user_favorite_exists", p -> s.seed.follows.getOrDefault(p.get("user_id"), List.of()).contains(p.get("publisher_id"))
                ? fail("已关注") : ok("未关注", new JsonObject()));
        s.calls.put("get_order_article_list", p -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : paid(s, "article_id", p.get("article_id"))) {
                // A buyer that is no user held here (a shop's customer) is named as the order names it, by its mobile.
                User u = s.find(x -> x.id, str(o, "user_id"));
                JsonObject k = new JsonObject();
                k.addProperty("id", str(o, "user_id"));
                k.addProperty("user_name", u == null ? str(o, "mobile") : u.user_name);
                k.addProperty("nick_name", u == null ? str(o, "nick_name") : u.nick_name);
                k.addProperty("avatar", u == null ? null : u.avatar);
                k.addProperty("add_time", str(o, "add_time"));
                out.add(k);
            }
            return ok("获取成功", out);
        });

        // Publishing: a new or edited work waits for review (status 1).
        s.calls.put("add_works", p -> save(s, p, null));
        s.calls.put("update_works", p -> {
            JsonObject w = SocialCalls.work(s, p.get("id"));
            return w == null || !str(w, "publisher_id").equals(p.get("publisher_id")) ? fail("作品不存在") : save(s, p, w);
        });
        s.calls.put("get_param_list", p -> ok("获取成功", filter(params, t -> str(t, "category_id").equals(p.get("category_id"))
                && str(t, "type_id").equals(p.get("type_id")))));
        // The designer confirms a reviewed work (3), or re-lists a delisted one (4): it goes on sale (6).
        s.calls.put("works_audit", p -> {
            JsonObject w = SocialCalls.work(s, p.get("id"));
            if (w == null || !str(w, "publisher_id").equals(p.get("publisher_id")) || !"3".equals(str(w, "status"))) return fail("作品不可发布");
            w.addProperty("status", 6);
            return ok("发布成功", new JsonObject());
        });
        s.calls.put("work_time_delay", p -> {
            JsonObject w = SocialCalls.work(s, p.get("id"));
            if (w == null || !"4".equals(str(w, "status"))) return fail("作品不可上架");
            w.addProperty("status", 6);
            w.addProperty("end_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + 30L * 86400000)));
            return ok("已重新上架", new JsonObject());
        });

        // The first-release goods that user_id paid for, and the paid orders of one goods with the rebate it earns.
        s.calls.put("get_user_initial_payment", p -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : filter(s.seed.articles, a -> "1".equals(str(a, "is_slide")))) {
                if (paid(s, "goods_id", str(a, "goods_id")).stream().anyMatch(o -> str(o, "user_id").equals(p.get("user_id")))) out.add(a);
            }
            return ok("获取成功", page(out, Map.of("page_index", p.getOrDefault("page", "1"), "page_size", p.getOrDefault("size", "10"))));
        });
        s.calls.put("who_buy", p -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : paid(s, "goods_id", p.get("goods_id"))) {
                User u = s.find(x -> x.id, str(o, "user_id"));
                JsonObject v = o.deepCopy();
                double amount = 0;
                for (JsonElement g : o.getAsJsonArray("order_goods")) {
                    JsonObject x = g.getAsJsonObject();
                    if (str(x, "goods_id").equals(p.get("goods_id"))) amount += x.get("sell_price").getAsDouble() * x.get("quantity").getAsInt();
                }
                v.addProperty("nick_name", u.nick_name);
                v.addProperty("avatar", u.avatar);
                v.addProperty("start_time", str(o, "add_time"));
                v.addProperty("rebate_name", "首发收益");
                v.addProperty("rebateAmount", String.format("%.2f", amount * 0.05));
                out.add(v);
            }
            return ok("获取成功", page(out, Map.of("page_index", p.getOrDefault("page", "1"), "page_size", p.getOrDefault("size", "10"))));
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int count(JsonArray comments, String worksId) {
        int n = 0;
        for (JsonElement c : comments) if (str(c.getAsJsonObject(), "works_id").equals(worksId)) n++;
        return n;
    }

    private static Reply toggle(ShopServer s, Map<String, String> p, String who) {
        JsonObject w = SocialCalls.work(s, p.get("works_id"));
        if (s.find(x -> x.id, p.get("user_id")) == null) return fail("请先登录");
        if (w == null) return fail("作品不存在");
        JsonArray ids = w.getAsJsonArray(who);
        JsonPrimitive me = new JsonPrimitive(p.get("user_id"));
        if (!ids.remove(me)) ids.add(me);
        JsonObject data = new JsonObject();
        data.addProperty("count", ids.size());
        return ok(ids.contains(me) ? "操作成功" : "已取消", data);
    }

    /** The paid orders (payment_status 2) that hold a goods line whose key is value. */
    private static List<JsonObject> paid(ShopServer s, String key, String value) {
        return filter(s.seed.orders, o -> {
            if (!"2".equals(str(o, "payment_status")) || !o.has("order_goods")) return false;
            for (JsonElement g : o.getAsJsonArray("order_goods")) if (String.valueOf(value).equals(str(g.getAsJsonObject(), key))) return true;
            return false;
        });
    }

    /** A work's page: the feed's view, with its comment count, its tag rows and values, and its goods when it has one. */
    private static JsonObject model(ShopServer s, JsonObject w, String uid, List<JsonObject> params, JsonArray comments) {
        JsonObject o = s.work(w, uid);
        o.remove("params");
        o.addProperty("comment", count(comments, str(w, "id")));
        JsonArray out = new JsonArray();
        List<String> added = new ArrayList<>();
        if (w.has("params")) {
            for (Map.Entry<String, JsonElement> e : w.getAsJsonObject("params").entrySet()) {
                List<JsonObject> row = filter(params, t -> str(t, "id").equals(e.getKey()));
                if (row.isEmpty()) continue;
                List<JsonObject> group = filter(params, t -> str(t, "id").equals(str(row.get(0), "parent_id")));
                if (!group.isEmpty()) param(out, added, group.get(0), str(group.get(0), "title"));
                param(out, added, row.get(0), str(row.get(0), "title"));
                JsonObject value = new JsonObject();
                value.addProperty("id", -num(e.getKey(), 0));
                value.addProperty("param_id", -num(e.getKey(), 0));
                value.addProperty("parent_id", num(e.getKey(), 0));
                value.addProperty("param_value", e.getValue().getAsString());
                out.add(value);
            }
        }
        o.add("param", out);
        for (JsonObject c : filter(s.seed.categories, c -> str(c, "id").equals(str(w, "category_id")))) o.add("category_title", c.get("title"));
        for (JsonObject a : filter(s.seed.articles, a -> str(a, "id").equals(str(w, "article_id")))) {
            o.add("article_title", a.get("title"));
            o.add("article_subtitle", a.get("subtitle"));
            o.add("article_imgurl", a.get("img_url"));
            o.add("goods_id", a.get("goods_id"));
            o.add("market_price", a.get("market_price"));
            o.add("sales_price", a.get("sell_price"));
            JsonObject spec = new JsonObject();
            for (String k : new String[]{"goods_id", "sell_price", "market_price"}) spec.add(k, a.get(k));
            spec.add("article_id", a.get("id"));
            spec.addProperty("spec_text", "默认");
            o.add("default_spec_item", spec);
        }
        return o;
    }

    private static void param(JsonArray out, List<String> added, JsonObject tab, String value) {
        if (added.contains(str(tab, "id"))) return;
        added.add(str(tab, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", num(str(tab, "id"), 0));
        o.addProperty("param_id", num(str(tab, "id"), 0));
        o.addProperty("parent_id", num(str(tab, "parent_id"), 0));
        o.addProperty("param_value", value);
        out.add(o);
    }

    /** Saves the publish form into a new work, or into w: its fields, albums and tag values; it waits for review. */
    private static Reply save(ShopServer s, Map<String, String> p, JsonObject w) {
        if (s.find(x -> x.id, p.get("publisher_id")) == null) return fail("请先登录");
        if (p.get("title") == null || p.get("title").isEmpty() || p.get("img_url") == null) return fail("请填写作品信息");
        if (w == null) {
            w = new JsonObject();
            w.addProperty("id", String.valueOf(s.nextId++));
            w.add("likers", new JsonArray());
            w.add("favorers", new JsonArray());
            w.addProperty("add_time", now());
            s.seed.works.add(0, w);
        }
        for (String k : new String[]{"publisher_id", "category_id", "img_url", "media_url", "author", "title", "source", "content"}) {
            w.addProperty(k, p.get(k));
        }
        w.addProperty("user_price", Double.parseDouble(p.getOrDefault("user_price", "0")));
        w.addProperty("is_grp", num(p.get("is_grp"), 0));
        w.addProperty("type_id", num(p.get("type_id"), 1));
        w.addProperty("status", 1);
        JsonArray albums = new JsonArray();
        for (String url : p.getOrDefault("album", "").split(",")) {
            if (url.isEmpty()) continue;
            JsonObject a = new JsonObject();
            a.addProperty("original_url", url);
            a.addProperty("thumb_url", url);
            albums.add(a);
        }
        w.add("albums", albums);
        JsonObject values = new JsonObject();
        p.forEach((k, v) -> {
            if (k.startsWith("param_") && !k.equals("param_id")) values.addProperty(k.substring(6), v);
        });
        w.add("params", values);
        return ok(p.containsKey("id") && !p.get("id").isEmpty() ? "修改成功，等待审核" : "发布成功，等待审核", new JsonObject());
    }
}

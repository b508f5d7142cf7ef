// The shop server stand-in's mall calls: the goods page, the designer's goods, news likes and
// comments, brand knowledge and brands, and the web pages (agreements, goods and news pages) the app opens.
// Its seed data is the "mall" key of seed.json: more categories, articles and adverts, details merged into the
// articles they name, spec items, news comments and pages.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static shopserver.ShopServer.*;

final class MallCalls {

    static void register(ShopServer s) {
        JsonObject mall = s.seed.raw.getAsJsonObject("mall");
        for (JsonElement c : mall.getAsJsonArray("categories")) s.seed.categories.add(c.getAsJsonObject());
        for (JsonElement a : mall.getAsJsonArray("articles")) s.seed.articles.add(a.getAsJsonObject().deepCopy());
        for (JsonElement a : mall.getAsJsonArray("adverts")) s.seed.adverts.add(a.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : mall.getAsJsonObject("details").entrySet()) {
            JsonObject a = article(s, e.getKey());
            for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) a.add(f.getKey(), f.getValue());
        }
        JsonObject specs = s.seed.raw.getAsJsonObject("order_specs");
        for (Map.Entry<String, JsonElement> e : mall.getAsJsonObject("specs").entrySet()) specs.add(e.getKey(), e.getValue());
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement c : mall.getAsJsonArray("comments")) comments.add(c.getAsJsonObject().deepCopy());
        pages(s, mall);

        // A goods, brand or knowledge article as its page reads it: the default spec item and all of them,
        // the pictures, params, and whether user_id collected it.
        s.calls.put("get_article_model", p -> {
            JsonObject a = article(s, p.get("id"));
            if (a == null) return fail("商品不存在");
            JsonObject o = a.deepCopy();
            // A goods of the group-buy list opens in group-buy mode, unless its details say otherwise.
            if (!o.has("works") && o.has("is_grp")) o.add("works", GSON.toJsonTree(Map.of("is_grp", a.get("is_grp"))));
            JsonArray items = specs.has(str(a, "id")) ? specs.getAsJsonObject(str(a, "id")).getAsJsonArray("items") : new JsonArray();
            JsonObject first = new JsonObject();
            first.add("article_id", a.get("id"));
            first.add("goods_id", a.get("goods_id"));
            first.add("sell_price", a.get("sell_price"));
            first.add("market_price", a.get("market_price"));
            o.add("default_spec_item", items.size() > 0 ? items.get(0) : first);
            o.add("spec_item", items);
            if (!o.has("albums")) {
                JsonArray albums = new JsonArray();
                JsonObject album = new JsonObject();
                album.add("original_path", a.get("img_url"));
                albums.add(album);
                o.add("albums", albums);
            }
            if (!o.has("param")) o.add("param", new JsonArray());
            Reply mine = s.calls.get("get_article_favorite_list").apply(Map.of("user_id", String.valueOf(p.get("user_id")), "page_size", "1000"));
            o.addProperty("is_favorite", mine.data != null && GSON.toJson(mine.data).contains("\"article_id\":\"" + str(a, "id") + "\"") ? 1 : 0);
            return ok("获取成功", o);
        });

        // Brands grouped by the first letter of their name (spell).
        s.calls.put("get_article_spell_list", p -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject b : filter(s.seed.articles, a -> str(a, "channel_name").equals(p.get("channel_name")))) {
                JsonObject g = groups.computeIfAbsent(str(b, "spell"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", k);
                    o.addProperty("spell", k);
                    o.add("child", new JsonArray());
                    return o;
                });
                JsonObject child = new JsonObject();
                for (String k : new String[]{"id", "title", "img_url", "call_index"}) child.add(k, b.get(k));
                g.getAsJsonArray("child").add(child);
            }
            return ok("获取成功", page(new ArrayList<>(groups.values()), p));
        });
        s.calls.put("get_category_list", p -> ok("获取成功", filter(s.seed.categories,
                c -> str(c, "channel_name").equals(p.get("channel_name")) && str(c, "parent_id").equals(p.getOrDefault("parent_id", "0")))));

        // News: a like per user, and comments.
        Map<String, List<String>> likers = new HashMap<>();
        s.calls.put("article_likes", p -> {
            JsonObject a = article(s, p.get("article_id"));
            if (a == null) return fail("文章不存在");
            if (s.find(x -> x.id, p.get("user_id")) == null) return fail("请先登录");
            List<String> who = likers.computeIfAbsent(str(a, "id"), k -> new ArrayList<>());
            if (who.contains(p.get("user_id"))) return fail("您已经点过赞了");
            who.add(p.get("user_id"));
            a.addProperty("likes", num(str(a, "likes"), 0) + 1);
            return ok("点赞成功", count(num(str(a, "likes"), 0)));
        });
        Function<Map<String, String>, Reply> review = s.calls.get("article_comment");
        s.calls.put("article_comment", p -> {
            if (p.containsKey("order_id") && review != null) return review.apply(p);
            JsonObject a = article(s, p.get("article_id"));
            if (a == null) return fail("文章不存在");
            if (s.find(x -> x.id, p.get("user_id")) == null) return fail("请先登录");
            if (p.get("content") == null || p.get("content").trim().isEmpty()) return fail("请输入评论内容");
            JsonObject c = new JsonObject();
            c.addProperty("channel_name", str(a, "channel_name"));
            c.addProperty("article_id", str(a, "id"));
            c.addProperty("user_id", p.get("user_id"));
            c.addProperty("content", p.get("content"));
            c.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            comments.add(0, c);
            return ok("评论成功", count((int) comments.stream().filter(x -> str(x, "article_id").equals(str(a, "id"))).count()));
        });
        Function<Map<String, String>, Reply> others = s.calls.get("get_comment_list");
        s.calls.put("get_comment_list", p -> {
            if (p.get("channel_name") == null && others != null) return others.apply(p);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : filter(comments, x -> str(x, "article_id").equals(p.get("article_id")))) {
                JsonObject o = c.deepCopy();
                User u = s.find(x -> x.id, str(c, "user_id"));
                o.addProperty("nick_name", u == null ? null : u.nick_name);
                o.addProperty("avatar", u == null ? null : u.avatar);
                out.add(o);
            }
            return ok("获取成功", page(out, p));
        });

        // The bracelet designer adds all its pieces to the cart at once: one cart call per piece.
        Function<Map<String, String>, Reply> addCart = s.calls.get("add_shopping_cart");
        s.calls.put("add_shopping_cart", p -> {
            String[] articles = p.getOrDefault("article_id", "").split(","), goods = p.getOrDefault("goods_id", "").split(","),
                    quantities = p.getOrDefault("quantity", "").split(",");
            if (articles.length != goods.length || goods.length != quantities.length) return fail("参数错误");
            Reply last = null;
            for (int i = 0; i < articles.length; i++) {
                Map<String, String> one = new HashMap<>(p);
                one.put("article_id", articles[i]);
                one.put("goods_id", goods[i]);
                one.put("quantity", quantities[i]);
                last = addCart.apply(one);
                if (!"y".equals(last.status)) return last;
            }
            return last;
        });
    }

    static JsonObject article(ShopServer s, String id) {
        List<JsonObject> found = filter(s.seed.articles, a -> str(a, "id").equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    static JsonObject count(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("count", n);
        return o;
    }

    /** The web pages: the agreements by name, and a page for each goods (goods/show-ID) and news article. */
    static void pages(ShopServer s, JsonObject mall) {
        for (Map.Entry<String, JsonElement> e : mall.getAsJsonObject("pages").entrySet()) {
            html(s, "/protocol/" + e.getKey() + ".html", e.getValue().getAsString(), "");
        }
        for (JsonObject a : s.seed.articles) {
            String text = str(a, "content") != null ? str(a, "content") : "<p>" + a.get("title").getAsString() + "</p>";
            if ("goods".equals(str(a, "channel_name"))) html(s, "/goods/show-" + str(a, "id") + ".html", str(a, "title"), text);
            if ("news".equals(str(a, "channel_name"))) {
                html(s, "/news/show-" + str(a, "id") + ".html", str(a, "title"), text);
                html(s, "/protocol/" + str(a, "call_index") + ".html", str(a, "title"), text);
            }
        }
    }

    static void html(ShopServer s, String path, String title, String body) {
        s.files.put(path, ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}

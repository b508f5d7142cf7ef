// The shop server stand-in's cart, checkout and order calls: spec lists, the cart, the buy list
// that the confirm screen shows, orders, balance payment, pay signs for Alipay and WeChat Pay, and delivery
// tracking. Seed keys: order_specs (spec groups and items by article id), order_couriers, order_paypasswords
// (user id to pay password) and order_orders (appended to the orders). Addresses come from the address calls.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static shopserver.ShopServer.GSON;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.filter;
import static shopserver.ShopServer.num;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.page;
import static shopserver.ShopServer.random;
import static shopserver.ShopServer.str;

final class OrderCalls {
    private final ShopServer s;
    private final List<JsonObject> carts = new ArrayList<>();
    /** Rows waiting for checkout, grouped by buy_no. */
    private final List<JsonObject> buys = new ArrayList<>();
    private int nextId = 1000;

    private OrderCalls(ShopServer s) {
        this.s = s;
        for (JsonElement o : s.seed.raw.getAsJsonArray("order_orders")) s.seed.orders.add(o.getAsJsonObject().deepCopy());
        for (Map.Entry<String, JsonElement> e : s.seed.raw.getAsJsonObject("order_paypasswords").entrySet()) {
            ShopServer.User u = s.find(x -> x.id, e.getKey());
            if (u != null && u.paypassword == null) u.paypassword = e.getValue().getAsString();
        }
    }

    static void register(ShopServer s) {
        OrderCalls c = new OrderCalls(s);
        Map<String, java.util.function.Function<Map<String, String>, ShopServer.Reply>> m = s.calls;
        m.put("get_spec_list", p -> ok("获取成功", c.specs(p.get("article_id")).get("groups")));
        m.put("add_shopping_cart", p -> c.addCart(p, 0));
        m.put("add_shopping_sx_cart", p -> c.addCart(p, 1));
        m.put("get_shopping_cart", p -> c.cartList(p, 0));
        m.put("get_shopping_sx_cart", p -> c.cartList(p, 1));
        m.put("cart_goods_update", c::updateCart);
        m.put("cart_goods_delete", p -> c.carts.removeIf(x -> c.mine(x, p) && str(x, "id").equals(p.get("cart_id")))
                ? ok("删除成功", true) : fail("购物车中没有该商品"));
        m.put("cart_goods_delete_all", p -> {
            c.carts.removeIf(x -> c.mine(x, p) && str(x, "ctype").equals(p.get("ctype")));
            return ok("已清空", true);
        });
        m.put("add_shopping_buy", c::addBuy);
        m.put("add_shopping_sx_buy", c::addBuy);
        m.put("add_shopping_buys", c::addBuy);
        m.put("add_shopping_sx_buys", c::addBuy);
        m.put("get_shopping_buy", p -> ok("获取成功", filter(c.buys, x -> str(x, "buy_no").equals(p.get("buy_no")))));
        m.put("order_quantity", c::buyQuantity);
        m.put("get_express_list", p -> ok("获取成功", s.seed.raw.getAsJsonArray("order_couriers")));
        m.put("order_save", p -> c.saveOrder(p, 0));
        m.put("selection_order_save", p -> c.saveOrder(p, 2));
        m.put("index.aspx", c::payByBalance);
        m.putIfAbsent("payment_sign", c::paySign);
        m.put("get_order_all_list", p -> c.orders(p, o -> true));
        m.put("get_order_s2p1_list", p -> c.orders(p, o -> c.state(o, 1, 1, 1)));
        m.put("get_order_s2p2e1_list", p -> c.orders(p, o -> c.state(o, 2, 1, 2)));
        m.put("get_order_s2p2e2_list", p -> c.orders(p, o -> c.state(o, 2, 2, 2)));
        m.put("get_order_s3p2e2_list", p -> c.orders(p, o -> c.state(o, 2, 2, 3)));
        m.put("get_order_s3p2e4_list", p -> c.orders(p, o -> "4".equals(str(o, "status"))));
        m.put("get_order_model", p -> {
            JsonObject o = c.order(x -> str(x, "order_no").equals(p.get("order_no")));
            return o == null ? fail("订单不存在") : ok("获取成功", c.view(o));
        });
        m.put("order_cancel", p -> c.change(p, 1, 1, 1, "订单已取消", o -> {
            c.restock(o);
            o.addProperty("payment_status", 0);
            o.addProperty("status", 4);
        }));
        m.put("order_refund", p -> c.change(p, 2, 1, 2, "退款成功，已退回余额", o -> {
            c.restock(o);
            s.find(x -> x.id, str(o, "user_id")).amount += o.get("payable_amount").getAsDouble();
            o.addProperty("status", 4);
        }));
        m.put("order_complete", p -> {
            ShopServer.User u = s.find(x -> x.id, p.get("user_id"));
            if (u == null || u.paypassword == null || !u.paypassword.equals(p.get("paypassword"))) return fail("支付密码错误");
            return c.change(p, 2, 2, 2, "已确认收货", o -> {
                o.addProperty("status", 3);
                o.addProperty("complete_time", now());
            });
        });
        m.put("delete_order", p -> s.seed.orders.removeIf(o -> str(o, "id").equals(p.get("order_id"))
                && num(str(o, "status"), 0) >= 3) ? ok("订单已删除", null) : fail("该订单不能删除"));
        m.putIfAbsent("article_comment", c::review);
        m.put("get_express100_list", c::tracking);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private boolean mine(JsonObject o, Map<String, String> p) {
        return str(o, "user_id").equals(p.getOrDefault("user_id", p.get("userid")));
    }

    /**
     * The spec groups (as get_spec_list answers) and items of an article; an article without specs has one item, the
     * article's goods with its prices and stock (99 when the seed gives none), kept so that its stock changes stay.
     */
    private JsonObject specs(String articleId) {
        JsonObject all = s.seed.raw.getAsJsonObject("order_specs");
        if (articleId != null && all.has(articleId)) return all.getAsJsonObject(articleId);
        JsonObject none = new JsonObject();
        none.add("groups", new JsonArray());
        none.add("items", new JsonArray());
        JsonObject a = MallCalls.article(s, articleId);
        if (a != null) {
            JsonObject item = new JsonObject();
            item.addProperty("article_id", articleId);
            item.add("goods_id", a.has("goods_id") ? a.get("goods_id") : a.get("id"));
            item.addProperty("spec_text", "");
            for (String k : new String[]{"sell_price", "market_price"}) item.add(k, a.get(k));
            item.addProperty("stock_quantity", a.has("stock_quantity") ? a.get("stock_quantity").getAsInt() : 99);
            none.getAsJsonArray("items").add(item);
            all.add(articleId, none);
        }
        return none;
    }

    /** The article and spec item of a goods id, merged: title, img_url, prices, spec_text, stock_quantity. */
    private JsonObject goods(String articleId, String goodsId) {
        for (JsonElement e : specs(articleId).getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (!str(item, "goods_id").equals(goodsId)) continue;
            for (JsonObject a : s.seed.articles) {
                if (str(a, "id").equals(articleId)) {
                    JsonObject g = item.deepCopy();
                    g.addProperty("article_id", articleId);
                    g.addProperty("title", str(a, "title"));
                    g.addProperty("img_url", str(a, "img_url"));
                    return g;
                }
            }
        }
        return null;
    }

    private ShopServer.Reply addCart(Map<String, String> p, int ctype) {
        JsonObject g = goods(p.get("article_id"), p.get("goods_id"));
        int quantity = num(p.get("quantity"), 0);
        if (s.find(x -> x.id, p.get("user_id")) == null) return fail("请先登录");
        if (g == null) return fail("请选择商品规格");
        JsonObject row = null;
        for (JsonObject x : carts) {
            if (mine(x, p) && str(x, "goods_id").equals(p.get("goods_id")) && str(x, "ctype").equals(ctype + "")) row = x;
        }
        int total = quantity + (row == null ? 0 : row.get("quantity").getAsInt());
        if (quantity < 1 || total > g.get("stock_quantity").getAsInt()) return fail("库存不足");
        if (row == null) {
            row = g;
            row.remove("stock_quantity");
            row.addProperty("id", String.valueOf(nextId++));
            row.addProperty("user_id", p.get("user_id"));
            row.addProperty("ctype", ctype + "");
            carts.add(row);
        }
        row.addProperty("quantity", total);
        JsonObject data = new JsonObject();
        int count = 0;
        for (JsonObject x : carts) if (mine(x, p) && str(x, "ctype").equals(ctype + "")) count += x.get("quantity").getAsInt();
        data.addProperty("count", count);
        data.addProperty("amount", count);
        return ok("已加入购物车", data);
    }

    private ShopServer.Reply cartList(Map<String, String> p, int ctype) {
        Map<String, String> q = new HashMap<>(p);
        q.put("page_index", p.get("pageindex"));
        q.put("page_size", p.get("pagesize"));
        return ok("获取成功", page(filter(carts, x -> mine(x, p) && str(x, "ctype").equals(ctype + "")), q));
    }

    private ShopServer.Reply updateCart(Map<String, String> p) {
        for (JsonObject x : carts) {
            if (mine(x, p) && str(x, "id").equals(p.get("cart_id"))) {
                int quantity = num(p.get("quantity"), 0);
                JsonObject g = goods(str(x, "article_id"), str(x, "goods_id"));
                if (quantity < 1 || g == null || quantity > g.get("stock_quantity").getAsInt()) return fail("库存不足");
                x.addProperty("quantity", quantity);
                return ok("修改成功", true);
            }
        }
        return fail("购物车中没有该商品");
    }

    /** One buy_no for the goods sent (comma lists from the cart); cart rows of those goods leave with the order. */
    private ShopServer.Reply addBuy(Map<String, String> p) {
        String[] articles = p.getOrDefault("article_id", "").split(",");
        String[] goods = p.getOrDefault("goods_id", "").split(",");
        String[] quantities = p.getOrDefault("quantity", "").split(",");
        if (s.find(x -> x.id, p.get("user_id")) == null) return fail("请先登录");
        if (articles.length != goods.length || goods.length != quantities.length) return fail("参数错误");
        String buyNo = "B" + System.currentTimeMillis() + random(4);
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (int i = 0; i < goods.length; i++) {
            JsonObject g = goods(articles[i], goods[i]);
            int quantity = num(quantities[i], 0);
            if (g == null) return fail("请选择商品规格");
            if (quantity < 1 || quantity > g.get("stock_quantity").getAsInt()) return fail("库存不足");
            g.addProperty("id", String.valueOf(nextId++));
            g.addProperty("buy_no", buyNo);
            g.addProperty("user_id", p.get("user_id"));
            g.addProperty("user_name", p.get("user_name"));
            g.addProperty("quantity", quantity);
            g.addProperty("payable_id", num(p.get("payable_id"), 2));
            g.addProperty("payable_price", price(g) * quantity);
            total += price(g) * quantity;
            rows.add(g);
        }
        buys.addAll(rows);
        JsonObject data = new JsonObject();
        data.addProperty("buy_no", buyNo);
        data.addProperty("payable_price", total);
        return ok("提交成功", data);
    }

    /** The unit price a buy row is paid at: payable_id 2 is the sell price, any other the market price. */
    private static double price(JsonObject row) {
        return row.get(num(str(row, "payable_id"), 2) == 2 ? "sell_price" : "market_price").getAsDouble();
    }

    private ShopServer.Reply buyQuantity(Map<String, String> p) {
        for (JsonObject x : buys) {
            if (mine(x, p) && str(x, "id").equals(p.get("order_id"))) {
                int quantity = num(p.get("quantity"), 0);
                JsonObject g = goods(str(x, "article_id"), str(x, "goods_id"));
                if (quantity < 1 || quantity > g.get("stock_quantity").getAsInt()) return fail("库存不足");
                x.addProperty("quantity", quantity);
                x.addProperty("payable_price", price(x) * quantity);
                return ok("修改成功", true);
            }
        }
        return fail("没有该商品");
    }

    /** The user's addresses, as the address calls answer them. */
    private List<JsonObject> addresses(String userId) {
        Map<String, String> q = new HashMap<>();
        q.put("user_id", userId);
        ShopServer.Reply r = s.calls.get("get_user_shopping_address").apply(q);
        List<JsonObject> out = new ArrayList<>();
        if ("y".equals(r.status)) for (JsonElement e : GSON.toJsonTree(r.data).getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject courier(String id) {
        for (JsonElement e : s.seed.raw.getAsJsonArray("order_couriers")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private ShopServer.Reply saveOrder(Map<String, String> p, int kind) {
        List<JsonObject> rows = filter(buys, x -> mine(x, p) && str(x, "buy_no").equals(p.get("buy_no")));
        if (rows.isEmpty()) return fail("订单商品不存在");
        JsonObject address = null;
        for (JsonObject a : addresses(p.get("user_id"))) if (str(a, "id").equals(p.get("address_id"))) address = a;
        if (address == null) return fail("请选择收货地址");
        JsonObject courier = courier(p.get("express_id"));
        if (courier == null) return fail("请选择配送方式");
        for (JsonObject x : rows) {
            JsonObject g = goods(str(x, "article_id"), str(x, "goods_id"));
            if (x.get("quantity").getAsInt() > g.get("stock_quantity").getAsInt()) return fail(str(x, "title") + " 库存不足");
        }
        JsonObject o = new JsonObject();
        String id = String.valueOf(nextId++);
        o.addProperty("id", id);
        o.addProperty("order_no", "D" + System.currentTimeMillis() + id);
        o.addProperty("trade_no", "T" + System.currentTimeMillis() + id);
        o.addProperty("user_id", p.get("user_id"));
        o.addProperty("user_name", p.get("user_name"));
        o.addProperty("company_name", "石美玉藏");
        o.addProperty("datatype", kind);
        o.addProperty("payable_id", rows.get(0).get("payable_id").getAsInt());
        o.addProperty("payment_id", num(p.get("payment_id"), 0));
        o.addProperty("payment_status", 1);
        o.addProperty("express_status", 1);
        o.addProperty("status", 1);
        o.addProperty("express_id", str(courier, "id"));
        o.addProperty("express_code", str(courier, "express_code"));
        o.addProperty("express_titile", str(courier, "title"));
        o.addProperty("express_fee", courier.get("express_fee").getAsDouble());
        o.addProperty("accept_name", str(address, "user_accept_name"));
        o.addProperty("mobile", str(address, "user_mobile"));
        for (String k : new String[]{"province", "city", "area", "street"}) o.addProperty(k, str(address, k));
        o.addProperty("address", str(address, "user_address"));
        o.addProperty("add_time", now());
        o.addProperty("comments", 0);
        o.addProperty("give_pension_total", 0);
        JsonArray goods = new JsonArray();
        double total = courier.get("express_fee").getAsDouble();
        for (JsonObject x : rows) {
            JsonObject g = new JsonObject();
            for (String k : new String[]{"article_id", "goods_id", "spec_ids", "spec_text", "img_url", "quantity", "sell_price", "market_price"}) {
                g.add(k, x.get(k));
            }
            g.add("article_title", x.get("title"));
            g.addProperty("order_id", num(id, 0));
            goods.add(g);
            total += x.get("payable_price").getAsDouble();
            stock(x, -x.get("quantity").getAsInt());
            carts.removeIf(cart -> mine(cart, p) && str(cart, "goods_id").equals(str(x, "goods_id")));
        }
        buys.removeAll(rows);
        o.add("order_goods", goods);
        o.addProperty("payable_amount", total);
        s.seed.orders.add(o);
        JsonObject data = new JsonObject();
        data.addProperty("trade_no", str(o, "trade_no"));
        data.addProperty("total_amount", String.valueOf(total));
        return ok("订单已提交", data);
    }

    /** Changes the stock of the spec item that a buy row or order goods holds. */
    private void stock(JsonObject row, int change) {
        for (JsonElement e : specs(str(row, "article_id")).getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "goods_id").equals(str(row, "goods_id"))) {
                item.addProperty("stock_quantity", item.get("stock_quantity").getAsInt() + change);
            }
        }
    }

    private void restock(JsonObject order) {
        if (order.has("order_goods")) for (JsonElement g : order.getAsJsonArray("order_goods")) stock(g.getAsJsonObject(), g.getAsJsonObject().get("quantity").getAsInt());
    }

    private JsonObject order(Predicate<JsonObject> which) {
        List<JsonObject> found = filter(s.seed.orders, which);
        return found.isEmpty() ? null : found.get(0);
    }

    private ShopServer.Reply payByBalance(Map<String, String> p) {
        ShopServer.User u = s.find(x -> x.id, p.get("user_id"));
        if (u == null || !u.login_sign.equals(p.get("user_sign"))) return fail("用户验证失败，请重新登录");
        if (u.paypassword == null) return fail("请先设置支付密码");
        if (!u.paypassword.equals(p.get("paypassword"))) return fail("支付密码错误");
        JsonObject o = order(x -> str(x, "trade_no").equals(p.get("trade_no")) && str(x, "user_id").equals(u.id));
        if (o == null || !state(o, 1, 1, 1)) return fail("订单不存在或已支付");
        double amount = o.has("payable_amount") ? o.get("payable_amount").getAsDouble() : 0;
        if (u.amount < amount) return fail("余额不足");
        u.amount -= amount;
        o.addProperty("payment_status", 2);
        o.addProperty("status", 2);
        o.addProperty("payment_time", now());
        return ok("支付成功", true);
    }

    /**
     * A pay sign for the app-side payment: for Alipay the stand-in's RSA key to sign the order string with, for WeChat
     * Pay a prepay id. Neither payment service is reached, so no order is paid by it.
     */
    private ShopServer.Reply paySign(Map<String, String> p) {
        if (s.find(x -> x.id, p.get("user_id")) == null || p.get("out_trade_no") == null) return fail("参数错误");
        JsonObject data = new JsonObject();
        data.addProperty("out_trade_no", p.get("out_trade_no"));
        data.addProperty("amount", p.get("total_fee"));
        if ("alipay".equals(p.get("payment_type"))) {
            data.addProperty("private_key", s.alipayKey);
            data.addProperty("notify_url", "http://server.example/api/payment/alipay/notify_url.aspx");
        } else {
            data.addProperty("app_id", "wx-local");
            data.addProperty("partner_id", "local");
            data.addProperty("prepay_id", "wx" + random(28));
            data.addProperty("nonce_str", random(32));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is random hex that is tied to none of the other fields. WeChat Pay instead
            // expects a signature computed over the pay fields with the merchant's API key, so
            // WeChat would reject a payment started with this reply.
            data.addProperty("sign", random(32).toUpperCase());
        }
        return ok("获取成功", data);
    }

    boolean state(JsonObject o, int payment, int express, int status) {
        return num(str(o, "payment_status"), 0) == payment && num(str(o, "express_status"), 0) == express
                && num(str(o, "status"), 0) == status;
    }

    private JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        if (!v.has("order_goods")) v.add("order_goods", new JsonArray());
        if (!v.has("payable_amount")) v.addProperty("payable_amount", 0);
        return v;
    }

    private ShopServer.Reply orders(Map<String, String> p, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>(), mine = filter(s.seed.orders, o -> str(o, "user_id").equals(p.get("user_id")) && keep.test(o));
        mine.sort((a, b) -> String.valueOf(str(b, "add_time")).compareTo(String.valueOf(str(a, "add_time"))));
        for (JsonObject o : page(mine, p)) {
            out.add(view(o));
        }
        return ok("获取成功", out);
    }

    /** Applies the change to the user's order with trade_no when it is in the given state. */
    private ShopServer.Reply change(Map<String, String> p, int payment, int express, int status, String info,
                                    java.util.function.Consumer<JsonObject> change) {
        JsonObject o = order(x -> str(x, "trade_no").equals(p.get("trade_no")) && str(x, "user_id").equals(p.get("user_id")));
        if (o == null || !state(o, payment, express, status)) return fail("订单状态不允许此操作");
        change.accept(o);
        return ok(info, null);
    }

    /** A review of a completed order's goods (order_id is its order_no); the order counts as reviewed. */
    private ShopServer.Reply review(Map<String, String> p) {
        JsonObject o = order(x -> str(x, "order_no").equals(p.get("order_id")) && str(x, "user_id").equals(p.get("user_id")));
        if (o == null || !state(o, 2, 2, 3)) return fail("只能评价已完成的订单");
        if (p.getOrDefault("content", "").isEmpty()) return fail("请输入评论内容");
        o.addProperty("comments", num(str(o, "comments"), 0) + 1);
        JsonArray reviews = o.has("reviews") ? o.getAsJsonArray("reviews") : new JsonArray();
        JsonObject r = new JsonObject();
        for (String k : new String[]{"article_id", "content", "score"}) r.addProperty(k, p.get(k));
        reviews.add(r);
        o.add("reviews", reviews);
        return ok("评价成功", null);
    }

    /** The courier's trace of a shipped order, from its times; answered without the envelope. */
    private ShopServer.Reply tracking(Map<String, String> p) {
        JsonObject o = order(x -> p.get("num") != null && p.get("num").equals(str(x, "express_no")));
        JsonObject w = new JsonObject();
        JsonArray data = new JsonArray();
        if (o == null || num(str(o, "express_status"), 0) != 2) {
            w.addProperty("message", "查无结果");
            w.addProperty("status", "201");
            w.addProperty("state", "0");
        } else {
            String[][] steps = {{"complete_time", "已签收，感谢使用" + str(o, "express_titile")},
                    {"express_time", str(o, "express_titile") + " 已揽收，运单号 " + str(o, "express_no")},
                    {"payment_time", "商家已接单，正在备货"}};
            for (String[] step : steps) {
                if (str(o, step[0]) == null || str(o, step[0]).isEmpty()) continue;
                JsonObject e = new JsonObject();
                e.addProperty("ftime", str(o, step[0]));
                e.addProperty("time", str(o, step[0]));
                e.addProperty("context", step[1]);
                data.add(e);
            }
            w.addProperty("message", "ok");
            w.addProperty("status", "200");
            w.addProperty("state", num(str(o, "status"), 0) == 3 ? "3" : "0");
        }
        w.addProperty("com", p.get("com"));
        w.addProperty("nu", p.get("num"));
        w.add("data", data);
        ShopServer.Reply r = new ShopServer.Reply();
        r.data = w;
        return r;
    }
}

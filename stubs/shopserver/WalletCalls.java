// The shop server stand-in's wallet and seller calls: balance records, top-up, pay signs, bank cards,
// withdraw, coupons, the seller centre's figures, team, points, equity, performance, shop orders, shipping and
// rebates, and the first-release goods list. Seeded from the "wallet" key of seed.json (with a goods category, shelf);
// couriers from order_couriers.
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
import java.util.function.Function;
import java.util.function.Predicate;

import static shopserver.ShopServer.GSON;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.filter;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.page;
import static shopserver.ShopServer.str;

final class WalletCalls {
    private final ShopServer s;
    private final JsonObject seed;
    /** Balance records by user id, the newest first. */
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final List<JsonObject> banks = new ArrayList<>();
    /** Top-ups asked for and not paid (no payment service answers paid here), by recharge_no. */
    private final Map<String, JsonObject> recharges = new HashMap<>();
    private int nextId = 100;

    private WalletCalls(ShopServer s) {
        this.s = s;
        this.seed = s.seed.raw.getAsJsonObject("wallet");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("users").entrySet()) {
            ShopServer.User u = s.find(x -> x.id, e.getKey());
            JsonObject o = e.getValue().getAsJsonObject();
            if (o.has("paypassword") && u.paypassword == null) u.paypassword = str(o, "paypassword");
            if (o.has("group_id")) u.group_id = o.get("group_id").getAsInt();
            List<JsonObject> list = new ArrayList<>();
            if (o.has("records")) o.getAsJsonArray("records").forEach(r -> list.add(r.getAsJsonObject()));
            records.put(u.id, list);
        }
        seed.getAsJsonArray("banks").forEach(b -> banks.add(b.getAsJsonObject()));
        // Shop orders (seller_id) join the orders of the other calls, so the order page and tracking read them too.
        seed.getAsJsonArray("orders").forEach(o -> s.seed.orders.add(o.getAsJsonObject()));
        // A category of wholesale and first-release goods, more than a page of each.
        s.seed.categories.add(seed.getAsJsonObject("shelf").getAsJsonObject("category"));
        seed.getAsJsonObject("shelf").getAsJsonArray("goods").forEach(g -> s.seed.articles.add(g.getAsJsonObject()));
    }

    static void register(ShopServer s) {
        WalletCalls w = new WalletCalls(s);
        s.calls.put("get_payrecord_list", p -> ok("获取成功", page(w.records(p.get("user_id")), p)));
        s.calls.put("add_amount_recharge", w::recharge);
        Function<Map<String, String>, ShopServer.Reply> orderSign = s.calls.get("payment_sign");
        s.calls.put("payment_sign", p -> w.recharges.containsKey(p.get("out_trade_no")) || orderSign == null ? w.sign(p) : orderSign.apply(p));
        s.calls.put("get_user_bank", p -> ok("获取成功", filter(w.banks, b -> str(b, "user_id").equals(p.get("user_id")))));
        s.calls.put("add_user_bank", w::addBank);
        s.calls.put("user_apply_withdraw", w::withdraw);
        s.calls.put("user_coupon_list", p -> ok("获取成功", pages(filter(w.list("coupons"), c -> str(c, "user_id").equals(p.get("user_id"))), p)));
        s.calls.put("business_order_team_income", w::sellerTotal);
        s.calls.put("get_my_team", p -> {
            JsonObject total = new JsonObject();
            List<JsonObject> team = w.mine("team", p.get("user_id"));
            total.addProperty("total", team.size());
            total.add("list", GSON.toJsonTree(page(team, p)));
            return ok("获取成功", total);
        });
        // The points of each team member (payable_amount).
        s.calls.put("get_mypoint_list", p -> ok("获取成功", page(w.mine("team", p.get("user_id")), p)));
        s.calls.put("get_performance_detail", p -> ok("获取成功", page(w.mine("performance", p.get("user_id")), p)));
        // The equity figures of the seed, with the count of the shop's orders that the stand-in holds.
        s.calls.put("mystock_reward", p -> {
            ShopServer.Reply r = seedOf(w.seed.getAsJsonObject("equity"), p.get("user_id"));
            if (r.data != null) ((JsonObject) r.data).addProperty("myShopOrderCount", String.valueOf(w.shopOrders(p.get("user_id"), o -> true).size()));
            return r;
        });
        // The seller's orders to ship, by tab: all, to ship, shipped, refunding, refunded.
        s.calls.put("get_order_to_be_shipped", p -> {
            String[] tabs = {"", "p2e1s2", "e2", "p3", "s4"};
            String tab = tabs[Math.max(0, Math.min(4, ShopServer.num(p.get("express_status"), 0)))];
            return ok("获取成功", page(w.shopOrders(p.get("user_id"), o -> state(o).contains(tab)), p));
        });
        s.calls.put("goods_delivery", w::ship);
        // The shop's orders by state, as the user's own orders are (payment, express, order status).
        String[][] lists = {{"get_order_all_list2", ""}, {"get_order_s2p1_list2", "p1"}, {"get_order_s2p2e1_list2", "p2e1s2"},
                {"get_order_s2p2e2_list2", "p2e2s2"}, {"get_order_s3p2e2_list2", "p2e2s3"}};
        for (String[] l : lists) {
            s.calls.put(l[0], p -> ok("获取成功", page(w.shopOrders(p.get("user_id"), o -> state(o).contains(l[1])), p)));
        }
        // Rebates of the shop's orders: those that have theirs allocated, and those that wait for it.
        s.calls.put("get_order_onrebate_list", p -> ok("获取成功", pages(w.shopOrders(p.get("user_id"), WalletCalls::rebated), p)));
        s.calls.put("get_order_unrebate_list", p -> ok("获取成功", pages(w.shopOrders(p.get("user_id"), o -> !rebated(o)), p)));
        // First-release goods: the goods list narrowed to the first-release (is_slide) ones.
        s.calls.put("get_article_sx_page_size_list", p -> {
            Map<String, String> q = new HashMap<>(p);
            q.put("is_slide", "1");
            return s.calls.get("get_article_page_size_list").apply(q);
        });
    }

    /** The page of a call that names its page "page" and "size". */
    private static <T> List<T> pages(List<T> list, Map<String, String> p) {
        Map<String, String> q = new HashMap<>(p);
        q.putIfAbsent("page_index", p.get("page"));
        return page(list, q);
    }

    private static ShopServer.Reply seedOf(JsonObject byUser, String userId) {
        return byUser.has(String.valueOf(userId)) ? ok("获取成功", byUser.get(userId)) : fail("暂无数据");
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        seed.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private List<JsonObject> mine(String key, String userId) {
        JsonArray a = seed.getAsJsonObject(key).getAsJsonArray(String.valueOf(userId));
        List<JsonObject> out = new ArrayList<>();
        if (a != null) a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private List<JsonObject> records(String userId) {
        return records.computeIfAbsent(String.valueOf(userId), k -> new ArrayList<>());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "p2e1s2" for payment 2, express 1, status 2. */
    private static String state(JsonObject o) {
        return "p" + str(o, "payment_status") + "e" + str(o, "express_status") + "s" + str(o, "status");
    }

    private static boolean rebated(JsonObject o) {
        return o.has("order_rebate") && o.getAsJsonArray("order_rebate").size() > 0;
    }

    private List<JsonObject> shopOrders(String sellerId, Predicate<JsonObject> keep) {
        return filter(s.seed.orders, o -> String.valueOf(sellerId).equals(str(o, "seller_id")) && keep.test(o));
    }

    private static double money(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private ShopServer.Reply recharge(Map<String, String> p) {
        ShopServer.User u = s.find(x -> x.id, p.get("user_id"));
        double amount = money(p.get("amount"));
        if (u == null) return fail("用户不存在");
        if (amount <= 0) return fail("无效的充值金额");
        JsonObject r = new JsonObject();
        r.addProperty("recharge_no", "R" + System.currentTimeMillis() + (nextId++));
        r.addProperty("user_id", u.id);
        r.addProperty("payable_amount", String.format("%.2f", amount));
        r.addProperty("payment_id", p.get("payment_id"));
        recharges.put(str(r, "recharge_no"), r);
        return ok("提交成功", r);
    }

    /** The parameters an app hands to WeChat Pay ("weixin") or Alipay ("alipay") for a top-up. */
    private ShopServer.Reply sign(Map<String, String> p) {
        JsonObject r = recharges.get(p.get("out_trade_no"));
        if (r == null || !str(r, "user_id").equals(p.get("user_id"))) return fail("订单不存在");
        JsonObject sign = new JsonObject();
        sign.addProperty("out_trade_no", str(r, "recharge_no"));
        sign.addProperty("amount", str(r, "payable_amount"));
        sign.addProperty("notify_url", "http://server.example/api/payment/notify.aspx");
        sign.addProperty("app_id", "wx-local");
        sign.addProperty("partner_id", "local");
        sign.addProperty("prepay_id", "prepay-" + str(r, "recharge_no"));
        sign.addProperty("nonce_str", ShopServer.random(16));
        sign.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is 32 random characters, not one computed over these parameters with a merchant
        // key as WeChat Pay and Alipay compute theirs, so a client or SDK that checks it rejects
        // it; the prepay_id is likewise made here from the recharge_no rather than issued by
        // WeChat Pay.
        sign.addProperty("sign", ShopServer.random(32));
        sign.addProperty("private_key", s.alipayKey);
        return ok("获取成功", sign);
    }

    private ShopServer.Reply addBank(Map<String, String> p) {
        if (s.find(x -> x.id, p.get("user_id")) == null) return fail("用户不存在");
        for (String key : new String[]{"bank_name", "bank_card", "bank_account"}) {
            if (p.get(key) == null || p.get(key).isEmpty()) return fail("请填写完整的银行卡信息");
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", "B" + (nextId++));
        for (String key : new String[]{"user_id", "bank_name", "bank_card", "bank_account"}) b.addProperty(key, p.get(key));
        banks.add(b);
        return ok("添加成功", null);
    }

    private ShopServer.Reply withdraw(Map<String, String> p) {
        ShopServer.User u = s.find(x -> x.id, p.get("user_id"));
        if (u == null) return fail("用户不存在");
        if (u.paypassword == null) return fail("请先设置支付密码");
        if (!u.paypassword.equals(p.get("paypassword"))) return fail("支付密码错误");
        List<JsonObject> bank = filter(banks, b -> str(b, "id").equals(p.get("bank_id")) && str(b, "user_id").equals(u.id));
        if (bank.isEmpty()) return fail("请选择银行卡");
        double amount = money(p.get("amount"));
        if (amount <= 0) return fail("无效的提现金额");
        if (amount > u.amount) return fail("可提现金额不足");
        u.amount -= amount;
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(nextId++));
        r.addProperty("expense", String.format("%.2f", amount));
        r.addProperty("remark", "提现到" + str(bank.get(0), "bank_name"));
        r.addProperty("add_time", now());
        records(u.id).add(0, r);
        return ok("提现申请已提交", null);
    }

    /** The seller's order count, team size and income (the amounts of the shop's completed orders). */
    private ShopServer.Reply sellerTotal(Map<String, String> p) {
        if (s.find(x -> x.id, p.get("user_id")) == null) return fail("用户不存在");
        List<JsonObject> orders = shopOrders(p.get("user_id"), o -> true);
        double income = 0;
        for (JsonObject o : orders) {
            if ("3".equals(str(o, "status"))) income += money(str(o, "payable_amount"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderNum", orders.size());
        data.addProperty("teamNum", mine("team", p.get("user_id")).size());
        data.addProperty("income", income);
        return ok("获取成功", data);
    }

    private ShopServer.Reply ship(Map<String, String> p) {
        List<JsonObject> found = shopOrders(p.get("user_id"), o -> str(o, "order_no").equals(p.get("order_no")));
        if (found.isEmpty()) return fail("订单不存在");
        JsonObject o = found.get(0);
        if (!"p2e1s2".equals(state(o))) return fail("该订单不能发货");
        List<JsonObject> express = new ArrayList<>();
        s.seed.raw.getAsJsonArray("order_couriers").forEach(e -> {
            if (str(e.getAsJsonObject(), "id").equals(p.get("express_id"))) express.add(e.getAsJsonObject());
        });
        if (express.isEmpty() || p.get("express_no") == null || p.get("express_no").isEmpty()) return fail("请填写快递信息");
        o.addProperty("express_status", 2);
        o.addProperty("express_no", p.get("express_no"));
        o.addProperty("express_code", str(express.get(0), "express_code"));
        o.addProperty("express_titile", str(express.get(0), "title"));
        o.addProperty("start_time", now());
        return ok("发货成功", null);
    }
}

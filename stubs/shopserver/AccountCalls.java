// The shop server stand-in's account calls: passwords and pay password, profile fields and avatar,
// delivery addresses, WeChat sign-in. Addresses and the links of WeChat accounts to users are seeded from
// seed.json's "addresses" and "oauth" keys and kept in memory.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.str;

final class AccountCalls {
    /** The profile fields that user_update_field may change. */
    static final Set<String> FIELDS = Set.of("nick_name", "sex", "birthday", "province", "sign_name");

    static void register(ShopServer s) {
        List<JsonObject> addresses = new ArrayList<>();
        JsonElement seeded = s.seed.raw.get("addresses");
        if (seeded != null) {
            for (JsonElement e : seeded.getAsJsonArray()) addresses.add(e.getAsJsonObject());
        }
        int[] nextAddress = {1};
        for (JsonObject a : addresses) nextAddress[0] = Math.max(nextAddress[0], a.get("id").getAsInt() + 1);

        List<JsonObject> links = new ArrayList<>();
        for (JsonElement e : s.seed.raw.getAsJsonArray("oauth")) links.add(e.getAsJsonObject());
        // A WeChat account linked to a user logs that user in; a new one answers id "0": the app then binds a phone.
        s.calls.put("user_oauth_register", p -> {
            if (empty(p.get("oauth_openid"))) return fail("授权失败");
            for (JsonObject link : links) {
                ShopServer.User u = s.find(x -> x.id, str(link, "user_id"));
                if (u != null && p.get("oauth_openid").equals(str(link, "oauth_openid"))) return ok("登录成功", ShopServer.view(u));
            }
            JsonObject guest = new JsonObject();
            guest.addProperty("id", "0");
            guest.addProperty("nick_name", p.get("nick_name"));
            guest.addProperty("avatar", p.get("avatar"));
            return ok("请绑定手机号", guest);
        });
        s.calls.put("user_oauth_smscode", s.calls.get("user_verify_smscode"));
        // Links the WeChat account to the user of this mobile, made from the WeChat profile when there is none.
        s.calls.put("user_oauth_bind", p -> {
            if (empty(p.get("oauth_openid"))) return fail("授权失败");
            if (!s.useCode(p.get("mobile"), p.get("code"))) return fail("验证码错误");
            ShopServer.User u = s.find(x -> x.mobile, p.get("mobile"));
            if (u == null) {
                u = s.create(p.get("mobile"), p.get("mobile"), p.get("password"));
                u.nick_name = p.get("nick_name");
                u.sex = p.get("sex");
                u.avatar = p.get("avatar");
            }
            JsonObject link = new JsonObject();
            for (String key : new String[]{"oauth_name", "oauth_openid", "oauth_unionid"}) link.addProperty(key, p.get(key));
            link.addProperty("user_id", u.id);
            links.add(link);
            return ok("绑定成功", ShopServer.view(u));
        });

        // The code goes back in data: the forgotten-password screen compares what is typed with it.
        s.calls.put("user_passmis_smscode", p -> {
            if (s.find(u -> u.mobile, p.get("mobile")) == null) return fail("该手机号未注册");
            s.calls.get("user_verify_smscode").apply(p);
            return ok("验证码已发送", s.lastCode(p.get("mobile")));
        });
        s.calls.put("mobile_update_password", p -> {
            ShopServer.User u = s.find(x -> x.mobile, p.get("mobile"));
            if (u == null) return fail("该手机号未注册");
            if (!s.useCode(p.get("mobile"), p.get("code"))) return fail("验证码错误");
            if (empty(p.get("newpassword"))) return fail("请输入新密码");
            if ("paypassword".equals(p.get("type"))) u.paypassword = p.get("newpassword");
            else u.password = p.get("newpassword");
            return ok("密码已重置", null);
        });
        s.calls.put("user_update_password", p -> {
            ShopServer.User u = s.find(x -> x.user_name, p.get("user_name"));
            if (u == null) return fail("用户不存在");
            boolean pay = "paypassword".equals(p.get("type"));
            String old = pay ? u.paypassword : u.password;
            if (old == null || !old.equals(p.get("oldpassword"))) return fail("旧密码不正确");
            if (empty(p.get("newpassword"))) return fail("请输入新密码");
            if (pay) u.paypassword = p.get("newpassword");
            else u.password = p.get("newpassword");
            return ok("密码修改成功", true);
        });
        s.calls.put("isset_user_paypassword", p -> {
            ShopServer.User u = s.find(x -> x.id, p.get("user_id"));
            return u != null && u.paypassword != null ? ok("已设置支付密码", null) : fail("未设置支付密码");
        });

        s.calls.put("user_update_field", p -> {
            ShopServer.User u = s.find(x -> x.id, p.get("user_id"));
            if (u == null) return fail("用户不存在");
            if (!FIELDS.contains(p.get("field"))) return fail("不能修改该项");
            try {
                ShopServer.User.class.getDeclaredField(p.get("field")).set(u, p.get("value"));
            } catch (ReflectiveOperationException e) {
                return fail("不能修改该项");
            }
            return ok("修改成功", null);
        });
        s.calls.put("user_avatar_save", p -> {
            ShopServer.User u = s.find(x -> x.id, p.get("user_id"));
            if (u == null) return fail("用户不存在");
            if (empty(p.get("user_avatar"))) return fail("请上传头像");
            u.avatar = p.get("user_avatar");
            return ok("头像已保存", null);
        });

        s.calls.put("get_user_shopping_address", p -> ok("获取成功", mine(addresses, p.get("user_id"))));
        s.calls.put("get_user_shopping_address_default", p -> {
            for (JsonObject a : mine(addresses, p.get("user_id"))) {
                if (a.get("is_default").getAsInt() == 1) return ok("获取成功", a);
            }
            return fail("暂无默认地址");
        });
        s.calls.put("add_user_shopping_address", p -> {
            if (s.find(x -> x.id, p.get("user_id")) == null) return fail("用户不存在");
            JsonObject a = new JsonObject();
            a.addProperty("id", String.valueOf(nextAddress[0]++));
            a.addProperty("user_id", p.get("user_id"));
            a.addProperty("user_time", "");
            String wrong = fill(a, p);
            if (wrong != null) return fail(wrong);
            addresses.add(a);
            if (a.get("is_default").getAsInt() == 1 || mine(addresses, p.get("user_id")).size() == 1) {
                makeDefault(addresses, a);
            }
            return ok("添加成功", str(a, "id"));
        });
        s.calls.put("edit_user_shopping_address", p -> {
            JsonObject a = find(addresses, p.get("user_id"), p.get("address_id"));
            if (a == null) return fail("地址不存在");
            JsonObject edited = a.deepCopy();
            String wrong = fill(edited, p);
            if (wrong != null) return fail(wrong);
            for (String key : edited.keySet()) a.add(key, edited.get(key));
            if (a.get("is_default").getAsInt() == 1) makeDefault(addresses, a);
            return ok("修改成功", a);
        });
        s.calls.put("set_user_shopping_address_default", p -> {
            JsonObject a = find(addresses, p.get("user_id"), p.get("id"));
            if (a == null) return fail("地址不存在");
            makeDefault(addresses, a);
            return ok("设置成功", a);
        });
        s.calls.put("delete_user_shopping_address", p -> {
            JsonObject a = find(addresses, p.get("user_id"), p.get("address_id"));
            if (a == null) return fail("地址不存在");
            addresses.remove(a);
            return ok("删除成功", a);
        });
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    static List<JsonObject> mine(List<JsonObject> addresses, String userId) {
        return ShopServer.filter(addresses, a -> str(a, "user_id").equals(userId));
    }

    static JsonObject find(List<JsonObject> addresses, String userId, String id) {
        for (JsonObject a : mine(addresses, userId)) {
            if (str(a, "id").equals(id)) return a;
        }
        return null;
    }

    /** Copies the request's fields under the names the app reads back; the error, or null. */
    static String fill(JsonObject a, Map<String, String> p) {
        String[][] names = {{"user_accept_name", "user_accept_name"}, {"user_mobile", "user_mobile"},
                {"user_province", "province"}, {"user_city", "city"}, {"user_area", "area"},
                {"user_street", "street"}, {"user_address", "user_address"}};
        for (String[] n : names) {
            if (p.containsKey(n[0])) a.addProperty(n[1], p.get(n[0]));
        }
        a.addProperty("is_default", "1".equals(p.get("is_default")) ? 1 : 0);
        if (empty(str(a, "user_accept_name"))) return "请输入收货人";
        if (empty(str(a, "user_mobile"))) return "请输入手机号";
        if (empty(str(a, "province"))) return "请选择所在地区";
        if (empty(str(a, "user_address"))) return "请输入详细地址";
        return null;
    }

    static void makeDefault(List<JsonObject> addresses, JsonObject chosen) {
        for (JsonObject a : mine(addresses, str(chosen, "user_id"))) a.addProperty("is_default", a == chosen ? 1 : 0);
    }
}

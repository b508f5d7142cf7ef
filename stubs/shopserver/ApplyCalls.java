// The shop server stand-in's calls for the application and help jobs: picture uploads
// (upload_ajax.ashx), the designer's four steps (validate_upgrade), the five applications, which leave the
// applicant's company record pending, and feedback. Seed data, the "apply" key: the help categories and articles
// (served by get_category_list and get_channel_article_top_list) and a paid first-release order of user 1002.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.filter;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.str;

final class ApplyCalls {
    /** Each application call and the user group that it applies for (upgrade_group_id). */
    private static final Map<String, Integer> GROUPS = Map.of("upgrade_upgrade_sales", 14, "user_upgrade_supplier", 19,
            "user_upgrade_wholesaler", 23, "user_upgrade_shops", 20, "user_upgrade_store", 7);
    /** The company fields that an application may send. */
    private static final String[] FIELDS = {"name", "contact", "mobile", "artperson", "idcard", "idcard_a", "idcard_b",
            "content", "logo_url", "img_url", "license", "province", "city", "area", "street", "address"};
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** upload_ajax answers without the envelope: status 1 and the file's path, or status 0 and msg. */
    static final class Upload extends ShopServer.Reply {
        String msg, path;
    }

    static void register(ShopServer s) {
        JsonObject own = s.seed.raw.getAsJsonObject("apply");
        for (JsonElement e : own.getAsJsonArray("categories")) s.seed.categories.add(e.getAsJsonObject());
        for (JsonElement e : own.getAsJsonArray("articles")) s.seed.articles.add(e.getAsJsonObject());
        for (JsonElement e : own.getAsJsonArray("orders")) s.seed.orders.add(e.getAsJsonObject());
        List<JsonObject> feedback = new ArrayList<>();
        s.calls.put("upload_ajax.ashx", p -> upload(s, p.getOrDefault("multipart", "")));
        s.calls.put("validate_upgrade", p -> s.find(u -> u.id, p.get("user_id")) == null ? fail("用户不存在")
                : ok("获取成功", steps(s, p.get("user_id"))));
        GROUPS.forEach((call, group) -> s.calls.put(call, p -> apply(s, p, group)));
        s.calls.put("feedback_submit", p -> {
            String content = p.get("content");
            if (s.find(u -> u.id, p.get("user_id")) == null) return fail("请先登录");
            if (content == null || content.trim().isEmpty()) return fail("请输入反馈的内容");
            JsonObject f = new JsonObject();
            f.addProperty("user_id", p.get("user_id"));
            f.addProperty("content", content);
            f.addProperty("add_time", LocalDateTime.now().toString());
            feedback.add(f);
            return ok("感谢您的反馈", new JsonObject());
        });
    }

    /** Keeps the Filedata part of a multipart body under /uploads/, where GETs of the shop host read it back. */
    private static ShopServer.Reply upload(ShopServer s, String body) {
        Upload r = new Upload();
        int part = body.indexOf("name=\"Filedata\"");
        int start = body.indexOf("\r\n\r\n", Math.max(part, 0));
        if (!body.startsWith("--") || part < 0 || start < 0) {
            r.status = "0";
            r.msg = "请选择要上传的文件";
            return r;
        }
        start += 4;
        int end = body.indexOf("\r\n" + body.substring(0, body.indexOf("\r\n")), start);
        Matcher name = FILENAME.matcher(body.substring(part, start));
        String file = name.find() ? name.group(1) : "";
        r.path = "/uploads/" + ShopServer.random(16) + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
        s.files.put(r.path, body.substring(start, end < 0 ? body.length() : end).getBytes(StandardCharsets.ISO_8859_1));
        r.status = "1";
        r.msg = "上传成功";
        return r;
    }

    /**
     * The designer's four steps, from the user's works and orders: a work submitted (is_publish), one past the
     * audit (is_audit), one published (is_confirm), and first-release goods paid for (is_buy).
     */
    private static JsonObject steps(ShopServer s, String uid) {
        List<JsonObject> works = filter(s.seed.works, w -> uid.equals(str(w, "publisher_id")) && !"5".equals(str(w, "status")));
        JsonObject data = new JsonObject();
        data.addProperty("is_publish", works.isEmpty() ? 0 : 1);
        data.addProperty("is_audit", any(works, w -> !"1".equals(str(w, "status")) && !"2".equals(str(w, "status"))));
        data.addProperty("is_confirm", any(works, ShopServer::published));
        List<String> firsts = new ArrayList<>();
        for (JsonObject a : filter(s.seed.articles, a -> "1".equals(str(a, "is_slide")))) firsts.add(str(a, "id"));
        data.addProperty("is_buy", any(s.seed.orders, o -> uid.equals(str(o, "user_id")) && "2".equals(str(o, "payment_status"))
                && o.has("order_goods") && firsts.stream().anyMatch(id -> o.get("order_goods").toString().contains("\"article_id\":\"" + id + "\""))));
        return data;
    }

    private static int any(List<JsonObject> list, Predicate<JsonObject> test) {
        return list.stream().anyMatch(test) ? 1 : 0;
    }

    /** Keeps the sent fields in the user's company record, pending (upgrade_status 1) for the group applied for. */
    private static ShopServer.Reply apply(ShopServer s, Map<String, String> p, int group) {
        ShopServer.User u = s.find(x -> x.id, p.get("user_id"));
        if (u == null) return fail("请先登录");
        JsonObject c = u.company != null ? u.company : new JsonObject();
        if ("1".equals(str(c, "upgrade_status"))) return fail("您的申请正在审核中，请耐心等待");
        if (p.containsKey("idcard")) {
            for (Map.Entry<String, JsonElement> step : steps(s, u.id).entrySet()) {
                if (step.getValue().getAsInt() != 1) return fail("以上四个条件尚未同时满足");
            }
        }
        if (u.company == null) {
            c.addProperty("user_id", Integer.parseInt(u.id));
            c.addProperty("user_name", u.user_name);
            c.addProperty("status", 1);
        }
        for (String f : FIELDS) {
            if (p.get(f) != null) c.addProperty(f, p.get(f));
        }
        c.addProperty("upgrade_status", 1);
        c.addProperty("upgrade_group_id", group);
        u.company = c;
        return ok("提交成功，请等待审核", new JsonObject());
    }
}

/*
 * Builds the Alipay app-pay request parameters and the signature for them. buildOrderParamMap
 * gathers the fixed fields, a timestamp and the business fields as JSON in biz_content;
 * buildOrderParam turns the map into a URL-encoded query string, and getSign signs the same pairs
 * unencoded and returns the sign parameter. Both walk the keys in sorted order, so the signed text
 * and the sent text list the pairs alike.
 */
package com.ixnetor.smyc.alipay.util;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝订单串: builds the parameters of alipay.trade.app.pay and signs them on the client with the
 * PKCS#8 private key (base64) that the server hands over.
 */
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildOrderParamMap(String appId, String notifyUrl, String price, String subject, String body, String outTradeNo, boolean rsa2) {
        Map<String, String> biz = new LinkedHashMap<>();
        biz.put("timeout_express", "30m");
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        biz.put("total_amount", price);
        biz.put("subject", subject);
        biz.put("body", body);
        biz.put("out_trade_no", outTradeNo);

        Map<String, String> params = new LinkedHashMap<>();
        params.put("app_id", appId);
        params.put("method", "alipay.trade.app.pay");
        params.put("charset", "utf-8");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Local time at second precision in the default time zone, formatted with Locale.CHINA.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        params.put("notify_url", notifyUrl);
        // The business fields travel as one JSON string under biz_content, which is then signed
        // and encoded like any other value.
        params.put("biz_content", JSON.toJSONString(biz));
        return params;
    }

    /**
     * key=value pairs in key order, each value URL-encoded, joined by '&'.
     */
    public static String buildOrderParam(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // Sorted keys match getSign's order; e.g. {method, app_id} gives app_id=...&method=...
        for (String key : sortedKeys(map)) {
            if (sb.length() > 0) sb.append('&');
            sb.append(key).append('=').append(encode(map.get(key)));
        }
        return sb.toString();
    }

    /**
     * Signs the raw key=value pairs in key order and gives "sign=" + the URL-encoded base64 sign,
     * SHA256withRSA for rsa2, else SHA1withRSA. A key that cannot sign gives an empty sign.
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        StringBuilder content = new StringBuilder();
        for (String key : sortedKeys(map)) {
            if (content.length() > 0) content.append('&');
            // Values go in raw here, unlike buildOrderParam: the sign covers unencoded text, and
            // only the finished sign is URL-encoded.
            content.append(key).append('=').append(map.get(key));
        }
        String sign = "";
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(rsaKey)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(key);
            signature.update(content.toString().getBytes("UTF-8"));
            sign = Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "sign=" + encode(sign);
    }

    private static List<String> sortedKeys(Map<String, String> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        return keys;
    }

    private static String encode(String value) {
        try {
            // A null value encodes as an empty string, so a missing field appears as "key=".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset that Java must support, so this raw-value fallback is
            // not reached in practice.
            return value;
        }
    }
}

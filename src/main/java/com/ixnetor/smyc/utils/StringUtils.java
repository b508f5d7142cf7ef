/*
 * Turns server-relative paths into absolute shop URLs, optionally URL-decoding first; other
 * strings and null pass through.
 */
package com.ixnetor.smyc.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class StringUtils {

    public static String getUrl(String imgUrl) {
        if (imgUrl != null && imgUrl.startsWith("/")) {
            return "http://shop.example" + imgUrl;
        }

        return imgUrl;
    }

    /**
     * 解码作用，解决返回的参数是编码的
     */
    public static String getDeUrl(String str) {
        if (str != null) {
            try {
                return getUrl(URLDecoder.decode(str, "utf-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // A malformed escape such as a lone "%" makes decode throw, so the raw string is
                // used.
                return getUrl(str);
            }
        }

        return str;
    }
}

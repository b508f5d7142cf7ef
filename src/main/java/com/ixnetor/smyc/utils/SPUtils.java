/*
 * Reads and writes app settings and session data in one private SharedPreferences file named
 * "config". Every setter uses apply(), which updates the in-memory values at once and writes to
 * disk in the background, so a getter called right after sees the new value. Values are plain
 * keyed strings and booleans, except two: the WeChat triple is packed into one comma-joined
 * string, and the search history is kept as a string set capped at 30 entries.
 */
package com.ixnetor.smyc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnetor.smyc.App;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SPUtils {

    /**
     * Opened when the class is first loaded, so App.get() must already return a usable context by
     * then.
     */
    private static SharedPreferences SP = App.get().getSharedPreferences("config", Context
            .MODE_PRIVATE);

    public static void saveUserId(String userId) {
        SP.edit().putString("user_id", userId).apply();
    }

    public static String getUserId() {
        return SP.getString("user_id", null);
    }

    public static void saveWxTokenOpenIdUnionId(String token, String openid, String uinionid) {
        // Null arguments are stored as the text "null", and a value containing a comma makes the
        // split in getWxTokenOpenidUnionId return more than three parts.
        SP.edit().putString("wx_info", token + "," + openid + "," + uinionid).apply();
    }

    public static String[] getWxTokenOpenidUnionId() {
        String str = SP.getString("wx_info", null);

        if (str != null) return str.split(",");

        return null;
    }

    public static void saveAppVersionTime(String time) {
        SP.edit().putString("ver_time", time).apply();
    }

    public static String getAppVersionTime() {
        return SP.getString("ver_time", null);
    }

    public static void saveGuide() {
        SP.edit().putBoolean("is_first", false).apply();
    }

    public static boolean isFirst() {
        // Defaults to true until saveGuide has stored false.
        return SP.getBoolean("is_first", true);
    }

    public static void saveKeywordForSearch(String keyword) {
        if (keyword != null) {
            Set<String> set = getKeywordForSearch();
            if (!set.contains(keyword)) {
                // The set returned by getStringSet must not be modified, so it is copied. Being a
                // TreeSet, the copy iterates in sorted order, so once 30 keywords are stored the
                // alphabetically first one, not the oldest, is dropped before adding.
                set = new TreeSet<>(set);
                if (set.size() > 29) set.remove(set.iterator().next());
                set.add(keyword);
                SP.edit().putStringSet("keyword_search", set).apply();
            }
        }
    }

    public static void removeKeywordForSearch(String keyword) {
        Set<String> set = getKeywordForSearch();
        if (set.contains(keyword)) {
            set = new TreeSet<>(set);
            set.remove(keyword);
            SP.edit().putStringSet("keyword_search", set).apply();
        }
    }

    public static Set<String> getKeywordForSearch() {
        return SP.getStringSet("keyword_search", new TreeSet<>());
    }

    public static void saveLoginPlatformInfo(String platformName, String openId, String unionId,
                                             String nick, String sex, String headImg) {
        SP.edit()
                .putString("p_name", platformName)
                .putString("p_open_id", openId)
                .putString("p_union_id", unionId)
                .putString("p_nick", nick)
                .putString("p_sex", sex)
                .putString("p_headimg", headImg)
                .apply();
    }

    public static Map<String, String> getLoginPlatformInfo() {
        HashMap<String, String> map = new HashMap<>();
        // The map keys differ from the stored preference keys, and any field never saved maps to
        // null.
        map.put("pname", SP.getString("p_name", null));
        map.put("openid", SP.getString("p_open_id", null));
        map.put("unionid", SP.getString("p_union_id", null));
        map.put("nick", SP.getString("p_nick", null));
        map.put("sex", SP.getString("p_sex", null));
        map.put("headimg", SP.getString("p_headimg", null));
        return map;
    }

    public static void saveSystem(String key, String token) {
        SP.edit().putString("sys_key", key).putString("sys_token", token).apply();
    }

    public static void saveLoginSign(String sign) {
        SP.edit().putString("login_sign", sign).apply();
    }

    public static void agreeProtocol(boolean agree) {
        SP.edit().putBoolean("agree_p", agree).apply();
    }

    public static boolean isAgreeProtocol() {
        return SP.getBoolean("agree_p", false);
    }

    public static String getLoginSign() {
        return SP.getString("login_sign", null);
    }

    public static String getSysKey() {
        return SP.getString("sys_key", null);
    }

    public static String getSysToken() {
        return SP.getString("sys_token", null);
    }
}

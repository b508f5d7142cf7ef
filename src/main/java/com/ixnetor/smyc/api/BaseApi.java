/*
 * Holds the site's URL constants as interface fields, which are implicitly public static final.
 * Most are built by putting app_url or base_url in front of a path. Those containing %s are
 * String.format templates; for example, formatting news_info with 12 gives app_url followed by
 * news/show-12.html.
 */
package com.ixnetor.smyc.api;

/**
 * 常量
 */
public interface BaseApi {
    String app_url = "http://app.shop.example/";
    String base_url = "http://shop.example/";

    /**
     * Its one %s is the protocol page name, so formatting it with register gives the same path as
     * register_protocol.
     */
    String protocolL = base_url + "protocol/%s.html";
    String news_info = app_url + "news/show-%s.html";
    String yxprotocol = base_url + "protocol/yxprotocol.html";
    String verify_14 = base_url + "protocol/verify14.html";
    String verify_19 = base_url + "protocol/verify19.html";
    String verify_20 = base_url + "protocol/verify20.html";
    String verify_23 = base_url + "protocol/verify23.html";
    String verify_6 = base_url + "protocol/verify6.html";
    String verify_7 = base_url + "protocol/verify7.html";
    String dianpuruzhu_protocol = base_url + "protocol/dianpuruzhuxuzhi.html";
    String pinpaishang_protocol = base_url + "protocol/pinpaishangruzhuxuzhi.html";
    String dingzhi_protocol = base_url + "protocol/sirendingzhixuzhi.html";
    String publish_tip_protocol = base_url + "protocol/shangchuanxuzhi.html";
    String shejishi_protocol = base_url + "protocol/shejishirenzhengxuzhi.html";
    String shejishixieyi_protocol = base_url + "protocol/shejishixieyi.html";
    String publish_protocol = base_url + "protocol/workpro.html";
    String fabuxuzhi_protocol = base_url + "protocol/fabuchuangyixuzhi.html";
    String video_base_url = " http://video.shop.example";
    /**
     * Its two %s slots are filled in order: the item id first, then the shareid value.
     */
    String work_share = app_url + "works/show/%s.html?shareid=%s";
    String goods_share = app_url + "goods/show/%s.html?shareid=%s";
    String app_share = app_url + "appshare/%s.html?shareid=%s";
    String GOODS_INFO_URL = app_url + "goods/show-%s.html";
    String GOODS_TIAO_LI_URL = base_url + "protocol/shangpinfwtl.html";
    String register_protocol = base_url + "protocol/register.html";
}

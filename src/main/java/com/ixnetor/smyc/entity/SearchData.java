/*
 * Search hit whose price getters prefer the nested default_spec_item, itself a SearchData, and
 * fall back to the hit's own fields when it is null.
 */
package com.ixnetor.smyc.entity;

public class SearchData {

    /**
     * id : 53
     * category_id :
     * title : 联通
     * sub_title : 大师傅
     * img_url :
     * sell_price : 0.01
     * cashing_packet : 100000
     * market_price : 3210000
     * default_spec_item : {"spec_ids":"0","spec_title":"默认规格","price":"204","sell_price":"202","packet_price":"0.00","market_price":"100","quantity":"0","spec_text":"资费套餐#1000张"}
     */

    public String id;
    public String category_id;
    public String title;
    public String sub_title;
    public String img_url;
    public double sell_price;
    public double cashing_packet;
    public double market_price;
    private SearchData default_spec_item;

    /**
     * Reads the nested item's field directly, not its getter, so only one level is consulted. For
     * example, nested 202 and own 0.01 gives 202, and with no nested item the result is 0.01.
     */
    public double getPrice() {
        return default_spec_item != null ? default_spec_item.sell_price : sell_price;
    }

    public double getMarketPrice() {
        return default_spec_item != null ? default_spec_item.market_price : market_price;

    }

    public double gePackPrice() {
        return default_spec_item != null ? default_spec_item.cashing_packet : cashing_packet;
    }
}

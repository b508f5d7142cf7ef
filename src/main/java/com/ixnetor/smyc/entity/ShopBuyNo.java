package com.ixnetor.smyc.entity;

/**
 * 商家订单
 */
public class ShopBuyNo {
    /**
     * id : 5
     * buy_no : 5199449746
     * order_id : 5
     * pay_id : 0
     * goods_id : 0
     * article_id : 53
     * spec_ids : 0
     * quantity : 1
     * sell_price : 0.01
     * payable_price : 0.01
     * cashing_packet : 100000
     * give_packet : 0
     * market_price : 100
     * start_time : 0
     * end_time : 0
     * update_time : 1478156485
     * user_name :
     * spec_text : 资费套餐#1000张
     * title : 联通
     * img_url :
     * company_name :
     * exchange_price : 0.00
     * payable_id : 5
     */

    public String id;
    /**
     * Ids and times are strings even though the sample values are digits, so parse them before
     * comparing them as numbers.
     */
    public String buy_no;
    public String order_id;
    public String pay_id;
    public String goods_id;
    public String goods_no;
    public String article_id;
    public String spec_ids;
    public int quantity;
    public double sell_price;
    /**
     * In the sample payable_price equals sell_price × quantity: 0.01 × 1 = 0.01.
     */
    public double payable_price;
    public double cashing_packet;
    public double give_packet;
    public double market_price;
    public String start_time;
    public String end_time;
    public String update_time;
    public String user_name;
    public String spec_text;
    public String title;
    public String img_url;
    public String company_name;
    public double exchange_price;
    public int payable_id;
}

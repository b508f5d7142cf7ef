package com.ixnetor.smyc.entity;

/**
 * 购物车
 */
public class ShopCar {
    /**
     * id : 1002
     * article_id : 2
     * goods_id : 0
     * spec_text :
     * img_url :
     * title : cc
     * cost_price : 22.00
     * sell_price : 11.00
     * market_price : 12.00
     * rebate_price : 10.00
     * quantity : 1
     */

    public String id;
    public String article_id;
    public String shopName;
    public String goods_id;
    public String spec_text;
    public String img_url;
    public String title;
    /**
     * cost, market and rebate prices are strings while sell_price is a double, so only sell_price
     * can be summed directly.
     */
    public String cost_price;
    public double sell_price;
    public String market_price;
    public String rebate_price;
    public int quantity;
    /**
     * Local selection flag; it is not part of the sample data.
     */
    public boolean isChecked;
    public double sxzk_price; // 手续折扣 和加载的参数有关
}

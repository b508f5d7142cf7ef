/*
 * Detailed goods record with prices, minimum order quantity, favorite flag and media, plus nested
 * types for SKUs, parameters, album images, extra text fields, group-buy bounds and works
 * attributes.
 */
package com.ixnetor.smyc.entity;

import cn.qssq666.banner.Banner;

import java.util.List;

public class GoodsInfo {

    public String id;
    public int category_id;
    public String brand_title;
    public String call_index;
    public String title;
    public String subtitle;
    public String img_url;
    public String imgh_url;
    public String article_id;
    public String market_price;//原价格
    public String sell_price;//实际支付价格
    public int likes;
    public int is_hot;
    public int is_top;
    public int is_red;
    public String summary;
    public String content;
    public int min_quantity;//起订量
    public String user_nick;
    public String media_url;
    public SpecItem default_spec_item;
    public Fields fields;
    public int is_favorite;
    public Activity activity;
    public List<Album> albums;
    public List<Param> param;
    /**
     * All SKUs of the goods; GoodsParam matches selected option ids against each entry's spec_ids.
     */
    public List<SpecItem> spec_item;
    public Works works;//作品属性

    /**
     * One SKU: selection lookups search its spec_ids text for option ids, and a stock_quantity
     * above zero marks it as available.
     */
    public static class SpecItem {

        public int SKU_id;
        public String goods_id;
        public String article_id;
        public String exchange_price;
        public String rebate_price;
        public String cost_price;
        public double sell_price;
        public double market_price;
        public int stock_quantity;
        public String spec_ids;
        public String spec_text;
        public float give_pension;
        public double finalPrice;//最终价格
        public String SKU_name; //规格头部

        //extend
        public List<SpecItem> spec_item;

        public int getDay() {
            // Truncates give_pension toward zero, e.g. 7.9 gives 7.
            return (int) give_pension;
        }

        public boolean isShoufa() {
            // Same rule as Goods.isShoufa: SKU_id 96 or any value below 1.
            return SKU_id == 96 || SKU_id < 1;
        }
    }

    public static class Param {

        public String param_value;
        public String parent;
        public String childValue;
        public int id;
        public int parent_id;
        public int param_id;

        //extend
        public List<Param> childList;
    }

    public static class Album implements Banner.IImgInfo {
        public String id;
        public String original_path;
        public String thumb_path;
        public String article_id;
        //extend
        public boolean isVideo;
        public Object imgObj;

        @Override
        public String getBannerTitle() {
            return null;
        }
    }

    public static class Fields {
        public String origin;//原创
        public String source;//来源
        public String author;//作者
        public String founder;//创始人
        public String founding; //成立时间
        public String bloc; //所属集团
        public String headquarters; //总部地址
    }

    /**
     * Holds upper and lower groupon counts.
     */
    public static class Activity {
        public int groupon_max;
        public int groupon_min;
    }

    public static class Works {

        public String title;
        public String author;
        public String source;
        public int is_grp;
    }
}

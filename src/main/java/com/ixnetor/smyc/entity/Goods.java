/*
 * Goods record with company, channel, category, media, price and status fields, plus values held
 * alongside it: a position index, an Animation, a final price, quantity, a full-payment flag,
 * child spec entries, a SKU id and a reserved amount. isShoufa and isShoufa2 derive flags from
 * SKU_id and allPurchased.
 */
package com.ixnetor.smyc.entity;

import android.view.animation.Animation;

import java.util.List;

public class Goods {

    public String id,goods_id;
    public int company_id;
    public String company_name;
    public int brand_id;
    public int user_id;
    public String user_name;
    public String channel_ids;
    public int channel_id;
    public String category_ids;
    public int category_id;
    public String category_title;
    public String call_index;
    public String img_url;
    public String imgh_url;
    public String imgs_url;
    public String content;
    public String mcontent;
    public String subtitle;
    public String link_url;
    public String tags;
    public int likes;
    public int is_grp;
    public int click;
    public String code;
    public double sell_price;
    public int status;
    public String add_time;
    public String title;
    public String summary;
    public String area;
    public String province;
    public String seo_keywords;
    public String seo_description;
    public String lat;
    public int is_stop;
    public double cost_price;
    public Fields fields;
    public String sales_price;
    public double market_price;
    public double rebate_price;


    //adapter extend
    public int index;//虚拟的位置
    public Animation animation;

    public double finalPrice;//最终价格
    public int goodsNum;//商品数量
    public int allPurchased;//全款
    public List<Goods> child;//规格属性
    public int SKU_id;

    public boolean isShoufa() {
        // True for SKU_id 96 or any value below 1, so an unset SKU_id of 0 counts as true.
        return SKU_id == 96 || SKU_id < 1;
    }

    public boolean isShoufa2() {
        // True while allPurchased holds its default of 0.
        return allPurchased == 0;
    }

    public double user_price; //预约金额

    public static class Fields {
        public String video_url;
    }
}

/*
 * Article record with channel and category ids, brand and company, user, image URLs, market and
 * sell prices kept as text, region and unit, click, comment and like counters, status, title and
 * body texts, link, code, tags, a lat value and SEO fields.
 */
package com.ixnetor.smyc.entity;

public class Article {

    public String id;
    /**
     * Holds both a text list of channel ids and a single integer channel id, and likewise for
     * categories below.
     */
    public String channel_ids;
    public int channel_id;
    public String category_ids;
    public int category_id;
    public String category_title;
    public int brand_id;
    public int company_id;
    public String company_name;
    public int user_id;
    public String user_name;
    public String img_url;
    public String imgh_url;
    public String imgs_url;
    public String market_price;
    public String sell_price;
    public String province;
    public String area;
    public String unit;
    public String call_index;
    public int click;
    public int comment;
    public int likes;
    public int status;
    public String title;
    public String subtitle;
    public String summary;
    public String content;
    public String mcontent;
    public String link_url;
    public String code;
    public String tags;
    public String lat;
    public String seo_keywords;
    public String seo_description;
}

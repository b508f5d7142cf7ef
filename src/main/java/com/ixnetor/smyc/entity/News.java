package com.ixnetor.smyc.entity;

/**
 * 新闻
 */

public class News {
    /**
     * count : 0
     * id : 748335
     * code :
     * category_id : 19
     * category_title : 微资讯
     * call_index :
     * data_type : 0
     * source : 126.com
     * link_type : 0
     * link_id : 0
     * link_url :
     * img_url :
     * imgs_url :
     * imgh_url :
     * title : KFC先于麦当劳涨价?真相居然是你还在“站着吃”
     * subtitle :
     * user_name : admin
     * add_time : 1471859934
     * summary :
     * content :
     * seo_title :
     * seo_keywords :
     * seo_description :
     */

    public int category_id;
    public String category_title;
    /**
     * id is a string although the sample holds a number. The sample's count and add_time have no
     * matching field in this class.
     */
    public String id;
    public String code;
    public String subtitle;
    public String title;
    public String seo_description;
    public String img_url;
    public String link_url;
    public String content;
    public String imgs_url;
    public String imgh_url;
    public String user_name;
    public String seo_keywords;
    public String call_index;
    public String summary;

}

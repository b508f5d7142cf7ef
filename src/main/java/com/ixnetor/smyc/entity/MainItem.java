/*
 * Plain data record for one feed entry, with public fields named after the keys in the sample
 * record above. A few helpers pick which media string to show: a GIF first, then the two media
 * URLs, then the article image, and finally img_url. getStatus turns the numeric status into a
 * fixed label. The nested Param type can hold child Param entries to form a tree. The nested
 * Albums type hands image paths to the Banner library and prefers a local path over the remote
 * URL.
 */
package com.ixnetor.smyc.entity;

import cn.qssq666.banner.Banner;

import java.util.List;

/**
 * 主页
 */
public class MainItem {

    /**
     * id : 195
     * goods_id : 7
     * user_id : 0
     * publisher_id : 834
     * publisher_name :
     * publisher_nick :
     * publisher_avatar :
     * category_id : 6
     * source : 0
     * img_url :
     * imgh_url :
     * title :
     * author :
     * subtitle :
     * content :
     * link_url :
     * add_time : 2016-08-24 10:45:15
     * audit_notes :
     * is_top : 0
     * status : 0
     * type_id : 1001
     * end_time :
     * article_mediaurl :
     * article_subtitle :
     * article_title :
     * category_title : 本地资讯
     * media_url :
     * user_name :
     * article_imgurl :
     * imgs_url :
     * article_mediagif :
     * default_spec_item : {"spec_ids":"0_0_0","spec_text":"默认","unit":"只","cashing_packet":0,"sell_price":126,"packet_price":7.7,"market_price":105}
     * spec_text : 12e12
     * sell_price : 12.00
     * market_price : 2.00
     * unit : 包
     * area : 四川汉源
     * company_name :
     * min_groupon : 12
     * is_loved : 1
     * is_collect : 1
     * is_grp : 1
     * height : 420
     * width : 320
     */

    public String id;
    public String goods_id;
    public int user_id;
    public String publisher_id;
    public String publisher_name;
    public String publisher_nick;
    public String publisher_avatar;
    public int category_id;
    public String source;
    public String img_url;
    public String imgh_url;
    public String title;
    public String author;
    public String subtitle;
    public String content;
    public String link_url;
    public String add_time;
    public String audit_notes;
    public int is_top;
    public int status;
    public String end_time;
    public String article_mediaurl;
    public String article_subtitle;
    public String article_title;
    public String article_id;
    public String category_title;
    public String media_url;
    public String user_name;
    public String article_imgurl;
    public String imgs_url;
    public String article_mediagif;
    public GoodsInfo.SpecItem default_spec_item;
    public String spec_text;
    public double market_price;
    public double sales_price;
    public String unit;
    public String area;
    public String province;
    public String lat;
    public String company_id;
    public String company_name;
    public int min_groupon;
    public int is_grp;
    public int is_likes;
    public int is_favorite;
    public long likes;
    public long favorite;
    public long comment;
    public int height;
    public int width;
    public boolean loaded;
    public List<Albums> albums;
    public List<Albums> article_albums;


    /**
     * Inside MainItem the name Param means the nested MainItem.Param declared below, not the
     * top-level entity Param class in the same package.
     */
    public List<Param> param;
    /*
    "spec_ids":"0_0_0",
                "spec_title":"装机",
                "spec_text":"不要电池",
                "quantity":0,
                "packet_price":100,
                "price":103,
                "sell_price":102
     */

    public String code;
    public int type_id;
    public double user_price;

    public double sell_price;

    /**
     * Maps status codes 0 through 6 to fixed labels, and any other value, negatives included, goes
     * to the default 未知状态. For example, status 4 gives 已下架 and status 9 gives 未知状态.
     */
    public String getStatus() {
        switch (status) {
            case 0:
                return "正常";
            case 1:
                return "待审核";
            case 2:
                return "审核未通过";
            case 3:
                return "待确认";
            case 4:
                return "已下架";
            case 5:
                return "已删除";
            case 6:
                return "销售中";
            default:
                return "未知状态";
        }
    }

    /**
     * article_imgurl is used only when it is non-null and non-empty, so an empty string falls
     * through to img_url. img_url is returned as is and may itself be null or empty.
     */
    public String getImageUrl() {
        if (article_imgurl != null && article_imgurl.length() > 0) {
            return article_imgurl;
        }
        return img_url;
    }

    /**
     * Unlike getImage, this skips both media URLs, so for an entry with a video but no GIF it
     * still returns an image URL.
     */
    public String getGifImage() {
        if (hasGif()) {
            return article_mediagif;
        }
        return getImageUrl();
    }

    /**
     * Precedence is article_mediagif, then media_url, then article_mediaurl, then getImageUrl, and
     * each string is taken only when non-empty. For example, with no GIF, media_url "" and
     * article_mediaurl "v.mp4", the result is "v.mp4". So whenever hasVideo is true and hasGif is
     * false, a media URL is returned rather than an image URL.
     */
    public String getImage() {
        if (hasGif()) {
            return article_mediagif;
        }
        if (media_url != null && media_url.length() > 0) {
            return media_url;
        }
        if (article_mediaurl != null && article_mediaurl.length() > 0) {
            return article_mediaurl;
        }
        return getImageUrl();
    }

    /**
     * Checks the same two fields, with the same non-empty test, that getImage tries between the
     * GIF and the image fallback.
     */
    public boolean hasVideo() {
        return (media_url != null && media_url.length() > 0)
                || (article_mediaurl != null && article_mediaurl.length() > 0);
    }

    /**
     * Both getGifImage and getImage test this first, so a non-empty article_mediagif overrides
     * every other source.
     */
    public boolean hasGif() {
        return article_mediagif != null && article_mediagif.length() > 0;
    }

    /**
     * childList lets one Param hold further Param entries. The parent link comes in two forms: a
     * String parent and an int parent_id.
     */
    public static class Param {

        /**
         * id : 5
         * param_id : 1002
         * param_value : 草莓
         * parent : 10
         */

        public int id;
        public int param_id;
        public String param_value;
        public String parent;
        public List<Param> childList;
        public String childValue;
        public int parent_id;
    }

    /**
     * Album images given to a Banner through Banner.IImgInfo. getImagePath decides between the
     * local file and the remote URL.
     */
    public static class Albums implements Banner.IImgInfo {
        public int id;
        public int article_id;
        public String thumb_url;
        public String original_url;
        public String remark;
        public String add_time;
        public String update_time;
        public Object imgObj;
        public boolean isFile;
        public boolean isVideo;
        public String original_path; // 本地图片路径

        /**
         * Leaves original_path null, so getImagePath returns original_url.
         */
        public Albums() {
        }

        /**
         * Sets the local path, which getImagePath then returns in preference to original_url.
         */
        public Albums(String path) {
            original_path = path;
        }

        /**
         * Picks original_path whenever it is non-null, even if it is empty. Only a null path falls
         * back to original_url.
         */
        public String getImagePath() {
            return original_path == null ? original_url : original_path;
        }

        /**
         * Every album returns null here, so no banner title is supplied.
         */
        @Override
        public String getBannerTitle() {
            return null;
        }
    }
}

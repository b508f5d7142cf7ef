/*
 * Banner image entry carrying an ad image URL, link URL and article id.
 */
package com.ixnetor.smyc.entity;

import cn.qssq666.banner.Banner;

public class Advert extends Banner.ImageInfo {

    public String id;
    public String ad_url;
    public String link_url;
    public long article_id;
}

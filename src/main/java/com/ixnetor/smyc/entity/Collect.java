/*
 * Collected item with article id, channel, prices and is_grp; isCheck is a separate local flag.
 */
package com.ixnetor.smyc.entity;

public class Collect {

    public String id;
    public String article_id;
    public int channel_id;
    public String tags;
    public String title;
    public String img_url;
    public int is_grp;
    public double market_price;
    public double sell_price;

    public boolean isCheck;
}

package com.ixnetor.smyc.entity;

import java.util.List;

/**
 * 维客大赛tab
 */

public class TabData {
    /*

    "id": 47,
    "title": "默认",
    "channel_id": 40,
    "parent_id": "4",
    "icon_url": "/uploads/original/20160717/da77e69c5e62d29089cd989d1bd8fdab.png",
    "img_url": "/uploads/original/20160717/da77e69c5e62d29089cd989d1bd8fdab.png",
    "content": "这里有维客网可爱的辅助工具",
    "add_time": 1468733977,
    "update_time": 1468735942


    */
    public boolean check;
    /**
     * Unlike Tab, every id here is a string; the sample sends parent_id quoted ("4") but
     * channel_id unquoted.
     */
    public String id;
    public String title;
    public String channel_id;
    public String parent_id;
    public String content;
    public String img_url;
    public String icon_url;
    public List<Goods> list;
    public int next = 2;
    public int selectTotal;
}

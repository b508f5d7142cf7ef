/*
 * Column record with id, title and channel_id as in the sample. It also holds selection fields
 * (isSelect, isCheck, selectId, selectName), a childList of News entries and an untyped obj slot.
 */
package com.ixnetor.smyc.entity;

import java.util.List;

/**
 * 栏目
 */

public class Tab {
    /**
     *
     *
     * "id": 18,
     "title": "微助手",
     "channel_id": 40,
     *
     *
     * */

    public int id;
    public String title;
    public String channel_id;
    public String icon_url;
    public String subtitle;
    public String content;
    public boolean noDefine;
    public boolean isSelect;
    public Object obj;
    public int parent_id;
    public int selectId;
    public String selectName;
    public List<News> childList;
    public String img_url;
    public boolean isCheck;
    public boolean isInput;
}

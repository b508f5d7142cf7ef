/*
 * Brand entry that also serves as a multi-type list item: getItemType reports layoutType, which is
 * 2 unless set through the constructor. It can carry nested brands, child entries and a Fields
 * block of four text values.
 */
package com.ixnetor.smyc.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class Brand implements MultiItemEntity {
    public String id;
    public String img_url;
    public int likes;
    public String title;
    public String subtitle;
    public String call_index;
    public String content;
    public String spell;

    public List<Brand> typeList;
    public List<Child> child;
    public Fields fields;

    public int layoutType = 2;

    public Brand() {
    }

    public Brand(int layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public int getItemType() {
        return layoutType;
    }

    /**
     * Small nested entry with id, title, image URL and call index.
     */
    public static class Child {
        public String id;
        public String title;
        public String img_url;
        public String call_index;
    }

    public static class Fields {
        public String refraction;
        public String proportion;
        public String hardness;
        public String wear;
    }
}

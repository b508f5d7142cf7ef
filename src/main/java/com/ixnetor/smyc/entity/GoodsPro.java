/*
 * Spec group or option: a group holds options in child and its pick in selectPro, while GoodsParam
 * updates each option's isCheck, enable and hasStock.
 */
package com.ixnetor.smyc.entity;

import java.util.List;

public class GoodsPro {
    public String img_url;
    public String title;
    public String id;
    public String parent_id;
    public int channel_id;
    public List<GoodsPro> child;

    //extend
    public GoodsPro selectPro;
    public boolean isCheck;
    public boolean enable = true;
    public boolean hasStock;//是否有库存
}

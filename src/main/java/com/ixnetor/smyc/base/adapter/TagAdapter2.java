/*
 * Base for flow-layout tag adapters that keeps the data list as mList for subclasses, alongside a
 * selectIndex field.
 */
package com.ixnetor.smyc.base.adapter;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public abstract class TagAdapter2<T> extends TagAdapter<T> {

    protected int selectIndex;

    protected List<T> mList;

    public TagAdapter2(List<T> datas) {
        super(datas);
        mList = datas;
    }
}

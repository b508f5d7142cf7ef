/*
 * Stand-in for com.zhpan.bannerview's holder factory, which no registry serves: only the members the app calls.
 */
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder<?>> {
    VH createViewHolder();
}

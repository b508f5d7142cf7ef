/*
 * Stand-in for com.zhpan.bannerview's page holder, which no registry serves: only the members the app calls.
 */
package com.zhpan.bannerview.holder;

import android.view.View;

/** Names the layout of a page and fills it with its item. */
public interface ViewHolder<T> {
    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}

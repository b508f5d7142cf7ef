/*
 * Lets page fragments ask their host activity to change its title, its back behaviour and the page
 * shown, each picked by an integer code.
 */
package com.ixnetor.smyc.ui.user.fragment;

public interface OnFragmentCallback {

    /**
     * 修改页面标题
     */
    void setTitle(String title);

    /**
     * 设置返回按钮点击事件
     */
    void onBackCode(int code);

    /**
     * 显示不同的页面
     */
    void onShowCode(int code);
}

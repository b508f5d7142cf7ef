/*
 * Single callback delivering a TabData list, plus the IView loading hooks.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.TabData;

import java.util.List;

public interface IFindView extends IView {
    void onTabData(List<TabData> tabDatas);
}

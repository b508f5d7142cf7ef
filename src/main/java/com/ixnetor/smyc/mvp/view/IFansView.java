/*
 * Fans callbacks: the fan list, and deletion reported by fan id.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.Fans;

import java.util.List;

public interface IFansView extends IView {
    public void onFans(List<Fans> fans);
    public void onDelete(int fansId);
}

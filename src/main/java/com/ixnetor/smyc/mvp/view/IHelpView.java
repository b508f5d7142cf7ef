package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.Tab;

import java.util.List;

public interface IHelpView extends IView {
    /**
     * Receives Tab items, the same element type as IGoodsInfView.onParam.
     */
    void onHelpData(List<Tab> helpList);
}

package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.Juan;

import java.util.List;

public interface IJuanView extends IView {
    /**
     * The whole list arrives in one call, with no paging arguments.
     */
    void onJuanData(List<Juan> juans);
}

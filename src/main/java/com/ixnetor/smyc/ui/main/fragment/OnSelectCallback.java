package com.ixnetor.smyc.ui.main.fragment;

import com.ixnetor.smyc.entity.Goods;

/**
 * Hands a picked goods item back, with the index of the list it came from.
 */
public interface OnSelectCallback {
    void onSelect(Goods item, int index);
}

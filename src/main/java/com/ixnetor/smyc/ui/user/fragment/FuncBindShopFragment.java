/*
 * Inflates the fragment_bind_shop layout and does no further setup in initView.
 */
package com.ixnetor.smyc.ui.user.fragment;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;

public class FuncBindShopFragment extends BaseFragment {

    private OnFragmentCallback fragmentCallback;

    /**
     * Creates the fragment and stores the given callback in fragmentCallback.
     */
    public static FuncBindShopFragment newFragment(OnFragmentCallback callback) {
        FuncBindShopFragment fragment = new FuncBindShopFragment();
        fragment.fragmentCallback = callback;
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_bind_shop;
    }

    @Override
    protected void initView() {

    }
}

/*
 * A fragment that inflates fragment_test through BaseFragment and does no setup in initView.
 * newFragment only constructs it.
 */
package com.ixnetor.smyc.ui.order.fragment;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;

public class TestFragment extends BaseFragment {

    public static TestFragment newFragment() {
        TestFragment ft = new TestFragment();
        return ft;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_test;
    }

    @Override
    protected void initView() {

    }
}

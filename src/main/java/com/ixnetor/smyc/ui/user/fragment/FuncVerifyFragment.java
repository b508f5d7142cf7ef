package com.ixnetor.smyc.ui.user.fragment;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;

/**
 * 功能申请，认证
 */
public class FuncVerifyFragment extends BaseFragment {

    private OnFragmentCallback fragmentCallback;

    /**
     * The callback is stored as given, or set by onAttach; clicks use it without a null check.
     */
    public static FuncVerifyFragment newFragment(OnFragmentCallback callback) {
        FuncVerifyFragment fragment = new FuncVerifyFragment();
        fragment.fragmentCallback = callback;
        return fragment;
    }

    /**
     * A fragment that the system recreates gets no callback from newFragment; the host gives it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (fragmentCallback == null && context instanceof OnFragmentCallback)
            fragmentCallback = (OnFragmentCallback) context;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_func_verify;
    }

    @Override
    protected void initView() { }

    @OnClick({R.id.tv_design, R.id.tv_shop, 2131297602})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both entries set back code 1. What the show and back codes mean is decided by the
            // host implementing OnFragmentCallback.
            case R.id.tv_shop: // 店铺入驻
                fragmentCallback.setTitle("店铺入驻");
                fragmentCallback.onShowCode(5);
                fragmentCallback.onBackCode(1);
                break;
            case R.id.tv_design: // 设计师认证
                fragmentCallback.setTitle("设计师认证");
                fragmentCallback.onShowCode(2);
                fragmentCallback.onBackCode(1);
                break;
        }
    }
}

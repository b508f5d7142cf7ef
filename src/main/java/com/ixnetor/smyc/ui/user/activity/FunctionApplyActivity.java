/*
 * Hosts six application pages in one container and switches between them with FragmentFM, indexed
 * by the *_code constants. Each page gets this activity as its callback. Through it a page moves
 * to another index with onShowCode, sets the header with setTitle and sets where back should lead
 * with onBackCode. The header button and the system back key both go through onViewClicked, which
 * either closes the activity or shows the back target and moves backCode up a level.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.ui.user.fragment.FuncApplyShopFragment;
import com.ixnetor.smyc.ui.user.fragment.FuncBindShopFragment;
import com.ixnetor.smyc.ui.user.fragment.FuncBranderFragment;
import com.ixnetor.smyc.ui.user.fragment.FuncDefaultFragment;
import com.ixnetor.smyc.ui.user.fragment.FuncIdentifyFragment;
import com.ixnetor.smyc.ui.user.fragment.FuncVerifyFragment;
import com.ixnetor.smyc.ui.user.fragment.OnFragmentCallback;
import com.ixnetor.smyc.utils.FragmentFM;

public class FunctionApplyActivity extends BaseActivity implements OnFragmentCallback {

    /**
     * Indices into the array built in onCreated, so the order of that array must match these
     * values.
     */
    public static final int FuncDefaultFragment_code = 0;
    public static final int FuncVerifyFragment_code = 1;
    public static final int FuncIdentifyFragment_code = 2;
    public static final int FuncBindShopFragment_code = 3;
    public static final int FuncBranderFragment_code = 4;
    public static final int FuncApplyShopFragment_code = 5;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private FragmentFM mFm;
    /**
     * -1 means back closes the activity; any other value is the page that back shows.
     */
    private int backCode = -1;

    @Override
    public int getLayout() {
        return R.layout.activity_function_apply;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        Fragment[] fts = {FuncDefaultFragment.newFragment(this),
                FuncVerifyFragment.newFragment(this),
                FuncIdentifyFragment.newFragment(this),
                FuncBindShopFragment.newFragment(this),
                FuncBranderFragment.newFragment(this),
                FuncApplyShopFragment.newFragment(this),
        };
        mFm = new FragmentFM(getSupportFragmentManager(), fts, R.id.fl_container);
        mFm.show(0);
    }

    @OnClick({R.id.tv_back})
    public void onViewClicked(View view) {
        if (backCode == -1) {
            finish();
            return;
        }
        // Show the page to go back to, then step the back target one level up
        mFm.show(backCode);
        // Example: on page 2 with backCode 1, back shows page 1, sets backCode to 0 and sets the
        // title. The next back shows page 0 and sets -1, and a third back finishes. backCode keeps
        // its value for indices other than 0 and 1.
        switch (backCode) {
            case 0:
                backCode = -1;
                tvTitle.setText("功能申请");
                break;
            case 1:
                backCode = 0;
                tvTitle.setText("身份认证");
                break;
        }
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void onShowCode(int code) {
        mFm.show(code);
        // Back on the first page (tv_ok after an application), the back button closes again
        if (code == 0) backCode = -1;
    }

    @Override
    public void onBackCode(int code) {
        backCode = code;
    }

    @Override
    public void onBackPressed() {
        // tvTitle is passed only because onViewClicked takes a View; it never reads the argument.
        onViewClicked(tvTitle);
    }

    @Override
    protected void onDestroy() {
        // Removes the hosted pages before the base teardown runs.
        mFm.removeAll();
        super.onDestroy();
    }
}

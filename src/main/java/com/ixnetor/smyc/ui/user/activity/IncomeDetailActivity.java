/*
 * Shows two SyOrderFragment pages, created with arguments 0 and 1, in a ViewPager linked to a tab
 * strip, and closes when the left title view is tapped. onCreated builds the pages and the adapter
 * with their two titles, links the tabs, and then lets the "status" intent extra choose the page
 * that opens first.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.ui.main.mine.PageAdapter;
import com.ixnetor.smyc.ui.order.fragment.SyOrderFragment;
import com.ixnetor.smyc.utils.UnitUtils;
import com.ixnetor.smyc.weiget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private PageAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_yingshou;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SyOrderFragment.newFragment(0));
        fragments.add(SyOrderFragment.newFragment(1));

        // A limit of 5 is more than the two pages, so both fragments stay attached and keep their
        // state while the other page is shown.
        viewPager.setOffscreenPageLimit(5);
        adapter = new PageAdapter(getSupportFragmentManager(), fragments, new String[]{"已分配订单", "未分配订单"});
        viewPager.setAdapter(adapter);
        // Indicator width and bottom padding are given in dp and converted to pixels, so they keep
        // the same look across screen densities.
        mTabLayout.setSelectedTabIndicatorWidth(UnitUtils.dp2px(22));
        mTabLayout.setSelectIndicatorPaddingBottom(UnitUtils.dp2px(5));
        mTabLayout.setupWithViewPager(viewPager);

        // A missing extra gives 0, which is already the current page, so only positive values move
        // the pager; for example, status 1 opens the second fragment.
        int status = getIntent().getIntExtra("status", 0);
        if (status > 0) {
            viewPager.setCurrentItem(status);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Bound to the left title view only, so the id check always matches and the screen closes.
     */
    @OnClick(R.id.tv_left)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }
}

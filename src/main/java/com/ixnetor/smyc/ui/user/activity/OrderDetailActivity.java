/*
 * Hosts five OrderFragment pages, built with indices 0 to 4, in a ViewPager with a matching tab
 * strip. An optional "status" intent extra chooses the page shown first.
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
import com.ixnetor.smyc.ui.order.fragment.OrderFragment;
import com.ixnetor.smyc.utils.UnitUtils;
import com.ixnetor.smyc.weiget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private PageAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(OrderFragment.newFragment(0));
        fragments.add(OrderFragment.newFragment(1));
        fragments.add(OrderFragment.newFragment(2));
        fragments.add(OrderFragment.newFragment(3));
        fragments.add(OrderFragment.newFragment(4));
        // A limit of five keeps every page alive when it scrolls off screen, so switching tabs
        // does not recreate the fragments.
        viewPager.setOffscreenPageLimit(5);
        adapter = new PageAdapter(getSupportFragmentManager(), fragments, new String[]{"全部", "待发货", "已发货", "退货订单", "退款订单"});
        viewPager.setAdapter(adapter);
        mTabLayout.setSelectedTabIndicatorWidth(UnitUtils.dp2px(32));
        mTabLayout.setSelectIndicatorPaddingBottom(UnitUtils.dp2px(5));
        mTabLayout.setupWithViewPager(viewPager);
        // A missing extra or 0 leaves the first tab selected. ViewPager clamps values beyond the
        // last page to the last page.
        int position = getIntent().getIntExtra("status", 0);
        if (position > 0) {
            viewPager.setCurrentItem(position);
        }
    }

    @OnClick(R.id.tv_left)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }
}

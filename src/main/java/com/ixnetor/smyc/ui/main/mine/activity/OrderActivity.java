/*
 * Hosts the user's orders as five OrderPageFragment tabs ordered by status 0 to 4, with all orders
 * first and completed last. The "status" extra picks the tab shown first, and showPageFragment
 * switches to a tab and can reload it. Once the presenter returns the order totals, onOrderCount
 * writes each count into its tab title.
 */
package com.ixnetor.smyc.ui.main.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.OrderTotal;
import com.ixnetor.smyc.mvp.presenter.IOrderPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.OrderPresenterImp;
import com.ixnetor.smyc.mvp.view.IOrderView;
import com.ixnetor.smyc.ui.main.mine.PageAdapter;
import com.ixnetor.smyc.ui.main.mine.fragment.OrderPageFragment;
import com.ixnetor.smyc.utils.UnitUtils;
import com.ixnetor.smyc.weiget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements IOrderView.IOrderCount {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private IOrderPresenter mPresenter;
    private PageAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<>();
        // Here each status equals its tab position, so a "status" extra of 2 opens the fragment
        // built with 2.
        fragments.add(OrderPageFragment.newFragment(0));
        fragments.add(OrderPageFragment.newFragment(1));
        fragments.add(OrderPageFragment.newFragment(2));
        fragments.add(OrderPageFragment.newFragment(3));
        fragments.add(OrderPageFragment.newFragment(4));
        // A limit of 5 covers every page, so no tab's fragment is destroyed while swiping.
        viewPager.setOffscreenPageLimit(5);
        adapter = new PageAdapter(getSupportFragmentManager(), fragments, new String[]{"全部", "待付款", "待发货","待收货","已完成"});
        viewPager.setAdapter(adapter);
        mTabLayout.setSelectedTabIndicatorWidth(UnitUtils.dp2px(32));
        mTabLayout.setSelectIndicatorPaddingBottom(UnitUtils.dp2px(5));
        mTabLayout.setupWithViewPager(viewPager);

        // Values above 0 select that tab directly; 0 or a missing extra leaves the first tab.
        int type = getIntent().getIntExtra("status", 0);
        if (type > 0) {
            viewPager.setCurrentItem(type);
        }
        // The presenter must exist before freshOrderCount runs, because that call goes through
        // mPresenter.
        mPresenter = new OrderPresenterImp(this);
        freshOrderCount();
    }

    public void showPageFragment(int id, boolean fresh) {
        if (viewPager != null) {
            PageAdapter adapter = (PageAdapter) viewPager.getAdapter();
            // The id is the tab position; the tab reloads from its first page.
            OrderPageFragment fragment = (OrderPageFragment) adapter.getItem(id);
            // The page switch is skipped when the tab is already current, and the reload below
            // still depends only on fresh.
            if (viewPager.getCurrentItem() != id) {
                viewPager.setCurrentItem(id);
            }
            if (fresh && fragment != null) {
                fragment.getOrderData(1, true);
            }
        }
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_left) {
            finish();
        }
    }

    /**
     * Requests totals for the logged-in user; the answer arrives in onOrderCount.
     */
    public void freshOrderCount() {
        mPresenter.getOrderCount(User.getId());
    }

    @Override
    public void onOrderCount(OrderTotal total) {
        // Titles are overwritten by index, matching the fragment order built in onCreated. For
        // example, a p1e1s1 of 3 makes titles[1] read 待付款(3). The notify call then asks the pager
        // to refresh its pages.
        String[] titles = adapter.getTitles();
        titles[0] = String.format("全部(%s)", total.pes);
        titles[1] = String.format("待付款(%s)", total.p1e1s1);
        titles[2] = String.format("待发货/生产(%s)", total.p2e1s2);
        titles[3] = String.format("待收货(%s)", total.p2e2s2);
        titles[4] = String.format("已完成(%s)", total.p2e2s3);
        adapter.notifyDataSetChanged();
    }
}

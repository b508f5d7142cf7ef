/*
 * Hosts the shop's orders as five OrderPageFragment tabs in a ViewPager linked to the custom
 * TabLayout, with the completed tab first and the all-orders tab last. The "status" extra picks
 * the tab shown first, and showPageFragment lets callers switch to a tab and reload it. On
 * creation the activity also asks the order presenter for order counts.
 */
package com.ixnetor.smyc.ui.main.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

public class DianPuOrderActivity extends BaseActivity implements IOrderView.IOrderCount {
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
        ((TextView) findViewById(R.id.tv_center)).setText("店铺订单");
        List<Fragment> fragments = new ArrayList<>();
        // Statuses run 4, 1, 2, 3, 0 and the titles array below lists them in the same order, so
        // tab i shows the fragment built at position i.
        fragments.add(OrderPageFragment.newFragment(4));
        fragments.add(OrderPageFragment.newFragment(1));
        fragments.add(OrderPageFragment.newFragment(2));
        fragments.add(OrderPageFragment.newFragment(3));
        fragments.add(OrderPageFragment.newFragment(0));
        // With five pages, a limit of 5 keeps every fragment alive while swiping, so each tab
        // keeps its loaded list.
        viewPager.setOffscreenPageLimit(5);
        adapter = new PageAdapter(getSupportFragmentManager(), fragments, new String[]{"已完成", "待付款", "待发货","待收货","全部"});
        viewPager.setAdapter(adapter);
        mTabLayout.setSelectedTabIndicatorWidth(UnitUtils.dp2px(32));
        mTabLayout.setSelectIndicatorPaddingBottom(UnitUtils.dp2px(5));
        mTabLayout.setupWithViewPager(viewPager);

        // The extra is used as a tab position, not a status: 0 or a missing extra keeps the first
        // tab, here the completed orders.
        int type = getIntent().getIntExtra("status", 0);
        if (type > 0) {
            viewPager.setCurrentItem(type);
        }
        mPresenter = new OrderPresenterImp(this);
        freshOrderCount();
    }

    public void showPageFragment(int id, boolean fresh) {
        if (viewPager != null) {
            PageAdapter adapter = (PageAdapter) viewPager.getAdapter();
            // The id is the tab position; getOrderData is asked for the first page.
            OrderPageFragment fragment = (OrderPageFragment) adapter.getItem(id);
            // The page switch is skipped when the tab is already showing, and the reload below
            // still runs when fresh is true.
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

    @Override
    public void onOrderCount(OrderTotal total) {
    }

    /**
     * Asks with the logged-in user's id; the presenter answers through onOrderCount.
     */
    public void freshOrderCount() {
        mPresenter.getOrderCount(User.getId());
    }
}

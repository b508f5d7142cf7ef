/*
 * Shows goods as tabbed pages. onCreated reads a preselected tab id from the intent, links the tab
 * strip to the pager and asks the presenter for the tab list. onGoodsTab then builds one
 * GoodsPageFragment per tab and opens the page whose id matches.
 */
package com.ixnetor.smyc.ui.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.TabData;
import com.ixnetor.smyc.mvp.presenter.impl.GoodsPresenterImp;
import com.ixnetor.smyc.mvp.view.IGoodsView;
import com.ixnetor.smyc.ui.main.activity.SearchActivity;
import com.ixnetor.smyc.ui.mall.PageAdapter;
import com.ixnetor.smyc.ui.mall.fragment.GoodsPageFragment;
import com.ixnetor.smyc.utils.UnitUtils;
import com.ixnetor.smyc.weiget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity implements IGoodsView.IGoodsTabView {

	@BindView(R.id.tab_layout)
	TabLayout mTabLayout;
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	@BindView(R.id.et_search)
	EditText etSearch;

	/**
	 * Tab id taken from the "id" extra. It is null when the extra is absent, which leaves the
	 * first tab selected.
	 */
	private String selectId;

	@Override
	public int getLayout() {
		return R.layout.activity_goods_list;
	}

	@Override
	protected void onCreated(Bundle savedInstanceState) {
		selectId = getIntent().getStringExtra("id");
		// Keeps up to six pages on each side of the current one alive, so switching tabs does not
		// recreate their fragments.
		viewPager.setOffscreenPageLimit(6);
		mTabLayout.setSelectedTabIndicatorWidth(UnitUtils.dp2px(18));
		mTabLayout.setSelectIndicatorPaddingBottom(UnitUtils.dp2px(4));
		mTabLayout.setupWithViewPager(viewPager);
		new GoodsPresenterImp(this).getGoodsTabList();
	}

	@OnClick({R.id.iv_left, R.id.et_search})
	public void onClick(View view) {
		if(view.getId() == R.id.iv_left) {
			finish();
		} else {
			startActivity(new Intent(this, SearchActivity.class));
		}
	}

	@Override
	public void onGoodsTab(List<TabData> list) {
		int current = 0;
		int index = 0;
		List<Fragment> page = new ArrayList<>();
		for(TabData tab : list) {
			page.add(GoodsPageFragment.newFragment(tab.id));
			// tab.id must be non-null here. If several tabs share the selected id, the last match
			// wins; for example, matches at indexes 1 and 3 give current = 3.
			if(tab.id.equals(selectId)) {
				current = index;
			}
			index++;
		}
		PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), page, list);
		viewPager.setAdapter(adapter);
		// Index 0 is already the pager's default, so no call is needed when nothing matched or
		// when the first tab matched.
		if(current != 0) {
			viewPager.setCurrentItem(current);
		}
	}
}

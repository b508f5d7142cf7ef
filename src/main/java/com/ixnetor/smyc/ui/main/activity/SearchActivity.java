/*
 * Searches works and goods by keyword and shows the results on two pager tabs. A search starts
 * from the keyboard's search key, the search button or a tap on a saved keyword. Each of these
 * paths sets keyWord and calls loadSearchTypeData, which asks the presenter for page 1 of both
 * kinds at once. The presenter answers through onWorkSearch and onGoodsSearch, which hand the
 * lists to the fragment at pager index 0 or 1. The tabs and pager stay hidden while the search
 * field has focus and reappear once a search clears it.
 */
package com.ixnetor.smyc.ui.main.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.common.SoftKeyboard;
import com.ixnetor.smyc.entity.FragmentPage;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.ISearchPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.SearchPresenterImp;
import com.ixnetor.smyc.mvp.view.ISearchView;
import com.ixnetor.smyc.ui.main.adapter.AutoAdapter;
import com.ixnetor.smyc.ui.main.index.fragment.GoodsFragment;
import com.ixnetor.smyc.ui.main.index.fragment.MediaFragment;
import com.ixnetor.smyc.ui.order.PageAdapter;
import com.ixnetor.smyc.utils.SPUtils;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.UnitUtils;
import com.ixnetor.smyc.utils.ViewUtils;
import com.ixnetor.smyc.weiget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements ISearchView {

  @BindView(R.id.et_search)
  AutoCompleteTextView autoEtSearch;
  @BindView(R.id.tab_layout)
  TabLayout mTabLayout;
  @BindView(R.id.view_pager)
  ViewPager viewPager;

  private ISearchPresenter mPresenter;
  private int type;
  private String keyWord;

  private AutoAdapter autoAdapter;
  private PageAdapter adapter;

  @Override
  public int getLayout() {
    return R.layout.activity_search;
  }

  @Override
  protected void onCreated(Bundle savedInstanceState) {
    mPresenter = new SearchPresenterImp(this);
    // The intent extra picks the starting tab and defaults to 0; it must match the page order
    // added below, where 0 is works and 1 is goods.
    type = getIntent().getIntExtra("type", 0);
    ViewUtils.setViewVisible(false, mTabLayout, viewPager);
    mTabLayout.setSelectedTabIndicatorWidth(UnitUtils.dp2px(30));
    mTabLayout.setSelectIndicatorPaddingBottom(UnitUtils.dp2px(3));
    mTabLayout.setupWithViewPager(viewPager);
    // Page order is fixed: index 0 is a MediaFragment and index 1 a GoodsFragment. onWorkSearch
    // and onGoodsSearch cast by these indices.
    List<FragmentPage> pages = new ArrayList<>();
    pages.add(new FragmentPage("作品", MediaFragment.newFragment(0)));
    pages.add(new FragmentPage("商品", GoodsFragment.newFragment(1)));
    adapter = new PageAdapter(getSupportFragmentManager(), pages);
    viewPager.setAdapter(adapter);
    viewPager.setCurrentItem(type);

    // The keyboard's search action is routed through onViewClicked with the field itself, whose id
    // et_search takes the same branch as the search button. Returning true consumes the action,
    // and any other action falls through to default handling.
    autoEtSearch.setOnEditorActionListener((tv, actionId, keyEvent) -> {
     // 搜索功能
     if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      onViewClicked(autoEtSearch);
      return true;
     }
     return false;
    });

    autoEtSearch.setOnFocusChangeListener((view, focus) -> ViewUtils.setViewVisible(
        !focus, mTabLayout, viewPager));

    // Saved keywords are copied into a new list, so the adapter's add and remove calls change only
    // this copy; persistence goes through SPUtils separately.
    List<String> list = new ArrayList<>(SPUtils.getKeywordForSearch());
    autoAdapter = new AutoAdapter(this, R.layout.item_search_auto, list);
    autoEtSearch.setAdapter(autoAdapter);
    autoAdapter.setItemClickListener((auto, view, position) -> {
     keyWord = auto.getItem(position);
     autoEtSearch.setText(keyWord);
     autoEtSearch.dismissDropDown();
     // Clearing focus shows the tabs and pager, as the 搜索 path does.
     autoEtSearch.clearFocus();
     SoftKeyboard.closeKeybord(autoEtSearch, view.getContext());
     loadSearchTypeData(1, false, true);
    });
    // The child click deletes a saved keyword from the dropdown list and from storage together.
    autoAdapter.setChildClickListener((auto, view, position) -> {
     String keyword = auto.getItem(position);
     auto.remove(keyword);
     SPUtils.removeKeywordForSearch(keyword);
    });

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
     @Override
     public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

     }

     @Override
     public void onPageSelected(int position) {
      // type follows the selected tab as the user swipes or taps tabs.
      type = position;
     }

     @Override
     public void onPageScrollStateChanged(int state) {

     }
    });
  }

  @OnClick({R.id.tv_back, R.id.tv_search})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.et_search:
      case R.id.tv_search:
       // An empty field stops the search before focus, history or the requests are touched.
       if (TextUtils.isEmpty(autoEtSearch)) {
        return;
       }
       autoEtSearch.clearFocus();
       keyWord = autoEtSearch.getText().toString();
       // The keyword is added to the dropdown and saved each time this path runs. The item-click
       // path skips this step because its keyword already comes from the saved list.
       autoAdapter.addData(keyWord);
       SPUtils.saveKeywordForSearch(keyWord);
       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
       imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
       loadSearchTypeData(1, false, true);
        break;
      case R.id.tv_back:
       finish();
        break;
    }
  }

  /**
   * Requests the given page with 10 items per page for both works and goods, using the same
   * keyword. isMore and loading are passed through unchanged, so callers control paging and the
   * loading indicator for both requests.
   */
  public void loadSearchTypeData(int page, boolean isMore, boolean loading) {
    mPresenter.getWorkPageSearch(User.getId(), keyWord, page, 10, isMore, loading);
    mPresenter.getGoodsPageSearch(User.getId(), keyWord, page, 10, isMore, loading);
  }

  @Override
  public void onWorkSearch(List<MainItem> data, boolean isMore) {
    // adapter.getItem(0) must be the MediaFragment added in onCreated; the cast fails if the page
    // order changes.
    Fragment page = adapter.getItem(0);
    ((MediaFragment)page).setSearchData(data, isMore);
  }

  @Override
  public void onGoodsSearch(List<Goods> data, boolean isMore) {
    // Index 1 must stay the GoodsFragment for this cast to hold.
    Fragment page = adapter.getItem(1);
    ((GoodsFragment)page).setSearchData(data, isMore);
  }
}

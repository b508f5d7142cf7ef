/*
 * Builds the mall screen: a category TabLayout linked both ways to a ViewPager of goods pages. The
 * first onGoodsTab response, which arrives while tabParentId is still 0, creates one tab and one
 * page per category. Selecting a tab asks the presenter for that category's children, and later
 * responses are stored in mTabChildList. Reselecting the tab opens a popup grid of those children.
 * Choosing an entry passes its id to the GoodsPageFragment whose category matches tabParentId.
 * onGoodsTab serves both top-level and child responses and tells them apart by tabParentId.
 */
package com.ixnetor.smyc.ui.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.entity.TabData;
import com.ixnetor.smyc.mvp.presenter.IGoodsPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.GoodsPresenterImp;
import com.ixnetor.smyc.mvp.view.IGoodsView;
import com.ixnetor.smyc.ui.main.activity.SearchActivity;
import com.ixnetor.smyc.ui.mall.PageAdapter;
import com.ixnetor.smyc.ui.mall.fragment.GoodsPageFragment;
import com.ixnetor.smyc.ui.mall.fragment.GoodsPageOneFragment;
import com.ixnetor.smyc.utils.UnitUtils;
import com.ixnetor.smyc.utils.ViewUtils;
import com.ixnetor.smyc.weiget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends BaseFragment implements IGoodsView.IGoodsTabView {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private IGoodsPresenter mPresenter;
    /**
     * Holds the selected tab's children with a leading default entry. It is null while no child
     * list has arrived for the current tab.
     */
    private List<TabData> mTabChildList;
    private PopupWindow tagPopWindow;
    private List<Fragment> mGoodsPage;
    /**
     * The id to highlight in the popup. It is reset to the parent id on tab selection and set to a
     * child id when an entry is picked.
     */
    private String selectTabId;
    private BaseQuickAdapter<TabData,BaseViewHolder> tagAdapter;
    /**
     * The numeric id of the selected category. While it stays 0, onGoodsTab treats a response as
     * the top-level tab list.
     */
    private int tabParentId;
    /**
     * The most recently reselected tab. The dismiss listener is created only once, so it reads
     * this field to restore the icon on the current tab.
     */
    private TabLayout.Tab popTab;

    public static MallFragment newFragment() {
        MallFragment ft = new MallFragment();
        return ft;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mall;
    }

    @Override
    protected void initView() {
        // With six pages kept alive on each side of the current one, switching between nearby
        // categories does not recreate their fragments.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        initCategoryTab();
        mPresenter = new GoodsPresenterImp(this);
        // Requested after mPresenter is set and the tab listeners are attached, so the response in
        // onGoodsTab can build the tabs.
        mPresenter.getGoodsTabList();
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_search) {
            startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("type", 1));
        }
    }

    private void initCategoryTab() {
        mTabLayout.setSelectIndicatorPaddingBottom(UnitUtils.dp2px(8));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_state)).setImageResource(R.drawable.ic_category_checked);
                TabData data = (TabData) tab.getTag();
                // The inserted recommend tab has a null id and requests no children. Any other id
                // must be numeric, or parseInt throws.
                if (data.id != null) {
                    // Dropped first so that a reselect before the new children arrive does
                    // nothing, instead of showing the previous tab's list.
                    mTabChildList = null;
                    selectTabId = data.id;
                    tabParentId = Integer.parseInt(data.id);
                    mPresenter.getGoodsTab(data.id);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_state)).setImageResource(R.drawable.ic_category_default);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TabData data = (TabData) tab.getTag();
                // No popup opens for the recommend tab, before any child list has arrived, or when
                // that list is empty.
                if (mTabChildList == null || data.id == null || mTabChildList.size() < 1) {
                    return;
                }
                popTab = tab;
                // The popup, its grid and its adapter are built once on first use and reused
                // afterwards. Only the data changes on later opens.
                if (tagPopWindow == null) {
                    View view = ViewUtils.inflate(R.layout.popwin_home_tab);
                    tagPopWindow = ViewUtils.getPopupWindow(view, -1, -2);
                    View.OnClickListener listener = v -> tagPopWindow.dismiss();
                    tagPopWindow.setOnDismissListener(() -> {
                        ((ImageView) popTab.getCustomView().findViewById(R.id.iv_state)).setImageResource(R.drawable.ic_category_checked);
                    });
                    view.findViewById(R.id.view).setOnClickListener(listener);
                    view.findViewById(R.id.view2).setOnClickListener(listener);
                    RecyclerView rv = view.findViewById(R.id.rv_tab);
                    rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    tagAdapter = new BaseQuickAdapter<TabData, BaseViewHolder>(R.layout.item_tab) {
                        @Override
                        protected void convert(BaseViewHolder helper, TabData item) {
                            helper.setText(R.id.tv_tag, item.title);
                            // The leading default entry carries the parent id, so it is
                            // highlighted until a child is picked. Example: with parent "12"
                            // selected, the default entry is drawn red and the others dark.
                            helper.setTextColor(R.id.tv_tag, item.id.equals(selectTabId) ? 0xFFD60A16 : 0xFF252525);
                        }
                    };
                    rv.setAdapter(tagAdapter);
                    tagAdapter.setOnItemClickListener((adapter, itemView, position) -> {
                        tagPopWindow.dismiss();
                        selectTabId = tagAdapter.getItem(position).id;
                        // The search stops at the first GoodsPageFragment whose getCateId equals
                        // tabParentId. The recommend page is a different type and is skipped.
                        for (Fragment ft : mGoodsPage) {
                            if (ft instanceof GoodsPageFragment) {
                                GoodsPageFragment gf = (GoodsPageFragment) ft;
                                if (tabParentId == gf.getCateId()) {
                                    gf.setTabId(selectTabId);
                                    break;
                                }
                            }
                        }

                    });
                }
                tagPopWindow.showAsDropDown(mTabLayout);
                // The data is pushed on every open, so the list and its highlight match the
                // current tab and selectTabId.
                tagAdapter.setNewData(mTabChildList);
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_state)).setImageResource(R.drawable.ic_category_un);
            }
        });

    }


    @Override
    public void onGoodsTab(List<TabData> list) {
        if (list != null) {
            // A non-zero tabParentId means a tab has been selected, so the else branch treats the
            // response as that tab's children.
            if (tabParentId == 0) {
                TabData item = new TabData();
                item.title = "推荐";
                // The recommend entry has no id. That null id makes it a GoodsPageOneFragment page
                // below and makes the tab listeners skip child requests.
                list.add(0, item);
                mGoodsPage = new ArrayList<>();
                for (TabData td : list) {
                    TabLayout.Tab tab = mTabLayout.newTab().setCustomView(R.layout.item_category).setTag(td);
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_name)).setText(td.title);
                    mTabLayout.addTab(tab);
                    if (td.id == null) {
                        mGoodsPage.add(GoodsPageOneFragment.newFragment());
                    } else {
                        mGoodsPage.add(GoodsPageFragment.newFragment(td.id));
                    }
                }
                // Tabs and pages are added in the same list order, so the tab at index i and the
                // page at index i belong to the same category.
                PageAdapter adapter = new PageAdapter(getChildFragmentManager(), mGoodsPage, list);
                viewPager.setAdapter(adapter);
            } else {
                // A response is kept only if its first item's parent_id equals the current
                // tabParentId, so a late reply for an earlier tab is ignored. An empty list leaves
                // mTabChildList null.
                if (!list.isEmpty() && tabParentId == Integer.parseInt(list.get(0).parent_id)) {
                    TabData tab = new TabData();
                    tab.id = selectTabId;
                    tab.title = "默认";
                    // This inserts into the list the presenter delivered. The default entry is
                    // stored as mTabChildList together with the children.
                    list.add(0, tab);
                    mTabChildList = list;
                }
            }
        }

    }
}

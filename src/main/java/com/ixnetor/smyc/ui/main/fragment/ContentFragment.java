/*
 * Shows a paged list of brand sections through MultiItemAdapter, with pull-to-refresh and
 * load-more driving a goods presenter that answers through onBrandPai, onBrand and onLoadComplete.
 * Each row's type list is fetched only when the adapter asks for it and is then written into that
 * row.
 */
package com.ixnetor.smyc.ui.main.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.entity.Brand;
import com.ixnetor.smyc.mvp.presenter.IGoodsPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.GoodsPresenterImp;
import com.ixnetor.smyc.mvp.view.IGoodsView;
import com.ixnetor.smyc.ui.main.adapter.MultiItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContentFragment extends BaseFragment implements IGoodsView.IGoodsBrand {

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.recy_view)
    RecyclerView recyView;

    private MultiItemAdapter adapter;
    private IGoodsPresenter mPresenter;
    /**
     * The page to ask for on the next load-more; page 1 is the first load, so this starts at 2.
     */
    private int mNextPage = 2;
    private static final int pageSize = 10;

    /**
     * The presenter is created here, so an instance must come from this factory for initView to
     * have one.
     */
    public static ContentFragment newFragment() {
        ContentFragment ft = new ContentFragment();
        ft.mPresenter = new GoodsPresenterImp(ft);
        return ft;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_content;
    }

    @Override
    protected void initView() {
        adapter = new MultiItemAdapter(new ArrayList<>());
        adapter.setCallback((index, cateId) -> {
            mPresenter.getBrandPageList(cateId, 1, 8, index);
        });
        recyView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            mPresenter.getContentList(1, pageSize);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            mPresenter.getContentList(mNextPage, pageSize);
        });
        mPresenter.getContentList(1, pageSize);
    }

    @Override
    public void onBrand(List<Brand> list, int index) {
        // The index is the layout position at request time; rows may have changed since, so an
        // out-of-range index is dropped.
        if (index < adapter.getData().size()) {
            Brand brand = adapter.getData().get(index);
            if (brand != null) {
                brand.typeList = list;
                adapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public void onBrandPai(List<Brand> list) {
        if (list != null) {
            RefreshState state = mRefreshLayout.getState();
            // The refresh layout's state tells a load-more reply from a refresh: load-more appends
            // and advances the page, and anything else replaces the list. Example: after the first
            // load, load-more asks for page 2, its reply appends and sets mNextPage to 3, and a
            // later refresh resets it to 2.
            if (state.isOpening && state.isFooter) {
                mNextPage++;
                adapter.addData(list);
            } else {
                mNextPage = 2;
                adapter.setList(list);
            }
        }
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        RefreshState refreshState = mRefreshLayout.getState();
        // Closes whichever header or footer animation is open once the request ends.
        if (refreshState.isOpening) {
            if (refreshState.isHeader) {
                mRefreshLayout.finishRefresh();
            }
            if (refreshState.isFooter) {
                mRefreshLayout.finishLoadMore();
            }
        }
    }
}

/*
 * Lists brands for the category id passed in the "cateId" extra as a two-column grid, asking
 * GoodsPresenterImp for 10 per page and receiving results in onBrand and onLoadComplete. Tapping a
 * brand hands the whole loaded list and the tapped position to ContentBrandActivity through its
 * static fields before starting it, so the pager there opens at that brand. Refresh always asks
 * for page 1, and mNextPage follows how many load-more pages have been appended.
 */
package com.ixnetor.smyc.ui.main.msg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.Brand;
import com.ixnetor.smyc.mvp.presenter.IGoodsPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.GoodsPresenterImp;
import com.ixnetor.smyc.mvp.view.IGoodsView;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class BrandListActivity extends BaseActivity implements IGoodsView.IGoodsBrand {

    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    /**
     * Page asked for by load-more: 2 after any replacing result, then 3, 4 and so on for each
     * appended page.
     */
    private int mNextPage = 2;
    BaseQuickAdapter<Brand, BaseViewHolder> adapter;

    private String categoryId;
    private IGoodsPresenter mPresenter;

    @Override
    public int getLayout() {
        return R.layout.activity_brand_list;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        categoryId = getIntent().getStringExtra("cateId");
        mPresenter = new GoodsPresenterImp(this);
        (adapter = new BaseQuickAdapter<Brand, BaseViewHolder>(R.layout.item_brand_list) {
            @Override
            protected void convert(BaseViewHolder helper, Brand item) {
                // call_index goes in the upper text and title in the lower one.
                helper.setText(R.id.tv_title, item.call_index);
                helper.setText(R.id.tv_title2, item.title);
                GlideApp.with(helper.itemView).asDrawable().load(StringUtils.getUrl(item.img_url)).into((ImageView) helper.getView(R.id.iv_image));
            }
        }).setOnItemClickListener((base, view, position) -> {
            // The static fields must be set before startActivity because ContentBrandActivity
            // reads them in onCreated; the list passed is the adapter's own data list.
            ContentBrandActivity.data = adapter.getData();
            ContentBrandActivity.index = position;
            startActivity(new Intent(view.getContext(), ContentBrandActivity.class));
        });
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        recyView.setLayoutManager(new GridLayoutManager(this, 2));
        recyView.setAdapter(adapter);
        // Refresh asks for page 1 and load-more for mNextPage, with the same page size of 10 as
        // the first request below.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getBrandPageList(categoryId, 1, 10));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.getBrandPageList(categoryId, mNextPage, 10));
        mPresenter.getBrandPageList(categoryId, 1, 10);
    }

    @Override
    public void onBrand(List<Brand> data, int n) {
        if (data != null) {
            RefreshState state = mRefreshLayout.getState();
            if (state.isOpening && state.isFooter) {
                mNextPage++;
                adapter.addData(data);
            } else {
                mNextPage = 2;
                adapter.setNewData(data);
            }
        }
    }

    @Override
    public void onBrandPai(List<Brand> data) {


    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // Closes only the animation that is open, header or footer.
        RefreshState refreshState = mRefreshLayout.getState();
        if (refreshState.isOpening) {
            if (refreshState.isHeader) {
                mRefreshLayout.finishRefresh();
            }
            if (refreshState.isFooter) {
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    @OnClick(R.id.tv_left)
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_left:
                finish();
                break;
        }
    }
}

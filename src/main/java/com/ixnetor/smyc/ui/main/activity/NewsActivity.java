/*
 * Pages through news items in a pull-to-refresh list and opens a tapped item in BrowserActivity,
 * with a URL built from the item's id. Pull-down asks for mCurrentPage and load-more asks for
 * mNextPage, both 20 items per page. onNewsData appends or replaces depending on whether the
 * footer is open, and onLoadComplete then closes the open header or footer.
 */
package com.ixnetor.smyc.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.ixnetor.smyc.base.BrowserActivity;
import com.ixnetor.smyc.entity.News;
import com.ixnetor.smyc.mvp.presenter.INewsPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.NewsPresenterImp;
import com.ixnetor.smyc.mvp.view.INewsView;
import com.ixnetor.smyc.utils.StringUtils;

import java.util.List;

public class NewsActivity extends BaseActivity implements INewsView {

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rv_view)
    RecyclerView recyclerView;

    private INewsPresenter mPresenter;

    private BaseQuickAdapter<News, BaseViewHolder> adapter;

    /**
     * Never changed here, so pull-down always reloads page 1.
     */
    private int mCurrentPage = 1;
    private int mNextPage = 2;
    private int pageSize = 20;

    @Override
    public int getLayout() {
        return R.layout.activitiy_news;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new NewsPresenterImp(this);
        adapter = new BaseQuickAdapter<News, BaseViewHolder>(R.layout.item_news) {
            @Override
            protected void convert(BaseViewHolder helper, News item) {
                helper.setText(R.id.tv_title, item.title);
                // If the image fails to load, ic_news is shown in its place.
                GlideApp.with(helper.itemView).asDrawable().load(StringUtils.getUrl(item.img_url)).error(R.drawable.ic_news).into((ImageView) helper.getView(R.id.iv_img));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The item's title goes in as an extra, and its id is put into the %s of the URL pattern.
        adapter.setOnItemClickListener((base, view, position) ->
                startActivity(new Intent(view.getContext(), BrowserActivity.class)
                        .putExtra("title", adapter.getItem(position).title)
                        .putExtra("url", String.format("http://app.shop.example/news/show-%s.html", adapter.getItem(position).id))));

        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getNewsPage("news", "0", mCurrentPage, pageSize));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.getNewsPage("news", "0", mNextPage, pageSize));
        // The first page uses the same size of 20 as pageSize.
        mPresenter.getNewsPage("news", "0", 1, 20);
    }

    // back button
    @OnClick(2131296863)
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onNewsData(List<News> data) {
        if (data != null) {
            RefreshState state = mRefreshLayout.getState();
            if (state.isOpening && state.isFooter) {
                // An empty load-more page leaves mNextPage as it is, so the next load-more asks
                // for the same page again.
                if (data.size() > 0){
                    mNextPage++;
                    adapter.addData(data);
                }
            } else {
                // The initial load and any pull-down replace the list and set the next page back
                // to 2.
                mNextPage = 2;
                adapter.setNewData(data);
            }
        }
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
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
}

/*
 * Lists the articles of one category with load-more only and opens a tapped article in
 * Web2Activity. The id, likes, comment, title, subtitle and call_index are passed along, plus a
 * page URL built from call_index. Pages of 16 go to onArticleList, which appends while the refresh
 * layout is open and otherwise replaces the list; onLoadComplete then closes the open header or
 * footer.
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
import com.ixnetor.smyc.entity.Article;
import com.ixnetor.smyc.mvp.presenter.IGoodsPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.GoodsPresenterImp;
import com.ixnetor.smyc.mvp.view.IGoodsView;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

/**
 * 资讯列表
 */
public class NewsListActivity extends BaseActivity implements IGoodsView.IArticleView {

    @BindView(R.id.rv_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;


    private IGoodsPresenter mPresenter;

    private BaseQuickAdapter<Article, BaseViewHolder> adapter;

    /**
     * Page asked for by the next load-more; page 1 comes from onCreated, so it starts at 2.
     */
    private int mNext = 2;

    @Override
    public int getLayout() {
        return R.layout.activity_newslist;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new GoodsPresenterImp(this);
        (adapter = new BaseQuickAdapter<Article, BaseViewHolder>(R.layout.item_newslist) {
            @Override
            protected void convert(BaseViewHolder helper, Article item) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_stitle, item.subtitle);
                // The count is turned into text first, because passing an int to setText would be
                // read as a string resource id.
                helper.setText(R.id.tv_zan, item.likes + "");
                GlideApp.with(helper.itemView).asDrawable()
                        .load(StringUtils.getUrl(item.img_url))
                        .into((ImageView) helper.getView(R.id.iv_image));
            }
        }).setOnItemClickListener((base, view, position) -> {
            Article item = adapter.getItem(position);
            startActivity(new Intent(this, Web2Activity.class)
                    .putExtra("aid", item.id)
                    .putExtra("likes", item.likes)
                    .putExtra("comment", item.comment)
                    .putExtra("title", item.title)
                    .putExtra("desc", item.subtitle)
                    .putExtra("name", item.call_index)
                    .putExtra("url", String.format("http://app.example/protocol/%s.html", item.call_index)));
        });
        // Shown when the adapter has no rows.
        adapter.setEmptyView(ViewUtils.inflateEmpty());
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(adapter);

        // Only load-more is wired, so the list is replaced only by the initial request; that
        // request passes true where later pages pass false.
        mRefreshLayout.setOnLoadMoreListener(refresh -> mPresenter.getArticleList("news", "3", mNext, 16, false));
        mPresenter.getArticleList("news", "3", 1, 16, true);
    }


    @OnClick(R.id.tv_left)
    public void onClick(View v) {
        // The only id handled is tv_left, which closes the screen.
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void onArticleList(List<Article> list) {
        RefreshState state = mRefreshLayout.getState();
        // Any open state appends, and an empty page leaves both the rows and mNext unchanged; a
        // closed state, as on the initial load, replaces the list and sets mNext back to 2.
        if (state.isOpening) {
            if (list.size() > 0) {
                mNext++;
                adapter.addData(list);
            }
        } else {
            mNext = 2;
            adapter.setNewData(list);
        }
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // Closes only the header or footer that is actually open; if neither is open, nothing
        // happens.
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

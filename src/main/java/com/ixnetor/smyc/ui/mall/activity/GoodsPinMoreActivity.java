/*
 * Shows a two-column grid of goods loaded page by page, with pull-to-refresh and load-more on a
 * RefreshLayout. initData asks the presenter for page 1 with the final flag true. Refresh asks for
 * mCurrentPage, which is never reassigned and so stays 1. Load-more asks for mNextPage.
 * onGoodsList reads the refresh layout's state when results arrive to decide whether to append or
 * replace, and onLoadComplete closes whichever header or footer is open. Tapping an item opens
 * GoodsInfoActivity2 with that goods id.
 */
package com.ixnetor.smyc.ui.mall.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.News;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IGoodsPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.GoodsPresenterImp;
import com.ixnetor.smyc.mvp.view.IGoodsView;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class GoodsPinMoreActivity extends BaseActivity implements IGoodsView.IGoodsPageView {
    /**
     * Page size sent with every request; with two columns, a full page of 16 fills 8 rows.
     */
    private static final int pageSize = 16;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    private int mCurrentPage = 1;//当前页
    /**
     * Page that load-more asks for next. It starts at 2 because the first load fetches page 1,
     * moves up only when an appended page arrives, and goes back to 2 whenever the list is
     * replaced.
     */
    private int mNextPage = 2;//下一页
    private BaseQuickAdapter<Goods, BaseViewHolder> goodsAdapter;
    private IGoodsPresenter mPresenter;

    @Override
    public int getLayout() {
        return R.layout.activity_goods_list2;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        TextView tvCenter = findViewById(R.id.tv_center);
        tvCenter.setText("原创拼购");
        mPresenter = new GoodsPresenterImp(this);
        (goodsAdapter = new BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_home_goods) {
            @Override
            protected void convert(BaseViewHolder helper, Goods item) {
                helper.setText(R.id.tv_title, item.title);
                TextView tv = helper.getView(R.id.tv_price2);
                // setPaintFlags replaces every flag, so anti-aliasing is passed together with
                // strike-through to keep the crossed-out market price smooth.
                tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                helper.setText(R.id.tv_price, "¥" + item.sell_price);
                helper.setText(R.id.tv_price2, "¥" + item.market_price);
                GlideApp.with(helper.itemView).load(StringUtils.getUrl(item.imgh_url)).into((ImageView) helper.getView(R.id.iv_icon));
            }
        })
                .setOnItemClickListener((adapter, view, position) -> {
                    Goods goods = goodsAdapter.getItem(position);
                    Intent intent = new Intent(this, GoodsInfoActivity2.class);
                    intent.putExtra("id", goods.id);
                    startActivity(intent);
                });
        // Shown by the adapter in place of the grid while its data list is empty.
        goodsAdapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        recyView.setLayoutManager(new GridLayoutManager(this, 2));
        recyView.setAdapter(goodsAdapter);

        // Refresh and load-more send the same fixed arguments and differ only in the page number;
        // both pass false as the last flag, where initData passes true.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getArticlePageList(User.getId(), "0", mCurrentPage, pageSize, 0, 0, 1, 1,false));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.getArticlePageList(User.getId(), "0", mNextPage, pageSize, 0, 0, 1, 1,false));
    }

    @Override
    public void initData() {
        mPresenter.getArticlePageList(User.getId(), "0", mCurrentPage, pageSize, 0, 0, 1, 1,true);
    }

    @Override
    public void onBanner(List<Advert> pics, int type) {

    }

    @Override
    public void onNewsList(List<News> newsList) {

    }

    @Override
    public void onGoodsList(List<Goods> goods) {
        // A null result leaves both the adapter and mNextPage untouched.
        if (goods != null) {
            RefreshState state = mRefreshLayout.getState();
            // An open footer means a load-more is running. Example: after the first load mNextPage
            // is 2, load-more fetches page 2, the items are appended and mNextPage becomes 3. Here
            // an empty page still advances the counter.
            if (state.isOpening && state.isFooter) {
                mNextPage += 1;
                goodsAdapter.addData(goods);
            } else {
                // Any other state, such as the initial load or a refresh, replaces the whole list
                // and restarts paging at page 2.
                mNextPage = 2;
                goodsAdapter.setNewData(goods);
            }
        }
    }

    @Override
    public void onPinGou(List<Goods> goods) {

    }

    @Override
    public void onShoufa(List<Goods> goods) {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // Only a layout that is still opening is closed: finishRefresh for the header,
        // finishLoadMore for the footer, and nothing when it is idle.
        RefreshState refreshState = mRefreshLayout.getState();
        if (refreshState.isOpening) {
            if (refreshState.isHeader) mRefreshLayout.finishRefresh();
            if (refreshState.isFooter) mRefreshLayout.finishLoadMore();
        }
    }
}

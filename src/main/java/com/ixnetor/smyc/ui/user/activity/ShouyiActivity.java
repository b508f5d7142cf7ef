/*
 * Shows a paged list of orders with the rebate each one earned. Each row holds a nested list of
 * that order's goods. Requests go through getOrderData to the presenter with the current user id,
 * the "aid" extra and a page size of 18. The presenter answers in onGetOrderData, which appends on
 * load-more and otherwise replaces the list, and then in onLoadComplete, which closes the refresh
 * header or footer. Load-more is turned off during setup, so pull-to-refresh on page 1 is the only
 * paging path that runs.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.os.Bundle;
import android.text.Html;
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
import com.ixnetor.smyc.base.decoration.ItemDividerDecoration2;
import com.ixnetor.smyc.entity.OrderData;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IOrderPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.OrderPresenterImp;
import com.ixnetor.smyc.mvp.view.IOrderView;
import com.ixnetor.smyc.utils.DateUtils;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.UnitUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细
 */
public class ShouyiActivity extends BaseActivity implements IOrderView.IMyOrderView {

    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;


    /**
     * Read once in onCreated from the stored user and sent with every request.
     */
    private String userId;
    /**
     * Taken from the "aid" intent extra and sent with every request as the article filter.
     */
    private String articleId;
    private IOrderPresenter mPresenter;
    private int mCurrentPage = 1;
    /**
     * Next page for load-more: reset to 2 on every replace and raised by one on each non-empty
     * append.
     */
    private int mNextPage = 2;
    private int pageSize = 18;
    private int status;
    private BaseQuickAdapter<OrderData, BaseViewHolder> adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_shouyi;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new OrderPresenterImp(this);
        userId = User.getId();
        articleId = getIntent().getStringExtra("aid");


        (adapter = new BaseQuickAdapter<OrderData, BaseViewHolder>(R.layout.item_order_sy) {
            @Override
            protected void convert(BaseViewHolder helper, OrderData item) {
                helper.setText(R.id.tv_company, item.nick_name);
                helper.setText(R.id.tv_status2, item.getStatus2());
                // The order time is shown as a date alone, formatted by DateUtils.getYMD.
                helper.setText(R.id.tv_status, "下单时间: " + DateUtils.getYMD(item.start_time));

                // Uses an HTML font tag to color only the amount; a rebate named R with amount
                // 3.00 reads "R: ¥3.00", and "¥3.00" is in orange.
                helper.setText(R.id.tv_sy, Html.fromHtml(String.format("%s: <font color='#FF5722'>¥%s<font/>", item.rebate_name,item.rebateAmount)));

                GlideApp.with(getContext()).asDrawable()
                        .load(item.avatar)
                        .error(R.mipmap.ic_launcher)
                        .into((ImageView) helper.getView(R.id.iv_company));

                // Row views are recycled, so the nested layout manager and adapter are created
                // only the first time a row view is bound. Later binds just swap the data. The
                // local adapter here is the nested one, not the field.
                RecyclerView rvGoods = helper.getView(R.id.rv_goods);
                BaseQuickAdapter<OrderData.OrderGoods, BaseViewHolder> adapter = (BaseQuickAdapter<OrderData.OrderGoods, BaseViewHolder>) rvGoods.getAdapter();
                if (rvGoods.getLayoutManager() == null) {
                    rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
                }
                if (adapter == null) {
                    int payable_id = item.payable_id;
                    adapter = new BaseQuickAdapter<OrderData.OrderGoods, BaseViewHolder>(R.layout.item_order_goods2) {
                        @Override
                        protected void convert(BaseViewHolder helper, OrderData.OrderGoods goods) {
                            helper.setText(R.id.tv_title, goods.article_title);
                            // Price and quantity are shown as "¥price" and "xquantity", for
                            // example "¥9.90" and "x2".
                            helper.setText(R.id.tv_price, String.format("¥%s", goods.sell_price));
                            helper.setText(R.id.tv_number, String.format("x%s", goods.quantity));
                            GlideApp.with(getContext()).asDrawable()
                                    .load(StringUtils.getUrl(goods.img_url))
                                    .error(R.mipmap.ic_launcher)
                                    .into((ImageView) helper.getView(R.id.iv_pic));
                        }
                    };
                    rvGoods.setAdapter(adapter);
                }
                // An order without goods lines is shown as a single line built from the order itself
                if (item.order_goods == null) {
                    // The built list is stored on the item itself, so a later bind of the same
                    // order reuses it instead of building it again.
                    item.order_goods = new ArrayList<>();
                    OrderData.OrderGoods goods = new OrderData.OrderGoods();
                    goods.img_url = item.img_url;
                    goods.sell_price = item.sell_price;
                    goods.quantity = item.quantity;
                    goods.article_title = item.article_title;
                    item.order_goods.add(goods);
                }
                // Replaces the nested data on every bind, so a recycled row never shows the goods
                // of the order it displayed before.
                adapter.setList(item.order_goods);
            }
        }).setOnItemChildClickListener((base, view, position) -> {
            OrderData item = adapter.getItem(position);

        });
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        // A 1dp light grey divider, drawn below the last row as well.
        ItemDividerDecoration2 decoration = new ItemDividerDecoration2(this, 0, UnitUtils.dp2px(1), 0xffeeeeee);
        decoration.setDrawLastItemDivider(true);
        mRvDetail.addItemDecoration(decoration);
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        mRvDetail.setAdapter(adapter);


        // A pull always reloads page 1, whose reply replaces the list.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getOrderData(1, false));
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getOrderData(mNextPage, false));
    }

    @Override
    public void initData() {
        getOrderData(1, true);
    }


    @OnClick({R.id.tv_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void onGetOrderData(List<OrderData> data) {
        // A null reply leaves the list unchanged, and onLoadComplete still closes the header.
        if (data != null) {
            RefreshState state = mRefreshLayout.getState();
            // Only a reply that arrives while the footer is opening counts as load-more and is
            // appended; anything else replaces the list.
            if (state.isOpening && state.isFooter) {
                if (data.size() > 0) {
                    mNextPage++;
                    adapter.addData(data);
                }
            } else {
                mNextPage = 2;
                adapter.setList(data);
            }
        }
    }

    @Override
    public void onCancelOrder(int position) {
    }

    @Override
    public void onConfirmReceive() {

    }

    @Override
    public void onOrderInfo(OrderData info) {

    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        completeRefreshState();
    }

    /**
     * Sends the user id, article id, page index and page size to the presenter; the result arrives
     * in onGetOrderData.
     */
    public void getOrderData(int pageIndex, boolean loading) {
        mPresenter.lookXiaoLian(userId, articleId, pageIndex, pageSize);
    }

    /**
     * Closes only whichever of the header and footer is open, so it works after both a refresh and
     * a load-more.
     */
    private void completeRefreshState() {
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

/*
 * Shows a pull-to-refresh list of orders fetched with getSyOrderList for the current user and the
 * status index given to newFragment. Each row shows the buyer's nickname, avatar and order date,
 * up to two rebate lines, and a nested goods list. Load-more is turned off, so lists come from the
 * initial request and from pull-to-refresh. The presenter replies through onGetOrderData and
 * onLoadComplete, as in the other order list. Cancel, receive and detail results reload page 1 and
 * ask the host OrderActivity to recount.
 */
package com.ixnetor.smyc.ui.order.fragment;

import android.content.Intent;
import android.text.Html;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.base.decoration.ItemDividerDecoration2;
import com.ixnetor.smyc.entity.OrderData;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IOrderPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.OrderPresenterImp;
import com.ixnetor.smyc.mvp.view.IOrderView;
import com.ixnetor.smyc.ui.main.mine.activity.OrderActivity;
import com.ixnetor.smyc.utils.DateUtils;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.UnitUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class SyOrderFragment extends BaseFragment implements IOrderView.IMyOrderView {

    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    private IOrderPresenter mPresenter;
    private String userId;
    private int mNextPage = 2;
    private final int mCurrentPage = 1;
    private final int pageSize = 18;
    private BaseQuickAdapter<OrderData, BaseViewHolder> adapter;
    /**
     * Filter index sent as the last argument of every list request, set only through newFragment.
     */
    private int status;

    /**
     * Sets the filter on the new instance before initView uses it.
     */
    public static SyOrderFragment newFragment(int index) {
        SyOrderFragment fragment = new SyOrderFragment();
        fragment.status = index;
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_order_page;
    }

    @Override
    protected void initView() {
        // The presenter is created here, so getOrderData must not be called before initView.
        mPresenter = new OrderPresenterImp(this);
        this.userId = User.getUser().id;
        adapter = new BaseQuickAdapter<OrderData, BaseViewHolder>(R.layout.item_order_sy) {
            @Override
            protected void convert(BaseViewHolder helper, OrderData item) {
                helper.setText(R.id.tv_company, item.nick_name);
                helper.setText(R.id.tv_status, "下单时间: " + DateUtils.getYMD(item.add_time));
                GlideApp.with(getContext())
                        .asDrawable()
                        .load(item.user_avatar)
                        .error(R.mipmap.ic_launcher)
                        .into((ImageView) helper.getView(R.id.iv_company));

                // getRebate is asked for positions 0 and 1, and a null result hides that line. If
                // the first is null the whole ll_rebate block is gone. If only the second is null,
                // just tv_sy2 is hidden.
                OrderData.OrderRebate rebate1 = item.getRebate(0);
                OrderData.OrderRebate rebate2 = item.getRebate(1);
                helper.setGone(R.id.ll_rebate, rebate1 == null);
                if (rebate1 != null) {
                    // The rebate name and amount are rendered as HTML so the amount appears in
                    // #FF5722. Example: a name "A" with amount 12.5 shows "A: ¥12.5" with "¥12.5"
                    // colored.
                    helper.setText(R.id.tv_sy, Html.fromHtml(String.format("%s: <font color='#FF5722'>¥%s<font/>", rebate1.rebate_name, rebate1.payable_amount)));
                }
                helper.setGone(R.id.tv_sy2, rebate2 == null);
                if (rebate2 != null) {
                    helper.setText(R.id.tv_sy2, Html.fromHtml(String.format("%s: <font color='#FF5722'>¥%s<font/>", rebate2.rebate_name, rebate2.payable_amount)));
                }

                RecyclerView rvGoods = helper.getView(R.id.rv_goods);
                // The nested goods adapter is kept with the recycled row view and created only on
                // its first bind. Each later bind replaces its list through setList.
                BaseQuickAdapter<OrderData.OrderGoods, BaseViewHolder> adapter = (BaseQuickAdapter<OrderData.OrderGoods, BaseViewHolder>) rvGoods.getAdapter();
                if (rvGoods.getLayoutManager() == null) {
                    rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
                }
                if (adapter == null) {
                    int payable_id = item.payable_id;
                    adapter = new BaseQuickAdapter<OrderData.OrderGoods, BaseViewHolder>(R.layout.item_order_goods2) {
                        @Override
                        protected void convert(BaseViewHolder helper, OrderData.OrderGoods item) {
                            helper.setText(R.id.tv_title, item.article_title);
                            helper.setText(R.id.tv_price, String.format("¥%s", item.sell_price));
                            helper.setText(R.id.tv_number, String.format("x%s", item.quantity));
                            GlideApp.with(getContext())
                                    .asDrawable()
                                    .load(StringUtils.getUrl(item.img_url))
                                    .error(R.mipmap.ic_launcher)
                                    .into((ImageView) helper.getView(R.id.iv_pic));
                        }
                    };
                    rvGoods.setAdapter(adapter);
                }
                adapter.setList(item.order_goods);
            }
        };
        adapter.setOnItemChildClickListener((base, view, pos) -> {
            OrderData data = adapter.getItem(pos);
        });
        // Shown whenever the adapter's list is empty, for example when a reload returns zero
        // orders.
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));

        ItemDividerDecoration2 decoration = new ItemDividerDecoration2(getActivity(),
                0,
                UnitUtils.dp2px(1),
                0xFFEEEEEE);
        decoration.setDrawLastItemDivider(true);
        mRvDetail.addItemDecoration(decoration);
        mRvDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvDetail.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> getOrderData(1, false));
        // With load-more disabled the footer is not expected to open. So mNextPage stays at 2 and
        // results go through the replacing branch of onGetOrderData.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getOrderData(mNextPage, false));

        // The first request for page 1 is made as soon as the views and listeners are ready.
        getOrderData(1, true);
    }

    @Override
    public void onGetOrderData(List<OrderData> data) {
        if (data != null) {
            RefreshState refreshState = mRefreshLayout.getState();
            // The footer check decides between appending a page and replacing the whole list. It
            // relies on the footer still being open, so this must run before onLoadComplete closes
            // it.
            if (refreshState.isOpening && refreshState.isFooter) {
                if (data.size() > 0) {
                    mNextPage++;
                    adapter.addData(data);
                }
            } else {
                mNextPage = 2;
                adapter.setNewData(data);
            }
        }
    }

    @Override
    public void onLoadComplete() {
        // The header or footer is closed after each completed request, whatever data arrived.
        super.onLoadComplete();
        completeRefreshState();
    }


    /**
     * The loading argument is not sent on. The presenter gets userId, the page, pageSize and then
     * the status filter.
     */
    public void getOrderData(int pageIndex, boolean loading) {
        mPresenter.getSyOrderList(userId, pageIndex, pageSize, status);
    }

    /**
     * Only the open side is finished, so the initial load, which opens neither, finishes nothing.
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

    @Override
    public void onCancelOrder(int pos) {
        // Reloads page 1 quietly and asks the host activity to recount orders.
        getOrderData(1, false);
        freshCount();
    }

    @Override
    public void onConfirmReceive() {
        getOrderData(1, false);
        freshCount();
    }

    @Override
    public void onOrderInfo(OrderData orderData) {

    }

    private void freshCount() {
        // Skipped when detached. The cast requires the host activity to be OrderActivity.
        OrderActivity oa = (OrderActivity) getActivity();
        if (oa != null) {
            oa.freshOrderCount();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any returning screen that reports 100 triggers a
        // reload and a recount.
        if (resultCode == 100) {
            getOrderData(1, true);
            freshCount();
        }
    }

}

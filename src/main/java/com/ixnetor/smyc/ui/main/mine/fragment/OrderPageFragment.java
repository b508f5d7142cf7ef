/*
 * Lists orders for one status tab with paging and drives the actions offered on each order:
 * paying, cancelling, refund, shipping info, receipt, review, delete and details. newFragment
 * fixes the tab's status, and initView picks shop or personal queries by the host activity, builds
 * a two-level list of orders each holding a nested goods list, and loads page 1. Row buttons open
 * dialogs that call the presenter or start other screens. The presenter reports back through
 * onGetOrderData, onCancelOrder and onConfirmReceive; the last two reload page 1 and ask an
 * OrderActivity host to refresh its counts.
 */
package com.ixnetor.smyc.ui.main.mine.fragment;

import android.content.Intent;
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
import com.ixnetor.smyc.ui.dialog.CommentDialog;
import com.ixnetor.smyc.ui.dialog.InputPayPasswDialog;
import com.ixnetor.smyc.ui.dialog.PayWayDialog;
import com.ixnetor.smyc.ui.dialog.TipDialog;
import com.ixnetor.smyc.ui.main.activity.WuliuActivity;
import com.ixnetor.smyc.ui.main.mine.activity.DianPuOrderActivity;
import com.ixnetor.smyc.ui.main.mine.activity.OrderActivity;
import com.ixnetor.smyc.ui.main.mine.activity.OrderInfoActivity;
import com.ixnetor.smyc.utils.DateUtils;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.UnitUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class OrderPageFragment extends BaseFragment implements IOrderView.IMyOrderView {

    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    /**
     * Tab status set by newFragment and passed as the status argument of every order query.
     */
    private int status;
    private IOrderPresenter mPresenter;
    private BaseQuickAdapter<OrderData, BaseViewHolder> adapter;
    /**
     * Read once in initView from User.getUser(), so a user must be set before the view is built;
     * all presenter calls reuse it.
     */
    private String userId;

    private int mCurrentPage = 1;
    private int mNextPage = 2;
    private int pageSize = 25;
    /**
     * 1 when the host is DianPuOrderActivity, which makes getOrderData use getOrderByStatus2.
     */
    private int otype;
    private int[] statusRes = {R.drawable.ic_way_pay, R.drawable.ic_way_pay, R.drawable.ic_way_pay,
            R.drawable.ic_order_end, R.drawable.ic_order_end, R.drawable.ic_order_end};

    /**
     * Writes the status straight onto the new instance before it is attached; initView and
     * getOrderData read it from there.
     */
    public static OrderPageFragment newFragment(int index) {
        OrderPageFragment f = new OrderPageFragment();
        f.status = index;
        return f;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_order_page;
    }


    @Override
    protected void initView() {
        if (getActivity() instanceof DianPuOrderActivity) {
            otype = 1;
        }
        mPresenter = new OrderPresenterImp(this);
        userId = User.getUser().id;
        adapter = new BaseQuickAdapter<OrderData, BaseViewHolder>(R.layout.item_order) {
            protected void convert(BaseViewHolder helper, OrderData item) {
                // The header shows the goods count, the payable total and the order date formatted
                // by DateUtils.getYMD.
                helper.setText(R.id.tv_goods_num, String.format("共%s件商品", item.order_goods.size()));
                helper.setText(R.id.tv_heji, String.format("合计: ¥%s", item.payable_amount));
                helper.setText(R.id.tv_time, String.format("下单时间: %s", DateUtils.getYMD(item.add_time)));
                helper.setText(R.id.tv_company, item.company_name);
                helper.setText(R.id.tv_status, item.getOrderStatus());
                // Both buttons are made visible first because a recycled row may still carry a
                // button hidden for an earlier order; each case below then hides what it does not
                // use.
                ViewUtils.setViewVisible(helper.getView(R.id.tv_bt2), true);
                ViewUtils.setViewVisible(helper.getView(R.id.tv_bt1), true);

                // orderState follows the mapping noted at the click handler (1 unpaid to 5
                // closed); in state 2 the refund button only shows when give_pension_total is 0 or
                // less, and states 2 and 5 hide the first button.
                switch (item.orderState) {
                    case 1:
                        helper.setText(R.id.tv_bt1, "取消订单");
                        helper.setText(R.id.tv_bt2, "立即付款");
                        break;

                    case 2:
                        helper.setText(R.id.tv_bt2, "申请退款");
                        ViewUtils.setViewVisible(helper.getView(R.id.tv_bt2), item.give_pension_total <= 0);
                        ViewUtils.setViewVisible(helper.getView(R.id.tv_bt1), false);
                        break;

                    case 3:
                        helper.setText(R.id.tv_bt1, "查看物流");
                        helper.setText(R.id.tv_bt2, "确认收货");
                        break;

                    case 4:
                        // Any comment count above 0 labels the order as reviewed; the click
                        // handler likewise only opens the review dialog while comments is below 1.
                        helper.setText(R.id.tv_bt1, item.comments > 0 ? "已评价" : "去评价");
                        helper.setText(R.id.tv_bt2, "删除订单");
                        break;

                    case 5:
                        helper.setText(R.id.tv_bt2, "删除订单");
                        ViewUtils.setViewVisible(helper.getView(R.id.tv_bt1), false);
                        break;
                }


                // The nested goods list keeps its layout manager and adapter across rebinds; they
                // are created the first time a row view is bound and afterwards only the data is
                // swapped.
                RecyclerView rvGoods = helper.getView(R.id.rv_goods);
                BaseQuickAdapter<OrderData.OrderGoods, BaseViewHolder> adapter = (BaseQuickAdapter<OrderData.OrderGoods, BaseViewHolder>) rvGoods.getAdapter();
                if (rvGoods.getLayoutManager() == null) {
                    rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
                }
                // The unit price follows the order's payable_id, as on the confirm screen: 2 is the
                // sell price, any other the market price.
                rvGoods.setTag(item.payable_id);
                if (adapter == null) {
                    adapter = new BaseQuickAdapter<OrderData.OrderGoods, BaseViewHolder>(R.layout.item_order_goods) {
                        @Override
                        protected void convert(BaseViewHolder helper, OrderData.OrderGoods item) {
                            helper.setText(R.id.tv_title, item.article_title);
                            // The tag is read at bind time, so the adapter, created once per row
                            // view, prices goods by the order currently bound there: payable_id 2
                            // shows sell_price, any other value market_price.
                            helper.setText(R.id.tv_price, String.format("¥%s", (int) rvGoods.getTag() == 2 ? item.sell_price : item.market_price));
                            helper.setText(R.id.tv_number, String.format("x%s", item.quantity));
                            GlideApp.with(getContext()).asDrawable().load(StringUtils.getUrl(item.img_url)).error(R.mipmap.ic_launcher).into((ImageView) helper.getView(R.id.iv_pic));
                        }
                    };
                    rvGoods.setAdapter(adapter);
                }
                adapter.setNewInstance(item.order_goods);
            }
        };
        // Each of these three child views goes to the child-click listener below; view_btn opens
        // the order details.
        adapter.addChildClickViewIds(R.id.tv_bt1, R.id.tv_bt2, R.id.view_btn);
        adapter.setOnItemChildClickListener((base, view, position) -> {
            OrderData data = adapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_bt1:
                    // The first button depends on state: 3 hands the order to WuliuActivity
                    // through its static orderInfo field before starting it, 4 opens the review
                    // dialog, and any other state goes to the confirmation dialog, where state 1
                    // means cancel.
                    if (data.orderState == 3) { //物流信息
                        WuliuActivity.orderInfo = data;
                        startActivity(new Intent(getContext(), WuliuActivity.class));
                    } else if (data.orderState == 4) { //去评价
                        // The review dialog is filled from the first goods item only; on success
                        // the row is marked reviewed and rebound so its label changes and a second
                        // tap does nothing.
                        if (data.comments < 1)
                            new CommentDialog().setParams(data.order_goods.get(0).article_title, data.order_goods.get(0).img_url, data.order_goods.get(0).article_id, data.order_no)
                                    .setListener(() -> {
                                        data.comments = 1;
                                        adapter.notifyItemChanged(position);
                                    })
                                    .show(getChildFragmentManager());
                    } else { //取消订单
                        operaOrderDialog(data.id, data.trade_no, position, data.orderState);
                    }
                    break;
                case R.id.tv_bt2:
                    //订单状态 1未支付 2已支付 3已发货 4已经完成 5已关闭
                    if (data.orderState == 1) { //立即付款
                        // Paying uses the row position to read the order from the adapter's
                        // current data.
                        payForGoods(position);
                    } else {
                        // For states 2 to 5 the confirmation dialog picks refund, receipt or
                        // delete from the state.
                        operaOrderDialog(data.id, data.trade_no, position, data.orderState);
                    }
                    break;
                case R.id.view_btn:
                    // Opened with request code 100, but onActivityResult reacts to result code
                    // 100, whatever the request code.
                    startActivityForResult(new Intent(getContext(), OrderInfoActivity.class).putExtra("orderno", adapter.getItem(position).order_no), 100);
                    break;
            }
        });
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        ItemDividerDecoration2 decoration = new ItemDividerDecoration2(getActivity(), 0, UnitUtils.dp2px(1), 0xffeeeeee);
        decoration.setDrawLastItemDivider(true);
        mRvDetail.addItemDecoration(decoration);
        mRvDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvDetail.setAdapter(adapter);
        // Refresh and load-more pass false, so only the first load asks for a loading indicator.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getOrderData(mCurrentPage, false));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getOrderData(mNextPage, false));
        getOrderData(mCurrentPage, true);
    }

    @Override
    public void onGetOrderData(List<OrderData> data) {
        if (data != null) {
            RefreshState state = mRefreshLayout.getState();
            if (state.isOpening && state.isFooter) {
                // An empty load-more page neither appends nor advances, so the next load-more asks
                // for the same page again.
                if (data.size() > 0) {
                    mNextPage++;
                    adapter.addData(data);
                }
            } else {
                // A header refresh or first load replaces the list and resets load-more to page 2
                // (first load, then pages 2, 3, and so on).
                mNextPage = 2;
                adapter.setNewData(data);
            }
        }
    }

    @Override
    public void onOrderInfo(OrderData info) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the details screen returns result code 100, page 1 is reloaded with a loading
        // indicator and the host's counts are refreshed.
        if (resultCode == 100) {
            getOrderData(mCurrentPage, true);
            freshCount();
        }
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        completeRefreshState();
    }

    /**
     * Order type passed to every query; 1 until setOrderType changes it.
     */
    private int type = 1;

    public void setOrderType(int _type) {
        this.type = _type;
        // Before the view exists the new type is only stored for later queries; afterwards page 1
        // is reloaded, with a loading indicator only while the fragment is visible.
        if (getView() != null) getOrderData(mCurrentPage, isVisible());
    }

    public void getOrderData(int pageIndex, boolean loading) {
        if (otype == 1) {
            mPresenter.getOrderByStatus2(status, userId, type, pageIndex, pageSize, loading);
        } else {
            mPresenter.getOrderByStatus(status, userId, type, pageIndex, pageSize, loading);
        }
    }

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

    /**
     * The pay dialog gets subject, description, trade number and price from the order at this
     * position; on success page 1 is reloaded and an OrderActivity host switches to tab 2 with a
     * refresh.
     */
    private void payForGoods(int position) {
        List<OrderData> list = adapter.getData();
        new PayWayDialog()
                .setListener(result -> { //订单支付成功
                    if (result) {
                        getOrderData(mCurrentPage, false);
                        showPage(2, true);
                    }
                })
                .setSubject(list.get(position).company_name)
                .setInfoDescript(list.get(position).article_title)
                .setTradeNo(list.get(position).trade_no)
                .setPrice("" + list.get(position).payable_amount)
                .show(getFragmentManager());
    }

    /**
     * Asks for confirmation first and only then acts by state: 1 cancels and 2 requests a refund
     * by trade number, 3 also asks for the pay password and submits receipt with it, and 4 or 5
     * deletes by order id. Any state other than 1 to 3 is worded as deleting.
     */
    protected void operaOrderDialog(String orderId, String tradeNo, int position, int state) {
        new TipDialog().setCancel(true).setContent(String.format("是否确认%s?",
                state == 1 ? "取消订单" : (state == 2 ? "申请退款" : (state == 3 ? "收货" : "删除订单"))
        )).setListener(() -> {
            if (state == 1) {
                mPresenter.cancelOrder(userId, tradeNo, position);
            }
            if (state == 2) {
                mPresenter.exitMoneyForOrder(userId, tradeNo, position);
            }
            if (state == 3) {
                new InputPayPasswDialog().setNeedClose(true).setShowRemain(false).setListener(text -> mPresenter.submitReceivedGoods(userId, tradeNo, text))
                        .show(getChildFragmentManager());
            }
            if (state == 4 || state == 5) {
                mPresenter.deleteOrder(orderId, position);
            }
        })
                .show(getChildFragmentManager());
    }

    public void showPage(int index, boolean needFresh) {
        // Only an OrderActivity host switches tabs. Other hosts are left as they are.
        OrderActivity oa = getActivity() instanceof OrderActivity ? (OrderActivity) getActivity() : null;
        if (oa != null) {
            oa.showPageFragment(index, needFresh);
            oa.freshOrderCount();
        }
    }

    @Override
    public void onCancelOrder(int position) {
        getOrderData(mCurrentPage, false);
        freshCount();
    }

    @Override
    public void onConfirmReceive() {
        getOrderData(mCurrentPage, false);
        freshCount();
    }

    private void freshCount() {
        // Shop orders (DianPuOrderActivity) show no counts.
        OrderActivity oa = getActivity() instanceof OrderActivity ? (OrderActivity) getActivity() : null;
        if (oa != null) {
            oa.freshOrderCount();
        }
    }
}

/*
 * Shows one page-by-page, pull-to-refresh list of the current user's orders, filtered by the
 * status index passed to newFragment. initView builds the presenter and the row adapter and then
 * requests page 1. The presenter answers through onGetOrderData, which appends or replaces rows,
 * and then through onLoadComplete, which closes the refresh header or footer. Row buttons open the
 * logistics screen, a shipping dialog or a confirm dialog that calls a presenter operation. The
 * results come back through onFahuo, onCancelOrder and onConfirmReceive, which patch the row or
 * reload page 1 and ask the host OrderActivity to recount orders.
 */
package com.ixnetor.smyc.ui.order.fragment;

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
import com.ixnetor.smyc.ui.dialog.InputPayPasswDialog;
import com.ixnetor.smyc.ui.dialog.SendGoodsDialog;
import com.ixnetor.smyc.ui.dialog.TipDialog;
import com.ixnetor.smyc.ui.main.activity.WuliuActivity;
import com.ixnetor.smyc.ui.main.mine.activity.OrderActivity;
import com.ixnetor.smyc.ui.main.mine.activity.OrderInfoActivity;
import com.ixnetor.smyc.utils.DateUtils;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.UnitUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class OrderFragment extends BaseFragment implements IOrderView.IMyOrderView, IOrderView.IOrderfahuo {

    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    private IOrderPresenter mPresenter;
    private String userId;
    /**
     * Next page to request on load-more. It starts at 2 because the first load always fetches page
     * 1. It is reset to 2 on every replacing load and advanced only when a load-more page brings
     * rows.
     */
    private int mNextPage = 2;
    private final int mCurrentPage = 1;
    /**
     * Rows requested per page, passed to the presenter on every fetch.
     */
    private final int pageSize = 18;
    /**
     * Filter index sent with every list request and checked in onFahuo. It is set only through
     * newFragment.
     */
    private int status;
    private int otype;
    private BaseQuickAdapter<OrderData, BaseViewHolder> adapter;
    private SendGoodsDialog sendGoodsDialog;

    /**
     * Sets the filter directly on the new instance, so it must be called before the fragment's
     * views are created.
     */
    public static OrderFragment newFragment(int index) {
        OrderFragment fragment = new OrderFragment();
        fragment.status = index;
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_order_page;
    }

    @Override
    protected void initView() {
        // The presenter exists only from here on, so getOrderData, including the one inside
        // setOrderType, needs initView to have run first.
        mPresenter = new OrderPresenterImp(this);
        this.userId = User.getId();
        (adapter = new BaseQuickAdapter<OrderData, BaseViewHolder>(R.layout.item_order) {
            @Override
            protected void convert(BaseViewHolder helper, OrderData item) {
                helper.setText(R.id.tv_goods_num, String.format("共%s件商品", item.order_goods.size()));
                helper.setText(R.id.tv_heji, String.format("合计: ¥%s", item.payable_amount));
                helper.setText(R.id.tv_time, String.format("下单时间: %s", DateUtils.getYMD(item.add_time)));
                helper.setText(R.id.tv_company, item.company_name);
                helper.setText(R.id.tv_status, item.getStatus());
                // Chooses the action buttons from the order state. State 2 shows only tv_bt2 as
                // the ship button, state 3 shows only tv_bt1 as the logistics button, and states 4
                // to 6 hide both. Any other value changes neither button here.
                switch (item.orderState) {
                    case 2:
                        helper.setText(R.id.tv_bt2, "立即发货");
                        ViewUtils.setViewVisible(helper.getView(R.id.tv_bt1), false);
                        ViewUtils.setViewVisible(helper.getView(R.id.tv_bt2), true);
                        break;
                    case 3:
                        helper.setText(R.id.tv_bt1, "查看物流");
                        ViewUtils.setViewVisible(helper.getView(R.id.tv_bt1), true);
                        ViewUtils.setViewVisible(helper.getView(R.id.tv_bt2), false);
                        break;
                    case 4:
                    case 5://完结的三种状态
                    case 6:
                        ViewUtils.setViewVisible(helper.getView(R.id.tv_bt1), false);
                        ViewUtils.setViewVisible(helper.getView(R.id.tv_bt2), false);
                        break;
                }
                RecyclerView rvGoods = helper.getView(R.id.rv_goods);
                // The nested goods list keeps its adapter across rebinds of a recycled row. So the
                // adapter and layout manager are created only on the first bind of each row view,
                // and later binds just swap the list.
                BaseQuickAdapter<OrderData.OrderGoods, BaseViewHolder> adapter = (BaseQuickAdapter<OrderData.OrderGoods, BaseViewHolder>) rvGoods.getAdapter();
                if (rvGoods.getLayoutManager() == null) {
                    rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
                }
                if (adapter == null) {
                    int payable_id = item.payable_id;
                    adapter = new BaseQuickAdapter<OrderData.OrderGoods, BaseViewHolder>(R.layout.item_order_goods) {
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
                // Replaces the nested list contents on every bind, so a recycled row never shows
                // goods from its previous order.
                adapter.setList(item.order_goods);
            }
        }).addChildClickViewIds(
                R.id.tv_bt1,
                R.id.tv_bt2,
                R.id.view_btn);
        // The three ids registered above are the only child views that reach this listener. pos
        // indexes the adapter's data, so every branch reads the clicked order from that position.
        adapter.setOnItemChildClickListener((base, view, pos) -> {
            OrderData data = adapter.getItem(pos);
            switch (view.getId()) {
                case R.id.tv_bt1:
                    // The order is handed to WuliuActivity through its static field, which must be
                    // set before the activity starts.
                    WuliuActivity.orderInfo = data;
                    startActivity(new Intent(getContext(), WuliuActivity.class));
                    break;
                case R.id.tv_bt2:
                    // When tv_bt2 is tapped on an order with express_status 1, the shipping dialog
                    // opens. Any other express_status goes to the confirm dialog for the order's
                    // state.
                    if (data.express_status == 1) {
                        sendGoods(pos);
                        return;
                    }
                    operaOrderDialog(data.trade_no, pos, data.orderState);
                    break;
                case R.id.view_btn:
                    // Opens order details with request code 100. onActivityResult reloads when
                    // that screen returns result code 100.
                    startActivityForResult(new Intent(getContext(), OrderInfoActivity.class)
                            .putExtra("type", 1).putExtra("orderno", adapter.getItem(pos).order_no), 100);
                    break;
            }
        });
        // Shown by the adapter whenever its data list is empty, for example after a replacing load
        // with zero orders.
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));

        ItemDividerDecoration2 decoration = new ItemDividerDecoration2(getActivity(),
                0,
                UnitUtils.dp2px(1),
                0xFFEEEEEE);
        decoration.setDrawLastItemDivider(true);
        mRvDetail.addItemDecoration(decoration);
        mRvDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvDetail.setAdapter(adapter);

        // Pull-to-refresh always reloads page 1 without the loading indicator. Load-more asks for
        // mNextPage.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getOrderData(1, false));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getOrderData(mNextPage, false));

        // The first load shows the presenter's loading indicator. Later reloads from refresh or
        // actions pass false.
        getOrderData(1, true);
    }

    @Override
    public void onGetOrderData(List<OrderData> data) {
        if (data != null) {
            RefreshState refreshState = mRefreshLayout.getState();
            // A load-more is detected only by the footer still being open. So this must run before
            // onLoadComplete closes it, otherwise a later page would replace the list. Example:
            // the first load sets mNextPage to 2; a load-more of 18 rows appends them and sets it
            // to 3; an empty page leaves it at 3.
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
        // Closes the header or footer after every completed request, whether the data branch ran
        // or not.
        super.onLoadComplete();
        completeRefreshState();
    }

    private int type = 1;

    /**
     * Stores the type and reloads page 1 only once the view exists, showing the loading indicator
     * only while the fragment is visible.
     */
    public void setOrderType(int type) {
        this.type = type;
        if (getView() != null) {
            getOrderData(1, isVisible());
        }
    }

    /**
     * Every list request goes through here with userId, the status filter and pageSize fixed for
     * this fragment, and only the page and the loading flag varying.
     */
    public void getOrderData(int pageIndex, boolean loading) {
        mPresenter.getOrderList2(userId, status, pageIndex, pageSize, loading);
    }

    /**
     * Closes only the side that is open. On the initial programmatic load neither side is open, so
     * nothing is finished.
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

    /**
     * Reuses one SendGoodsDialog per fragment. Each call replaces its callback so it captures the
     * order and position tapped this time.
     */
    private void sendGoods(int pos) {
        List<OrderData> list = adapter.getData();
        OrderData data = list.get(pos);
        if (sendGoodsDialog == null) {
            sendGoodsDialog = new SendGoodsDialog();
        }
        // The entered express id and number go to the presenter together with pos, which the
        // presenter hands back to onFahuo to locate the row.
        sendGoodsDialog.setCallback((expid, expno) -> mPresenter.faHuo(userId, data.order_no, expid, expno, pos))
                .show(getFragmentManager());
    }

    /**
     * Maps state 1 to cancel, 2 to refund request and 3 to receive, with every other state falling
     * back to the delete wording. On confirm, the call made depends on the same state. Example:
     * state 2 asks to confirm a refund request and then calls exitMoneyForOrder with trade_no and
     * pos.
     */
    protected void operaOrderDialog(String trade_no, final int pos, final int state) {
        String optName = state == 1 ? "取消订单" :
                state == 2 ? "申请退款" :
                        state == 3 ? "收货" :
                                "删除订单";
        new TipDialog().setCancel(true)
                .setContent(String.format("是否确认%s?", optName))
                .setListener(() -> {
                    if (state == 1) {
                        mPresenter.cancelOrder(userId, trade_no, pos);
                    }
                    if (state == 2) {
                        mPresenter.exitMoneyForOrder(userId, trade_no, pos);
                    }
                    if (state == 3) {
                        // Receiving needs a second step: the entered password text is passed to
                        // submitReceivedGoods, which takes no position, and its result arrives
                        // through onConfirmReceive.
                        new InputPayPasswDialog()
                                .setNeedClose(true)
                                .setShowRemain(false)
                                .setListener(text -> mPresenter.submitReceivedGoods(userId, trade_no, text))
                                .show(getChildFragmentManager());
                    }
                    if (state == 4) {
                        mPresenter.deleteOrder(userId, trade_no, pos);
                    }
                }).show(getChildFragmentManager());
    }

    /**
     * @param page        pageIndex
     * @param needRefresh 是否需要刷新
     */
    public void showPage(int page, boolean needRefresh) {
        // Both calls are skipped once the fragment is detached, when getActivity returns null. The
        // cast requires the host to be OrderActivity.
        OrderActivity oa = (OrderActivity) getActivity();
        if (oa != null) {
            oa.showPageFragment(page, needRefresh);
            oa.freshOrderCount();
        }
    }

    private int[] statusRes = new int[]{
            R.drawable.ic_way_pay, R.drawable.ic_way_pay, R.drawable.ic_way_pay,
            R.drawable.ic_order_end, R.drawable.ic_order_end, R.drawable.ic_order_end
    };

    @Override
    public void onFahuo(int pos) {
        sendGoodsDialog.dismiss();
        // With filter 0, the shipped order stays in the list and its express_status becomes 2, so
        // tapping tv_bt2 again opens the confirm dialog instead of shipping. Under any other
        // filter the row is removed.
        if (status == 0) {
            adapter.getItem(pos).express_status = 2;
            adapter.notifyItemChanged(pos);
        } else {
            adapter.removeAt(pos);
        }
    }

    @Override
    public void onCancelOrder(int pos) {
        // A cancel can move the order to another status, so page 1 is reloaded quietly and the
        // host recounts.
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
        OrderActivity oa = (OrderActivity) getActivity();
        if (oa != null) {
            oa.freshOrderCount();
        }
    }

    /**
     * Only the result code is checked, so any screen that returns 100 triggers a reload with the
     * loading indicator and a recount.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 100) {
            getOrderData(1, true);
            freshCount();
        }
    }

}

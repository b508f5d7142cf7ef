/*
 * Shows the detail screen for one order. onCreated reads the order number and a display mode from
 * the intent, sets up the goods list, and asks the presenter for the order. onOrderInfo then keeps
 * the returned order, fills the texts and goods list, and chooses the visible action buttons by
 * order state. The click handlers read that stored order, so the copy, logistics and pay clicks do
 * nothing until it has arrived.
 */
package com.ixnetor.smyc.ui.main.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.OrderData;
import com.ixnetor.smyc.mvp.presenter.IOrderPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.OrderPresenterImp;
import com.ixnetor.smyc.mvp.view.IOrderView;
import com.ixnetor.smyc.ui.dialog.PayWayDialog;
import com.ixnetor.smyc.ui.main.activity.WuliuActivity;
import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

/**
 * Only the single-order callback of IOrderView.IMyOrderView has a body; the list, cancel and
 * confirm callbacks are empty.
 */
public class OrderInfoActivity extends BaseActivity implements IOrderView.IMyOrderView {

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_accept)
    TextView tvAccept;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_total)
    TextView tvTotalPrice;
    @BindView(R.id.tv_yun)
    TextView tvYun;
    @BindView(R.id.tv_payable)
    TextView tvPayable;
    @BindView(R.id.tv_orderinfo)
    TextView tvOrderInfo;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    /**
     * Bar holding the three action buttons; the whole bar is hidden for state 2 and whenever type
     * is 1.
     */
    @BindView(R.id.fl_btn)
    View flBtnLayout;
    @BindView(R.id.tv_btn1)
    TextView tvBtn1;
    @BindView(R.id.tv_btn2)
    TextView tvBtn2;
    @BindView(R.id.tv_btn3)
    TextView tvBtn3;

    private IOrderPresenter mPresenter;
    /**
     * Display mode from the intent extra "type", 0 when absent; 1 switches the status text to
     * getStatus() and hides the button bar.
     */
    private int type;

    @Override
    public int getLayout() {
        return R.layout.activity_orderinfo;
    }

    private BaseQuickAdapter<OrderData.OrderGoods, BaseViewHolder> adapter;
    /**
     * Last order passed to onOrderInfo; it is null until then, which is why every click branch
     * checks it first.
     */
    private OrderData orderInfo;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        String orderno = getIntent().getStringExtra("orderno");
        type = getIntent().getIntExtra("type", 0);
        // The presenter must exist before the request at the end of this method is made on it.
        mPresenter = new OrderPresenterImp(this);

        (adapter = new BaseQuickAdapter<OrderData.OrderGoods, BaseViewHolder>(R.layout.item_orderinfo) {
            @Override
            protected void convert(BaseViewHolder helper, OrderData.OrderGoods item) {
                helper.setText(R.id.tv_title, item.article_title);
                helper.setText(R.id.tv_pro, item.spec_text);
                helper.setText(R.id.tv_price, String.format("价格: ¥%s", item.sell_price));
                helper.setText(R.id.tv_number, String.format("x%s", item.quantity));
                // Both the memory and disk caches are skipped, so every bind loads the picture
                // again from its URL.
                GlideApp.with(helper.itemView).asDrawable()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .load(StringUtils.getUrl(item.img_url))
                        .into((ImageView) helper.getView(R.id.iv_pic));
            }
        }).setOnItemClickListener((base, view, position) -> startActivity(new Intent(this, GoodsInfoActivity2.class)
                .putExtra("id", adapter.getItem(position).article_id)));
        // The adapter shows this while its list is empty, which includes the time before the order
        // arrives.
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        mRvOrder.setLayoutManager(new LinearLayoutManager(this));
        mRvOrder.setAdapter(adapter);
        // The adapter is attached before the request, so onOrderInfo can hand it the goods list.
        mPresenter.getOrderInfo(orderno);
    }

    /**
     * The binding class routes clicks on all six views here and switches on the view id.
     */
    @OnClick({R.id.tv_btn1, R.id.tv_btn2, R.id.tv_btn3, R.id.tv_left, R.id.tv_copy, R.id.tv_copy2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_copy2:
            case R.id.tv_copy:
                if (orderInfo != null) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    String content = orderInfo.order_no;
                    // tv_copy2 copies only the order number; tv_copy replaces it with name and
                    // mobile, then province, city, area and address joined with no spaces between
                    // them.
                    if (view.getId() == R.id.tv_copy) {
                        content = String.format("%s %s %s%s%s%s",
                                orderInfo.accept_name, orderInfo.mobile, orderInfo.province, orderInfo.city, orderInfo.area, orderInfo.address);
                    }
                    // 将文本内容放到系统剪贴板里
                    ClipData mClipData = ClipData.newPlainText("Label", content);
                    cm.setPrimaryClip(mClipData);
                    Toast.showAtCenter("已复制");
                }
                break;
            case R.id.tv_btn1:  // 查看物流
                // Logistics opens only in states 3 and 4; the order reaches WuliuActivity through
                // its static field rather than the intent.
                if (orderInfo != null && (orderInfo.orderState == 3 || orderInfo.orderState == 4)) {
                    WuliuActivity.orderInfo = orderInfo;
                    startActivity(new Intent(this, WuliuActivity.class));
                }
                break;
            case R.id.tv_btn2:
                break;
            case R.id.tv_btn3:  // 去付款
                // Payment opens only in state 1; a successful result returns code 100 to the
                // caller and closes this screen.
                if (orderInfo != null && orderInfo.orderState == 1) {
                    new PayWayDialog()
                            .setListener(result -> {
                                if (result) {
                                    setResult(100);
                                    finish();
                                }
                            })
                            .setSubject("商品订单支付")
                            .setInfoDescript("商品订单支付")
                            .setTradeNo(orderInfo.trade_no)
                            .setPrice(orderInfo.payable_amount + "")
                            .show(getSupportFragmentManager());
                }
                break;
        }
    }

    @Override
    public void onOrderInfo(OrderData info) {
        orderInfo = info;
        // With type 1 the text comes from getStatus(), otherwise from getOrderStatus().
        tvStatus.setText(type == 1 ? info.getStatus() : info.getOrderStatus());
        adapter.setList(info.order_goods);
        // 商品总价
        double total = 0;
        for (OrderData.OrderGoods item : info.order_goods) {
            total += (info.payable_id == 2 ? item.sell_price : item.market_price) * item.quantity;
        }
        tvAccept.setText(String.format("%s  %s", info.accept_name, info.mobile));
        tvTotalPrice.setText(String.format("¥%s", total));
        tvYun.setText(String.format("¥%s", info.express_fee));
        tvPayable.setText(String.format("¥%s", info.payable_amount));

        // 1-待付款
        if (info.orderState == 1) {
            tvBtn2.setVisibility(View.GONE);
            tvOrderInfo.setText(String.format("订单编号: %s\n创建时间: %s", info.order_no, info.add_time));
        }
        // 2: 隐藏按钮栏
        if (info.orderState == 2 || info.orderState == 3) {
            if (info.orderState == 2) {
                flBtnLayout.setVisibility(View.GONE);
            } else {    // 待收货
                // In state 3 (awaiting receipt) only the logistics button stays visible.
                tvBtn1.setVisibility(View.VISIBLE);
                tvBtn2.setVisibility(View.GONE);
                tvBtn3.setVisibility(View.GONE);
                tvBtn3.setText("确认收货");
            }
            tvOrderInfo.setText(String.format("订单编号: %s\n创建时间: %s\n付款时间: %s", info.order_no, info.add_time, info.payment_time));
        }
        // 4-已完成
        if (info.orderState == 4) {
            tvBtn1.setVisibility(View.VISIBLE);
            tvBtn2.setVisibility(View.GONE);
            tvBtn3.setVisibility(View.GONE);
            tvOrderInfo.setText(String.format("订单编号: %s\n创建时间: %s\n付款时间: %s\n成交时间: %s", info.order_no, info.add_time, info.payment_time, info.complete_time));
        }
        // 5: 无按钮
        if (info.orderState == 5) {
            tvBtn1.setVisibility(View.GONE);
            tvBtn2.setVisibility(View.GONE);
            tvBtn3.setVisibility(View.GONE);
            tvOrderInfo.setText(String.format("订单编号: %s\n创建时间: %s\n付款时间: %s\n确认时间: %s", info.order_no, info.add_time, info.payment_time, info.confirm_time));
        }
        tvAddress.setText(String.format("%s%s%s%s", info.province, info.city, info.area, info.address));

        // This check runs last, so for type 1 it overrides any button visibility set above.
        if (type == 1) {
            flBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This screen needs no order list, so the callback does nothing.
     */
    @Override
    public void onGetOrderData(List<OrderData> datas) {

    }

    @Override
    public void onCancelOrder(int position) {

    }

    @Override
    public void onConfirmReceive() {

    }
}

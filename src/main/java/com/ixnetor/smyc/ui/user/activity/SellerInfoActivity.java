/*
 * Seller dashboard that asks OrderPresenterImp for the current user's seller totals and shows them
 * in three text views when onOrderCount is called back. It also fills a grid of nine shortcuts
 * built from parallel icon and label arrays. Tapping a cell opens the screen for that position,
 * and the wholesale cell first checks the user's group. The label order and the click switch must
 * stay aligned, since the click handler matches only by index.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.OrderTotal;
import com.ixnetor.smyc.mvp.presenter.impl.OrderPresenterImp;
import com.ixnetor.smyc.mvp.view.IOrderView;
import com.ixnetor.smyc.ui.dialog.TipDialog;
import com.ixnetor.smyc.utils.ViewUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SellerInfoActivity extends BaseActivity implements IOrderView.IOrderCount {

    @BindView(R.id.tv_account1)
    TextView tvCount1;
    @BindView(R.id.tv_account2)
    TextView tvCount2;
    @BindView(R.id.tv_acount3)
    TextView tvCount3;
    @BindView(R.id.grid_view)
    GridView mGridView;

    @Override
    public int getLayout() {
        return R.layout.activity_seller_info;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // The presenter is kept only as a local; results arrive through onOrderCount on this
        // activity.
        OrderPresenterImp presenter = new OrderPresenterImp(this);
        presenter.getSellerTj(User.getId());

        // Icons pair with labels by index. Several labels reuse the same goods-manager icon.
        int options[] = {R.drawable.ic_dianpu_seting, R.drawable.ic_goods_manager,
                R.drawable.ic_order_recod, R.drawable.ic_member_manager, R.drawable.ic_caiwu_manager,
                R.drawable.ic_gong_gao, R.drawable.ic_goods_manager, R.drawable.ic_goods_manager,
                R.drawable.ic_goods_manager};
        String values[] = {"团队用户", "订单管理", "营收总览明细", "银行账户设置", "批发", "申请提现", "股权奖励", "会员积分", "新品首发"};
        List<Item> datas = new ArrayList<>();
        // The loop runs to values.length, so a label added without an icon throws
        // ArrayIndexOutOfBoundsException, while an extra icon is ignored.
        for (int i = 0; i < values.length; i++) {
            datas.add(new Item(options[i], values[i]));
        }
        mGridView.setAdapter(new CommonAdapter<Item>(this, R.layout.item_seller_info, datas) {
            @Override
            protected void convert(ViewHolder holder, Item item, int position) {
                holder.setText(R.id.tv_name, item.name);
                // addDrawable puts the item's icon on tv_name, with 1 passed as the last argument.
                TextView tv = (TextView) holder.getView(R.id.tv_name);
                ViewUtils.addDrawable(tv, item.res, 1);
            }
        });
        // The positions follow the values order. Any position without a case, such as a grid
        // longer than nine items, does nothing.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0: // 团队用户
                    startActivity(new Intent(this, TermActivity.class));
                    break;
                case 1: // 订单管理
                    startActivity(new Intent(this, OrderDetailActivity.class));
                    break;
                case 2: // 营收总览
                    startActivity(new Intent(this, IncomeDetailActivity.class));
                    break;
                case 3: // 银行账户设置
                    startActivity(new Intent(this, BankCardListActivity.class));
                    break;
                case 4: // 批发
                    // Only group ids 6, 7 and 20 may open wholesale; every other group sees a tip
                    // dialog instead.
                    int group = User.getUser().group_id;
                    if (group != 6 && group != 7 && group != 20) {
                        String tip = "您当前的用户身份\n不允许进行商品批发";
                        new TipDialog().setContent(tip).show(getSupportFragmentManager());
                    } else {
                        startActivity(new Intent(this, PiFaActivity.class));
                    }
                    break;
                case 5: // 申请提现
                    startActivity(new Intent(this, TixianActivity.class));
                    break;
                case 6: // 股权奖励
                    startActivity(new Intent(this, GuQuanActivity.class));
                    break;
                case 7: // 会员积分
                    startActivity(new Intent(this, JiFenActivity.class));
                    break;
                case 8: // 新品首发
                    startActivity(new Intent(this, ShouFaActivity.class));
                    break;
                default:
                    break;
            }
        });
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked() {
        finish();
    }

    /**
     * Each total is formatted with %s, so a null field shows as "null".
     */
    @Override
    public void onOrderCount(OrderTotal data) {
        tvCount1.setText(String.format("订单数量: %s", data.orderNum));
        tvCount2.setText(String.format("会员总数: %s", data.teamNum));
        tvCount3.setText(String.format("收入金额: %s", data.income));
    }

    /**
     * One grid cell: a drawable resource id and its label.
     */
    private class Item {

        private Item(int res, String name) {
            this.res = res;
            this.name = name;
        }

        public int res;
        public String name;
    }

}

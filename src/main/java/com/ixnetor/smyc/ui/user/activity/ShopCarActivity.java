/*
 * Shopping-cart screen. The presenter loads the cart rows, and the screen keeps each row's checked
 * flag and shows the total of checked rows. The header toggle switches the submit button between
 * settling and deleting. Settling sends the checked rows as comma-joined lists and opens order
 * confirmation with the returned buy number. Deleting removes checked rows one request at a time,
 * and each onRemoveGoods callback triggers the next removal. Quantity changes go to the presenter
 * first, and only its callback updates the row and the total.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.ShopBuy;
import com.ixnetor.smyc.entity.ShopCar;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IShopCarPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.ShopCarPresenterImp;
import com.ixnetor.smyc.mvp.view.IShopCarView;
import com.ixnetor.smyc.ui.order.activity.OrderConfirmActivity;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class ShopCarActivity extends BaseActivity implements IShopCarView {
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.fl_none)
    FrameLayout flNone;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * Edit-mode toggle: when checked, submit deletes the selected rows instead of settling them.
     */
    @BindView(R.id.tv_right)
    CheckBox cbRight;
    private BaseQuickAdapter<ShopCar, BaseViewHolder> adapter;
    private IShopCarPresenter mPresenter;
    private List<ShopCar> listData;

    @Override
    public int getLayout() {
        return R.layout.activity_shopping_car;
    }

    @Override
    public void onCreated(Bundle state) {
        mPresenter = new ShopCarPresenterImp(this);
        // The bottom bar and the toggle stay hidden until onShopCarList shows them for a non-empty
        // cart.
        llBottom.setVisibility(View.GONE);
        cbRight.setVisibility(View.GONE);
        adapter = new BaseQuickAdapter<ShopCar, BaseViewHolder>(R.layout.item_cart_list) {
            @Override
            protected void convert(BaseViewHolder helper, ShopCar item) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_pro, item.spec_text);
                helper.setText(R.id.tv_price, String.format("￥%s", item.sell_price));
                helper.setText(R.id.tv_num, item.quantity + "");
                CheckBox checkBox = helper.getView(R.id.check_box);
                checkBox.setChecked(item.isChecked);
                GlideApp.with(helper.itemView).load(StringUtils.getUrl(item.img_url)).into((ImageView) helper.getView(R.id.iv_pic));
            }
        };
        // Only views listed here reach the child-click listener. A tap anywhere else on the row
        // toggles the row's check instead.
        adapter.addChildClickViewIds(R.id.tv_reduce, R.id.tv_add,R.id.tv_num);
        // The checked flag lives on the ShopCar item, so it survives row recycling. The select-all
        // box is not updated here.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            CheckBox checkBox = view.findViewById(R.id.check_box);
            ShopCar item = adapter.getItem(position);
            item.isChecked = !item.isChecked;
            checkBox.setChecked(item.isChecked);
            countGoodsPrice();
        });
        // tv_reduce lowers the quantity. Any other registered child, which includes tv_num as well
        // as tv_add, raises it by one.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            ShopCar item = adapter.getItem(position);
            int number = item.quantity;
            // Decreasing stops at 1: a row with quantity 1 shows a toast and sends no request.
            if(view.getId() == R.id.tv_reduce){
                if(number <= 1){
                    Toast.show("至少有一件商品数量");
                    return;
                }
                number -= 1;
            }else{
                number += 1;
            }
            // The quantity shown on screen is not changed here. onUpdateNumber applies it, along
            // with the new total, when the presenter reports back with this position.
            mPresenter.updateGoodsNumToShoppingCar(adapter.getItem(position).id, User.getId(), number,position);
        });
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Shows a zero total before the cart has loaded.
        setPrice(0.0);
        mPresenter.getShopCarList(User.getId(), 1, 25,0);
    }

    @OnClick({R.id.btn_gohome, R.id.tv_right, R.id.tv_submit, R.id.tv_left, R.id.cb_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_gohome:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // The checkbox has already flipped by the time the click arrives, so its state is
                // the new mode. Checked means delete mode, and the labels change to match.
                if (cbRight.isChecked()) {
                    cbRight.setText("结算模式");
                    tvSubmit.setText("删除");
                } else {
                    cbRight.setText("编辑模式");
                    tvSubmit.setText("结算");
                }
                break;
            case R.id.tv_submit:
                // Builds three parallel comma-joined lists from the checked rows. Example: checked
                // goods 5 (quantity 2) and 9 (quantity 1) give ids "5,9," and num "2,1,".
                String articleId = "";
                String ids = "";
                String num = "";
                for (ShopCar car : adapter.getData()) {
                    if (car.isChecked) {
                        ids += car.goods_id + ",";
                        num += car.quantity + ",";
                        articleId += car.article_id + ",";
                    }
                }
                // An empty ids string means no row is checked, so the trailing-comma trimming
                // below only runs on non-empty strings.
                if ("".equals(ids)) {
                    Toast.show("请至少选择一件商品");
                } else {
                    if(cbRight.isChecked()){
                        deleteGoods();
                    }else {
                        // Each list loses its trailing comma, so "5,9," is sent as "5,9". The
                        // presenter's reply arrives in onSubmitGoods.
                        mPresenter.submitMultiGoodsToShoppingBuy(User.getId(), User.getName(), articleId.substring(0, articleId.length() - 1), ids.substring(0, ids.length() - 1), num.substring(0, num.length() - 1),0);
                    }
                }
                break;
            case R.id.cb_all:
                // Select-all checks every row and totals sell_price times quantity. Clearing it
                // unchecks every row and shows 0.00.
                double sum_price = 0.0;
                if (cbAll.isChecked()) {
                    for (ShopCar car : adapter.getData()) {
                        car.isChecked = true;
                        sum_price += car.sell_price * car.quantity;
                    }
                } else {
                    for (ShopCar car : adapter.getData()) {
                        car.isChecked = false;
                    }
                }
                adapter.notifyDataSetChanged();
                setPrice(sum_price);
                break;
        }
    }

    private void deleteGoods() {
        // Sends a removal for the first checked row, passing its adapter index so
        // onRemoveGoods can drop that row and then send the next checked one.
        int index = 0;
        for(ShopCar car : adapter.getData()){
            if(car.isChecked) {
                mPresenter.removeGoodsFromShoppingCar(User.getId(), car.id,index);
                break;
            }
            index++;
        }
    }

    /**
     * Recomputes the total from scratch over checked rows. Example: 12.5 × 2 plus 3 × 1 gives
     * 28.0, which is shown as 28.00.
     */
    private void countGoodsPrice(){
        double sum_price = 0.0;
        for (ShopCar car : adapter.getData()) {
            if(car.isChecked)
            sum_price += car.sell_price * car.quantity;
        }
        setPrice(sum_price);
    }

    private void setPrice(double price) {
        // The amount is always shown with two decimals after the fixed label.
        SpannableString spannable = new SpannableString("总计:￥" + String.format("%.2f", price));
        ForegroundColorSpan span = new ForegroundColorSpan(0xffd7101c);
        // Index 3 is the currency sign, so only the sign and the amount take the colour and the
        // label keeps its default.
        spannable.setSpan(span, 3, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spannable);
    }

    @Override
    public void onShopCarList(List<ShopCar> lists) {
        this.listData = lists;
        adapter.setNewData(lists);
        // Exactly one of the empty view and the bottom bar is visible, and the edit toggle follows
        // the bottom bar.
        ViewUtils.setViewVisible(flNone, adapter.getData().size() < 1);
        ViewUtils.setViewVisible(llBottom, adapter.getData().size() > 0);
        ViewUtils.setViewVisible(cbRight, adapter.getData().size() > 0);
    }

    @Override
    public void onUpdateNumber(int position, int number) {
        ShopCar item = adapter.getItem(position);
        // The item or its view may be missing. When the row has no bound view, only the data
        // changes, and the total is still recomputed.
        if(item != null)
        item.quantity = number;
        TextView num = (TextView) adapter.getViewByPosition(position,R.id.tv_num);
        if(num != null)
        num.setText(number+"");
        countGoodsPrice();
    }

    @Override
    public void onRemoveAll() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemoveGoods(int index) {
        // The row is removed before deleteGoods runs again, so its next scan computes indexes on
        // the shortened list and finds the next checked row.
        adapter.removeAt(index);
        // While delete mode stays on, each removal starts the next one, until no checked row is
        // left.
        if (cbRight.isChecked()) {
            deleteGoods();
        }
        countGoodsPrice();
        ViewUtils.setViewVisible(flNone, adapter.getData().size() < 1);
        ViewUtils.setViewVisible(llBottom, adapter.getData().size() > 0);
        ViewUtils.setViewVisible(cbRight, adapter.getData().size() > 0);
    }

    @Override
    public void onSubmitGoods(ShopBuy shopBuy) {
        // Order confirmation receives only the buy number from the presenter's reply. This screen
        // stays open underneath.
        Intent intent  = new Intent(this,OrderConfirmActivity.class);
        intent.putExtra("buyNo",shopBuy.buy_no);
        startActivity(intent);
    }
}

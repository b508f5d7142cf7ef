/*
 * Shows a checkout screen for one purchase batch, named by the buyNo extra: the goods list, the
 * default or picked delivery address, the chosen delivery option and a running amount payable. It
 * then submits the order through the presenter and hands the reply to a payment flow. initData
 * fires three presenter requests. The IConfirmView callbacks fill the shared fields totalNum,
 * totalPrice, addressId, expid and expFee, which the quantity buttons and submitOrder also read
 * and change. The payable label is always totalPrice plus the delivery fee, and after onPayForWay
 * the screen opens OrderActivity with a status extra and closes itself.
 */
package com.ixnetor.smyc.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.alipay.Alipay;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.AddressData;
import com.ixnetor.smyc.entity.PaySign;
import com.ixnetor.smyc.entity.PeiSong;
import com.ixnetor.smyc.entity.ShopBuyNo;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IPlaceOrderPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.PlaceOrderPresenterImp;
import com.ixnetor.smyc.mvp.view.IPlaceOrderView;
import com.ixnetor.smyc.ui.dialog.InputPayPasswDialog;
import com.ixnetor.smyc.ui.dialog.PeiSongDialog;
import com.ixnetor.smyc.ui.main.mine.activity.OrderActivity;
import com.ixnetor.smyc.ui.user.activity.AddressManagerActivity;
import com.ixnetor.smyc.utils.MathUtils;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.utils.ViewUtils;
import com.ixnetor.smyc.wxapi.WXPay;

import java.util.List;

public class OrderConfirmActivity extends BaseActivity implements IPlaceOrderView.IConfirmView {
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_pei_song)
    TextView tvPeiSong;

    @BindView(R.id.ali)
    View ali;
    @BindView(R.id.vx)
    View vWx;
    @BindView(R.id.rb_wx)
    RadioButton rbWx;
    @BindView(R.id.rb_ali)
    RadioButton rbAli;
    @BindView(R.id.rb_yu_er)
    RadioButton rbYuEr;
    @BindView(R.id.tv_total_info)
    TextView tvTotalInfo;
    @BindView(R.id.tv_payamout)
    TextView tvPayamout;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;

    /**
     * Payment code sent to createOrder as paymentId: 5 for rb_wx, 3 for rb_ali, 2 for rb_yu_er.
     * onPayForWay later branches on the same codes.
     */
    private int paytype;
    /**
     * Intent extra that defaults to 0. When it is 2 only rb_yu_er is offered, and the value is
     * also passed to the password dialog and to createOrder.
     */
    private int what;
    private String buyNo;
    /**
     * Null until onDefaultAddress runs or an address is picked; submitOrder refuses to run while
     * it is null.
     */
    private String addressId;
    private IPlaceOrderPresenter mPresenter;
    private BaseQuickAdapter<ShopBuyNo, BaseViewHolder> mGoodsAdapter;
    private User user;
    /**
     * Running item count and goods subtotal without delivery, changed both by onGetShopBuy and by
     * the add and reduce buttons.
     */
    private int totalNum;
    private double totalPrice;
    private List<PeiSong> expList;
    /**
     * Selected delivery option. It is the first list entry by default and is replaced when the
     * user picks one in PeiSongDialog.
     */
    private String expid;
    private double expFee;
    /**
     * Filled from InputPayPasswDialog and kept for later submits, so the dialog appears only while
     * it is still empty.
     */
    private String payPassw;

    @Override
    public int getLayout() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        what = getIntent().getIntExtra("what", 0);
        buyNo = getIntent().getStringExtra("buyNo");
        user = User.getUser();
        mPresenter = new PlaceOrderPresenterImp(this);
        // Mode 2 hides the rb_wx and rb_ali rows and their containers, leaving rb_yu_er as the
        // only checked choice.
        if (what == 2) {
            ViewUtils.setViewVisible(false, rbWx, rbAli, vWx, ali);
            paytype = 2;
            rbYuEr.setChecked(true);
        } else {
            paytype = 5;
        }
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        (mGoodsAdapter = new BaseQuickAdapter<ShopBuyNo, BaseViewHolder>(R.layout.item_place_order_goods) {
            @Override
            protected void convert(BaseViewHolder helper, ShopBuyNo item) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_pro, item.spec_text);
                // Unit price is sell_price when payable_id is 2 and market_price otherwise; the
                // add and reduce math uses the same rule.
                helper.setText(R.id.tv_price, "价格: ¥" + (item.payable_id == 2 ? item.sell_price : item.market_price));
                helper.setText(R.id.tv_num, String.format("x%s", item.quantity));
                GlideApp.with(helper.itemView).asDrawable().load(StringUtils.getUrl(item.img_url)).into((ImageView) helper.getView(R.id.iv_pic));
            }
        }).addChildClickViewIds(R.id.tv_add, R.id.tv_reduce);

        // A quantity change updates the row, both totals and the payable label locally, then sends
        // the new quantity to the server without reloading the list. Example: with totalPrice 30,
        // expFee 6 and a unit price of 10, tapping add makes totalPrice 40 and shows 46.
        mGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ShopBuyNo item = mGoodsAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_add:
                    ++item.quantity;
                    ++totalNum;
                    totalPrice = MathUtils.add(totalPrice, item.payable_id == 2 ? item.sell_price : item.market_price);

                    ((TextView) mGoodsAdapter.getViewByPosition(position, R.id.tv_num)).setText(String.format("%s", item.quantity));
                    tvTotalInfo.setText(String.format("总数量: %s", totalNum));
                    tvPayamout.setText(String.format("应付款: ¥%s", MathUtils.add(totalPrice, expFee)));

                    mPresenter.updateShopBuy(user.id, item.id, item.quantity);
                    break;
                case R.id.tv_reduce:
                    // Reduce stops at one: at quantity 1 the tap changes nothing and sends no
                    // update.
                    if (item.quantity > 1) {
                        --item.quantity;
                        --totalNum;
                        totalPrice = MathUtils.sub(totalPrice, item.payable_id == 2 ? item.sell_price : item.market_price);
                        ((TextView) mGoodsAdapter.getViewByPosition(position, R.id.tv_num)).setText(String.format("%s", item.quantity));
                        tvTotalInfo.setText(String.format("总数量: %s", totalNum));
                        tvPayamout.setText(String.format("应付款: ¥%s", MathUtils.add(totalPrice, expFee)));
                        mPresenter.updateShopBuy(user.id, item.id, item.quantity);
                    }
                    break;
            }
        });

        rvGoods.setAdapter(mGoodsAdapter);
    }

    @Override
    public void initData() {
        // Each reply recomputes the payable label from the current totalPrice and expFee, so the
        // label holds both parts whichever reply comes last.
        mPresenter.getDefaultAddressShopping(user.id, user.user_name);
        mPresenter.getExpressList(user.id);
        mPresenter.getGoodsToShoppingBuyByBuyNo(buyNo);
    }

    @OnClick({R.id.tv_left, R.id.bt_confirm, R.id.cl_address, R.id.fl_pei_song})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.bt_confirm:
                submitOrder(paytype);
                break;
            case R.id.cl_address:
                // Request code 100 is matched again in onActivityResult, and the address screen
                // receives select=true.
                startActivityForResult(new Intent(this, AddressManagerActivity.class).putExtra("select", true), 100);
                break;
            case R.id.fl_pei_song:
                // Passes the cached expList, which stays null until onExpress receives a non-empty
                // list.
                PeiSongDialog.newDialog().setList(expList).setListener(peiSong -> {
                    expid = peiSong.id;
                    expFee = peiSong.express_fee;
                    tvPeiSong.setText(peiSong.title);
                    // peiSong.express_fee is the value just stored in expFee, so this matches the
                    // totalPrice plus expFee used elsewhere.
                    tvPayamout.setText(String.format("应付款：￥%s", MathUtils.add(totalPrice, peiSong.express_fee)));
                }).show(getSupportFragmentManager());
                break;
        }
    }

    @OnCheckedChanged({R.id.rb_wx, R.id.rb_yu_er, R.id.rb_ali})
    public void onChecked(CompoundButton button, boolean isChecked) {
        // Only the newly checked button acts. Unchecking the other two below calls this method
        // again with isChecked false, and that call is ignored.
        if (isChecked) {
            switch (button.getId()) {
                case R.id.rb_wx:
                    rbAli.setChecked(false);
                    rbYuEr.setChecked(false);
                    paytype = 5;
                    break;
                case R.id.rb_yu_er:
                    rbWx.setChecked(false);
                    rbAli.setChecked(false);
                    paytype = 2;
                    break;
                case R.id.rb_ali:
                    rbWx.setChecked(false);
                    rbYuEr.setChecked(false);
                    paytype = 3;
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so a RESULT_OK reply for request 100 must carry all
        // the address extras.
        if (resultCode == RESULT_OK && requestCode == 100) {
            addressId = data.getStringExtra("addressId");
            tvUserName.setText(String.format("收货人：%s", data.getStringExtra("name")));
            tvUserAddress.setText(String.format("地址：%s%s%s%s", data.getStringExtra("province"), data.getStringExtra("city"), data.getStringExtra("area"), data.getStringExtra("address")));
            tvUserPhone.setText(data.getStringExtra("mobile"));
        }
    }

    @Override
    public void onGetShopBuy(List<ShopBuyNo> result) {
        // An empty list leaves the adapter and totals unchanged. Otherwise each row's quantity and
        // payable_price are added onto whatever the totals already hold.
        if (result.size() > 0) {
            mGoodsAdapter.setNewData(result);
            for (ShopBuyNo datum : result) {
                totalNum += datum.quantity;
                totalPrice = MathUtils.add(totalPrice, datum.payable_price);
            }
            tvTotalInfo.setText(String.format("总数量: %s", totalNum));
            tvPayamout.setText(String.format("应付款：￥%s", MathUtils.add(totalPrice, expFee)));
        }
    }

    @Override
    public void onDefaultAddress(AddressData result) {
        addressId = result.id;
        tvUserName.setText(String.format("收货人：%s", result.user_accept_name));
        tvUserAddress.setText(String.format("地址：%s%s%s%s", result.province, result.city, result.area, result.user_address));
        tvUserPhone.setText(result.user_mobile);
    }

    @Override
    public void onExpress(List<PeiSong> datum) {
        // An empty list leaves expid null and expFee at 0, so the payable label shows the goods
        // subtotal only.
        if (datum.size() > 0) {
            expList = datum;
            expid = datum.get(0).id;
            tvPeiSong.setText(datum.get(0).title);
            expFee = datum.get(0).express_fee;
            tvPayamout.setText(String.format("应付款：￥%s", MathUtils.add(totalPrice, expFee)));
        }
    }

    /**
     * Checks run in order: an address first, then a password for paymentId 2. The dialog's
     * listener stores the entered text and calls submitOrder again, which reaches createOrder once
     * payPassw is non-empty.
     */
    private void submitOrder(int paymentId) {
        if (addressId == null) {
            Toast.show("请选择收货地址");
            return;
        }

        if (paymentId == 2 && TextUtils.isEmpty(payPassw)) {
            new InputPayPasswDialog()
                    .setNeedClose(true)
                    .setType(what)
                    .setListener(text -> {
                        payPassw = text;
                        submitOrder(paymentId);
                    }).show(getSupportFragmentManager());
            return;
        }

        mPresenter.createOrder(what, user.id, user.user_name, user.login_sign, buyNo, paymentId, payPassw, addressId, expid);
    }

    @Override
    public void onPayForWay(int way, boolean success, PaySign paySign) {
        if (success) {
            if (way == 3) {
                new Alipay(this).setOnPayResultListener(state -> {
                    if (state == 1) {
                        showOrderActivity(2);
                    } else {
                        showOrderActivity(1);
                    }
                }).payV2(paySign.private_key, paySign.notify_url, paySign.amount, "商品购买支付", "商品购买支付", paySign.out_trade_no);
            }

            if (way == 5) {
                new WXPay(paySign).setListener(code -> {
                    if (code == 0) {
                        showOrderActivity(2);
                    } else {
                        showOrderActivity(1);
                    }
                }).pay();
            }

            if (way == 2) {
                showOrderActivity(2);
            }
        } else {
            showOrderActivity(1);
        }
    }

    /**
     * Calls finish after opening the order list, so this checkout screen is not left on the back
     * stack.
     */
    private void showOrderActivity(int status) {
        Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("status", status);
        startActivity(intent);
        finish();
    }
}

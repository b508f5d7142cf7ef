/*
 * Shopping-cart dialog whose rows come from a presenter. It loads page 1 of 12 rows when created
 * and further pages on load-more. Quantity changes and removals are sent to the presenter along
 * with the row position, and the presenter answers through onUpdateNumber or onRemoveGoods.
 * mSentItems maps that position back to the row object that was sent. Checked rows are totalled in
 * countGoodsPrice, shown on screen and passed to the callback. Confirming submits the checked
 * rows; onSubmitGoods then opens order confirmation and closes the dialog.
 */
package com.ixnetor.smyc.ui.dialog;

import android.content.Intent;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.entity.ShopBuy;
import com.ixnetor.smyc.entity.ShopCar;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IShopCarPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.ShopCarPresenterImp;
import com.ixnetor.smyc.mvp.view.IShopCarView;
import com.ixnetor.smyc.ui.order.activity.OrderConfirmActivity;
import com.ixnetor.smyc.utils.MathUtils;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.Iterator;
import java.util.List;

public class ShopCarDialog2 extends BaseDialogFragment implements IShopCarView {

    /**
     * The only place mPresenter is set, and onCreated calls the presenter straight away, so
     * instances must come from here.
     */
    public static ShopCarDialog2 newDialog() {
        ShopCarDialog2 dialog = new ShopCarDialog2();
        dialog.mPresenter = new ShopCarPresenterImp(dialog);
        return dialog;
    }

    private IShopCarPresenter mPresenter;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_shop_car2;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        super.setAttributes(params);
    }

    private List<ShopCar> mData;
    private BaseQuickAdapter<ShopCar, BaseViewHolder> adapter;
    /** The row last sent to the presenter for each position, so callbacks find it after shifts. */
    private final SparseArray<ShopCar> mSentItems = new SparseArray<>();
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    private OnEventCallback callback;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    /**
     * Next page to request on load-more. Page 1 is loaded in onCreated, so this starts at 2, and
     * it only advances when a load-more page comes back with rows.
     */
    private int next = 2;

    @Override
    public void onCreated(View layout) {
        mPresenter.getShopCarList(User.getId(), 1, 12, 1);
        // The adapter starts empty; rows arrive in onShopCarList.
        adapter = new BaseQuickAdapter<ShopCar, BaseViewHolder>(R.layout.item_cart_list) {

            @Override
            protected void convert(BaseViewHolder helper, ShopCar item) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_pro, item.spec_text);
                helper.setText(R.id.tv_price, String.format("\uffe5%s", item.sell_price));
                helper.setText(R.id.tv_num, "" + item.quantity);
                ((CheckBox) helper.getView(R.id.check_box)).setChecked(item.isChecked);

                GlideApp.with(helper.itemView).load(StringUtils.getUrl(item.img_url))
                        .into((ImageView) helper.getView(R.id.iv_pic));
            }
        };
        // Makes add and reduce report to the child listener instead of toggling the row's check.
        adapter.addChildClickViewIds(R.id.tv_reduce, R.id.tv_add);
        // Tapping anywhere else on a row flips its check state and recomputes the totals.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CheckBox checkBox = view.findViewById(R.id.check_box);
            ShopCar item = adapter.getItem(position);
            item.isChecked = !item.isChecked;
            checkBox.setChecked(item.isChecked);
            countGoodsPrice();
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            ShopCar item = adapter.getItem(position);
            // Records the row object before the asynchronous call, so the answer can find it even
            // if positions have shifted by then.
            mSentItems.put(position, item);
            int quantity = item.quantity;
            if (view.getId() == R.id.tv_reduce) {
                // Reducing at quantity 1 or less removes the row instead of asking for 0; for
                // example, 3 asks for 2, while 1 asks for removal. The row's own quantity is only
                // changed later, in onUpdateNumber.
                if (quantity <= 1) {
                    mPresenter.removeGoodsFromShoppingCar(User.getId(), item.id, position);
                    return;
                } else {
                    quantity--;
                }
            } else {
                quantity++;
            }
            mPresenter.updateGoodsNumToShoppingCar(adapter.getItem(position).id, User.getId(), quantity, position);
        });
        adapter.setEmptyView(ViewUtils.inflateEmpty("暂无商品"));
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGoods.setAdapter(adapter);

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.getShopCarList(User.getId(), next, 12, 1);
        });
    }

    @BindView(R.id.tv_p1)
    TextView tvP1;
    @BindView(R.id.tv_p2)
    TextView tvP2;

    @OnClick({R.id.tv_deletes, R.id.bt_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_deletes://删除
                if (adapter.getData().size() > 0) {
                    mPresenter.removeAllGoodsFromShopCar(User.getId(), 1);
                }
                break;
            case R.id.bt_ok://确定
                String goodsIds = "";
                String goodsCount = "";
                String goodsProIds = "";
                // The three lists are built in adapter order, so the same slot in each list refers
                // to the same row. For example, checked rows with goods ids 7 and 9 and quantities
                // 2 and 1 give "7,9" and "2,1" once the trailing comma is cut.
                for (ShopCar item : adapter.getData()) {
                    if (item.isChecked) {
                        goodsIds = goodsIds + item.goods_id + ",";
                        goodsCount = goodsCount + item.quantity + ",";
                        goodsProIds = goodsProIds + item.article_id + ",";
                    }
                }
                // An empty goodsIds means no row is checked. Returning here also keeps substring
                // from being called with -1 below.
                if ("".equals(goodsIds)) {
                    Toast.show("请至少选择一件商品");
                    return;
                }
                mPresenter.submitMultiGoodsToShoppingBuy(User.getId(), User.getName(),
                        goodsProIds.substring(0, goodsProIds.length() - 1),
                        goodsIds.substring(0, goodsIds.length() - 1),
                        goodsCount.substring(0, goodsCount.length() - 1), 1);
                break;
        }
    }

    /**
     * Sums sell_price × quantity and sxzk_price × quantity over checked rows only, through
     * MathUtils.add; for example, one checked row at 12.5 × 2 gives 25.0. The results are
     * formatted with %s, so they print as a Java double.
     */
    private void countGoodsPrice() {
        double price = 0;
        double price2 = 0;
        for (ShopCar item : adapter.getData()) {
            if (item.isChecked) {
                price = MathUtils.add(price, item.sell_price * item.quantity);
                price2 = MathUtils.add(price2, item.sxzk_price * item.quantity);
            }
        }
        tvP1.setText(String.format("合计\u00a5%s", price));
        tvP2.setText(String.format("预计收入\u00a5%s", price2));
        if (callback != null) {
            callback.onEvent(price, price2);
        }
    }

    @Override
    public void onShopCarList(List<ShopCar> list) {
        if (adapter != null) {
            if (mData == null) {
                mData = list;
                adapter.setNewData(list);
            } else {
                if (mRefreshLayout.getState().isFooter) {
                    mRefreshLayout.finishLoadMore();
                    if (list.size() > 0) {
                        ++next;
                        adapter.addData(list);
                    }
                } else {
                    // skip items that are already in the list
                    for (Iterator<ShopCar> tor = list.iterator(); tor.hasNext(); ) {
                        ShopCar tmp = tor.next();
                        for (ShopCar item : mData) {
                            if (tmp.id.equals(item.id)) {
                                tor.remove();
                                break;
                            }
                        }
                    }
                    mData.addAll(list);
                    adapter.setNewData(mData);
                    countGoodsPrice();
                }
            }
        }
    }

    @Override
    public void onUpdateNumber(int position, int count) {
        // Nothing changes if the row is no longer in the list. The view is null when the row is off
        // screen, and the next bind shows the new quantity.
        ShopCar item = mSentItems.get(position);
        // indexOf finds where the sent row sits now; for example, a row sent at position 3 is at
        // index 2 after a row above it is removed.
        int index = item == null ? -1 : adapter.getData().indexOf(item);
        if (index < 0) {
            return;
        }
        item.quantity = count;
        TextView tv = (TextView) adapter.getViewByPosition(index, R.id.tv_num);
        if (tv != null) {
            tv.setText("" + count);
        }
        countGoodsPrice();
    }

    @Override
    public void onRemoveAll() {
        // Clears the adapter's list in place, and countGoodsPrice then reports zero totals.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        countGoodsPrice();
    }

    @Override
    public void onRemoveGoods(int position) {
        // Removes the row by the object that was sent, not by position, so an earlier removal that
        // shifted the rows cannot take out the wrong one.
        adapter.remove(mSentItems.get(position));
        countGoodsPrice();
    }

    @Override
    public void onSubmitGoods(ShopBuy shopBuy) {
        Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
        // Order confirmation receives the returned buy number, with a fixed "what" of 2.
        intent.putExtra("buyNo", shopBuy.buy_no);
        intent.putExtra("what", 2);
        startActivity(intent);
        dismiss();
    }

    public ShopCarDialog2 setCallback(OnEventCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Receives the checked total and the sxzk_price total each time countGoodsPrice runs.
     */
    public interface OnEventCallback {
        void onEvent(double price, double income);
    }
}

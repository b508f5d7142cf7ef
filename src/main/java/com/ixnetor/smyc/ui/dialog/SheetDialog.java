/*
 * A bottom sheet dialog for a product: the user picks one option per attribute group, sets a
 * quantity, and adds the item to the cart or starts a purchase, either direct or group-buy.
 * Callers build it with newDialog, then setFlag, setPriceType and setGoodsParam; onCreated and
 * initData read param without a null check, so it must be set first. initData asks the presenter
 * for goods info when no spec items are known yet. onGoodsInfo fills param and then requests the
 * attribute groups, and onGoodsPro adds any missing combinations and gives the groups to the list
 * adapter. Each tag tap changes a group's selection and calls checkSpecItem2, which sets the
 * price, the goods id and the production period again; the buttons submit param.articleId,
 * param.goodsId and number, and the presenter's callbacks open order confirmation or dismiss.
 */
package com.ixnetor.smyc.ui.dialog;

import android.content.Intent;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nex3z.flowlayout.FlowLayout;
import com.nex3z.flowlayout.TagAdapter;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.base.BrowserActivity;
import com.ixnetor.smyc.entity.GoodsInfo;
import com.ixnetor.smyc.entity.GoodsParam;
import com.ixnetor.smyc.entity.GoodsPro;
import com.ixnetor.smyc.entity.ShopBuy;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IPlaceOrderPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.PlaceOrderPresenterImp;
import com.ixnetor.smyc.mvp.view.IPlaceOrderView;
import com.ixnetor.smyc.ui.order.activity.OrderConfirmActivity;
import com.ixnetor.smyc.utils.ScreenUtils;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.utils.ViewUtils;
import com.ixnetor.smyc.weiget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SheetDialog extends BaseDialogFragment implements IPlaceOrderView.IPlaceView {

    @BindView(R.id.bt_1)
    Button bt1;
    @BindView(R.id.bt_2)
    Button bt2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_fa)
    ViewGroup llFa;
    @BindView(R.id.tv_sf)
    TextView tvShoufa;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_sczq)
    TextView tvSczq;
    @BindView(R.id.tv_pro)
    TextView tvGuide;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.re_spec)
    MyRecyclerView rvSpec;
    @BindView(R.id.tv_num)
    TextView tvNumber;
    /**
     * One row per attribute group; each row's selectPro is the option currently chosen in that
     * group, and checkSpecItem2 and checkSellPro read the selection from this data list.
     */
    private BaseQuickAdapter<GoodsPro, BaseViewHolder> proAdapter;
    /**
     * Scratch map from group index to the option chosen at that depth during loopSellPro's
     * recursion; it is recreated on each non-empty onGoodsPro.
     */
    private SparseArray<GoodsPro> proArray;
    /**
     * Set only by newDialog: 0 makes bt_2 add to the cart, and any other value makes it start a
     * purchase.
     */
    private int type;
    /**
     * Passed through to every presenter submit call; in onShopBuy a value of 1 sends what=2 to the
     * order screen instead of 0.
     */
    private int flag;
    private GoodsParam param;
    /**
     * Quantity to submit; starts at 1 and is updated by the reduce and add handlers whenever they
     * change tvNumber.
     */
    private int number = 1;
    private IPlaceOrderPresenter mPresenter;
    /**
     * 2 selects sell prices (and the group-buy label when param.isPin); any other value shows
     * market prices. bt_2 purchases pass it on, while bt_1 always passes 2.
     */
    private int priceType;

    public static SheetDialog newDialog(int type) {
        SheetDialog fragment = new SheetDialog();
        fragment.type = type;
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_sheet_pop;
    }

    @Override
    public void onCreated(View layout) {
        // initData and the click handlers use mPresenter, which stays null until this line runs.
        mPresenter = new PlaceOrderPresenterImp(this);
        tvTitle.setText(param.title);
        // Example: isPin true and priceType 2 shows the group-buy label with sellPrice; priceType
        // 1 shows the plain label with marketPrice even for a group-buy item.
        tvPrice.setText(String.format("%s: ¥%s", param.isPin && priceType==2 ? "拼团价" : "价格", priceType == 2 ? param.sellPrice : param.marketPrice));
        tvGuide.setText(param.specText);
        // When day is 0 or less, the period row keeps the visibility it has in the layout.
        if (param.day > 0) {
            tvSczq.setVisibility(View.VISIBLE);
            tvSczq.setText(String.format("生产周期: %s天", param.day));
        }
        // Group-buy items show bt1 and the second price line and relabel bt2 as a direct purchase;
        // onlyPin hides bt2, which leaves group-buy as the only route.
        if (param.isPin) {
            bt1.setVisibility(View.VISIBLE);
            tvPrice2.setVisibility(View.VISIBLE);
            bt2.setText("直接购买");
            tvPrice2.setText(String.format("拼团价: ¥%s\t(%s人团)", param.sellPrice, param.minGroupon));

            if (param.onlyPin) {
                bt2.setVisibility(View.GONE);
            }
        }
        llFa.setVisibility(param.isShoufa ? View.VISIBLE : View.GONE);

        // Skipping the memory cache makes the image load again each time the dialog is created
        // rather than reusing a bitmap held in memory.
        GlideApp.with(ivImage)
                .asDrawable()
                .load(StringUtils.getUrl(param.imgUrl))
                .skipMemoryCache(true)
                .into(ivImage);

        proAdapter = new BaseQuickAdapter<GoodsPro, BaseViewHolder>(R.layout.item_spec) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsPro item) {
                helper.setText(R.id.tv_title, item.title);
                FlowLayout<GoodsPro> flow = helper.getView(R.id.flow_layout);
                TagAdapter<GoodsPro> adapter = flow.getAdapter();
                // When a row is reused, its FlowLayout keeps the adapter it already has and only
                // calls freshData on it; a new TagAdapter is built only the first time.
                if (adapter == null) {
                    adapter = new TagAdapter<GoodsPro>(item.child) {
                        @Override
                        public View getView(FlowLayout parent, int position, GoodsPro o) {
                            // Tag views are reused by position and inflated only when missing;
                            // each call applies the option's text, checked state and enabled state
                            // again.
                            View itemView = parent.getChildAt(position);
                            CheckBox cb;
                            if (itemView == null) {
                                cb = (CheckBox) ViewUtils.inflate(R.layout.item_tag, parent, false);
                            } else {
                                cb = (CheckBox) itemView;
                            }
                            cb.setText(o.title);
                            cb.setChecked(o.isCheck);
                            cb.setEnabled(o.enable);
                            return cb;
                        }
                    };
                    flow.setAdapter(adapter);
                } else {
                    adapter.freshData(flow);
                }

                // The listener is set on every bind so that it captures this row's item. Tapping
                // option t toggles it and unchecks every other option, so at most one stays
                // checked; e.g. tapping the option that is already checked sets selectPro to null.
                flow.setTagViewClickListener((v, t, parent) -> {
                    for (int i = 0; i < parent.getCount(); i++) {
                        GoodsPro pro = parent.getItem(i);
                        if (i == t) {
                            pro.isCheck = !pro.isCheck;
                            item.selectPro = pro.isCheck ? pro : null;
                        } else {
                            pro.isCheck = false;
                        }
                    }
                    checkSpecItem2(item.selectPro);
                });
            }
        };
        rvSpec.setAdapter(proAdapter);
        rvSpec.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSpec.setMaxHeight((int) (ScreenUtils.getScreenHeight() / 2.5f));
    }

    /**
     * Collects the ids of every group's current selection and asks param.findSpecItem2 for the
     * matching spec item. On a match it stores that item's article and goods ids and shows its
     * price, first-release row and period. With no match it clears both ids and restores the
     * product-level price and period. The list is redrawn at the end.
     */
    private void checkSpecItem2(GoodsPro selectPro) {
        List<String> proIds = new ArrayList<>();
        for (GoodsPro pro : proAdapter.getData()) {
            if (pro.selectPro != null) {
                // Groups with nothing selected are skipped, so proIds can hold fewer entries than
                // there are groups.
                proIds.add(pro.selectPro.id + "");
            }
        }
        GoodsInfo.SpecItem item = param.findSpecItem2(selectPro, proIds, proAdapter.getData());
        if (item != null) {
            param.articleId = item.article_id;
            param.goodsId = item.goods_id;

            tvPrice.setText(String.format("价格: ¥%s", priceType == 2 ? item.sell_price : item.market_price));
            llFa.setVisibility(item.isShoufa() ? View.VISIBLE : View.GONE);

            // Whether the period row shows depends on give_pension being positive, while its text
            // comes from getDay().
            if (item.give_pension > 0) {
                tvSczq.setVisibility(View.VISIBLE);
                tvSczq.setText(String.format("生产周期: %s天", item.getDay()));
            } else {
                tvSczq.setVisibility(View.GONE);
            }
        } else {
            param.articleId = null;
            param.goodsId = null;
            llFa.setVisibility(View.GONE);
            tvPrice.setText(String.format("价格: ¥%s", priceType == 2 ? param.sellPrice : param.marketPrice));

            if (param.day > 0) {
                tvSczq.setVisibility(View.VISIBLE);
                tvSczq.setText(String.format("生产周期: %s天", param.day));
            } else {
                tvSczq.setVisibility(View.GONE);
            }
        }
        // Rebinds every row so that each tag shows its current isCheck and enable flags.
        proAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        // Anchors the dialog to the bottom edge at full width; the base class then applies the
        // params.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        super.setAttributes(params);
    }

    @OnClick({R.id.bt_close, R.id.iv_que, R.id.tv_reduce, R.id.tv_add, R.id.bt_1, R.id.bt_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_close:
                dismiss();
                break;
            case R.id.iv_que:
                startActivity(new Intent(getActivity(), BrowserActivity.class)
                        .putExtra("url", String.format("http://shop.example/protocol/%s.html", "shoufa")));
                break;
            case R.id.tv_reduce:
                // The displayed text holds the count, so it must parse as an integer, or parseInt
                // throws NumberFormatException. Reduce stops at 1: 2 becomes 1, and 1 stays 1.
                int n = Integer.parseInt(tvNumber.getText().toString());
                number = n;
                if (n > 1) {
                    n--;
                    number = n;
                    tvNumber.setText(number + "");
                }
                break;
            case R.id.tv_add:
                // Add sets no upper limit on the quantity.
                int m = Integer.parseInt(tvNumber.getText().toString());
                m++;
                number = m;
                tvNumber.setText(number + "");
                break;
            case R.id.bt_1:
                // Unlike bt_2, this path does not call checkSellPro and always passes price type
                // 2.
                mPresenter.submitGoodsToShopBuy(User.getId(), User.getName(), param.articleId, param.goodsId, number, 2, flag);
                break;
            case R.id.bt_2:
                // type 0 adds to the cart, and the presenter answers with onShopCar; any other
                // type purchases with the dialog's priceType, answered by onShopBuy.
                if (checkSellPro()) {
                    if (type == 0) {
                        mPresenter.submitGoodsToShoppingCar(User.getId(), param.articleId, param.goodsId, number, flag);
                    } else {
                        mPresenter.submitGoodsToShopBuy(User.getId(), User.getName(), param.articleId, param.goodsId, number, priceType, flag);
                    }
                }
                break;
        }
    }

    /**
     * Fails when param.hasStock is false, which onGoodsPro sets for a sole out-of-stock item, or
     * when any group has no selection; the toast names the first group without a selection.
     */
    private boolean checkSellPro() {
        if (!param.hasStock) {
            Toast.show("此商品库存不足");
            return false;
        }
        for (GoodsPro pro : proAdapter.getData()) {
            if (pro.selectPro == null) {
                Toast.show("请选择" + pro.title);
                return false;
            }
        }
        return true;
    }

    @Override
    public void initData() {
        // A null spec_item means the full goods info is not loaded yet; onGoodsInfo then fills it
        // and requests the groups itself, so getGoodsPro is requested once on either path.
        if (param.spec_item == null) {
            mPresenter.getGoodsInfo(param.articleId);
        } else {
            mPresenter.getGoodsPro(param.articleId);
        }
    }

    @Override
    public void onGoodsInfo(GoodsInfo goodsInfo) {
        // Text and period come from the default spec item; the first-release row is off whenever
        // is_top equals 1, whatever the default item says.
        param.specText = goodsInfo.default_spec_item.spec_text;
        param.spec_item = goodsInfo.spec_item;
        param.isShoufa = goodsInfo.is_top != 1 && goodsInfo.default_spec_item.isShoufa();
        param.day = goodsInfo.default_spec_item.getDay();

        tvGuide.setText(param.specText);
        // The groups are requested only after spec_item is set, because loopSellPro in onGoodsPro
        // reads and appends to param.spec_item.
        mPresenter.getGoodsPro(param.articleId);

        llFa.setVisibility(param.isShoufa ? View.VISIBLE : View.GONE);
        if (param.day > 0) {
            tvSczq.setVisibility(View.VISIBLE);
            tvSczq.setText(String.format("生产周期: %s天", param.day));
        } else {
            tvSczq.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGoodsPro(List<GoodsPro> pro) {
        // A null or empty result leaves the list as it was.
        if (pro != null && pro.size() > 0) {
            proArray = new SparseArray<>();
            //递归算法，找出所有属性组合
            loopSellPro(pro, 0);
            if (pro.size() == 1) {
                param.initSellPro(pro);
            }
            if (pro.size() > 1) {//多个Pro属性
                // This local shadows the flag field; it stays true only when every group has at
                // most one option.
                boolean flag = true;//单属性
                for (GoodsPro gp : pro) {
                    if (gp.child.size() > 1) {
                        flag = false;
                        break;
                    }
                }
                //单属性唯一可选商品
                if (flag && param.spec_item.size() == 1) {
                    // Example: two groups with one option each and one spec item. Stock 5 checks
                    // and selects both options; stock 0 sets hasStock false and disables every
                    // option, so checkSellPro will refuse.
                    int stock = param.spec_item.get(0).stock_quantity;
                    if (stock > 0) {
                        for (GoodsPro gp : pro) {
                            for (GoodsPro cpro : gp.child) {
                                cpro.isCheck = true;
                                gp.selectPro = cpro;
                            }
                        }
                    } else {
                        param.hasStock = false;
                        for (GoodsPro gp : pro) {
                            for (GoodsPro cpro : gp.child) {
                                cpro.enable = false;
                            }
                        }
                    }
                }
            }
            // Replacing the adapter data binds each row with the defaults set above.
            proAdapter.setList(pro);
        }
    }

    /**
     * 排列组合拼接
     */
    private void loopSellPro(List<GoodsPro> list, int n) {
        // Depth-first: level n puts each option of group n into proArray[n] and recurses to n+1,
        // so at the last group proArray holds one full combination. Example: groups {7,8} and {9}
        // visit 7+9, then 8+9. If no spec item's spec_ids contains every chosen id, a spec item
        // with stock 0 and spec_ids like "8,9," is appended.
        for (int i = 0; i < list.get(n).child.size(); i++) {
            proArray.put(n, list.get(n).child.get(i));
            if (n != list.size() - 1) {
                loopSellPro(list, n + 1);
            } else {
                if (proArray.size() > 0) {
                    boolean hasSpec = true;
                    // hasSpec is reset for each spec item and the search stops at the first full
                    // match; when spec_item is empty the loop never runs, hasSpec stays true and
                    // nothing is appended.
                    for (GoodsInfo.SpecItem spec_item : param.spec_item) {
                        hasSpec = true;
                        for (int m = 0; m < proArray.size(); m++) {
                            if (!spec_item.spec_ids.contains(proArray.valueAt(m).id)) {
                                hasSpec = false;
                                break;
                            }
                        }
                        if (hasSpec) {
                            break;
                        }
                    }
                    if (!hasSpec) {
                        GoodsInfo.SpecItem item = new GoodsInfo.SpecItem();
                        item.spec_ids = "";
                        item.stock_quantity = 0;
                        for (int m = 0; m < proArray.size(); m++) {
                            item.spec_ids += proArray.valueAt(m).id + ",";
                        }
                        param.spec_item.add(item);
                    }
                }
            }
        }
    }

    @Override
    public void onShopCar() {
        dismiss();
    }

    @Override
    public void onShopBuy(ShopBuy shopBuy) {
        // The context comes from a bound view; buyNo carries the number returned by the presenter.
        startActivity(new Intent(tvNumber.getContext(), OrderConfirmActivity.class)
                .putExtra("what", flag == 1 ? 2 : 0)
                .putExtra("buyNo", shopBuy.buy_no));
        dismiss();
    }

    /**
     * Chainable setters for use after newDialog; onCreated reads priceType and param, so both must
     * be set before the dialog's views are created.
     */
    public SheetDialog setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public SheetDialog setPriceType(int priceType) {
        this.priceType = priceType;
        return this;
    }

    public SheetDialog setGoodsParam(GoodsParam param) {
        this.param = param;
        return this;
    }


}

/*
 * Lets the user pick goods by category and set a quantity for each, then submit them as one order.
 * Category tabs on the left come from the presenter. Picking a tab shows that category's goods on
 * the right, either from a per-category cache or from a fresh 10-item page. Holding the add or
 * reduce button changes the quantity repeatedly and updates the running totals shared with the
 * cart dialog. Submitting gathers every cached item with a quantity above zero and sends it to the
 * order presenter. The resulting buy number opens OrderConfirmActivity.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.ixnetor.smyc.animation.BezierTypeEvaluator;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.common.AnimListener;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.ShopBuy;
import com.ixnetor.smyc.entity.TabData;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IGoodsPresenter;
import com.ixnetor.smyc.mvp.presenter.IPlaceOrderPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.GoodsPresenterImp;
import com.ixnetor.smyc.mvp.presenter.impl.PlaceOrderPresenterImp;
import com.ixnetor.smyc.mvp.view.IGoodsView;
import com.ixnetor.smyc.mvp.view.IPlaceOrderView;
import com.ixnetor.smyc.ui.dialog.ShopCarDialog;
import com.ixnetor.smyc.ui.order.activity.OrderConfirmActivity;
import com.ixnetor.smyc.utils.MathUtils;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.utils.UnitUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class PiFaActivity extends BaseActivity implements IGoodsView.IGoodsTabView, IGoodsView.IGoodsPiFa,
        IPlaceOrderView.IPiFaView {
    @BindView(R.id.recyle_left)
    RecyclerView recyleLeft;
    @BindView(R.id.recyle_right)
    RecyclerView recyleRight;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.main_layout)
    ViewGroup mainLayout;

    private BaseQuickAdapter<TabData, BaseViewHolder> leftAdapter;
    private BaseQuickAdapter<Goods, BaseViewHolder> rightAdapter;
    private IGoodsPresenter presenter;
    private IPlaceOrderPresenter orderPresenter;
    /**
     * Goods lists keyed by category id, which is TabData.id parsed as an int. The right adapter
     * shows these same list objects, so quantity edits and appended pages are kept when the user
     * switches tabs.
     */
    private SparseArray<List<Goods>> cacheGoodsList;
    private List<TabData> leftData;
    private String typeId;
    private int flag;
    private int mNextPage = 2;
    private ShopCarDialog carDialog;
    /**
     * Set to false while a button is held down and to true on release. changeNumber reads it to
     * decide whether to repeat.
     */
    private boolean isStop;
    /**
     * Running count and price over all categories. changeNumber and the cart dialog callback write
     * them; the bottom bar and the dialog read them.
     */
    private int totalNum;
    private double totalPrice;
    private int groupId;

    @Override
    public int getLayout() {
        return R.layout.activity_pi_fa;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        groupId = User.getUser().group_id;
        cacheGoodsList = new SparseArray<>();
        leftAdapter = new BaseQuickAdapter<TabData, BaseViewHolder>(R.layout.item_pifa_left) {
            @Override
            protected void convert(BaseViewHolder helper, TabData item) {
                helper.setText(R.id.tv_name, item.title);
                helper.itemView.setBackgroundColor(item.check ? 0xffffffff : 0xfff0f0f0);
                if (ViewUtils.setViewVisible(helper.getView(R.id.tv_total), item.selectTotal > 0)) {
                    helper.setText(R.id.tv_total, Integer.toString(item.selectTotal));
                }
            }
        };
        leftAdapter.setOnItemClickListener((adapter, view, position) -> {
            TabData tabData = leftAdapter.getItem(position);
            if (!tabData.check) {
                // Finds and unchecks the tab that was selected before. onGoodsTab checks the first
                // tab, so one is always found. Both rows are then redrawn.
                int index = 0;
                for (TabData data : leftAdapter.getData()) {
                    if (data.check) {
                        data.check = false;
                        break;
                    }
                    index++;
                }
                tabData.check = true;
                leftAdapter.notifyItemChanged(position);
                leftAdapter.notifyItemChanged(index);
                typeId = tabData.id;
                // Integer.parseInt throws if a tab id is not numeric. The same parsing is used
                // when matching goods to tabs.
                List<Goods> list = cacheGoodsList.get(Integer.parseInt(tabData.id));
                if (list != null) {
                    // Load-more goes on after the pages already cached, 10 a page.
                    mNextPage = (list.size() + 9) / 10 + 1;
                    rightAdapter.setNewData(list);
                    return;
                }
                // The first visit to a category fetches page 1 of 10 items. onGoodsList then
                // caches the result.
                presenter.getGoodsList(tabData.id, 1, 10, 0, true);
            }
        });
        recyleLeft.setLayoutManager(new LinearLayoutManager(this));
        recyleLeft.setAdapter(leftAdapter);

        // Each add or reduce button's tag is the row's number TextView, and that TextView's tag is
        // the Goods. Returning true consumes the events, so the buttons never receive clicks.
        View.OnTouchListener touch = (v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isStop = false;
                    TextView tv = (TextView) v.getTag();
                    // Starts the repeat loop in changeNumber, which keeps stepping every 100 ms
                    // until release sets isStop.
                    changeNumber(tv, v.getId() == R.id.tv_add);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    isStop = true;
                    // On release, the tab badge is recounted from the goods shown on the right.
                    // For example, rows holding 2, 0 and 5 set the matching tab's badge to 7, and
                    // that row is redrawn only if the count changed.
                    int total = 0;
                    Goods goods = (Goods) ((TextView) v.getTag()).getTag();
                    for (Goods goods1 : rightAdapter.getData()) {
                        total += goods1.goodsNum;
                    }
                    int index = 0;
                    TabData tabData1 = null;
                    for (TabData tabData : leftData) {
                        if (goods.category_id == Integer.parseInt(tabData.id)) {
                            tabData1 = tabData;
                            break;
                        }
                        index++;
                    }
                    // The count label is only refreshed here. During a hold, changeNumber updates
                    // just the price label.
                    tvTotalNum.setText("" + totalNum);
                    tvTotalPrice.setText(String.format("¥%.2f", totalPrice));
                    if (tabData1 != null && tabData1.selectTotal != total) {
                        tabData1.selectTotal = total;
                        leftAdapter.notifyItemChanged(index);
                    }
                    break;
            }
            return true;
        };
        (rightAdapter = new BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_pifa_right) {
            @Override
            protected void convert(BaseViewHolder helper, Goods item) {
                // Runs on every bind because holders are recycled. The row position, the tier
                // price and the view tags must follow the item now shown.
                item.index = helper.getLayoutPosition();
                item.finalPrice = getPrice(item);
                helper.getView(R.id.tv_add).setOnTouchListener(touch);
                helper.getView(R.id.tv_reduce).setOnTouchListener(touch);
                helper.getView(R.id.tv_number).setTag(item);
                helper.getView(R.id.tv_add).setTag(helper.getView(R.id.tv_number));
                helper.getView(R.id.tv_reduce).setTag(helper.getView(R.id.tv_number));
                helper.setText(R.id.tv_number, Integer.toString(item.goodsNum));
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_price, String.format("¥%.2f", item.finalPrice));
                helper.setText(R.id.tv_price2, String.format("¥%s", item.sell_price));
                TextView textView = helper.getView(R.id.tv_price2);
                textView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                GlideApp.with(helper.itemView).asDrawable().load(StringUtils.getUrl(item.img_url)).into((ImageView) helper.getView(R.id.iv_image));
            }
        }).setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        recyleRight.setLayoutManager(new LinearLayoutManager(this));
        recyleRight.setAdapter(rightAdapter);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> presenter.getGoodsList(typeId, mNextPage, 10, 0, false));
        orderPresenter = new PlaceOrderPresenterImp(this);
        presenter = new GoodsPresenterImp(this);
        presenter.getGoodsTabList();
    }

    /**
     * Picks a price from the user's group. Group 6 pays cost_price. Group 7 pays 90% cost plus 10%
     * sell, and group 20 pays 80% cost plus 20% sell. Any other group gets 0. With cost 10 and
     * sell 20, group 7 pays 9 + 2 = 11 and group 20 pays 8 + 4 = 12.
     */
    private double getPrice(Goods goods) {
        if (groupId == 6) {
            return goods.cost_price;
        } else if (groupId == 7) {
            return goods.cost_price * 0.9 + 0.1 * goods.sell_price;
        } else if (groupId == 20) {
            return goods.cost_price * 0.8 + 0.2 * goods.sell_price;
        }
        return 0d;
    }

    private void changeNumber(TextView tv, boolean isAdd) {
        // The current quantity is read back from the TextView, so the text must always hold a
        // plain integer.
        int num = Integer.parseInt(tv.getText().toString());
        Goods goods = (Goods) tv.getTag();
        if (isAdd) {
            addAnimation(tv);
            totalNum += 1;
            totalPrice = MathUtils.add(totalPrice, goods.finalPrice);
            num += 1;
        } else {
            // Reducing at zero does nothing, so the quantity and the totals never go negative.
            if (num > 0) {
                num -= 1;
                totalPrice = MathUtils.sub(totalPrice, goods.finalPrice);
                totalNum -= 1;
            }
        }
        goods.goodsNum = num;
        tv.setText("" + num);
        tvTotalPrice.setText(String.format("¥%.2f", totalPrice));
        // Re-posts itself while the button stays pressed, about ten steps a second. Each step
        // plays the add animation again on adding.
        tv.postDelayed(() -> {
            if (!isStop) {
                changeNumber(tv, isAdd);
            }
        }, 100);
    }

    @OnClick({R.id.tv_back, R.id.tv_submit, R.id.view2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Nothing has been loaded yet, so submit returns without a message.
                if (cacheGoodsList.size() == 0) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                StringBuilder sb3 = new StringBuilder();

                // Builds three parallel comma lists in the same item order. For example, items (id
                // 5, goods_id 11, qty 2) and (id 8, goods_id 14, qty 1) give "5,8", "11,14" and
                // "2,1" once the trailing comma is cut off.
                for (int i = 0; i < cacheGoodsList.size(); i++) {
                    List<Goods> list = cacheGoodsList.valueAt(i);
                    for (Goods goods : list) {
                        if (goods.goodsNum > 0) {
                            sb.append(goods.id);
                            sb.append(',');

                            sb2.append(goods.goods_id);
                            sb2.append(',');

                            sb3.append(goods.goodsNum);
                            sb3.append(',');
                        }
                    }
                }
                if (sb.length() == 0) {
                    Toast.show("请选择需要的商品");
                    return;
                }
                orderPresenter.submitMultiGoodsToShoppingBuy(User.getId(), User.getName(),
                        sb.substring(0, sb.length() - 1), sb2.substring(0, sb2.length() - 1),
                        sb3.substring(0, sb3.length() - 1), 0);
                break;
            case R.id.view2:
                // The dialog is built once and reused. Its onEvent sends its clicks back through
                // this method, so submitting from the dialog takes the same path.
                if (carDialog == null) {
                    carDialog = new ShopCarDialog();
                    carDialog.setLeftData(leftData);
                    carDialog.setCallback(new ShopCarDialog.OnEventCallback() {
                        @Override
                        public void onEvent(View view) {
                            onViewClicked(view);
                        }

                        @Override
                        public void onUpdate(double totalPrice, int totalNum, int leftIndex, int categoryId, int index) {
                            PiFaActivity.this.totalNum = totalNum;
                            PiFaActivity.this.totalPrice = totalPrice;
                            tvTotalNum.setText("" + PiFaActivity.this.totalNum);
                            tvTotalPrice.setText(String.format("¥%.2f", PiFaActivity.this.totalPrice));
                            // A leftIndex of -1 redraws both lists in full. Otherwise only that
                            // tab is redrawn, plus the edited row if the right list is showing
                            // categoryId, judged by its first item.
                            if (leftIndex == -1) {
                                leftAdapter.notifyDataSetChanged();
                                rightAdapter.notifyDataSetChanged();
                            } else {
                                leftAdapter.notifyItemChanged(leftIndex);
                                if (rightAdapter.getData().size() > 0 && rightAdapter.getData().get(0).category_id == categoryId) {
                                    rightAdapter.notifyItemChanged(index);
                                }
                            }
                        }
                    });
                }
                if(carDialog.isVisible()){
                    carDialog.dismiss();
                }else{
                    // The dialog's list is refilled in place from every cached category. It holds
                    // the same Goods objects, so edits made in the dialog change the cached items
                    // too.
                    List<Goods> list = carDialog.getData();
                    list.clear();
                    for (int i = 0; i < cacheGoodsList.size(); i++) {
                        List<Goods> origin = cacheGoodsList.valueAt(i);
                        for (Goods goods : origin) {
                            if (goods.goodsNum > 0) {
                                list.add(goods);
                            }
                        }
                    }
                    System.out.println("----------------->" + list.size());
                    carDialog.setData(list);
                    carDialog.setTotalNum(totalNum);
                    carDialog.setTotalPrice(totalPrice);
                    carDialog.show(getSupportFragmentManager());
                }
                break;
        }
    }

    @Override
    public void onGoodsTab(List<TabData> list) {
        // Kept so the touch handler can map a category_id back to its tab and so the cart dialog
        // gets the same tab objects. With an empty list, no goods are requested and typeId stays
        // unset.
        leftData = list;
        leftAdapter.setNewData(list);
        if (list.size() > 0) {
            TabData tabData = list.get(0);
            tabData.check = true;
            typeId = tabData.id;
            presenter.getGoodsList(tabData.id, 1, 10, 0, true);
        }
    }

    @Override
    public void onGoodsList(List<Goods> list, int categoryId) {
        RefreshState state = mRefreshLayout.getState();
        if (state.isOpening && state.isFooter) {
            // An empty load-more page leaves the page counter unchanged, so the next pull asks for
            // the same page again.
            if (list.size() > 0) {
                mNextPage++;
                // The adapter holds the category's cached list, so the page extends the cache too.
                rightAdapter.addData(list);
            }
        } else {
            mNextPage = 2;
            // A fresh page 1 replaces any cached list for the category, which drops its earlier
            // quantities.
            cacheGoodsList.put(categoryId, list);
            rightAdapter.setNewData(list);
        }
    }

    @Override
    public void onShopBuy(ShopBuy shopBuy) {
        startActivity(new Intent(this, OrderConfirmActivity.class)
                .putExtra("what", 1)
                .putExtra("buyNo", shopBuy.buy_no));
    }

    /**
     * Flies a 26 dp marker from the pressed button to the cart icon along a curve. The start is
     * shifted 10 dp left and 24 dp up, and the end is 16 dp above the icon. The control point uses
     * the icon's x and the start's y, so the path moves sideways before dropping. The marker is
     * removed when the flight ends. The icon then scales from 0.6 to 1 over 200 ms, after the 800
     * ms flight.
     */
    public void addAnimation(View tv) {
        int[] startPosition = new int[2];
        int[] endPosition = new int[2];
        int[] recurPosiont = new int[2];
        tv.getLocationOnScreen(startPosition);
        ivShop.getLocationOnScreen(endPosition);
        recyleRight.getLocationOnScreen(recurPosiont);
        PointF startF = new PointF();
        PointF endF = new PointF();
        PointF controllF = new PointF();

        startF.x = startPosition[0] - UnitUtils.dp2px(10);
        startF.y = startPosition[1] - UnitUtils.dp2px(24);

        endF.x = endPosition[0];
        endF.y = endPosition[1] - UnitUtils.dp2px(16);

        controllF.x = endF.x;
        controllF.y = startF.y;

        ImageView imageView = new ImageView(this);
        mainLayout.addView(imageView);
        imageView.setBackgroundResource(R.drawable.shape_pifa_add);
        imageView.getLayoutParams().width = UnitUtils.dp2px(26);
        imageView.getLayoutParams().height = UnitUtils.dp2px(26);
        imageView.setX(startF.x);
        imageView.setY(startF.y);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierTypeEvaluator(controllF), startF, endF);
        valueAnimator.addUpdateListener(animation -> {
            PointF pointF = (PointF) animation.getAnimatedValue();
            imageView.setX(pointF.x);
            imageView.setY(pointF.y);
        });
        valueAnimator.addListener(new AnimListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mainLayout.removeView(imageView);
            }
        });
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(ivShop, "scaleX", .6f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(ivShop, "scaleY", .6f, 1f);
        objectAnimatorX.setDuration(200);
        objectAnimatorY.setDuration(200);
        objectAnimatorX.setInterpolator(new AccelerateInterpolator());
        objectAnimatorY.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(800);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorX).with(objectAnimatorY).after(valueAnimator);
        animatorSet.start();
    }

    @Override
    public void onLoadComplete() {
        // Closes whichever of the header or footer is open once the presenter finishes a request,
        // so the load-more spinner stops.
        super.onLoadComplete();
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

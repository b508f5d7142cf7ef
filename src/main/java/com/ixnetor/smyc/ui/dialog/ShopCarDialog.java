/*
 * Shows the goods list as a full-width panel anchored to the bottom of the screen, with an add and
 * a reduce button on each row that keep stepping the count while held. A press changes the count
 * at once, then repeats every 100 ms until the finger lifts. On release, the dialog does three
 * things: it recounts the selected total for that row's category in leftData, reports the running
 * totals through the callback, and drops the row if its count reached zero. totalNum and
 * totalPrice are seeded by their setters and then changed only by changeNumber. leftData must be
 * set before any button is released or the delete button is tapped.
 */
package com.ixnetor.smyc.ui.dialog;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.TabData;
import com.ixnetor.smyc.utils.MathUtils;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopCarDialog extends BaseDialogFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_shop_car;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        // Full width at the bottom, and a dimAmount of 0, so whatever is behind the panel is not
        // darkened.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0F;
        super.setAttributes(params);
    }

    private BaseQuickAdapter<Goods, BaseViewHolder> adapter;
    private List<Goods> mData;
    private List<TabData> leftData;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    private OnEventCallback callback;

    @Override
    public void onCreated(View layout) {
        layout.findViewById(R.id.view).setOnClickListener(v -> dismiss());
        // FLAG_NOT_TOUCH_MODAL passes touches outside the dialog window on to the windows behind
        // it, so the screen underneath stays usable while the panel is open.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // One listener serves the add and reduce buttons of every row. A button's tag is its row's
        // count TextView, and that TextView's tag is the row's Goods.
        View.OnTouchListener touch = (v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Clearing isStop and bumping pressId makes any repeat still queued from an
                    // earlier press see an old id and stop, so two presses never step at once.
                    isStop = false;
                    ++pressId;
                    TextView tv = (TextView) v.getTag();
                    changeNumber(tv, v.getId() == R.id.tv_add);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Setting isStop ends the repeat loop in changeNumber at its next tick.
                    isStop = true;

                    Goods item = (Goods) ((TextView) v.getTag()).getTag();
                    int categoryId = item.category_id;

                    // Sums goodsNum over every row in the released row's category; for example,
                    // rows of that category with counts 2 and 5 give 7.
                    int selectTotal = 0;
                    for (Goods goods : adapter.getData()) {
                        if (goods.category_id == categoryId) {
                            selectTotal += goods.goodsNum;
                        }
                    }

                    // pos becomes the index of the matching tab. If no tab matches, it ends equal
                    // to leftData.size(). A tab id that is not a number throws
                    // NumberFormatException.
                    TabData parent = null;
                    int pos = 0;
                    for (TabData tabData : leftData) {
                        if (categoryId == Integer.parseInt(tabData.id)) {
                            parent = tabData;
                            break;
                        }
                        pos++;
                    }
                    if (parent != null) {
                        parent.selectTotal = selectTotal;
                    }
                    if (callback != null) {
                        callback.onUpdate(totalPrice, totalNum, pos, categoryId, item.index);
                    }

                    // The row goes once its count hits zero. It is removed by its item, whose
                    // position may have moved since the row was bound.
                    if (item.goodsNum == 0) {
                        adapter.remove(item);
                    }

                    break;
            }
            // Returning true consumes the gesture, so the button receives the later UP or CANCEL
            // of the same touch and fires no separate click.
            return true;
        };

        adapter = new BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_pifa_right, mData) {
            @Override
            protected void convert(BaseViewHolder helper, Goods item) {
                // Listeners and tags are set again on every bind because row views are recycled
                // across items.
                helper.getView(R.id.tv_add).setOnTouchListener(touch);
                helper.getView(R.id.tv_reduce).setOnTouchListener(touch);

                helper.getView(R.id.tv_number).setTag(item);
                helper.getView(R.id.tv_add).setTag(helper.getView(R.id.tv_number));
                helper.getView(R.id.tv_reduce).setTag(helper.getView(R.id.tv_number));

                helper.setText(R.id.tv_number, Integer.toString(item.goodsNum));
                helper.setText(R.id.tv_title, item.title);
                // finalPrice is formatted to two decimals, for example 3.5 becomes ¥3.50;
                // market_price is shown as it stands and struck through.
                helper.setText(R.id.tv_price, String.format("\u00a5%.2f", item.finalPrice));
                helper.setText(R.id.tv_price2, String.format("\u00a5%s", item.market_price));
                TextView view2 = helper.getView(R.id.tv_price2);
                view2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                GlideApp.with(helper.itemView).asDrawable()
                        .load(StringUtils.getUrl(item.img_url))
                        .into((ImageView) helper.getView(R.id.iv_image));
            }
        };
        adapter.setEmptyView(ViewUtils.inflateEmpty("暂无商品"));
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGoods.setAdapter(adapter);
    }

    /**
     * Running totals kept in step with each single step of changeNumber, not recomputed from the
     * rows.
     */
    private int totalNum;
    private double totalPrice;

    private boolean isStop;
    private int pressId;

    /**
     * Reads the current count from the TextView's text rather than from goods.goodsNum. Add always
     * goes up by one. Reduce stops at zero, and totals change only when a unit was actually taken
     * off. The method then reschedules itself after 100 ms, so a press held from 0 to about 350 ms
     * steps at roughly 0, 100, 200 and 300 ms.
     */
    private void changeNumber(TextView tv, boolean isAdd) {
        int number = Integer.parseInt(tv.getText().toString());
        Goods goods = (Goods) tv.getTag();
        if (isAdd) {
            ++totalNum;
            totalPrice = MathUtils.add(totalPrice, goods.finalPrice);
            ++number;
        } else {
            if (number > 0) {
                --number;
                totalPrice = MathUtils.sub(totalPrice, goods.finalPrice);
                --totalNum;
            }
        }
        goods.goodsNum = number;
        tv.setText(number + "");
        // Captures the press id, so a repeat runs only if no newer press has started in the
        // meantime.
        final int press = pressId;
        tv.postDelayed(() -> {
            if (!isStop && press == pressId) {
                changeNumber(tv, isAdd);
            }
        }, 100);
    }

    @OnClick({R.id.view2, R.id.tv_deletes, R.id.tv_all_select, R.id.tv_submit, R.id.view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view:
                dismiss();
                break;
            case R.id.tv_deletes://删除
                if (adapter.getData().size() > 0) {
                    // Counts are zeroed before the list is cleared, so each Goods object reads
                    // zero even after it leaves the list. The callback then gets zero totals and a
                    // category position of -1.
                    for (Goods goods : mData) {
                        goods.goodsNum = 0;
                    }
                    //更新左侧选中数量
                    for (TabData tabData : leftData) {
                        tabData.selectTotal = 0;
                    }
                    if (callback != null) {
                        callback.onUpdate(0, 0, -1, 0, 0);
                    }
                    mData.clear();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_all_select://全选
                break;
            case R.id.tv_submit://结算
            // Both the submit button and view2 hand the clicked view to the callback to handle.
            case R.id.view2:
                if (callback != null) {
                    callback.onEvent(view);
                }
                break;
        }
    }

    /**
     * If the adapter already exists, the new list is pushed to it; otherwise onCreated builds the
     * adapter from mData.
     */
    public void setData(List<Goods> list) {
        mData = list;
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

    /**
     * Never returns null: an empty list is created on first use and kept, so callers can fill it
     * before setData.
     */
    public List<Goods> getData() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    public void setLeftData(List<TabData> leftData) {
        this.leftData = leftData;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public ShopCarDialog setCallback(OnEventCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface OnEventCallback {
        void onEvent(View view);

        /**
         * @param categoryPos 左侧索引
         */
        void onUpdate(double totalPrice, int totalNum, int categoryPos, int categoryId, int itemPos);
    }
}

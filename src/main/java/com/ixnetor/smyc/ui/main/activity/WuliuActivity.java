/*
 * Shows an order's goods and the shipment tracking timeline for that order. The order comes from
 * the static orderInfo, which must be set before this screen starts; without it the screen closes
 * at once. The goods list is a nested RecyclerView added as the header of the tracking list, so
 * tracking rows start at layout position 1. The presenter is asked for tracking data by express
 * code and number, and onWuliu stores the state text and entries, then rebinds the goods rows so
 * they show that text.
 */
package com.ixnetor.smyc.ui.main.activity;

import android.os.Bundle;
import android.view.ViewGroup;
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
import com.ixnetor.smyc.entity.Wuliu;
import com.ixnetor.smyc.mvp.presenter.IOrderPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.OrderPresenterImp;
import com.ixnetor.smyc.mvp.view.IOrderView;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.UnitUtils;

public class WuliuActivity extends BaseActivity implements IOrderView.IOrderWuliu {

    @BindView(R.id.rv_view)
    RecyclerView recyView;
    private IOrderPresenter mPresenter;
    private BaseQuickAdapter<Wuliu.Entity, BaseViewHolder> adapter;
    private BaseQuickAdapter<OrderData.OrderGoods, BaseViewHolder> goodsAdapter;
    public String stateTxt;
    /**
     * Set by the caller before starting this activity, and cleared in onDestroy unless the
     * activity is being recreated.
     */
    public static OrderData orderInfo;

    @Override
    public int getLayout() {
        return R.layout.activity_wuliu;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (orderInfo == null) {
            finish();
            return;
        }
        // Placeholder state shown until onWuliu supplies a state or a message.
        stateTxt = "暂无物流信息";
        mPresenter = new OrderPresenterImp(this);

        RecyclerView rvGoods = new RecyclerView(this);

        goodsAdapter = new BaseQuickAdapter<OrderData.OrderGoods, BaseViewHolder>(R.layout.item_wuliu_orderinfo, orderInfo.order_goods) {
            @Override
            protected void convert(BaseViewHolder helper, OrderData.OrderGoods item) {
                helper.setGone(R.id.tv_status, helper.getLayoutPosition() == 0);
                // Both status labels read stateTxt when the row binds, which is why onWuliu calls
                // notifyDataSetChanged on this adapter after changing it.
                helper.setText(R.id.tv_status,stateTxt);
                helper.setText(R.id.tv_title, item.article_title);
                helper.setText(R.id.tv_wuliu, String.format("%s %s", orderInfo.express_titile, orderInfo.express_no));
                helper.setText(R.id.tv_state, stateTxt);

                // Images bypass Glide's memory and disk caches, so each bind fetches the picture
                // again.
                GlideApp.with(helper.itemView)
                        .asDrawable()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .load(StringUtils.getUrl(item.img_url))
                        .into(((ImageView) helper.getView(R.id.iv_pic)));
            }
        };
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        rvGoods.setAdapter(goodsAdapter);

        (adapter = new BaseQuickAdapter<Wuliu.Entity, BaseViewHolder>(R.layout.item_wuliu) {
            @Override
            protected void convert(BaseViewHolder helper, Wuliu.Entity item) {

                // The header takes position 0, so for n entries the rows sit at 1..n: view_top
                // stays visible only on the first row and view_bottom only on the last.
                helper.setGone(R.id.view_top, helper.getLayoutPosition() != 1);
                helper.setGone(R.id.view_bottom, helper.getLayoutPosition() != adapter.getData().size());

                TextView tv = helper.getView(R.id.tv_circle);
                ViewGroup.LayoutParams params = tv.getLayoutParams();
                // First and last entries get a 26dp circle with the car icon, the rest a plain
                // 10dp dot; with three entries, rows 1 and 3 are large and row 2 is small, and a
                // single entry counts as both first and last.
                if (helper.getLayoutPosition() == 1 || helper.getLayoutPosition() == adapter.getData().size()) {
                    params.width = UnitUtils.dp2px(26);
                    params.height = params.width;
                    tv.setText(R.string.ic_wuliu_car);
                    tv.setBackgroundResource(R.drawable.shape_circle2);
                } else {
                    params.width = UnitUtils.dp2px(10);
                    params.height = params.width;
                    tv.setText(null);
                    tv.setBackgroundResource(R.drawable.shape_circle3);
                }
                tv.setLayoutParams(params);
                helper.setText(R.id.tv_time, item.getTime());
                helper.setText(R.id.tv_date, item.getDate());
                helper.setText(R.id.tv_content, item.context);
            }
        }).setHeaderView(rvGoods);

        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(adapter);


        // Tracking results are applied in onWuliu.
        mPresenter.getOrderWuliu(orderInfo.express_code, orderInfo.express_no);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onWuliu(Wuliu data) {
        // Entries take precedence over the message; when both are null, only the goods rows are
        // refreshed and the state text keeps its previous value.
        if(data.data !=null){
            stateTxt = data.getStateTxt();
            adapter.setNewData(data.data);
        }else if(data.message != null){
            stateTxt = data.message;
        }
        // Runs in every case so the goods header picks up the current stateTxt.
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static keeps the order from outliving this screen; a recreation keeps it.
        if (!isChangingConfigurations()) orderInfo = null;
    }
}

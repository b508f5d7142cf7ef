/*
 * Shows a logged-in user's goods list, fetched with getShoufaList, in a two-column grid with
 * pull-to-refresh; load-more is switched off. Tapping an item opens the goods detail screen, and
 * tapping its tv_xiao view opens ShouyiActivity for that goods. Results arrive through onDataList,
 * which replaces or appends rows depending on the refresh layout's state; the other two view
 * callbacks do nothing here.
 */
package com.ixnetor.smyc.ui.main.mine.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.common.Constants;
import com.ixnetor.smyc.entity.Collect2;
import com.ixnetor.smyc.entity.Favor;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IMainPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.MainPresenterImp;
import com.ixnetor.smyc.mvp.view.IMainView;
import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;
import com.ixnetor.smyc.ui.user.activity.ShouyiActivity;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class ShoufaFragment extends BaseFragment implements IMainView {

    private BaseQuickAdapter<MainItem, BaseViewHolder> adapter;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    private IMainPresenter mPresenter;

    private int mCurrentPage = 1;
    private int mNextPage = 2;
    private static final int pageSize = 10;

    @Override
    protected int getLayout() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView() {
        mPresenter = new MainPresenterImp(this);
        adapter = new BaseQuickAdapter<MainItem, BaseViewHolder>(R.layout.item_home_goods) {
            @Override
            protected void convert(BaseViewHolder helper, MainItem item) {
                helper.setText(R.id.tv_title, item.title);

                TextView titleTv = (TextView) helper.getView(R.id.tv_price2);
                // The market price gets a strike-through; setPaintFlags replaces all flags, so
                // anti-aliasing is set along with it on every bind.
                titleTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                helper.setText(R.id.tv_price, "¥" + item.sell_price);
                helper.setText(R.id.tv_price2, "¥" + item.market_price);

                // setGone with false shows tv_tip and tv_xiao on every row; tv_xiao is the child
                // view registered for clicks below.
                helper.setGone(R.id.tv_tip, false);
                helper.setGone(R.id.tv_xiao, false);
                GlideApp.with(helper.itemView).load(StringUtils.getUrl(item.imgh_url)).into((ImageView) helper.getView(R.id.iv_icon));
            }
        };
        adapter.addChildClickViewIds(R.id.tv_xiao);
        adapter.setOnItemClickListener((base, view, position) -> {
            MainItem goods = adapter.getItem(position);
            // The tapped item goes to the detail screen through the static Constants.mObj, along
            // with type 1 and goods.id as extras.
            Constants.mObj = goods;
            Intent intent = new Intent(getActivity(), GoodsInfoActivity2.class);
            intent.putExtra("type", 1);
            intent.putExtra("id", goods.id);
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((base, v, pos) -> {
            MainItem goods = adapter.getItem(pos);
            // ShouyiActivity is keyed by goods_id, not by the id used for the detail screen.
            startActivity(new Intent(getContext(), ShouyiActivity.class).putExtra("aid", goods.goods_id));
        });
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        recyView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> request(mCurrentPage, pageSize));
        // With load-more disabled, the listener below is not triggered by the user, so in practice
        // only page 1 is ever requested.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> request(mNextPage, pageSize));
        request(mCurrentPage, pageSize);
    }

    /**
     * Clears the rows so the empty view shows, then requests page 1, which replaces the list when
     * it arrives.
     */
    public void refreshData() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        request(mCurrentPage, pageSize);
    }


    private void request(int page, int size) {
        // Without login no request goes out; onLoadComplete closes any open refresh so its
        // indicator stops.
        if (User.isLogin()) {
            if (mPresenter != null) mPresenter.getShoufaList(User.getId(), page, size);
        } else {
            onLoadComplete();
        }
    }

    @Override
    public void onFavorArticle(int index, Favor favor) {

    }

    @Override
    public void onDataList(List<MainItem> list) {
        if (list != null) {
            RefreshState state = mRefreshLayout.getState();
            // An open footer means a load-more answer, which is appended and advances mNextPage;
            // any other state replaces the list and resets mNextPage to 2.
            if (state.isOpening && state.isFooter) {
                mNextPage++;
                adapter.addData(list);
            } else {
                mNextPage = 2;
                adapter.setNewData(list);
            }
        }
    }

    @Override
    public void onCollect(List<Collect2> list) {

    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // Only the side that is opening is finished; an idle layout is left alone.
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

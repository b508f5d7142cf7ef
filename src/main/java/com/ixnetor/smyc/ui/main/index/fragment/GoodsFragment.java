/*
 * Lists search results for goods in a two-column grid and depends on its host SearchActivity for
 * data. A load-more gesture asks the activity for mNextPage, and the activity later pushes results
 * in through setSearchData, which appends or replaces them and stops the spinner. Pull-to-refresh
 * and the banner are switched off here.
 */
package com.ixnetor.smyc.ui.main.index.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.ui.main.activity.SearchActivity;
import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class GoodsFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.recy_view)
    RecyclerView recyView;

    private BaseQuickAdapter<Goods, BaseViewHolder> goodsAdapter;

    /**
     * The next search page to ask the activity for. It is reset to 2 whenever results are
     * replaced.
     */
    private int mNextPage = 2;
    private int index;

    public static GoodsFragment newFragment(int index) {
        GoodsFragment page = new GoodsFragment();
        page.index = index;
        return page;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_goods_list;
    }

    @Override
    protected void initView() {
        initAdapter();

        banner.setVisibility(View.GONE);

        // Only the footer can load here, so fresh results arrive only through setSearchData calls
        // that pass isMore as false.
        mRefreshLayout.setEnableRefresh(false);
        recyView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyView.setAdapter(goodsAdapter);

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData(true, false);
        });
    }

    private void loadData(boolean isMore, boolean isShow) {
        // The cast fails unless the host activity is a SearchActivity. A detached fragment gets
        // null and simply skips the request.
        SearchActivity activity = (SearchActivity) getActivity();
        if (activity != null) {
            activity.loadSearchTypeData(mNextPage, isMore, isShow);
        }
    }

    private void initAdapter() {
        // Created lazily and only once, so setSearchData can fill the adapter even if it runs
        // before initView.
        if (goodsAdapter == null) {
            goodsAdapter = new BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_home_goods) {
                @Override
                protected void convert(BaseViewHolder helper, Goods item) {

                    helper.setText(R.id.tv_title, item.title);

                    TextView tv_price2 = helper.getView(R.id.tv_price2);
                    // Setting the flags replaces the text view's existing paint flags with
                    // anti-aliasing plus strike-through, which crosses out the market price.
                    tv_price2.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                    helper.setText(R.id.tv_price, "￥" + item.sell_price);
                    helper.setText(R.id.tv_price2, "￥" + item.market_price);

                    GlideApp.with(helper.itemView)
                            .load(StringUtils.getUrl(item.imgh_url))
                            .into((ImageView) helper.getView(R.id.iv_icon));
                }
            };
            goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
                Goods goods = goodsAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), GoodsInfoActivity2.class);
                intent.putExtra("id", goods.id);
                startActivity(intent);
            });

            goodsAdapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        }
    }

    public void setSearchData(List<Goods> list, boolean isMore) {
        initAdapter();
        // When loading more, a null or empty page changes nothing and the page counter stays put.
        // When replacing, the list is set as given and the counter goes back to 2.
        if (isMore) {
            if (list != null && list.size() > 0) {
                mNextPage++;
                goodsAdapter.addData(list);
            }
        } else {
            mNextPage = 2;
            goodsAdapter.setNewData(list);
        }

        onLoadComplete();
    }

    /**
     * 加载完毕刷新布局
     */
    @Override
    public void onLoadComplete() {
        // The null check covers calls that come before the view has been bound, such as
        // setSearchData being called early.
        if (mRefreshLayout != null) {
            final RefreshState refreshState = mRefreshLayout.getState();
            if (refreshState.isOpening) {
                if (refreshState.isHeader) mRefreshLayout.finishRefresh();
                if (refreshState.isFooter) mRefreshLayout.finishLoadMore();
            }
        }
    }
}

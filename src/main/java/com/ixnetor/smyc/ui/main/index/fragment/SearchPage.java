/*
 * Shows search results as a vertical list of goods cards, each opening its goods detail screen
 * with the item id and a group-buy flag. Results arrive through setSearchData, which appends a
 * non-empty page or replaces the whole list, and then closes any open refresh header or load-more
 * footer.
 */
package com.ixnetor.smyc.ui.main.index.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.ui.main.activity.SearchActivity;
import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class SearchPage extends BaseFragment {
    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    private int index;
    private BaseQuickAdapter<MainItem, BaseViewHolder> adapter;
    private int mNextPage = 2;

    public static SearchPage newFragment(int page) {
        SearchPage fragment = new SearchPage();
        fragment.index = page;
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_page;
    }

    @Override
    protected void initView() {
        initAdapter();
        mRvSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvSearch.setAdapter(adapter);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(true, false));
    }

    private void initAdapter() {
        // Builds the adapter only once; setSearchData also calls this, so results delivered before
        // initView still have an adapter to go into, and initView then reuses it.
        if (adapter == null) {
            (adapter = new BaseQuickAdapter<MainItem, BaseViewHolder>(R.layout.item_search) {
                @Override
                protected void convert(BaseViewHolder helper, MainItem item) {
                    helper.setText(R.id.tv_title, item.title);
                    TextView tvMarketPrice = helper.getView(R.id.tv_market_price);
                    // The market price is drawn struck through and anti-aliased, and the flags are
                    // set again on each bind.
                    tvMarketPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    GlideApp.with(helper.itemView).load(StringUtils.getUrl(item.img_url)).into((ImageView) helper.getView(R.id.iv_pic));
                }
            }).setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
            // The lambda's adapter1 parameter is ignored; the item is read from the field adapter.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                MainItem item = adapter.getItem(position);
                Intent intent = new Intent(view.getContext(),GoodsInfoActivity2.class);
                intent.putExtra("id", item.id);
                // pinTuan is true only when is_grp equals 1.
                intent.putExtra("pinTuan",item.is_grp == 1);
                startActivity(intent);
            });
        }
    }

    private void loadData(boolean more, boolean reLoad) {
        SearchActivity activity = ((SearchActivity) getActivity());
    }

    public void setSearchData(List<MainItem> list, boolean more) {
        if (adapter == null) {
            initAdapter();
        }
        // With more true, a null or empty list changes nothing; with more false the list is
        // replaced whatever it holds.
        if (more) {
            if (list != null && list.size() > 0) {
                adapter.addData(list);
            }
        } else {
            adapter.setNewData(list);
        }
        // Called on every path, so an open header or footer is finished even when nothing was
        // added.
        onLoadComplete();
    }

    @Override
    public void onLoadComplete() {
        if (mRefreshLayout != null) {
            RefreshState state = mRefreshLayout.getState();
            // If neither header nor footer is open, nothing needs finishing.
            if (!state.isOpening) {
                return;
            }
            if (state.isHeader) {
                mRefreshLayout.finishRefresh();
            }
            if (state.isFooter) {
                mRefreshLayout.finishLoadMore();
            }
        }
    }
}

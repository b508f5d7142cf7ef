/*
 * Shows one tab of goods: a horizontal strip of sub-tabs above a two-row horizontal grid of goods
 * images, both filled by a media presenter for the tab's id. Choosing a sub-tab marks it checked,
 * clears the grid and loads that sub-tab's goods. Tapping a good reports it, with this fragment's
 * index, to OnSelectCallback, and when the index is 0 the first good of each non-empty page is
 * reported as soon as the page arrives.
 */
package com.ixnetor.smyc.ui.main.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.TabData;
import com.ixnetor.smyc.mvp.presenter.IMediaPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.MediaPresenterImp;
import com.ixnetor.smyc.mvp.view.IMediaView;
import com.ixnetor.smyc.utils.StringUtils;

import java.util.List;

public class DingFragment extends BaseFragment implements IMediaView.IDingView, IMediaView.IDrawView {

    private TabData mTab;
    private int index;
    private OnSelectCallback callback;
    private IMediaPresenter presenter;
    BaseQuickAdapter<Goods, BaseViewHolder> adapter;
    BaseQuickAdapter<TabData, BaseViewHolder> adapterChild;

    @BindView(R.id.rv_child)
    RecyclerView recycleChild;

    @BindView(R.id.rv_view)
    RecyclerView recycleView;

    /**
     * The callback, tab, index and presenter are set only here, so the fragment must be built
     * through this factory.
     */
    public static DingFragment newFragment(OnSelectCallback callback, TabData tab, int index) {
        DingFragment df = new DingFragment();
        df.callback = callback;
        df.mTab = tab;
        df.index = index;
        df.presenter = new MediaPresenterImp(df);
        return df;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_ding;
    }

    @Override
    protected void initView() {
        adapterChild = new BaseQuickAdapter<TabData, BaseViewHolder>(R.layout.item_ding_child) {
            @Override
            protected void convert(BaseViewHolder helper, TabData item) {
                helper.setText(R.id.tv_title, item.title);
                // The checked sub-tab is white and the others are light grey.
                helper.setBackgroundColor(R.id.tv_title, item.check ? Color.WHITE : 0xFFF1F1F1);
            }
        };
        adapterChild.setOnItemClickListener((base, view, position) -> {
            TabData item = adapterChild.getItem(position);
            // Tapping the sub-tab that is already checked does nothing.
            if (item.check) {
                return;
            }
            // m counts rows up to the previously checked one, which is unchecked so that only the
            // new choice stays checked; both rows are then redrawn.
            int m = 0;
            for (TabData data : adapterChild.getData()) {
                if (data.check && data != item) {
                    data.check = false;
                    break;
                }
                m++;
            }
            item.check = true;
            adapterChild.notifyItemChanged(m);
            adapterChild.notifyItemChanged(position);
            // The grid is emptied before the request, so the old goods are not shown under the new
            // sub-tab.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            // Tab ids must be decimal integer strings; otherwise Integer.parseInt throws
            // NumberFormatException.
            presenter.getGoodsList(Integer.parseInt(item.id));
        });
        recycleChild.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recycleChild.setAdapter(adapterChild);
        //adapter
        adapter = new BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_ding) {
            @Override
            protected void convert(BaseViewHolder helper, Goods item) {
                GlideApp.with(helper.itemView).asDrawable().load(StringUtils.getUrl(item.img_url)).into((ImageView) helper.getView(R.id.iv_image));
            }
        };
        adapter.setOnItemClickListener((base, view, position) -> {
            if (callback != null) {
                callback.onSelect(adapter.getItem(position), index);
            }
        });
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false));
        recycleView.setAdapter(adapter);
        // Goods and sub-tabs for the top-level tab are requested together; the sub-tab strip is
        // made visible when onTab delivers its list.
        presenter.getGoodsList(Integer.parseInt(mTab.id));
        presenter.getGoodsTab(Integer.parseInt(mTab.id));
    }

    @Override
    public void onPage(List<Goods> list) {
        adapter.setNewData(list);
        if (index == 0 && !adapter.getData().isEmpty()) {
            if (callback != null) {
                callback.onSelect(adapter.getItem(0), index);
            }
        }
    }

    @Override
    public void onTab(List<TabData> list) {
        recycleChild.setVisibility(View.VISIBLE);
        adapterChild.setNewData(list);
    }

    @Override
    public void onMediaInfo(MainItem data) {}
}

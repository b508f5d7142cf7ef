/*
 * Fragment that shows a category's banner adverts above a two-column grid of goods loaded page by
 * page. newFragment sets both the numeric category id and the tab id from one string. initData
 * loads only the banner. Goods load lazily in setUserVisibleHint, the first time the fragment
 * becomes visible with an empty list. Refresh and load-more go through the presenter, and
 * onGoodsList appends or replaces depending on the refresh layout's state when results arrive.
 * setTabId switches to another tab id and reloads the banner and the first page.
 */
package com.ixnetor.smyc.ui.mall.fragment;

import android.content.Context;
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
import com.youth.banner.loader.ImageLoaderInterface;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.base.BrowserActivity;
import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.News;
import com.ixnetor.smyc.mvp.presenter.IGoodsPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.GoodsPresenterImp;
import com.ixnetor.smyc.mvp.view.IGoodsView;
import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class GoodsPageFragment extends BaseFragment implements IGoodsView.IGoodsPageView {
    private static final int pageSize = 16;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    private int mCurrentPage = 1;//当前页
    private int mNextPage = 2;//下一页
    private int cateId;
    private String mTabId;
    private IGoodsPresenter mPresenter;
    private BaseQuickAdapter<Goods, BaseViewHolder> goodsAdapter;

    /**
     * typeId must be an integer string, because Integer.parseInt throws NumberFormatException
     * otherwise. Both fields start from the same value, but setTabId can later change mTabId while
     * cateId stays fixed.
     */
    public static GoodsPageFragment newFragment(String typeId) {
        GoodsPageFragment ft = new GoodsPageFragment();
        ft.cateId = Integer.parseInt(typeId);
        ft.mTabId = typeId;//直接用id
        return ft;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_goods_list;
    }

    @Override
    protected void initView() {
        mPresenter = new GoodsPresenterImp(this);
        // The banner passes each element of the list given to setImages as path; onBanner supplies
        // Advert objects, so the cast in displayImage matches.
        banner.setImageLoader(new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object path, View layout) {
                ImageView iv = layout.findViewById(R.id.iv_image);
                Advert advert = (Advert) path;
                GlideApp.with(context).asDrawable().load(StringUtils.getUrl(advert.ad_url)).into(iv);
            }

            @Override
            public View createImageView(Context context) {
                return ViewUtils.inflate(R.layout.layout_tui_banner);
            }
        });
        // base is the banner's image list and pos the tapped index. The browser opens only when
        // the advert has a non-empty link.
        banner.setOnBannerListener((base, pos) -> {
            Advert ad = base.get(pos);
            if (ad != null && TextUtils.hasText(ad.link_url)) {
                startActivity(new Intent(getContext(), BrowserActivity.class)
                        .putExtra("url", ad.link_url)
                        .putExtra("title", ad.getTitle())
                );
            }
        });

        (goodsAdapter = new BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_home_goods) {
            @Override
            protected void convert(BaseViewHolder helper, Goods item) {
                helper.setText(R.id.tv_title, item.title);
                TextView tv = helper.getView(R.id.tv_price2);
                tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                helper.setText(R.id.tv_price, "¥" + item.sell_price);
                helper.setText(R.id.tv_price2, "¥" + item.market_price);
                // The tip label is hidden unless isShoufa2 returns true.
                helper.setGone(R.id.tv_tip, !item.isShoufa2());
                GlideApp.with(helper.itemView).load(StringUtils.getUrl(item.imgh_url)).into((ImageView) helper.getView(R.id.iv_icon));
            }
        })
                .setOnItemClickListener((adapter, view, position) -> {
                    Goods goods = goodsAdapter.getItem(position);
                    Intent intent = new Intent(getActivity(), GoodsInfoActivity2.class);
                    intent.putExtra("id", goods.id);
                    startActivity(intent);
                });
        goodsAdapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        recyView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyView.setAdapter(goodsAdapter);

        // Refresh always asks for page 1, because mCurrentPage is never reassigned. It also resets
        // mNextPage to 2 at once, and onGoodsList resets it again when the replacement list
        // arrives.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.getGoodsList(mTabId, mCurrentPage, pageSize, cateId, false);
            mNextPage = 2;
        });
        // Load-more asks for mNextPage, which advances only after a non-empty page has been
        // appended.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout ->
                mPresenter.getGoodsList(mTabId, mNextPage, pageSize, cateId, false)
        );
    }

    @Override
    public void initData() {
        // Only the banner is requested here; goods come from setUserVisibleHint or setTabId.
        mPresenter.getBannerByCateId("" + cateId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (goodsAdapter != null && goodsAdapter.getData().size() == 0) {
                mPresenter.getGoodsList(mTabId, mCurrentPage, pageSize, cateId, true);
            }
        }
    }

    @Override
    public void onBanner(List<Advert> pics, int type) {
        // A null or empty list leaves the banner's visibility as it was.
        if (pics != null && pics.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setImages(pics);
            banner.start();
        }
    }

    @Override
    public void onNewsList(List<News> newsList) {

    }

    @Override
    public void onGoodsList(List<Goods> goods) {
        if (goods != null) {
            RefreshState state = mRefreshLayout.getState();
            // Example: mNextPage is 2, a load-more returns 16 items, they are appended and
            // mNextPage becomes 3.
            if (state.isOpening && state.isFooter) {
                // An empty page during load-more changes nothing, so the next load-more asks for
                // the same page again.
                if (goods.size() > 0) {
                    mNextPage += 1;
                    goodsAdapter.addData(goods);
                }
            } else {
                // A refresh or first load replaces the list; a null result skips this branch
                // entirely.
                mNextPage = 2;
                goodsAdapter.setNewData(goods);
            }
        }
    }

    @Override
    public void onPinGou(List<Goods> goods) {

    }

    @Override
    public void onShoufa(List<Goods> goods) {

    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // Closes the header after a refresh or the footer after a load-more, but only while the
        // layout is still opening.
        RefreshState refreshState = mRefreshLayout.getState();
        if (refreshState.isOpening) {
            if (refreshState.isHeader) mRefreshLayout.finishRefresh();
            if (refreshState.isFooter) mRefreshLayout.finishLoadMore();
        }
    }

    public void setTabId(String tabId) {
        // tabId must not be null, since equals is called on it; passing the current id does
        // nothing. A non-null presenter means initView has run, and initData then reloads the
        // banner for the unchanged cateId before the first page for the new tab is requested.
        if (!tabId.equals(mTabId)) {
            mTabId = tabId;
            if (mPresenter != null)
                initData();
            if (goodsAdapter != null)
                mPresenter.getGoodsList(mTabId, mCurrentPage, pageSize, cateId, true);
        }
    }

    /**
     * @return cate_id
     */
    public int getCateId() {
        // Fixed by newFragment and unchanged by setTabId.
        return cateId;
    }
}

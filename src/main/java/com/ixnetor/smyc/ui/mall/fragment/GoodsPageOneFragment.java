/*
 * Builds a mall home page that shows a banner carousel, a news headline flipper, two small
 * rotating grids of goods and a paged grid of goods. initView wires the adapters and listeners.
 * initData asks the presenter for three banner slots, the headlines, the two small lists and page
 * 1 of goods. Results come back through the IGoodsView callbacks below. Pull-to-refresh reruns
 * initData, and load-more requests mNextPage; onGoodsList reads the refresh layout's state to
 * decide whether to append or replace. Two Runnables share one Handler to rotate the small grids,
 * and onDestroyView clears that Handler.
 */
package com.ixnetor.smyc.ui.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IGoodsPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.GoodsPresenterImp;
import com.ixnetor.smyc.mvp.view.IGoodsView;
import com.ixnetor.smyc.ui.main.activity.DrawJewelsActivity;
import com.ixnetor.smyc.ui.main.activity.NewsListActivity;
import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;
import com.ixnetor.smyc.ui.mall.activity.GoodsMoreActivity;
import com.ixnetor.smyc.ui.mall.activity.GoodsPinMoreActivity;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class GoodsPageOneFragment extends BaseFragment implements IGoodsView.IGoodsPageView {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.filpper)
    ViewFlipper viewFlipper;
    @BindView(R.id.iv_ding)
    ImageView ivDing;
    @BindView(R.id.iv_pin)
    ImageView ivPinPai;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.recy_pin)
    RecyclerView recyclePin;
    @BindView(R.id.recy_shou)
    RecyclerView recycleShou;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    /**
     * Page size sent with every goods list request, both for the first page and for load-more.
     */
    private static final int pageSize = 10;
    /**
     * Only initData uses this, so refresh always requests page 1.
     */
    private int mCurrentPage = 1;
    /**
     * Page that load-more asks for. After a refresh it is 2; each non-empty appended page raises
     * it, so a load-more that brings back 10 items moves it from 2 to 3.
     */
    private int mNextPage = 2;
    private IGoodsPresenter mPresenter;
    private Handler mHandler;
    private BaseQuickAdapter<Goods, BaseViewHolder> goodsAdapter;
    private BaseQuickAdapter<Goods, BaseViewHolder> pinAdapter;
    private BaseQuickAdapter<Goods, BaseViewHolder> shouAdapter;
    /**
     * Full group-buy list from onPinGou; pinRun copies two items at a time out of it into
     * pinAdapter's data.
     */
    private List<Goods> mPingouList;
    /**
     * Index of the next group-buy item pinRun will show; onPinGou resets it to 0.
     */
    private int mPinKey;
    private List<Goods> mShoufaList;
    private int mShouKey;

    public static GoodsPageOneFragment newFragment() {
        GoodsPageOneFragment ft = new GoodsPageOneFragment();
        return ft;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_goods_one;
    }

    @Override
    protected void initView() {
        // The rotation Runnables are posted to this Handler, and onDestroyView clears it.
        mHandler = new Handler();
        mPresenter = new GoodsPresenterImp(this);
        (goodsAdapter = new BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_home_goods) {
            @Override
            protected void convert(BaseViewHolder helper, Goods item) {
                helper.setText(R.id.tv_title, item.title);
                TextView textView = helper.getView(R.id.tv_price2);
                // setPaintFlags replaces every flag, so anti-aliasing is set again here along with
                // strike-through on the market price.
                textView.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.tv_price, "¥" + item.sell_price);
                helper.setText(R.id.tv_price2, "¥" + item.market_price);
                // The tip is visible only for goods where isShoufa2() is true.
                helper.setGone(R.id.tv_tip, !item.isShoufa2());
                GlideApp.with(helper.itemView).load(StringUtils.getUrl(item.imgh_url)).into((ImageView) helper.getView(R.id.iv_icon));
            }
        }).setOnItemClickListener((adapter, view, position) -> {
            Goods goods = goodsAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), GoodsInfoActivity2.class);
            intent.putExtra("id", goods.id);
            startActivity(intent);
        });
        goodsAdapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        recyView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyView.setAdapter(goodsAdapter);
        banner.setImageLoader(new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object path, View layout) {
                ImageView iv = layout.findViewById(R.id.iv_image);
                // path is an element of the list given to banner.setImages, which only onBanner
                // case 11 fills, with Advert objects, so this cast holds.
                GlideApp.with(context).asDrawable()
                        .load(StringUtils.getUrl(((Advert) path).ad_url))
                        .into(iv);
            }

            @Override
            public View createImageView(Context context) {
                View layout = ViewUtils.inflate(R.layout.layout_tui_banner);
                return layout;
            }
        });
        banner.setOnBannerListener((banners, position) -> {
            Advert ad = (Advert) banners.get(position);
            // Adverts with no link stay inert when tapped instead of opening an empty browser
            // page.
            if (ad == null || !TextUtils.hasText(ad.link_url)) {
                return;
            }
            startActivity(new Intent(getContext(), BrowserActivity.class).putExtra("url", ad.link_url)
                    .putExtra("title", ad.getTitle()));
        });
        (pinAdapter = new BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_pin) {
            @Override
            protected void convert(BaseViewHolder helper, Goods item) {
                helper.setText(R.id.tv_price, "¥" + item.sell_price);
                ImageView imgView = helper.getView(R.id.iv_image);
                GlideApp.with(helper.itemView).asDrawable().load(StringUtils.getUrl(item.imgh_url)).into(imgView);
                // The animation is cached on the Goods object, so rebinding the same item reuses
                // one Animation instead of loading a new one.
                if (item.animation == null) {
                    item.animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scare);
                }
                imgView.startAnimation(item.animation);
            }
        }).setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        pinAdapter.setOnItemClickListener((adapter, view, position) -> {
            Goods goods = pinAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), GoodsInfoActivity2.class);
            intent.putExtra("id", goods.id);
            startActivity(intent);
        });
        recyclePin.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclePin.setAdapter(pinAdapter);
        (shouAdapter = new BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_pin) {
            @Override
            protected void convert(BaseViewHolder helper, Goods item) {
                helper.setText(R.id.tv_price, "¥" + item.sell_price);
                ImageView imgView = helper.getView(R.id.iv_image);
                GlideApp.with(helper.itemView).asDrawable().load(StringUtils.getUrl(item.imgh_url)).into(imgView);
                if (item.animation == null) {
                    item.animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scare);
                }
                imgView.startAnimation(item.animation);
            }
        }).setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        shouAdapter.setOnItemClickListener((adapter, view, position) -> {
            Goods goods = shouAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), GoodsInfoActivity2.class);
            intent.putExtra("id", goods.id);
            startActivity(intent);
        });
        recycleShou.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycleShou.setAdapter(shouAdapter);
        // Pull-to-refresh reloads every section, including page 1 of goods, which onGoodsList then
        // uses to replace the list.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> initData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The footer is open while this request runs, which tells onGoodsList to append the
            // result.
            mPresenter.getGoodsList("0", mNextPage, pageSize, 1, false);
        });
        ivDing.setOnClickListener(v -> {
            startActivity(new Intent(v.getContext(), DrawJewelsActivity.class));
        });
    }

    @Override
    public void initData() {
        // Each banner slot is requested by its id, and onBanner sends each reply to its view by
        // the same id.
        mPresenter.getBanner(11);
        mPresenter.getBanner(1037);
        mPresenter.getBanner(1022);
        mPresenter.getNewsTop();
        mPresenter.getPinGouTopList(12, User.getId());
        mPresenter.getRecShoufaList();
        mPresenter.getGoodsList("0", mCurrentPage, pageSize, 1, false);
    }

    @OnClick({R.id.tv_more, R.id.tv_pin_more})
    public void onViewClicked(View v) {
        // tv_pin_more opens the group-buy list; the other bound view, tv_more, opens the general
        // goods list.
        if (v.getId() == R.id.tv_pin_more) {
            startActivity(new Intent(getActivity(), GoodsPinMoreActivity.class));
        } else {
            startActivity(new Intent(getActivity(), GoodsMoreActivity.class));
        }
    }

    @Override
    public void onNewsList(List<News> list) {
        // Every headline opens the same news list screen.
        View.OnClickListener listener = v -> {
            News tag = (News) v.getTag();
            startActivity(new Intent(getActivity(), NewsListActivity.class));
        };
        // Old headlines are removed first, so repeated callbacks do not stack duplicates in the
        // flipper.
        viewFlipper.removeAllViews();
        for (News news : list) {
            View view = ViewUtils.inflate(R.layout.layout_news_flipper, viewFlipper, false);
            TextView tv = view.findViewById(R.id.tv_title);
            tv.setOnClickListener(listener);
            int start = news.title.indexOf('【');
            int end = news.title.indexOf('】');
            // A title starting with a bracketed tag gets the tag in pink and the rest after two
            // spaces. For "【A】text", start is 0 and end is 2, so "【A】" is coloured and "text"
            // follows. A bracket that is not at position 0 leaves the title plain.
            if (start == 0 && end > 0) {
                tv.setText(Html.fromHtml(String.format("<font color='#FC4281'>%s</font>  %s",
                        news.title.substring(start, end + 1),
                        news.title.substring(end + 1))));
            } else {
                tv.setText(news.title);
            }
            tv.setTag(news);
            viewFlipper.addView(view);
        }
    }

    // Shows two group-buy goods at a time and rotates through the list
    private final Runnable pinRun = () -> {
        // The adapter's own data list is changed in place, and notifyDataSetChanged below redraws
        // it.
        List<Goods> list = pinAdapter.getData();
        list.clear();
        // With more than two items, each run shows the item at mPinKey and the one after it,
        // wrapping to index 0. For 3 items the pairs go (0,1), (2,0), (1,2), (0,1). With two or
        // fewer items, all of them are shown once and nothing is reposted.
        if (mPingouList.size() > 2) {
            if (mPinKey < mPingouList.size()) {
                list.add(mPingouList.get(mPinKey));
                if (mPinKey + 1 < mPingouList.size()) {
                    list.add(mPingouList.get(++mPinKey));
                } else {
                    mPinKey = 0;
                    list.add(mPingouList.get(mPinKey));
                }
            } else {
                mPinKey = 0;
                list.add(mPingouList.get(mPinKey));
                list.add(mPingouList.get(++mPinKey));
            }
            // Steps past the second item shown, so the next pair begins after it.
            mPinKey++;
            // Reposts itself every 6000 ms until removeCallbacks or onDestroyView stops the chain.
            mHandler.postDelayed(this.pinRun, 3 * 2000);
        } else {
            if (mPingouList.size() > 0) {
                list.add(mPingouList.get(0));
            }
            if (mPingouList.size() > 1) {
                list.add(mPingouList.get(1));
            }
        }
        pinAdapter.notifyDataSetChanged();
    };

    // Shows two first-release goods at a time and rotates through the list
    private final Runnable changeRun = () -> {
        // Same rotation as pinRun, but over the first-release list, indexed by mShouKey, repeating
        // every 8000 ms.
        List<Goods> list = shouAdapter.getData();
        list.clear();
        if (mShoufaList.size() > 2) {
            if (mShouKey < mShoufaList.size()) {
                list.add(mShoufaList.get(mShouKey));
                if (mShouKey + 1 < mShoufaList.size()) {
                    list.add(mShoufaList.get(++mShouKey));
                } else {
                    mShouKey = 0;
                    list.add(mShoufaList.get(mShouKey));
                }
            } else {
                mShouKey = 0;
                list.add(mShoufaList.get(mShouKey));
                list.add(mShoufaList.get(++mShouKey));
            }
            mShouKey++;
            mHandler.postDelayed(this.changeRun, 4 * 2000);
        } else {
            if (mShoufaList.size() > 0) {
                list.add(mShoufaList.get(0));
            }
            if (mShoufaList.size() > 1) {
                list.add(mShoufaList.get(1));
            }
        }
        shouAdapter.notifyDataSetChanged();
    };

    @Override
    public void onPinGou(List<Goods> list) {
        // Any pending run is cancelled before the list is swapped, so only one rotation chain is
        // active. The direct run() shows the first pair right away.
        mHandler.removeCallbacks(pinRun);
        mPinKey = 0;
        mPingouList = list;
        pinRun.run();
    }

    @Override
    public void onShoufa(List<Goods> list) {
        // Cancels any pending run, as onPinGou does, so a new list never leaves two chains running
        // side by side.
        mHandler.removeCallbacks(changeRun);
        mShouKey = 0;
        mShoufaList = list;
        changeRun.run();
    }

    @Override
    public void onGoodsList(List<Goods> list) {
        // A null result leaves the current list unchanged.
        if (list == null) {
            return;
        }
        RefreshState refreshState = mRefreshLayout.getState();
        // An open footer means the request came from load-more, so a non-empty page is appended
        // and mNextPage goes up. An empty page leaves mNextPage as it is, and the next load-more
        // asks for the same page again.
        if (refreshState.isOpening && refreshState.isFooter) {
            if (list.size() > 0) {
                mNextPage++;
                goodsAdapter.addData(list);
            }
        } else {
            // Any other reply, such as a refresh or the first load, replaces the list and sets the
            // next page back to 2.
            mNextPage = 2;
            goodsAdapter.setNewData(list);
        }
    }

    @Override
    public void onBanner(List<Advert> list, int id) {
        switch (id) {
            case 11:
                // Slot 11 feeds the whole advert list into the carousel; banner.start() has to be
                // called again for the new images to show.
                banner.setImages(list);
                banner.start();
                break;
            // Cases 1037 and 1022 use only the first advert; an empty list leaves the image as it is.
            case 1037: {
                if (list.size() > 0) GlideApp.with(getActivity()).asDrawable().load(StringUtils.getUrl(list.get(0).ad_url)).into(ivPinPai);
                break;
            }
            case 1022:
                if (list.size() > 0) GlideApp.with(getActivity()).asDrawable().load(StringUtils.getUrl(list.get(0).ad_url)).into(ivDing);
                break;
        }
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // Closes whichever indicator is open: the header from pull-to-refresh or the footer from
        // load-more.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending rotation Runnable, so none of them runs against
        // destroyed views.
        mHandler.removeCallbacksAndMessages(null);
    }
}

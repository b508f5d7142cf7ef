/*
 * Shows a banner and a three-column grid of goods split into tabs, with a bottom bar that holds
 * cart totals. initData asks the presenter for the banner and the tab list. onGoodsTab builds the
 * tabs and loads page 1 of the first one. From then on, selecting a tab, pulling to refresh and
 * loading more all call getGoodsList for the tab held in mItem. Each TabData caches its own list
 * and next page, so a tab that was loaded before is shown again without a request. onGoodsList
 * appends or replaces according to the refresh layout's state, and onLoadComplete closes whichever
 * header or footer is open.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.base.BrowserActivity;
import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.GoodsParam;
import com.ixnetor.smyc.entity.TabData;
import com.ixnetor.smyc.mvp.presenter.IGoodsPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.GoodsPresenterImp;
import com.ixnetor.smyc.mvp.view.IGoodsView;
import com.ixnetor.smyc.ui.dialog.KefuDialog;
import com.ixnetor.smyc.ui.dialog.SheetDialog;
import com.ixnetor.smyc.ui.dialog.ShopCarDialog2;
import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.ViewUtils;
import com.ixnetor.smyc.weiget.tablayout.TabLayout;

import java.util.List;

public class ShouFaActivity extends BaseActivity implements IGoodsView.IGoodsShouFa {

    @BindView(R.id.rv_view)
    RecyclerView mRecycle;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.tv_p1)
    TextView tvP1;
    @BindView(R.id.tv_p2)
    TextView tvP2;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    private BaseQuickAdapter<Goods, BaseViewHolder> adapter;
    private IGoodsPresenter mPresenter;
    /**
     * Page size sent with every goods request; the page number itself comes from mItem.next or is
     * 1.
     */
    private int pageSize = 15;
    /**
     * Currently selected tab; its list and next fields serve as that tab's cache and load-more
     * cursor.
     */
    private TabData mItem;
    /**
     * Created once and shown by both cart buttons, so its callback keeps updating the same bottom
     * bar.
     */
    private ShopCarDialog2 carDialog2;


    @Override
    public int getLayout() {
        return R.layout.activity_shoufa;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new GoodsPresenterImp(this);
        carDialog2 = ShopCarDialog2.newDialog();
        // The dialog reports the cart total and the profit, which fill the two bottom-bar labels;
        // for example a total of 12.50 shows as "¥12.50".
        carDialog2.setCallback((total, profit) -> {
            tvP1.setText(String.format("¥%s", total));
            tvP2.setText(String.format("预计收入¥%s", profit));
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the TabData object attached in onGoodsTab, so the same instance comes
                // back on every selection and its cached list and next survive tab switches.
                mItem = (TabData) tab.getTag();
                // A null list means the tab has never been loaded, so page 1 is fetched; otherwise
                // the cached list is shown at once and its next page is kept.
                if (mItem.list == null) {
                    mPresenter.getGoodsList(mItem.id,1,pageSize,2,true);
                }else {
                    adapter.setNewData(mItem.list);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapter = new BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_shoufa) {
            @Override
            protected void convert(BaseViewHolder helper, Goods item) {
                // Each cell shows the title and the sell price as plain text; the image falls back
                // to a default drawable when loading fails.
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_price, "" + item.sell_price);
                GlideApp.with(helper.itemView).asDrawable()
                        .load(StringUtils.getUrl(item.img_url))
                        .error(R.drawable.ic_head_man)
                        .into((ImageView) helper.getView(R.id.iv_image));
            }
        };
        // Only taps on add_car reach the child click listener below; taps anywhere else in the
        // cell go to the item click listener.
        adapter.addChildClickViewIds(R.id.add_car);

        // Opens the goods detail screen with flag 1 and the tapped goods id.
        adapter.setOnItemClickListener((base, view, position) -> {
            Goods goods = adapter.getItem(position);
            Intent intent = new Intent(this, GoodsInfoActivity2.class);
            intent.putExtra("flag", 1);
            intent.putExtra("id", goods.id);
            startActivity(intent);
        });

        // Opens the add-to-cart sheet for this goods, built from its ids, title, both prices and
        // image, with the last two GoodsParam fields left null.
        adapter.setOnItemChildClickListener((base, view, position) -> {
            Goods goods = adapter.getItem(position);
            SheetDialog.newDialog(0)
                    .setFlag(1)
                    .setGoodsParam(GoodsParam.create(goods.id, goods.goods_id, goods.title, goods.sell_price, goods.market_price, goods.img_url, null,null))
                    .setPriceType(2).show(getSupportFragmentManager());
        });
        // Shown whenever the adapter holds no items, for example a tab whose first page comes back
        // empty.
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        mRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycle.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // mItem stays null until the tab list arrives, so a pull before then only closes the header.
            if (mItem != null) {
                mPresenter.getGoodsList(mItem.id,1,pageSize,2,false);
            } else {
                refreshLayout.finishRefresh();
            }
        });

        // Load-more asks for the tab's next page; after page 1 next is 2, and after one non-empty
        // load-more it becomes 3.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mItem != null) {
                mPresenter.getGoodsList(mItem.id,mItem.next,pageSize,2,false);
            } else {
                refreshLayout.finishLoadMore();
            }
        });


        // Each banner item is an Advert; its ad_url is loaded into the iv_image view inside the
        // layout_tui_banner layout made by createImageView.
        banner.setImageLoader(new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object path, View layout) {
                ImageView iv = layout.findViewById(R.id.iv_image);
                GlideApp.with(context)
                        .asDrawable()
                        .load(StringUtils.getUrl(((Advert) path).ad_url))
                        .into(iv);
            }

            @Override
            public View createImageView(Context context) {
                View inflate = ViewUtils.inflate(R.layout.layout_tui_banner);
                return inflate;
            }
        });
        // A tap opens the in-app browser only when the advert has a link; adverts without one do
        // nothing.
        banner.setOnBannerListener((base, pos) -> {
            Advert ad = (Advert) base.get(pos);
            if (ad == null) return;
            if (TextUtils.hasText(ad.link_url)) {
                startActivity(new Intent(this, BrowserActivity.class)
                        .putExtra("url", ad.link_url)
                        .putExtra("title", ad.getTitle()));
            }
        });

    }

    @Override
    public void initData() {
        // Banner id 11 and the tab list are requested together; no goods are requested until the
        // tabs arrive.
        mPresenter.getBanner(11);
        mPresenter.getGoodsTabList();
    }


    @OnClick({R.id.tv_left, R.id.tv_kefu, R.id.rl_car,R.id.tv_jie})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            // Both the car icon and tv_jie open the same cart dialog.
            case R.id.rl_car:
            case R.id.tv_jie:
                carDialog2.show(getSupportFragmentManager());
                break;
            case R.id.tv_kefu: {
                KefuDialog.openKefu(this,getSupportFragmentManager());
                break;
            }
        }
    }


    @Override
    public void onGoodsTab(List<TabData> list) {
        for (TabData item:list) {
            mTabLayout.addTab(mTabLayout.newTab().setText(item.title).setTag(item));
        }
        // The first tab is made current and its page 1 is requested here, not through the
        // selection listener. An empty list leaves mItem null.
        if (list.size() > 0) {
            mItem = list.get(0);
            mPresenter.getGoodsList(mItem.id,1,pageSize,2,true);
        }
    }

    @Override
    public void onGoodsList(List<Goods> list, String tabId) {
        // A reply for a tab that is no longer current is dropped, and that tab keeps what it had.
        if (list == null || !tabId.equals(mItem.id)) return;
        // An opening footer means the reply answers load-more and is appended. Any other state,
        // such as a header refresh, a tab switch or the first load, replaces the list.
        RefreshState state = mRefreshLayout.getState();
        if (state.isOpening && state.isFooter) {
            // An empty page leaves next unchanged, so the next load-more asks for the same page
            // again.
            if (list.size() > 0) {
                mItem.next++;
                // The adapter holds mItem.list, so appending extends the tab's cache too, and
                // switching back to this tab keeps every page loaded so far.
                adapter.addData(list);
            }
        } else {
            // On replace the load-more cursor goes back to 2 and the list becomes the tab's cache.
            mItem.next = 2;
            mItem.list = list;
            adapter.setNewData(list);
        }
    }

    @Override
    public void onBanner(List<Advert> list, int id) {
        // A null or empty advert list leaves the banner as it was; the id argument is not used
        // here.
        if (list != null && list.size() > 0) {
            banner.setImages(list);
            banner.start();
        }

    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        RefreshState refreshState = mRefreshLayout.getState();
        // Called after every request, and it closes only the header or footer that is actually
        // open.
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

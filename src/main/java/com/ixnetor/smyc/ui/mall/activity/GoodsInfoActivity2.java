/*
 * Shows one goods item. onCreated wires up the banner, the parameter grid, an optional spec grid
 * and the group-buy buyer list. initData then asks the presenter for the item by the intent's id
 * and loads the item's description page into the web view. The presenter answers through the
 * IGoodsView callbacks: onGoodsInfo stores the item and fills in prices, banner and parameters,
 * and for group-buy items it requests the buyer list, which arrives in onPinInfoList. The buy,
 * cart, share and support handlers read the stored goodsInfo, so they do nothing until it has
 * arrived, and all videos are released in onDestroy.
 */
package com.ixnetor.smyc.ui.mall.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.qssq666.banner.Banner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.base.BrowserActivity;
import com.ixnetor.smyc.common.Constants;
import com.ixnetor.smyc.common.ImageLoader;
import com.ixnetor.smyc.entity.CommentGrade;
import com.ixnetor.smyc.entity.GoodsComment;
import com.ixnetor.smyc.entity.GoodsInfo;
import com.ixnetor.smyc.entity.GoodsParam;
import com.ixnetor.smyc.entity.GoodsPro;
import com.ixnetor.smyc.entity.Kefu;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.Tab;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IGoodsPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.GoodsPresenterImp;
import com.ixnetor.smyc.mvp.view.IGoodsView;
import com.ixnetor.smyc.ui.dialog.KefuDialog;
import com.ixnetor.smyc.ui.dialog.LookMediaDialog;
import com.ixnetor.smyc.ui.dialog.ShareDialog;
import com.ixnetor.smyc.ui.dialog.SheetDialog;
import com.ixnetor.smyc.ui.dialog.TipDialog;
import com.ixnetor.smyc.ui.main.activity.StandardVideoPlayer;
import com.ixnetor.smyc.ui.user.activity.ShopCarActivity;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.UserHelper;
import com.ixnetor.smyc.utils.ViewUtils;
import com.ixnetor.smyc.weiget.MyWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class GoodsInfoActivity2 extends BaseActivity implements IGoodsView.IGoodsInfView {
    @BindView(R.id.fl_pin_info)
    View flPininfo;
	@BindView(R.id.goods_banner)
    Banner imageBanner;
    @BindView(R.id.tv_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_pin)
    TextView tvPin;
    @BindView(R.id.tv_pin_num)
    TextView tvPinNum;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_sczq)
    TextView tvSczq;
    @BindView(R.id.tv_pin_info)
    TextView tvPininfo;
    @BindView(R.id.pin_group)
    Group pinGroup;
    @BindView(R.id.ll_sf)
    ViewGroup llShoufa;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_add_shopcar)
    TextView tvAddCar;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;
    @BindView(R.id.webview)
    MyWebView webView;
    @BindView(R.id.tv_author)
    TextView tvAuthor;

    @BindView(R.id.tv_felling)
    TextView tvFelling;
    @BindView(R.id.rv_pro)
    RecyclerView rvPro;
    @BindView(R.id.rv_spec)
    RecyclerView rvSpec;
    @BindView(R.id.rv_pininfo)
    RecyclerView rvPinInfo;
    private IGoodsPresenter mPresenter;
    /**
     * Taken from the default spec item in onGoodsInfo; this differs from articleId, the intent id
     * used for requests and page addresses.
     */
    private String goodsId;
    private String articleId;
    /**
     * Null until onGoodsInfo runs; the click handlers check it before building order parameters.
     */
    private GoodsInfo goodsInfo;
    /**
     * Current favorite state, sent with the next favorite request from the collect button.
     */
    private boolean hasCollect;
    private BaseQuickAdapter<GoodsInfo.Param, BaseViewHolder> paramAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> specAdapter;
    /**
     * Intent extra "flag" (default 0), passed unchanged to every SheetDialog this screen opens.
     */
    private int flag;
    /**
     * Intent extra "type"; only 1 changes the screen, by showing the first-release block and a
     * spec grid.
     */
    private int type;
    /**
     * Set to true in onGoodsInfo when works.is_grp is 1 or 2, and never reset to false.
     */
    private boolean isPinTuan;
    private BaseQuickAdapter<Kefu, BaseViewHolder> pinInfoAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_goods_info3;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new GoodsPresenterImp(this);
        // Strikes through the market price while keeping the text smooth.
        tvMarketPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Builds each banner page. A video album gets a player that starts at once, with its cover
        // loaded from the same path as the stream. Any other album gets an image view.
        imageBanner.setBindHolderProvider((parent, model, position) -> {
            View view;
            GoodsInfo.Album albums = (GoodsInfo.Album) model;
            if (albums.isVideo) {
                // 初始化布局
                view = ViewUtils.inflate(R.layout.item_banner_video, this);
                StandardVideoPlayer player = view.findViewById(R.id.player);
                ViewUtils.setViewVisible(player.getBackButton(), false);
                ViewUtils.setViewVisible(player.getTitleTextView(), false);
                // 设置封面
                ImageView thumb = new ImageView(view.getContext());
                player.setThumbImageView(thumb);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideApp.with(view)
                        .load(StringUtils.getUrl(albums.original_path))
                        .into(thumb);
                player.setUp(StringUtils.getUrl(albums.original_path), true, null);
                player.startPlayLogic();
            } else {
                view = ViewUtils.inflate(R.layout.item_video_image);
                ImageView imageView = view.findViewById(R.id.iv_image);
                // Keeping the view on the album lets the full-screen viewer use it as the source
                // view when opening and when paging.
                albums.imgObj = imageView;
                GlideApp.with(parent)
                        .load(StringUtils.getUrl(albums.original_path))
                        .into(imageView);
            }
            return view;
        });
        // A tap on an image opens a full-screen viewer over the image albums only. Because videos
        // are left out, the tapped index drops by one for each video in the list. Example: with
        // the video first and the second image tapped, index 2 becomes 1, the second entry of the
        // image list.
        imageBanner.setOnItemClickListener(index -> {
            GoodsInfo.Album albums = (GoodsInfo.Album) imageBanner.getItems().get(index);
            if (!albums.isVideo) {
                List<GoodsInfo.Album> list = (List<GoodsInfo.Album>) imageBanner.getItems();
                List<Object> look = new ArrayList<>();
                for (GoodsInfo.Album album : list) {
                    if (album.isVideo) {
                        index--;
                        continue;
                    }
                    MainItem.Albums albums1 = new MainItem.Albums(StringUtils.getUrl(album.original_path));
                    albums1.imgObj = album.imgObj;
                    look.add(albums1);
                }
                LookMediaDialog dialog = new LookMediaDialog();
                new XPopup.Builder(this)
                        .asImageViewer(
                                ((ImageView) albums.imgObj),
                                index,
                                look,
                                (popupView, position) -> popupView.updateSrcView((ImageView) ((MainItem.Albums) look.get(position)).imgObj),
                                new ImageLoader())
                        .show();

            }
        });
        // Two-column grid of "name:  value" rows. The name is the parent field filled in by
        // onGoodsInfo or onParam.
        paramAdapter = new BaseQuickAdapter<GoodsInfo.Param, BaseViewHolder>(R.layout.item_mediainfo_param) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsInfo.Param item) {
                helper.setTextColor(R.id.tv_name, 0xff333333);
                helper.setText(R.id.tv_name, String.format("%s:  %s", item.parent, item.param_value));
            }
        };
        rvPro.setLayoutManager(new GridLayoutManager(this, 2));
        paramAdapter.setEmptyView(ViewUtils.inflateEmpty("无参数"));
        rvPro.setAdapter(paramAdapter);
        flag = getIntent().getIntExtra("flag", 0);
        type = getIntent().getIntExtra("type", 0);
        articleId = getIntent().getStringExtra("id");
        // For type 1 the spec grid shows one row per comma-separated part of spec_text. This needs
        // Constants.mObj to hold a MainItem before the screen opens, or the cast or field access
        // fails.
        if (type == 1) {
            llShoufa.setVisibility(View.VISIBLE);
            MainItem item = (MainItem) Constants.mObj;
            String[] specs = item.spec_text.split(",");
            specAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_mediainfo_param, Arrays.asList(specs)) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setTextColor(R.id.tv_name, 0xff333333);
                    helper.setText(R.id.tv_name, item);
                }
            };
            rvSpec.setLayoutManager(new GridLayoutManager(this, 2));
            rvSpec.setAdapter(specAdapter);
        }


        // Lists group-buy participants with username and nick name, join time and avatar;
        // onPinInfoList fills it.
        pinInfoAdapter = new BaseQuickAdapter<Kefu, BaseViewHolder>(R.layout.item_article_pinlist) {
            @Override
            protected void convert(BaseViewHolder helper, Kefu item) {
                helper.setText(R.id.tv_name, String.format("%s\t\t%s", item.getUsername(), item.nick_name));
                helper.setText(R.id.tv_date, item.getAddTime());
                GlideApp.with(helper.itemView)
                        .asDrawable()
                        .load(StringUtils.getUrl(item.avatar))
                        .into((ImageView) helper.getView(R.id.iv_image));
            }
        };
        rvPinInfo.setLayoutManager(new LinearLayoutManager(this));
        rvPinInfo.setAdapter(pinInfoAdapter);
    }

    @Override
    public void initData() {
        // The goods request and the description page both key on articleId from the intent.
        mPresenter.getGoodsInfoById(articleId, User.getId());
        webView.loadUrl(String.format("http://app.shop.example/goods/show-%s.html", articleId));
        System.out.println(String.format("http://app.shop.example/goods/show-%s.html", articleId));
    }

	@Override
    public void onGoodsInfo(GoodsInfo info, long count, GoodsComment comment, CommentGrade grade) {
        // goodsId comes from the default spec item, not the intent; the cart and buy parameters
        // carry both ids.
        goodsId = info.default_spec_item.goods_id;
        goodsInfo = info;
		tvGoodsTitle.setText(info.title);
        tvSubtitle.setText(info.subtitle);
        // Shows the sell price by default. The group-buy and top branches below overwrite this
        // line with the market price and hide the struck-through market price.
        tvPrice.setText(String.format("手美价: ¥%s", info.default_spec_item.sell_price));
        tvMarketPrice.setText(String.format("市场价: ¥%s", info.default_spec_item.market_price));
        // The production-period line becomes visible only when the default spec gives a positive
        // number of days.
        if (info.default_spec_item.getDay() > 0) {
            tvSczq.setVisibility(View.VISIBLE);
            tvSczq.setText(String.format("生成周期: %s天", info.default_spec_item.getDay()));
        }
        // An is_grp of 1 or 2 marks a group-buy item. The two bottom buttons become direct buy at
        // market price and group buy at sell price for min_quantity people, and the buyer list is
        // requested. Example: market 99, sell 79 and min_quantity 3 give buttons with ¥99 and ¥79
        // for a 3-person group.
        if (info.works != null && (info.works.is_grp == 1 || info.works.is_grp == 2)) {
            isPinTuan = true;
            mPresenter.getPinOrderInfoList(info.id);
            ViewUtils.setViewVisible(pinGroup, isPinTuan);
            tvAddCar.setText(String.format("¥%s\n直接购买", info.default_spec_item.market_price));
            tvBuy.setText(String.format("¥%s\n%s人团", info.default_spec_item.sell_price, info.min_quantity));
            tvPin.setText(String.format("拼团价: ¥%s", info.default_spec_item.sell_price));
            tvPinNum.setText(String.format("%s人团", info.min_quantity));
            tvPrice.setText(String.format("首版价: ¥%s", info.default_spec_item.market_price));
            tvMarketPrice.setVisibility(View.GONE);
		}
		// Top items also lead with the market price, even when they are not group-buy.
		if (info.is_top == 1) {
            tvPrice.setText(String.format("首版价: ¥%s", info.default_spec_item.market_price));
            tvMarketPrice.setVisibility(View.GONE);
		}
        tvAuthor.setText(String.format("设计师: %s", info.user_nick));
        tvFelling.setText(String.format("灵感来源: %s", info.summary));
        // A brand title, when it has text, replaces the designer line in the same view.
        if (TextUtils.hasText(info.brand_title))
            tvAuthor.setText(String.format("品 牌: %s", info.brand_title));
        // Sets the collect button from is_favorite and seeds hasCollect for the first tap.
        onFavoriteGoods(info.is_favorite == 1);
		// The video built from media_url, when that has text, comes before the albums. If the list
		// ends up empty, the banner is left untouched.
		if (info.albums != null || info.media_url != null) {
		    List<GoodsInfo.Album> list = new ArrayList<>();
		    if (TextUtils.hasText(info.media_url)) {
		        GoodsInfo.Album album = new GoodsInfo.Album();
		        album.isVideo = true;
		        album.original_path = info.media_url;
		        list.add(album);
            }
            if (info.albums != null && info.albums.size() > 0)
                list.addAll(info.albums);
            if (list.size() > 0)
                imageBanner.setItem(list);
        }
        // Shows only params with a positive parent_id, each labeled with the value of the param
        // whose param_id equals its parent_id. Labels are searched for only in this filtered list,
        // and goodsInfo.param must not be null. Example: C{param_id 5, parent_id 2, value Size}
        // and B{parent_id 5, value L} give B the row "Size:  L", and C stays only if a param with
        // param_id 2 is also in the list.
        List<GoodsInfo.Param> paramList = new ArrayList<>();
        for (GoodsInfo.Param param : goodsInfo.param) {
            if (param.parent_id > 0)
                paramList.add(param);
        }
        for (GoodsInfo.Param param : paramList) {
            for (GoodsInfo.Param param2 : paramList) {
                // The id check stops a param from labeling itself.
                if (param.id != param2.id && param.parent_id == param2.param_id) {
                    param.parent = param2.param_value;
                    break;
                }
            }
        }
        // Removing through the iterator avoids ConcurrentModificationException while dropping
        // params that found no parent.
        for (Iterator<GoodsInfo.Param> iter = paramList.iterator(); iter.hasNext();) {
            if (iter.next().parent == null) iter.remove();
        }
        // With no labeled params left, the adapter data is not replaced.
        if (paramList.size() > 0) {
            rvPro.setVisibility(View.VISIBLE);
            paramAdapter.setList(paramList);
        }
    }

    @Override
    public void onGoodsPro(List<GoodsPro> list) {
    }
	@Override
    public void onParam(List<Tab> list) {
        // Labels each param of the stored item with the title of the tab whose id equals its
        // param_id, then shows the full unfiltered list. It reads goodsInfo, so it must run after
        // onGoodsInfo.
        for (GoodsInfo.Param param : goodsInfo.param) {
            for (Tab param2 : list) {
                if (param.param_id == param2.id) {
                    param.parent = param2.title;
                    break;
                }
            }
        }
        paramAdapter.setNewData(goodsInfo.param);
    }

    @Override
    public void onFavoriteGoods(boolean good) {
        // The stored state is what the next tap on the collect button sends to the presenter.
        hasCollect = good;
        tvCollect.setText(good ? "已收藏" : "收藏");
        tvCollect.setTextColor(good ? 0xff000000: 0xff939393);
    }

    @Override
    public void onCommentList(List<GoodsComment> list) {
    }

    @Override
    public void onPinInfoList(List<Kefu> list) {
		// The count shown is the list size; a null or empty list leaves the block and adapter
		// unchanged.
		if (list != null && list.size() > 0) {
		    tvPininfo.setText(String.format("已有%s人购买", list.size()));
            flPininfo.setVisibility(View.VISIBLE);
            pinInfoAdapter.setNewData(list);
        }
    }

    /**
     * Only the button that became checked acts. The spec tab loads a fixed protocol page, and the
     * info tab reloads the goods page for articleId.
     */
    @OnCheckedChanged({R.id.rb_guige, R.id.rb_goods_info})
    public void onCheckButton (CompoundButton button, boolean isCheck) {
        if (isCheck) {
            if (button.getId() == R.id.rb_guige) {
                webView.loadUrl("http://shop.example/protocol/shangpinfwtl.html");
            } else {
                webView.loadUrl(String.format("http://app.shop.example/goods/show-%s.html", articleId));
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_shop_car, R.id.iv_share, R.id.tv_add_shopcar, R.id.tv_buy, R.id.tv_kefu, R.id.tv_collect, R.id.tv_sczq})
    public void onViewClicked(View view) {
	    // Back and the production-period link work without the user check; every other button must
	    // pass UserHelper.canContinue first.
	    if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        if (view.getId() == R.id.tv_sczq) {
            startActivity(new Intent(this, BrowserActivity.class)
                    .putExtra("url", String.format("http://shop.example/protocol/%s.html", "shengchanzhouqi")));
            return;
        }
	    if (!UserHelper.canContinue(this)) return;
        switch (view.getId()) {
            // For a group-buy item with is_grp 2 this button only shows a tip. Other group-buy
            // items open sheet type 1 with price type 1. Non-group items open sheet type 0, with
            // price type 1 for top items and 2 otherwise.
            case R.id.tv_add_shopcar:
                if (goodsInfo != null) {
                    GoodsParam param =
                            GoodsParam.create(articleId, goodsId, goodsInfo.title, goodsInfo.default_spec_item.sell_price, goodsInfo.default_spec_item.market_price, goodsInfo.img_url, goodsInfo.default_spec_item.spec_text, goodsInfo.spec_item);
                    param.isPin = isPinTuan;
                    // First-release is always off for top items, whatever the default spec says.
                    param.isShoufa = goodsInfo.is_top != 1 && goodsInfo.default_spec_item.isShoufa();
                    param.minGroupon = goodsInfo.min_quantity;
                    // works is non-null whenever isPinTuan is true, since isPinTuan is set only
                    // after that check, and && skips works when isPinTuan is false.
                    param.onlyPin = isPinTuan && goodsInfo.works.is_grp == 2;
                    param.day = goodsInfo.default_spec_item.getDay();
                    if (isPinTuan) {
                        if (param.onlyPin) {
                            new TipDialog()
                                    .setContent("此商品不允许直接购买")
                                    .show(getSupportFragmentManager());
                        } else {
                            SheetDialog.newDialog(1)
                                    .setFlag(flag)
                                    .setGoodsParam(param)
                                    .setPriceType(1)
                                    .show(getSupportFragmentManager());
                        }
                    } else {
                        SheetDialog.newDialog(0)
                                .setFlag(flag)
                                .setGoodsParam(param)
                                .setPriceType(goodsInfo.is_top == 1 ? 1 : 2)
                                .show(getSupportFragmentManager());
                    }
                }
                break;
            case R.id.tv_buy:
                if (goodsInfo != null) {
                    GoodsParam param =
                            GoodsParam.create(articleId, goodsId, goodsInfo.title, goodsInfo.default_spec_item.sell_price, goodsInfo.default_spec_item.market_price, goodsInfo.img_url, goodsInfo.default_spec_item.spec_text, goodsInfo.spec_item);
                    param.isPin = isPinTuan;
                    param.isShoufa = goodsInfo.is_top != 1 && goodsInfo.default_spec_item.isShoufa();
                    param.minGroupon = goodsInfo.min_quantity;
                    param.onlyPin = isPinTuan && goodsInfo.works.is_grp == 2;
                    int priceType = goodsInfo.is_top == 1 ? 1 : 2;
                    param.day = goodsInfo.default_spec_item.getDay();
                    // Buy always opens sheet type 1. Unlike the cart button, it never checks
                    // onlyPin and uses the top-based price type even for group-buy items.
                    SheetDialog.newDialog(1)
                            .setFlag(flag)
                            .setGoodsParam(param)
                            .setPriceType(priceType)
                            .show(getSupportFragmentManager());
                }
                break;
            case R.id.tv_collect:
                // Sends the current state so the presenter can act on it; the result comes back
                // through onFavoriteGoods.
                mPresenter.userFavoriteGoods(User.getId(), User.getName(), articleId, hasCollect);
                break;
            case R.id.iv_shop_car:
                startActivity(new Intent(this, ShopCarActivity.class));
                break;
            case R.id.iv_share:
                if (goodsInfo != null) {
                    // The share carries a web page keyed by the user id, plus a mini-program path
                    // built from articleId and User.getId2().
                    ShareDialog.ShareParam param = new ShareDialog.ShareParam(goodsInfo.title, goodsInfo.subtitle,
                            String.format("http://app.shop.example/appshare/%s.html?shareid=%s", User.getId(), User.getId()), goodsInfo.img_url);
                    param.isMinProgram = true;
                    param.minPath = "/pages/item1/goodsinfo?id=" + articleId + "&pid=" + User.getId2();
                    new ShareDialog()
                            .setParam(param)
                            .show(getSupportFragmentManager());
                }
                break;
            case R.id.tv_kefu:
                if (goodsInfo != null) {
                    // The goods details are handed to KefuDialog through a static call before the
                    // support chat opens, so openKefu sees this item.
                    KefuDialog.setGoods(articleId, goodsInfo.img_url, goodsInfo.title, goodsInfo.default_spec_item.sell_price);
                    KefuDialog.openKefu(this, getSupportFragmentManager());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the video players the banner created, so playback stops with the screen.
        GSYVideoManager.releaseAllVideos();
    }
}

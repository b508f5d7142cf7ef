/*
 * Shows the detail screen for one media item whose id comes in the "id" intent extra. onCreated
 * sets up the comment, parameter and buyer lists, the banner, the keyboard listener and the
 * countdown, then asks the presenter for the item and the first comment page. The presenter
 * answers through the IMediaInfoView callbacks (onMediaInfo, onCommentList, onFollow, onLike,
 * onCollect, onComment, onPinList), which fill the views. The loaded MainItem in item is shared
 * state: click handlers refuse to act until it is set, and the like and collect callbacks write
 * their state back into it.
 */
package com.ixnetor.smyc.ui.main.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qssq666.banner.Banner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.common.SoftKeyboard;
import com.ixnetor.smyc.entity.CommRes;
import com.ixnetor.smyc.entity.Comment;
import com.ixnetor.smyc.entity.Favor;
import com.ixnetor.smyc.entity.GoodsParam;
import com.ixnetor.smyc.entity.Kefu;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IMediaPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.MediaPresenterImp;
import com.ixnetor.smyc.mvp.view.IMediaView;
import com.ixnetor.smyc.ui.dialog.LookMediaDialog;
import com.ixnetor.smyc.ui.dialog.ShareDialog;
import com.ixnetor.smyc.ui.dialog.SheetDialog;
import com.ixnetor.smyc.ui.main.activity.StandardVideoPlayer;
import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;
import com.ixnetor.smyc.utils.DateUtils;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.TimeHelper;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.utils.UserHelper;
import com.ixnetor.smyc.utils.ViewUtils;
import com.ixnetor.smyc.weiget.MyWebView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaInfoActivity extends BaseActivity implements IMediaView.IMediaInfoView {
    @BindView(R.id.banner2)
    Banner banner2;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_total_comment)
    TextView tvTotalComment;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_goods_subtitle)
    TextView tvGoodsSubtitle;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.iv_goods_img)
    RoundedImageView ivGoodsImg;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.web_view)
    MyWebView webView;
    @BindView(R.id.ll_normal)
    View bottomView;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_goods_time)
    TextView tvGoodsTime;
    @BindView(R.id.tv_goods_nobuy)
    TextView tvGoodsNoBuy;
    @BindView(R.id.rv_param)
    RecyclerView rvParam;
    @BindView(R.id.ll_input)
    View bottomInput;
    @BindView(R.id.tv_edt_comment)
    TextView tvEditComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_goods_buy)
    TextView tvGoodsBuy;
    @BindView(R.id.rv_pininfo)
    RecyclerView rvPinInfo;
    @BindView(R.id.fl_pin_info)
    View flPininfo;
    @BindView(R.id.tv_pin_info)
    TextView tvPininfo;

    /**
     * Each adapter is created once in onCreated and refilled by the presenter callbacks; they must
     * exist before the first callback runs.
     */
    private BaseQuickAdapter<Comment, BaseViewHolder> adapter;
    private BaseQuickAdapter<MainItem.Param, BaseViewHolder> paramAdapter;
    private BaseQuickAdapter<Kefu, BaseViewHolder> articleAdapter;
    private IMediaPresenter mPresenter;
    /**
     * Set by the first video view the banner binds, so only that video auto-starts during this
     * activity's life.
     */
    private boolean isPlay;
    /**
     * Last follow state reported by onFollow; the follow button uses it to choose between follow
     * and unfollow.
     */
    private boolean isFollow;
    private TimeHelper timeHelper;
    /**
     * Null until onMediaInfo runs; onViewClicked and the callbacks that dereference it rely on
     * that call having happened first.
     */
    private MainItem item;
    /**
     * next is the last comment page requested and pageSize the page length; the "more" button
     * advances next, and a new comment resets it to 1.
     */
    private int next = 1, pageSize = 10;

    @Override
    public int getLayout() {
        return R.layout.activity_media_info;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        String id = getIntent().getStringExtra("id");
        // The comment input bar starts hidden and the normal bottom bar shows; the two are swapped
        // when the user starts a comment and swapped back when the keyboard hides.
        ViewUtils.setViewVisible(bottomInput, false);
        ViewUtils.setViewVisible(tvMore, false);
        ViewUtils.addDrawable(tvLike, R.drawable.ic_2like, 0, 26, 26);
        ViewUtils.addDrawable(tvCollect, R.drawable.ic_collect2, 0, 26, 26);
        ViewUtils.addDrawable(tvComment, R.drawable.ic_msg, 0, 20, 20);
        // The presenter is built with this view, so its results arrive through the callback
        // methods below.
        mPresenter = new MediaPresenterImp(this);
        timeHelper = new TimeHelper();
        adapter = new BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_comment) {
            @Override
            protected void convert(BaseViewHolder helper, Comment item) {
                helper.setText(R.id.tv_name, item.user_nick);
                helper.setText(R.id.tv_content, item.content);
                helper.setText(R.id.tv_time, DateUtils.getYMD(item.add_time));
                ViewUtils.setViewVisible(helper.getView(R.id.tv_praise), false);
                GlideApp.with(helper.itemView).asDrawable()
                        .load(StringUtils.getUrl(item.user_avatar))
                        .error(R.drawable.ic_head_man)
                        .into((ImageView) helper.getView(R.id.iv_head));
            }
        };
        // When the comment list is empty, the adapter shows this placeholder with its tip text
        // instead of rows.
        View view = ViewUtils.inflate(R.layout.layout_empty_data);
        ((TextView) view.findViewById(R.id.tv_tip)).setText("暂无评论");
        adapter.setEmptyView(view);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        rvComment.setAdapter(adapter);
        // Only the hide event matters: closing the keyboard, whether by sending or by dismissing,
        // restores the normal bottom bar and hides the input bar.
        SoftKeyboard.setListener(this, new SoftKeyboard.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide() {
                ViewUtils.setViewVisible(bottomView, true);
                ViewUtils.setViewVisible(bottomInput, false);
            }
        });
        // Both requests use the intent id and run in parallel; the comment request asks for page 1
        // as a fresh list (isMore false).
        mPresenter.getMediaInfo(id, User.getId());
        mPresenter.getCommentList(id, 1, pageSize, false);
        // Builds one banner page per album entry: videos get a player with its thumbnail loaded
        // from the same URL, and other entries get a plain image view.
        banner2.setBindHolderProvider((group, model, position) -> {
            MainItem.Albums item = (MainItem.Albums) model;
            View layout;
            if (item.isVideo) {
                layout = ViewUtils.inflate(R.layout.item_banner_video, this);
                StandardVideoPlayer player = layout.findViewById(R.id.player);
                ViewUtils.setViewVisible(player.getBackButton(), false);
                ViewUtils.setViewVisible(player.getTitleTextView(), false);
                ImageView thumb = new ImageView(layout.getContext());
                player.setThumbImageView(thumb);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideApp.with(this).load(StringUtils.getUrl(item.original_url)).into(thumb);
                player.setUp(StringUtils.getUrl(item.original_url), true, null);
                // The isPlay check means only the first bound video starts playing; later videos
                // wait for the user.
                if (!isPlay) {
                    isPlay = true;
                    player.startPlayLogic();
                }
            } else {
                layout = ViewUtils.inflate(R.layout.item_video_image);
                ImageView iv = layout.findViewById(R.id.iv_image);
                GlideApp.with(this).load(StringUtils.getUrl(item.getImagePath())).into(iv);
            }
            return layout;
        });
        // Only image pages open the full-screen viewer; tapping a video page does nothing here.
        banner2.setOnItemClickListener(index -> {
            MainItem.Albums albums = (MainItem.Albums) banner2.getItems().get(index);
            if (!albums.isVideo) {
                List<MainItem.Albums> list = (List<MainItem.Albums>) banner2.getItems();
                // Example: banner items [video, image, image] and a tap on index 2; the loop
                // subtracts one for the video, so the viewer gets two images and opens at 1. This
                // lines up because onMediaInfo places videos ahead of album images.
                List<MainItem.Albums> look = new ArrayList<>();
                // the viewer only shows images, so the index is shifted past every video
                for (MainItem.Albums item : list) {
                    if (item.isVideo) {
                        --index;
                        continue;
                    }
                    look.add(item);
                }
                LookMediaDialog dialog = new LookMediaDialog();
                dialog.setData(look, index);
                dialog.show(getSupportFragmentManager());
            }
        });
        // Each row shows the parent label and the value, filled in by onMediaInfo through
        // param.parent.
        paramAdapter = new BaseQuickAdapter<MainItem.Param, BaseViewHolder>(R.layout.item_mediainfo_param) {
            @Override
            protected void convert(BaseViewHolder helper, MainItem.Param item) {
                helper.setText(R.id.tv_name, String.format("%s:  %s", item.parent, item.param_value));
            }
        };
        // Parameters are laid out two per row.
        rvParam.setLayoutManager(new GridLayoutManager(this, 2));
        rvParam.setAdapter(paramAdapter);
        // Runs the sale countdown started in onMediaInfo from the item's end_time.
        timeHelper.setListener(new TimeHelper.OnDownListener() {
            @Override
            public void onDown(long day, long hour, long min, long s) {
                // Hours, minutes and seconds below 10 get a leading zero, so hour 5 shows as 05
                // and 12 stays 12; days are printed unpadded.
                MediaInfoActivity.this.tvGoodsTime.setText(String.format("倒计时: %s天 : %s时 : %s分 : %s秒",
                        day, hour > 9 ? hour : "0" + hour, min > 9 ? min : "0" + min, s > 9 ? s : "0" + s));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the buy button is swapped for the no-buy label.
                MediaInfoActivity.this.tvGoodsBuy.setVisibility(View.GONE);
                MediaInfoActivity.this.tvGoodsNoBuy.setVisibility(View.VISIBLE);
            }
        });
        // Lists the users returned by onPinList, showing username and nickname side by side with
        // their add time and avatar.
        articleAdapter = new BaseQuickAdapter<Kefu, BaseViewHolder>(R.layout.item_article_pinlist) {
            @Override
            protected void convert(BaseViewHolder helper, Kefu item) {
                helper.setText(R.id.tv_name, String.format("%s\t\t%s", item.getUsername(), item.nick_name));
                helper.setText(R.id.tv_date, item.getAddTime());
                GlideApp.with(helper.itemView).asDrawable()
                        .load(StringUtils.getUrl(item.avatar))
                        .into((ImageView) helper.getView(R.id.iv_image));
            }
        };
        rvPinInfo.setLayoutManager(new LinearLayoutManager(this));
        rvPinInfo.setAdapter(articleAdapter);
    }

    /**
     * Until item is loaded, every click except back shows a toast and returns, so the branches
     * below can dereference item.
     */
    @OnClick({2131296863, 2131297567, 2131297498, 2131296905, 2131297490, 2131297463, 2131297533, 2131297462,
            2131297639, 2131297552, 2131297506, 2131296754})
    public void onViewClicked(View view) {
        if (view.getId() != R.id.iv_back && item == null) {
            Toast.show("无法获取详情信息");
            return;
        }
        switch (view.getId()) {
            // Builds share text from the item's title, source and image, plus a mini-program path
            // carrying the item id and the current user's second id.
            case R.id.iv_share:
                if (item != null) {
                    ShareDialog.ShareParam param = new ShareDialog.ShareParam(
                            item.title,
                            item.source,
                            String.format("http://share.example/appshare/%s.html?shareid=%s", User.getId(), User.getId()),
                            item.img_url
                    );
                    param.isMinProgram = true;
                    param.minPath = "/pages/item1/workinfo?id=" + item.id + "&pid=" + User.getId2();
                    new ShareDialog().setParam(param).show(getSupportFragmentManager());
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.goods_layout:
                if (item != null && item.default_spec_item != null) {
                    startActivity(new Intent(this, GoodsInfoActivity2.class)
                            .putExtra("id", item.default_spec_item.article_id));
                }
                break;
            case R.id.tv_like:
                // The current like state is passed so the presenter can toggle it; the result
                // returns through onLike. canContinue gates this on the user check it performs.
                if (UserHelper.canContinue(this))
                    mPresenter.likeArticle(User.getId(), item.id, item.is_likes == 1);
                break;
            case R.id.tv_collect:
                if (UserHelper.canContinue(this))
                    mPresenter.collectArticle(User.getId(), item.id, item.is_favorite == 1);
                break;
            case R.id.tv_more:
                // Requests the next page in append mode and hides the button until onCommentList
                // decides whether another full page may follow.
                ++next;
                ViewUtils.setViewVisible(tvMore, false);
                mPresenter.getCommentList(item.id, next, pageSize, true);
                break;
            case R.id.tv_goods_buy:
                if (item != null && UserHelper.canContinue(this)) {
                    if (item.default_spec_item != null) {
                        // Fills the purchase sheet from the default spec, using the same rule as
                        // onMediaInfo: is_top 1 selects price type 1, otherwise 2.
                        GoodsParam param = GoodsParam.create(item.default_spec_item.article_id, item.default_spec_item.goods_id,
                                item.title, item.default_spec_item.sell_price, item.default_spec_item.market_price,
                                item.img_url, item.default_spec_item.spec_text, null);
                        param.day = (int) item.default_spec_item.give_pension;
                        param.minGroupon = item.min_groupon;
                        // is_grp 1 or 2 marks the item as a group item, and 2 makes it group-only;
                        // group items open the sheet with flag 3, others with flag 0.
                        param.isPin = item.is_grp == 1 || item.is_grp == 2;
                        param.onlyPin = item.is_grp == 2;
                        SheetDialog.newDialog(1)
                                .setPriceType(item.is_top == 1 ? 1 : 2)
                                .setFlag(param.isPin ? 3 : 0)
                                .setGoodsParam(param)
                                .show(getSupportFragmentManager());
                    } else {
                        Toast.show("无法获取销售属性");
                    }
                }
                break;
            case R.id.tv_follow:
                if (UserHelper.canContinue(this)) {
                    // Toggles using the last state from onFollow; the presenter reports the new
                    // state back through onFollow.
                    if (isFollow) {
                        mPresenter.cancelFollow(User.getId(), item.publisher_id);
                    } else {
                        mPresenter.followUser(User.getId(), item.publisher_id);
                    }
                }
                break;
            case R.id.tv_comment:
            case R.id.tv_edt_comment:
                if (UserHelper.canContinue(this)) {
                    // Swaps the bottom bars and opens the keyboard on the input field; the
                    // keyboard listener swaps them back on hide.
                    ViewUtils.setViewVisible(bottomView, false);
                    ViewUtils.setViewVisible(bottomInput, true);
                    SoftKeyboard.showKeyboard(etComment, getApplicationContext());
                }
                break;
            case R.id.tv_send:
                // Empty input is ignored. The text is read before the field is cleared; onComment
                // then reloads the comments.
                if (TextUtils.hasText(etComment)) {
                    mPresenter.commentArticle(User.getId(), item.id, etComment.getText().toString(), 1);
                    SoftKeyboard.closeKeybord(etComment, getApplicationContext());
                    etComment.getText().clear();
                }
                break;
        }
    }

    @Override
    public void onMediaInfo(MainItem data) {
        // Stored first, because onLike and onCollect below write into item, and later clicks need
        // it.
        item = data;
        mPresenter.isFollow(User.getId(), data.publisher_id);
        tvNick.setText(data.author);
        // Buyer lists are only requested for group items (is_grp 1 or 2); the answer arrives in
        // onPinList.
        if (data.is_grp == 1 || data.is_grp == 2) {
            mPresenter.getOrderArticleList(data.article_id);
        }
        // A style block is prefixed to the HTML source so all article text renders at 14px.
        String css = "<style>*{font-size:14px;}</style>";
        webView.loadDataWithBaseURL(null, css + data.source,
                "text/html", "UTF-8", null);
        tvDate.setText(DateUtils.getYMD(data.add_time));
        tvLike.setText(String.format("%s", data.likes));
        tvCollect.setText(String.format("%s", data.favorite));
        tvComment.setText(String.format("%s", data.comment));
        tvTotalComment.setText(String.format("共%s条评论", data.comment));
        tvComment.setText("" + data.comment);
        tvGoodsTitle.setText(data.article_title);
        tvGoodsSubtitle.setText(data.article_subtitle);
        // finalPrice is the sell price unless is_top is 1, when the market price is used; e.g.
        // sell 99 and market 120 with is_top 1 shows ¥120.
        if (data.default_spec_item != null) {
            data.default_spec_item.finalPrice = data.default_spec_item.sell_price;
            if (data.is_top == 1) {
                data.default_spec_item.finalPrice = data.default_spec_item.market_price;
            }
            tvGoodsPrice.setText(String.format("¥%s", data.default_spec_item.finalPrice));
        }
        // Stopping first keeps a repeated onMediaInfo from running two countdowns at once.
        if (data.end_time != null) {
            timeHelper.stop();
            timeHelper.start(data.end_time);
        }
        GlideApp.with(this).asDrawable().load(StringUtils.getUrl(data.img_url))
                .error(R.drawable.ic_order_img).into(ivGoodsImg);
        GlideApp.with(this).asDrawable().load(StringUtils.getUrl(data.publisher_avatar))
                .error(R.drawable.ic_head_man).into(ivHead);
        // One Favor object is reused: its count is set to the like total for onLike, then
        // overwritten with the favorite total for onCollect.
        Favor favor = new Favor();
        favor.count = data.likes;
        onLike(data.is_likes == 1, favor);
        favor.count = data.favorite;
        onCollect(data.is_favorite == 1, favor);
        // Banner order is the article video, then the media video, then the album images, then the
        // article album images; the banner is only set when at least one entry exists.
        if (data.albums != null || data.media_url != null) {
            List<MainItem.Albums> list = new ArrayList<>();
            if (TextUtils.hasText(data.article_mediaurl)) {
                MainItem.Albums albums = new MainItem.Albums();
                albums.isVideo = true;
                albums.original_url = data.article_mediaurl;
                list.add(albums);
            }
            if (TextUtils.hasText(data.media_url)) {
                MainItem.Albums albums = new MainItem.Albums();
                albums.isVideo = true;
                albums.original_url = data.media_url;
                list.add(albums);
            }
            if (data.albums != null && data.albums.size() > 0) {
                list.addAll(data.albums);
            }
            if (data.article_albums != null && data.article_albums.size() > 0) {
                list.addAll(data.article_albums);
            }
            if (list.size() > 0) {
                banner2.setItem(list);
            }
        }
        List<MainItem.Param> paramList = new ArrayList<>();
        // Only params with a positive parent_id are kept as candidates for display.
        for (MainItem.Param param : data.param) {
            if (param.parent_id > 0) {
                paramList.add(param);
            }
        }
        // label each param with the value of its parent; params without a parent are dropped
        for (MainItem.Param param : paramList) {
            // Example: param A {id 1, parent_id 3, value "Red"} and param B {id 2, param_id 3,
            // value "Color"} give A.parent "Color", so A shows as "Color:  Red".
            for (MainItem.Param parent : paramList) {
                if (param.id != parent.id && param.parent_id == parent.param_id) {
                    param.parent = parent.param_value;
                    break;
                }
            }
        }
        // The iterator's remove is used because removing from the list inside a for-each loop
        // would throw a ConcurrentModificationException.
        Iterator<MainItem.Param> it = paramList.iterator();
        while (it.hasNext()) {
            if (it.next().parent == null) {
                it.remove();
            }
        }
        paramAdapter.setNewData(paramList);
    }

    @Override
    public void onFollow(boolean isFollow) {
        // Called after isFollow lookups and after follow or unfollow requests.
        this.isFollow = isFollow;
        tvFollow.setText(isFollow ? "已关注" : "关注");
    }

    @Override
    public void onLike(boolean like, Favor favor) {
        // Records the new state in item so the next like click sends the right toggle, then
        // updates the count and icon.
        item.is_likes = like ? 1 : 0;
        tvLike.setText(String.format("%s", favor.count));
        ViewUtils.addDrawable(tvLike, like ? R.drawable.ic_2like2 : R.drawable.ic_2like, 0, 26, 26);
    }

    @Override
    public void onCollect(boolean collect, Favor favor) {
        // A null favor leaves both the stored state and the view unchanged.
        if (favor != null) {
            item.is_favorite = collect ? 1 : 0;
            tvCollect.setText(String.format("%s", favor.count));
            ViewUtils.addDrawable(tvCollect, collect ? R.drawable.ic_collected2 : R.drawable.ic_collect2, 0, 26, 26);
        }
    }

    @Override
    public void onCommentList(List<Comment> list, boolean isMore) {
        // Append mode adds only non-empty pages; refresh mode replaces the list, including with an
        // empty one, which brings up the empty view.
        if (isMore) {
            if (list != null && list.size() > 0) {
                adapter.addData(list);
            }
        } else if (list != null) {
            adapter.setNewData(list);
        }
        // "More" shows only when the page had at least 10 entries, which equals pageSize, so a
        // shorter page means no further pages.
        ViewUtils.setViewVisible(tvMore, list != null && list.size() > 9);
    }

    @Override
    public void onComment(CommRes res) {
        if (res != null) {
            tvComment.setText(String.format("%s", res.count));
            tvTotalComment.setText(String.format("共%s条评论", res.count));
        }
        // After posting a comment, paging restarts from page 1 and the list is reloaded as a fresh
        // list so the new comment appears.
        next = 1;
        mPresenter.getCommentList(item.id, 1, pageSize, false);
    }

    @Override
    public void onPinList(List<Kefu> list) {
        // The header shows the buyer count from the list size; an empty or null list leaves the
        // section as the layout sets it.
        if (list != null && list.size() > 0) {
            tvPininfo.setText(String.format("已有%s人购买", list.size()));
            flPininfo.setVisibility(View.VISIBLE);
            articleAdapter.setList(list);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player started by the banner and stops the countdown so its callbacks no
        // longer update this screen's views.
        GSYVideoManager.releaseAllVideos();
        timeHelper.stop();
    }
}

/*
 * Shows one work's details and lets the viewer publish it, order it, relist it or contact support,
 * depending on its status. onCreated applies the intent's status, sets up two album strips and a
 * nested parameter list, then asks the presenter for the work by the intent's id and the current
 * user id. The presenter answers through onMediaInfo, which stores mainItem, reapplies status from
 * the server and fills every view. Click handlers depend on mainItem being loaded and route back
 * through the presenter. Its results return as onGoodsInfo (open the order sheet) or onCheck
 * (finish with result 1).
 */
package com.ixnetor.smyc.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.common.Constants;
import com.ixnetor.smyc.entity.GoodsInfo;
import com.ixnetor.smyc.entity.GoodsParam;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.Tab;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IMediaPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.MediaPresenterImp;
import com.ixnetor.smyc.mvp.view.IMediaView;
import com.ixnetor.smyc.ui.dialog.ConfirmTipDialog;
import com.ixnetor.smyc.ui.dialog.KefuDialog;
import com.ixnetor.smyc.ui.dialog.LookMediaDialog;
import com.ixnetor.smyc.ui.dialog.ProtocolDialog2;
import com.ixnetor.smyc.ui.dialog.SheetDialog;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckMediaActivity extends BaseActivity implements IMediaView.ICheckMedia {
    @BindView(R.id.tv_ding)
    TextView tvDing;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_price3)
    TextView tvPrice3;
    @BindView(R.id.rv_gao)
    RecyclerView rvGao;
    @BindView(R.id.web_source)
    WebView webSource;
    @BindView(R.id.tv_teshu)
    TextView tvTeshu;
    @BindView(R.id.rv_gao2)
    RecyclerView rvGao2;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_gao2)
    TextView tvGao2;
    @BindView(R.id.tv_pin_num)
    TextView tvPinNum;
    @BindView(R.id.recycle_param)
    RecyclerView recyclerParam;
    @BindView(R.id.ll_layout)
    LinearLayout mLayout;
    @BindView(R.id.fl_teshu)
    View teshuView;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    /**
     * Both album adapters use the same item layout; adapter loads each album's original_url while
     * adapter2 loads original_path.
     */
    private BaseQuickAdapter<MainItem.Albums, BaseViewHolder> adapter;
    private BaseQuickAdapter<MainItem.Albums, BaseViewHolder> adapter2;

    private String workId;
    private BaseQuickAdapter<MainItem.Param, BaseViewHolder> paramAdapter;

    /**
     * Starts as the intent's status and is replaced by the server's status in onMediaInfo; the
     * reset button branches on it.
     */
    private int mStatus;
    private IMediaPresenter mPresenter;
    /**
     * Null until onMediaInfo runs, so the publish and order buttons check it and refetch when it
     * is missing.
     */
    private MainItem mainItem;
    /**
     * Created on first tap and reused by both album lists; each tap resets its data before
     * showing.
     */
    private LookMediaDialog lookDialog;
    /**
     * Holds the layout's original reset label so checkStatus can restore it after status 4 has
     * relabelled the button.
     */
    private CharSequence mResetText;

    @Override
    public int getLayout() {
        return R.layout.activity_check_work;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new MediaPresenterImp(this);
        tvCenter.setText(getIntent().getStringExtra("title"));
        // With no "status" extra this is 0, which matches no branch in checkStatus, so every
        // status-driven view stays visible until the server answers.
        mStatus = getIntent().getIntExtra("status", 0);
        mResetText = tvReset.getText();
        checkStatus(mStatus);
        (adapter = new BaseQuickAdapter<MainItem.Albums, BaseViewHolder>(R.layout.item_check_media) {
            @Override
            protected void convert(BaseViewHolder helper, MainItem.Albums item) {
                // The media badge shows only on entries flagged as video, which onMediaInfo
                // prepends from the work's media URL.
                helper.setVisible(R.id.tv_media, item.isVideo);
                GlideApp.with(rvGao).asDrawable()
                        .load(StringUtils.getUrl(item.original_url))
                        .into((ImageView) helper.getView(R.id.iv_img));
            }
        }).setOnItemClickListener((base, view, position) -> {
            if (lookDialog == null) {
                lookDialog = new LookMediaDialog();
            }
            // Hands the dialog the whole list and the tapped index so it can open on that item.
            lookDialog.setData(adapter.getData(), position);
            lookDialog.show(getSupportFragmentManager());
        });
        rvGao.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvGao.setAdapter(adapter);
        (adapter2 = new BaseQuickAdapter<MainItem.Albums, BaseViewHolder>(R.layout.item_check_media) {
            @Override
            protected void convert(BaseViewHolder helper, MainItem.Albums item) {
                helper.setVisible(R.id.tv_media, item.isVideo);
                GlideApp.with(rvGao).asDrawable()
                        .load(StringUtils.getUrl(item.original_path))
                        .into((ImageView) helper.getView(R.id.iv_img));
            }
        }).setOnItemClickListener((base, view, position) -> {
            if (lookDialog == null) {
                lookDialog = new LookMediaDialog();
            }
            lookDialog.setData(adapter2.getData(), position);
            lookDialog.show(getSupportFragmentManager());
        });
        // Only the article strip gets an empty view; the work strip just shows nothing when it has
        // no albums.
        adapter2.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        rvGao2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvGao2.setAdapter(adapter2);

        (this.paramAdapter = new BaseQuickAdapter<MainItem.Param, BaseViewHolder>(R.layout.layout_category_check) {
            @Override
            protected void convert(BaseViewHolder helper, MainItem.Param item) {
                helper.setText(R.id.tv_name, item.param_value);

                RecyclerView recycle = helper.itemView.findViewById(R.id.rv_view);
                // A fresh child adapter is built on every bind over item.childList, which
                // onMediaInfo fills for each top-level parameter.
                BaseQuickAdapter<MainItem.Param, BaseViewHolder> adapter = new BaseQuickAdapter<MainItem.Param, BaseViewHolder>(R.layout.layout_category_check_child, item.childList) {
                    @Override
                    protected void convert(BaseViewHolder helper, MainItem.Param item) {
                        // Shows the child's name and the value taken from its own first child,
                        // e.g. "材质:  18K".
                        helper.setText(R.id.tv_name, String.format("%s:  %s", item.param_value, item.childValue));
                    }
                };
                recycle.setLayoutManager(new LinearLayoutManager(recycle.getContext()));
                recycle.setAdapter(adapter);
            }
        }).setOnItemClickListener((base, view, position) -> {
        });
        recyclerParam.setLayoutManager(new LinearLayoutManager(this));
        recyclerParam.setAdapter(paramAdapter);

        workId = getIntent().getStringExtra("id");
        // The user id goes with the work id; the reply arrives in onMediaInfo.
        mPresenter.getMediaInfo(workId, User.getId());
    }

    /**
     * First shows the status-driven views again and restores the reset label, then hides or
     * relabels them, so the server's status replaces whatever the intent's status applied.
     * Status 3 keeps the two action buttons and contact; 1, 2, 4 and 5 hide them.
     */
    private void checkStatus(int status) {
        ViewUtils.setViewVisible(true, tvDing, tvOk, tvContact, tvReset, tvGao2, rvGao2, tvStatus);
        tvReset.setText(mResetText);
        // The status values are distinct, so at most one branch runs; any value other than 1 to 5
        // leaves the reset defaults from the line above.
        if (status == 1) {
            ViewUtils.setViewVisible(false, tvDing, tvOk, tvContact);
            tvReset.setVisibility(View.GONE);
            tvGao2.setVisibility(View.GONE);
            rvGao2.setVisibility(View.GONE);
            tvStatus.setText("作品待审核");
        }
        if (status == 2) {
            ViewUtils.setViewVisible(false, tvDing, tvOk, tvContact);
            tvStatus.setText("作品审核未通过");
        }
        if (status == 4) {
            ViewUtils.setViewVisible(false, tvDing, tvOk, tvContact);
            tvReset.setText("重新上架");
            tvStatus.setText("作品已下架");
        }
        if (status == 5) {
            ViewUtils.setViewVisible(false, tvDing, tvOk, tvContact);
            tvReset.setVisibility(View.GONE);
            tvStatus.setText("作品已删除");
        }
        if (status == 3) {
            tvReset.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_ding, R.id.tv_ok, R.id.tv_reset, R.id.tv_left, R.id.tv_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_reset:
                //重新上架
                if (mStatus == 4) {
                    new ConfirmTipDialog()
                            .setMessage("确定要重新上架该作品吗？")
                            .setCallback(() -> mPresenter.resetWork(workId))
                            .show(getSupportFragmentManager());
                } else {
                    startActivity(new Intent(this, PublishActivity.class)
                            .putExtra("workId", workId));
                }
                break;
            case R.id.tv_contact:
                KefuDialog.openKefu(this, getSupportFragmentManager());
                break;
            case R.id.tv_ok:
                if (mainItem != null) {
                    new ProtocolDialog2()
                            .setTitle("作品发布须知")
                            .setBtnText("发布")
                            .setProtocolUrl("http://protocol-host.example/protocol/fabuchuangyixuzhi.html")
                            .setListener(() -> mPresenter.checkWork(mainItem.id, mainItem.publisher_id))
                            .show(getSupportFragmentManager());
                } else {
                    // Without loaded details, the tap only warns and retries the fetch; the user
                    // has to tap again afterwards.
                    Toast.show("无法获取详情信息");
                    mPresenter.getMediaInfo(workId, User.getId());
                }
                break;
            case R.id.tv_ding:
                if (mainItem != null) {
                    new ProtocolDialog2()
                            .setProtocolUrl("http://protocol-host.example/protocol/sirendingzhixuzhi.html")
                            .setListener(() -> {
                                // The goods are fetched once per screen; later taps pass null to
                                // onGoodsInfo, which falls back to the cached mGoods.
                                if (mGoods == null) {
                                    mPresenter.getGoodsInfoById(mainItem.article_id);
                                } else {
                                    onGoodsInfo(null);
                                }
                            })
                            .show(getSupportFragmentManager());
                } else {
                    Toast.show("无法获取详情信息");
                    mPresenter.getMediaInfo(workId, User.getId());
                }
                break;
        }
    }

    @Override
    public void onMediaInfo(MainItem data) {
        // The server's status overrides the intent's, so checkStatus runs again here with the real
        // value.
        mStatus = data.status;
        mainItem = data;
        checkStatus(mStatus);
        tvName.setText(data.title);
        if (TextUtils.hasText(data.audit_notes)) {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(data.audit_notes);
        }
        tvCategory.setText(data.category_title);
        // Type 2 gets the first label; any other type id, including unknown ones, gets the second.
        tvType.setText(data.type_id == 2 ? "镶嵌款" : "素件款");
        String css = "<style>*{font-size:12px;}</style>";
        // The style block is prefixed so all of the work's HTML renders at 12px; with a null base
        // URL, relative links in the source have no base to resolve against.
        webSource.loadDataWithBaseURL(null, css + data.source, "text/html", "UTF-8", null);
        tvPrice.setText(String.format("¥%s", data.market_price));
        tvPrice2.setText(String.format("¥%s", data.user_price));
        tvPrice3.setText(String.format("¥%s", data.sales_price));
        tvPinNum.setText(String.format("拼团人数: %s", data.min_groupon));
        if (ViewUtils.setViewVisible(teshuView, TextUtils.hasText(data.content))) {
            tvTeshu.setText(data.content);
        }
        // The work's video becomes the first strip entry, ahead of the images, and is flagged so
        // the badge and dialog treat it as video.
        if (data.media_url != null && data.media_url.length() > 0) {
            if (data.albums == null) {
                data.albums = new ArrayList<>();
            }
            MainItem.Albums album = new MainItem.Albums();
            album.isVideo = true;
            album.original_url = data.media_url;
            data.albums.add(0, album);
        }
        adapter.setNewData(data.albums);
        if (TextUtils.hasText(data.article_mediaurl)) {
            if (data.article_albums == null) {
                data.article_albums = new ArrayList<>();
            }
            MainItem.Albums album = new MainItem.Albums();
            album.isVideo = true;
            album.original_url = data.article_mediaurl;
            // Both fields get the URL because adapter2 reads original_path, while original_url
            // keeps the entry consistent with the other strip.
            album.original_path = data.article_mediaurl;
            data.article_albums.add(0, album);
        }
        adapter2.setNewData(data.article_albums);

        // Builds a tree from the flat list: parent_id 0 marks a group, its children name a field,
        // and each child's own first child supplies the value. For example, A(id 1, parent 0),
        // B(id 2, parent 1, "材质") and C(id 3, parent 2, "18K") produce group A with one row, "材质:
        // 18K".
        List<MainItem.Param> mParamList = new ArrayList<>();

        for (MainItem.Param param : data.param) {
            if (param.parent_id == 0) {
                // childList is reset so the nested loop below starts each group empty.
                param.childList = new ArrayList<>();
                mParamList.add(param);
            }
        }
        for (MainItem.Param pItem : mParamList) {
            for (MainItem.Param cItem : data.param) {
                if (pItem.param_id == cItem.parent_id) {
                    for (MainItem.Param value : data.param) {
                        if (cItem.param_id == value.parent_id) {
                            cItem.childValue = value.param_value;
                            // Only the first matching value is used, so a field with several
                            // values shows just the earliest in list order.
                            break;
                        }
                    }
                    pItem.childList.add(cItem);
                }
            }
        }
        // setNewData replaces whatever the list already holds.
        paramAdapter.setNewData(mParamList);

    }

    @Override
    public void onCateList(List<Tab> list) {
    }

    /**
     * Default spec item from the first goods lookup, cached so later order taps skip the network.
     */
    private GoodsInfo.SpecItem mGoods;

    @Override
    public void onGoodsInfo(GoodsInfo goods) {
        if (goods != null) {
            // The full spec list is hung on the default item so the order sheet receives every
            // option along with the default.
            mGoods = goods.default_spec_item;
            mGoods.spec_item = goods.spec_item;
        }
        // If the lookup returned nothing and nothing is cached, no sheet opens and the tap does
        // nothing visible.
        if (mGoods != null) {
            // Title and image come from the work, while ids, prices and spec text come from the
            // goods spec, so mainItem must already be loaded.
            GoodsParam param = GoodsParam.create(mGoods.article_id, mGoods.goods_id, mainItem.title, mGoods.sell_price,
                    mGoods.market_price, mainItem.img_url, mGoods.spec_text, mGoods.spec_item);
            param.day = mGoods.getDay();
            SheetDialog.newDialog(1).setPriceType(1).setGoodsParam(param).show(getSupportFragmentManager());
        }
    }

    @Override
    public void onCheck() {
        // Sets the shared refresh flag and result code 1 before closing, so the caller can reload
        // its list.
        Constants.isRefreshFind = true;
        setResult(1);
        finish();
    }
}

/*
 * Lists the user's favourite goods in pages. Tapping a row opens its details, and the delete icon
 * removes it after confirmation. initData loads page 1; refresh reloads page 1 and load-more asks
 * for mNextPage, with onGetCollect appending or replacing based on the footer state. A confirmed
 * delete stores the tapped item in mPendingDeletes under its position and passes that position to
 * the presenter. onDeleteCollect uses the position to find the stored item, then removes the row
 * with the same article_id.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.Collect;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.ICollectPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.CollectPresenterImp;
import com.ixnetor.smyc.mvp.view.ICollectView;
import com.ixnetor.smyc.ui.dialog.TipDialog;
import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;
import java.util.Objects;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements ICollectView {
    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private BaseQuickAdapter<Collect, BaseViewHolder> mAdapter;
    private ICollectPresenter mPresenter;
    private int mCurrentPage = 1;
    private int mNextPage = 2;
    /**
     * Twenty favourites per request, for both refresh and load-more.
     */
    private int pageSize = 20;
    /**
     * Captured once in onCreated and used for every list request. Deletes instead read
     * User.getUser().id when confirmed.
     */
    private String mUserId;
    /**
     * Maps the adapter position at tap time to the item tapped. An entry is removed when its
     * delete result arrives. A second pending delete at the same position replaces the first
     * entry.
     */
    private final SparseArray<Collect> mPendingDeletes = new SparseArray<>();
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    @Override
    public int getLayout() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new CollectPresenterImp(this);
        // The right header button is hidden; its click case does nothing.
        tvRight.setVisibility(View.GONE);
        mUserId = User.getUser().id;
        mAdapter = new BaseQuickAdapter<Collect, BaseViewHolder>(R.layout.item_collect) {
            @Override
            protected void convert(BaseViewHolder helper, Collect item) {
                helper.setText(R.id.tv_title, item.title);
                CheckBox checkBox = helper.getView(R.id.cb_check);
                // The checkbox mirrors item.isCheck on each bind, which keeps recycled rows from
                // showing another item's state.
                checkBox.setChecked(item.isCheck);
                helper.setText(R.id.tv_price, String.format("¥%s", item.sell_price));
                GlideApp.with(helper.itemView).load(StringUtils.getUrl(item.img_url)).into((ImageView) helper.getView(R.id.iv_pic));
            }
        };
        // Taps on these views go to the child-click listener rather than the row click. Only
        // iv_delete is handled there.
        mAdapter.addChildClickViewIds(R.id.cb_check, R.id.iv_delete);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Collect item = mAdapter.getItem(position);
            Intent intent = new Intent();
            intent.setClass(view.getContext(),GoodsInfoActivity2.class);
            // The goods screen receives the favourite's article_id as the "id" extra.
            intent.putExtra("id",item.article_id);
            startActivity(intent);
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                new TipDialog().setCancel(true).setContent("确定要删除该收藏吗？").setListener(() -> {
                    // The item is read at confirm time, using the position captured when the icon
                    // was tapped.
                    Collect target = mAdapter.getItem(position);
                    mPendingDeletes.put(position, target);
                    mPresenter.deleteCollect(User.getUser().id, target.article_id, position);
                }).show(getSupportFragmentManager());
            }
        });
        mAdapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        mRvDetail.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getCollect(mUserId, mCurrentPage, pageSize));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.getCollect(mUserId, mNextPage, pageSize));
    }

    @Override
    public void initData() {
        mPresenter.getCollect(mUserId, mCurrentPage, pageSize);
    }

    @Override
    public void onGetCollect(List<Collect> collects) {
        // A null result leaves the list as it is. An empty list appends nothing, or on refresh
        // clears the list so the empty view shows.
        if (collects != null) {
            RefreshState state = mRefreshLayout.getState();
            // An open footer means a load-more answer: the page is appended and mNextPage
            // advances. Otherwise the list is replaced and mNextPage returns to 2.
            if (state.isOpening && state.isFooter) {
                mNextPage++;
                mAdapter.addData(collects);
            } else {
                mNextPage = 2;
                mAdapter.setNewData(collects);
            }
        }
    }

    @Override
    public void onCollect(int position, boolean isCollect) {

    }

    @Override
    public void onDeleteCollect(int position) {
        // Removes the row holding the item captured when delete was tapped.
        Collect target = mPendingDeletes.get(position);
        mPendingDeletes.remove(position);
        // With no stored entry for the position, such as a second result for the same position,
        // nothing is removed.
        if (target == null) {
            return;
        }
        List<Collect> data = mAdapter.getData();
        // Rows are matched by article_id rather than by position, so a row that moved still goes.
        // If the item tapped at position 3 now sits at index 2 because an earlier row was removed,
        // index 2 is removed. Only the first match is removed.
        for (int i = 0; i < data.size(); i++) {
            if (Objects.equals(data.get(i).article_id, target.article_id)) {
                mAdapter.remove(i);
                return;
            }
        }
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // Closes the refresh or load-more indicator once the presenter reports it has finished
        // loading.
        completeRefreshState();
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                break;
        }
    }

    /**
     * Finishes only the indicator that is open: the header after a refresh, the footer after a
     * load-more.
     */
    private void completeRefreshState() {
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

/*
 * Shows the current user's like list, one row per Fans entry with nickname, time and avatar. Rows
 * are fetched through the fans presenter, which answers through onFans and then onLoadComplete.
 * onFans reads the refresh layout's state to tell a load-more answer from a first load or refresh:
 * a load-more answer is appended, and any other answer replaces the list. onLoadComplete then
 * closes whichever header or footer animation is open.
 */
package com.ixnetor.smyc.ui.main.msg.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.Fans;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IFansPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.FansPresenterImp;
import com.ixnetor.smyc.mvp.view.IFansView;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

/**
 * 点赞&收藏
 */
public class PraiseCollectActivity extends BaseActivity implements IFansView {
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rv_view)
    RecyclerView mRecycle;
    /**
     * Binds each Fans to an item_like row; the avatar goes through StringUtils.getUrl and falls
     * back to ic_head_man when loading fails.
     */
    private BaseQuickAdapter<Fans, BaseViewHolder> adapter;

    private IFansPresenter mPresenter;

    @Override
    public int getLayout() {
        return R.layout.activity_praise_collect;
    }


    /**
     * mCurrentPage is never changed in this class, so the first load and every pull-down ask for
     * page 1. mNextPage is the page the next load-more asks for.
     */
    private int mCurrentPage = 1;
    private int mNextPage = 2;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new FansPresenterImp(this);
        adapter = new BaseQuickAdapter<Fans, BaseViewHolder>(R.layout.item_like) {
            @Override
            protected void convert(BaseViewHolder helper, Fans item) {
                helper.setText(R.id.tv_name, item.company_nick);
                helper.setText(R.id.tv_time, item.add_time);
                GlideApp.with(helper.itemView).asDrawable().load(StringUtils.getUrl(item.company_avatar)).error(R.drawable.ic_head_man).into((ImageView) helper.getView(R.id.iv_head));
            }
        };
        // Shown whenever the adapter holds no rows, for example after a refresh that returns an
        // empty list.
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.setAdapter(adapter);
        // The lambdas read the fields when they run, not when they are registered, so they always
        // send the current mNextPage.
        mRefreshLayout.setOnRefreshListener(refreshLayout ->
                mPresenter.getLikeList2(User.getId(), mCurrentPage, pageSize));

        mRefreshLayout.setOnLoadMoreListener(refreshLayout ->
                mPresenter.getLikeList2(User.getId(), mNextPage, pageSize));
        findViewById(R.id.tv_left).setOnClickListener(view -> finish());
    }

    /**
     * Field initializers run when the object is built, before onCreated, so all three requests
     * send 25 even though this line comes after them.
     */
    private int pageSize = 25;

    @Override
    public void initData() {
        mPresenter.getLikeList2(User.getId(), mCurrentPage, pageSize);
    }

    @Override
    public void onFans(List<Fans> data) {
        // A null list changes nothing, including mNextPage.
        if (data != null) {
            RefreshState state = mRefreshLayout.getState();
            // An open footer means this answer belongs to a load-more request.
            if (state.isOpening && state.isFooter) {
                // An empty page does not advance mNextPage, so the next pull-up asks for the same
                // page again.
                if (data.size() > 0) {
                    mNextPage++;
                    adapter.addData(data);
                }
            } else {
                // After the first load or a refresh, the list is replaced and paging starts again.
                // The next load-more asks for page 2; if it returns rows, mNextPage becomes 3.
                mNextPage = 2;
                adapter.setNewData(data);
            }
        }
    }

    @Override
    public void onDelete(int index) {

    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // Only an open header or footer is finished; in any other state nothing is closed.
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

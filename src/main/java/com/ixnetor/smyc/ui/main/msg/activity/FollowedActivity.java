/*
 * Lists the accounts returned by FansPresenterImp.getUserFollow for the current user, 25 per page,
 * each row showing a nick and an avatar. initData loads page 1, pull-to-refresh reloads page 1 and
 * load-more asks for mNextPage. onFans decides from the refresh layout's state whether to replace
 * or append, and onLoadComplete closes whichever animation is open.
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

public class FollowedActivity extends BaseActivity implements IFansView {

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rv_view)
    RecyclerView mRecycle;
    /**
     * mCurrentPage stays 1 for every refresh; mNextPage starts at 2 and advances only after a
     * non-empty appended page.
     */
    private int mCurrentPage = 1, mNextPage = 2, pageSize = 25;
    private IFansPresenter mPresenter;
    private BaseQuickAdapter<Fans, BaseViewHolder> adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_followed;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new FansPresenterImp(this);

        (adapter = new BaseQuickAdapter<Fans, BaseViewHolder>(R.layout.item_fans) {
            @Override
            protected void convert(BaseViewHolder helper, Fans item) {
                helper.setText(R.id.tv_name, item.company_nick);
                // Falls back to ic_head_man when the avatar fails to load.
                GlideApp.with(helper.itemView).asDrawable().load(StringUtils.getUrl(item.company_avatar)).error(R.drawable.ic_head_man).into((ImageView) helper.getView(R.id.iv_head));
            }
        }).setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getUserFollow(User.getId(), mCurrentPage, pageSize));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.getUserFollow(User.getId(), mNextPage, pageSize));
        // The back control is wired here directly and just closes the screen.
        findViewById(R.id.tv_left).setOnClickListener(view -> finish());
    }

    @Override
    public void initData() {
        // First request, made with the same user id and page size as the swipe handlers.
        mPresenter.getUserFollow(User.getId(), mCurrentPage, pageSize);
    }

    @Override
    public void onFans(List<Fans> data) {
        if (data != null) {
            RefreshState state = mRefreshLayout.getState();
            if (state.isOpening && state.isFooter) {
                // An empty load-more page keeps mNextPage unchanged, so the next pull asks for
                // that page again; e.g. after page 2 is appended it is 3 and stays 3 on an empty
                // reply.
                if (data.size() > 0) {
                    mNextPage++;
                    adapter.addData(data);
                }
            } else {
                // Refresh or first load replaces the list, an empty one included, and resets
                // mNextPage to 2.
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
        // Closes only the animation that is open, header or footer.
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

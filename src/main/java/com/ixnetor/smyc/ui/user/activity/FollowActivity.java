/*
 * Lists the companies the current user follows in a paged, pull-to-refresh list, using the same
 * page handling as the fans screen but through getUserFollow. Tapping a row's delete icon calls
 * followUser for that company and parks the row in mPendingDeletes under its position. When the
 * presenter answers onDelete with that position, the parked row is removed from the adapter and
 * dropped from the map. onLoadComplete closes whichever refresh or load-more animation is open.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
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

public class FollowActivity extends BaseActivity implements IFansView {

    @BindView(R.id.rv_view)
    RecyclerView mRecycle;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    private IFansPresenter mPresenter;
    private BaseQuickAdapter<Fans, BaseViewHolder> adapter;
    /** Rows whose unfollow is in flight, under their tap-time position. */
    private final SparseArray<Fans> mPendingDeletes = new SparseArray<>();

    @Override
    public int getLayout() { return R.layout.activity_follow; }

    /**
     * mNextPage starts at 2 because initData already fetches page 1, and it returns to 2 on every
     * page-1 reload.
     */
    private int mCurrentPage = 1;
    private int mNextPage = 2;
    private int pageSize = 25;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new FansPresenterImp(this);
        adapter = new BaseQuickAdapter<Fans, BaseViewHolder>(R.layout.item_fans) {
            @Override
            protected void convert(BaseViewHolder helper, Fans data) {
                helper.setText(R.id.tv_name, data.company_nick);
                GlideApp.with(helper.itemView)
                        .asDrawable()
                        .load(StringUtils.getUrl(data.company_avatar))
                        .error(R.drawable.ic_head_man)
                        .into(((ImageView) helper.getView(R.id.iv_head)));
            }
        };
        // Registers iv_delete as a child click target; without this, the child-click listener
        // below never fires.
        adapter.addChildClickViewIds(R.id.iv_delete);
        adapter.setOnItemChildClickListener((base, view, position) -> {
            // The row object is stored, not only its index, and onDelete hands that object to
            // adapter.remove.
            Fans tapped = adapter.getItem(position);
            // A second tap at the same position before the first answer replaces the stored row,
            // because SparseArray.put overwrites an existing key.
            mPendingDeletes.put(position, tapped);
            mPresenter.followUser(User.getId(), tapped.company_id, position);
        });
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getUserFollow(User.getId(), mCurrentPage, pageSize));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.getUserFollow(User.getId(), mNextPage, pageSize));

        findViewById(R.id.tv_left).setOnClickListener(v -> finish());

    }

    @Override
    public void initData() {

        mPresenter.getUserFollow(User.getId(), mCurrentPage, pageSize);
    }

    @Override
    public void onFans(List<Fans> data) {
        if (data != null) {
            RefreshState refreshState = mRefreshLayout.getState();
            // Load-more answers are appended, and mNextPage advances only when the page is
            // non-empty. Every other answer replaces the list as page 1.
            if (refreshState.isOpening && refreshState.isFooter) {
                if (data.size() > 0) {
                    mNextPage++;
                    adapter.addData(data);
                }
            } else {
                mNextPage = 2;
                adapter.setNewData(data);
            }
        }
    }

    @Override
    public void onDelete(int position) {
        // The row kept under the tap-time position is looked up in the current list, which may
        // have shifted since.
        adapter.remove(mPendingDeletes.get(position));
        // Dropping the key once it is handled keeps the map limited to requests still waiting for
        // an answer.
        mPendingDeletes.remove(position);
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        RefreshState refreshState = mRefreshLayout.getState();
        // Finishes only the animation that is open, checking header and footer separately.
        if (refreshState.isOpening) {
            if (refreshState.isHeader)
                mRefreshLayout.finishRefresh();
            if (refreshState.isFooter)
                mRefreshLayout.finishLoadMore();
        }
    }
}

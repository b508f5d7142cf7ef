/*
 * Lists Juan coupons for the stored user through IJuanPresenter.getCouponList, page by page with
 * pull-to-refresh and load-more, and each row shows its end_time. The first load and refresh
 * request page mCurrentPage, and load-more requests mNextPage. Results arrive in onJuanData, and
 * onLoadComplete stops whichever refresh indicator is running.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.Juan;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IJuanPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.JuanPresenterImp;
import com.ixnetor.smyc.mvp.view.IJuanView;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class JuanActivity extends BaseActivity implements IJuanView {
    @BindView(R.id.rv_view)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    private BaseQuickAdapter<Juan, BaseViewHolder> adapter;
    private IJuanPresenter mPresenter;
    /**
     * Never changed here, so the first load and every refresh ask for page 1.
     */
    private int mCurrentPage = 1;
    /**
     * Reset to 2 whenever a load replaces the list, and incremented only after a non-empty page is
     * appended.
     */
    private int mNextPage = 2;
    private int pageSize = 25;

    @Override
    public int getLayout() {
        return R.layout.activity_juan;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new JuanPresenterImp(this);
        adapter = new BaseQuickAdapter<Juan, BaseViewHolder>(R.layout.item_juan) {
            @Override
            protected void convert(BaseViewHolder viewHolder, Juan item) {
                viewHolder.setText(R.id.tv_date, String.format("有效期至: %s", item.end_time));
            }
        };
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // User.getUser() is read on each request, so the id and user_name sent are those
            // stored at the time of the pull, not at creation.
            mPresenter.getCouponList(User.getUser().id, User.getUser().user_name, 0, mCurrentPage, pageSize);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.getCouponList(User.getUser().id, User.getUser().user_name, 0, mNextPage, pageSize);
        }); //加载下一页数据
    }

    @Override
    public void initData() {
        mPresenter.getCouponList(User.getUser().id, User.getUser().user_name, 0, mCurrentPage, pageSize);
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_left) {
            finish();
        }
    }

    @Override
    public void onJuanData(List<Juan> data) {
        if (data != null) {
            RefreshState state = mRefreshLayout.getState();
            if (state.isOpening && state.isFooter) {//加载更多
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
    public void onLoadComplete() {
        super.onLoadComplete();
        RefreshState refreshState = mRefreshLayout.getState();
        if (refreshState.isOpening) {
            if (refreshState.isHeader) {//刷新
                mRefreshLayout.finishRefresh();
            }
            if (refreshState.isFooter) {//加载更多
                mRefreshLayout.finishLoadMore();
            }
        }
    }
}

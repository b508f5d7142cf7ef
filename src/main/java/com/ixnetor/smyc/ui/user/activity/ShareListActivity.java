/*
 * Shows the current user's child-user list as a paged list that supports pull-to-refresh. Refresh
 * and the first load always request page 1. Load-more requests mNextPage. onFans decides whether
 * to replace or append the rows by checking whether the footer is still open, and onLoadComplete
 * then closes whichever indicator is open. Rows show name, phone, registration date and an avatar
 * that falls back to a default image.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.ixnetor.smyc.utils.DateUtils;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class ShareListActivity extends BaseActivity implements IFansView {
    @BindView(R.id.tv_center)
    TextView tvTitle;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rv_view)
    RecyclerView mRecycle;
    /**
     * Page requested by the first load and by every refresh. It is never changed, so it is always
     * 1.
     */
    private int mCurrentPage = 1;
    /**
     * Page that load-more asks for next. It starts at 2 because page 1 comes from the first load.
     */
    private int mNextPage = 2;
    /**
     * Rows requested per page. The same size goes with every request, so page numbers line up with
     * offsets.
     */
    private int pageSize = 25;
    private IFansPresenter mPresenter;
    private BaseQuickAdapter<Fans, BaseViewHolder> adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_fans;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        tvTitle.setText("我的好友");
        mPresenter = new FansPresenterImp(this);
        // Each row binds the nickname, the mobile number, the registration time formatted by
        // getYMD, and the avatar URL. A failed image load shows the default head drawable.
        adapter = new BaseQuickAdapter<Fans, BaseViewHolder>(R.layout.item_share_list) {
            @Override
            protected void convert(BaseViewHolder helper, Fans item) {
                helper.setText(R.id.tv_name, item.nick_name);
                helper.setText(R.id.tv_phone, item.getMobile());
                helper.setText(R.id.tv_date, DateUtils.getYMD(item.reg_time));
                GlideApp.with(helper.itemView)
                        .asDrawable()
                        .load(StringUtils.getUrl(item.avatar))
                        .error(R.drawable.ic_head_man)
                        .into((ImageView) helper.getView(R.id.iv_head));
            }
        };
        // Shown by the adapter whenever its data is empty, including after a refresh that returns
        // an empty list.
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.setAdapter(adapter);
        // A refresh always reloads page 1. onFans then replaces the rows and resets the next page.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getUserChildList(User.getId(), mCurrentPage, pageSize));
        // Load-more uses mNextPage, which onFans advances only when that page actually returns
        // rows.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.getUserChildList(User.getId(), mNextPage, pageSize));
        findViewById(R.id.tv_left).setOnClickListener(view -> finish());
    }

    @Override
    public void initData() {
        // First load asks for page 1. Its result arrives with no refresh indicator open, so onFans
        // treats it as a replacement.
        mPresenter.getUserChildList(User.getId(), mCurrentPage, pageSize);
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // Finishes only the indicator that is open, so a completion with no refresh or load in
        // progress does nothing here.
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
    public void onFans(List<Fans> mLists) {
        // A null result leaves the rows and paging unchanged. An empty non-null list still
        // replaces the rows on refresh.
        if (mLists != null) {
            RefreshState refreshState = mRefreshLayout.getState();
            // Load-more is recognised only while the footer is still open, so this result must
            // arrive before onLoadComplete closes it.
            if (refreshState.isOpening && refreshState.isFooter) {
                // Empty pages are not counted. Example: pages 1 and 2 are loaded, so mNextPage is
                // 3. If page 3 comes back empty, the next load-more asks for page 3 again.
                if (mLists.size() > 0) {
                    mNextPage++;
                    adapter.addData(mLists);
                }
            } else {
                // Any result that is not a load-more restarts paging: the rows are replaced and
                // the next load-more asks for page 2.
                mNextPage = 2;
                adapter.setNewData(mLists);
            }
        }
    }

    @Override
    public void onDelete(int position) {

    }
}

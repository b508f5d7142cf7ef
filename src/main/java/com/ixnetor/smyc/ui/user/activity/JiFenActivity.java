/*
 * Lists Fans records for the stored user, fetched page by page through IFansPresenter, with
 * pull-to-refresh and load-more. initData and the refresh listener request page mCurrentPage, and
 * load-more requests mNextPage. Results come back through onFans, which appends or replaces rows
 * depending on whether the refresh layout's footer is open. onLoadComplete then closes whichever
 * header or footer animation is still running.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
import com.ixnetor.smyc.entity.Fans;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IFansPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.FansPresenterImp;
import com.ixnetor.smyc.mvp.view.IFansView;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class JiFenActivity extends BaseActivity implements IFansView {
    @BindView(R.id.rv_view)
    RecyclerView mRecycle;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    /**
     * mCurrentPage is never changed here, so the first load and every refresh ask for page 1;
     * mNextPage is the page that load-more asks for next.
     */
    private int mCurrentPage = 1;
    private int mNextPage = 2;
    /**
     * The same size is sent with both first-page and next-page requests.
     */
    private int pageSize = 21;
    private IFansPresenter mPresenter;
    private BaseQuickAdapter<Fans, BaseViewHolder> adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_jifen;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new FansPresenterImp(this);
        // Each row shows the avatar, the masked user_name, nick_name and payable_amount.
        adapter = new BaseQuickAdapter<Fans, BaseViewHolder>(R.layout.item_jifen) {
            @Override
            protected void convert(BaseViewHolder viewHolder, Fans item) {
                GlideApp.with(viewHolder.itemView).asDrawable().load(StringUtils.getUrl(item.avatar))
                        .into((ImageView) viewHolder.getView(R.id.iv_head));
                // E.g. "12345678901" shows as "123****8901", and "jade" as "jad****".
                int length = item.user_name.length();
                // The Math.min bounds keep both substring calls in range for short names; for
                // example, "ab" gives "ab" and "" and shows as "ab****".
                viewHolder.setText(R.id.tv_mobile, String.format("%s****%s",
                        item.user_name.substring(0, Math.min(3, length)), item.user_name.substring(Math.min(7, length))));
                viewHolder.setText(R.id.tv_name, item.nick_name);
                viewHolder.setText(R.id.tv_date, item.payable_amount);
                viewHolder.setTextColor(R.id.tv_date, 0xFF333333);
            }
        };
        // The empty view is shown whenever the adapter holds no rows, for example after a refresh
        // returns an empty list.
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.setAdapter(adapter);

        // Refresh goes through initData, so pulling down repeats the first-page request.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            initData();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.getJifenList(User.getId(), mNextPage, pageSize);
        }); //加载下一页数据
        findViewById(R.id.tv_left).setOnClickListener(view -> finish());
    }

    @Override
    public void initData() {
        mPresenter.getJifenList(User.getId(), mCurrentPage, pageSize);
    }

    @OnClick(R.id.tv_left)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }

    @Override
    public void onFans(List<Fans> data) {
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
    public void onDelete(int position) {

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

/*
 * Shows a paged list of people tied to the current user, 21 per page, with each entry's user name
 * masked unless the user is in one of three groups. initData and pull-to-refresh ask the presenter
 * for page 1, and load-more asks for mNextPage. onFans appends on load-more and otherwise replaces
 * the list. onLoadComplete then closes the open header or footer.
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
import com.ixnetor.smyc.utils.DateUtils;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class TermActivity extends BaseActivity implements IFansView {

    @BindView(R.id.rv_view)
    RecyclerView mRecycle;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    private BaseQuickAdapter<Fans, BaseViewHolder> adapter;

    /**
     * Never changed here, so every initial load and refresh asks for page 1.
     */
    private int mCurrentPage = 1;
    /**
     * Next page for load-more: reset to 2 on each replace and raised by one on each non-empty
     * append.
     */
    private int mNextPage = 2;
    private int pageSize = 21;
    private IFansPresenter mPresenter;
    private int gid;

    @Override
    public int getLayout() {
        return R.layout.activity_term;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // The group is read once when the screen opens, and getName uses it for every row.
        gid = User.getUser().group_id;
        mPresenter = new FansPresenterImp(this);
        (adapter = new BaseQuickAdapter<Fans, BaseViewHolder>(R.layout.item_term) {
            @Override
            protected void convert(BaseViewHolder helper, Fans item) {
                GlideApp.with(helper.itemView).asDrawable()
                        .load(StringUtils.getUrl(item.avatar))
                        .into((ImageView) helper.getView(R.id.iv_head));
                // tv_mobile shows the user name after masking by getName, while nick_name and
                // group_name are shown unchanged.
                helper.setText(R.id.tv_mobile,getName(item.user_name));
                helper.setText(R.id.tv_name, item.nick_name);
                helper.setText(R.id.tv_be, item.group_name);
                // The registration time is shown as a date alone.
                helper.setText(R.id.tv_date, DateUtils.getYMD(item.reg_time));
            }
        }).setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));

        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.setAdapter(adapter);

        // A refresh reuses initData, so it reloads page 1, and onFans then replaces the list and
        // resets mNextPage.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> initData());

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.getMyTerm(User.getId(), mNextPage, pageSize);
        });
        findViewById(R.id.tv_left).setOnClickListener(view -> finish());

    }

    @Override
    public void initData() {
        mPresenter.getMyTerm(User.getId(), mCurrentPage, pageSize);
    }


    @OnClick({R.id.tv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:finish();
            break;
        }
    }

    // Groups 6, 7 and 20 see the full name, everyone else a masked one
    private String getName(String name) {
        if (gid == 6 || gid == 7 || gid == 20){
            return name;
        }
        // Keeps the first three characters and everything from index 7. A name shorter than
        // seven characters, or missing, is masked whole. For example, "abcdefghijk" becomes "abc****hijk".
        if (name == null || name.length() < 7) {
            return "****";
        }
        return String.format("%s****%s", name.substring(0, 3), name.substring(7));
    }

    @Override
    public void onFans(List<Fans> data) {
        if (data != null) {
            RefreshState state = mRefreshLayout.getState();
            if (state.isOpening && state.isFooter) {
                // An empty page leaves mNextPage unchanged, so the next load-more asks for the
                // same page again.
                if (data.size() > 0) {
                    mNextPage++;
                    adapter.addData(data);
                }
            } else {
                // A reply that is not load-more replaces the whole list, and load-more goes on
                // from page 2.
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
        RefreshState refreshState = mRefreshLayout.getState();
        // Closes only whichever of the header and footer is open, after either kind of request.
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

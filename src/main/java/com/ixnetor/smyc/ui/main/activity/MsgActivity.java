/*
 * Shows the user's messages in a paged list with load-more and a delete button on each row. Pages
 * of 16 come from the presenter into onMsg, which appends them during a load-more and otherwise
 * replaces the list, and onLoadComplete then closes whichever refresh state is open. Deletes are
 * asynchronous: each click files the row under a new token, and onDelete uses the token the
 * presenter returns to find and remove that row.
 */
package com.ixnetor.smyc.ui.main.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.Message;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IMsgPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.MsgPresenterImp;
import com.ixnetor.smyc.mvp.view.IMsgView;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class MsgActivity extends BaseActivity implements IMsgView.IMsg {
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<Message, BaseViewHolder> adapter;
    private IMsgPresenter presenter;
    /**
     * Page asked for by the next load-more; page 1 is loaded in onCreated, so it starts at 2 and
     * goes up only after a load-more returns.
     */
    private int mNextPage = 2;
    /**
     * Rows whose delete request is in flight, keyed by the token handed to the presenter.
     */
    private final SparseArray<Message> mPendingDeletes = new SparseArray<>();
    /**
     * Goes up on every click and is never reused, so two clicks on the same row create two
     * entries.
     */
    private int mNextDeleteToken = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_msg;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        presenter = new MsgPresenterImp(this);
        (adapter = new BaseQuickAdapter<Message, BaseViewHolder>(R.layout.item_msg) {
            @Override
            protected void convert(BaseViewHolder helper, Message item) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_text, item.content);
                helper.setText(R.id.tv_date, item.update_time);
            }
        }).addChildClickViewIds(R.id.iv_delete);
        adapter.setOnItemChildClickListener((base, view, position) -> {
            Message item = adapter.getItem(position);
            // A token is used instead of the position because positions shift when rows are
            // removed while other requests are still in flight.
            int token = mNextDeleteToken++;
            mPendingDeletes.put(token, item);
            presenter.deleteMessage(User.getId(), item.id, token);
        });
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(adapter);
        refreshLayout.setOnLoadMoreListener(refreshLayout ->
                presenter.getMessageList(User.getId(), mNextPage, 16));
        presenter.getMessageList(User.getId(), 1, 16);
    }


    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDelete(int index) {
        // index is the token from the click; the row is removed first, then its entry is dropped
        // from the pending map.
        adapter.remove(mPendingDeletes.get(index));
        mPendingDeletes.remove(index);
    }

    @Override
    public void onMsg(List<Message> list) {
        // A null list leaves both the rows and mNextPage unchanged.
        if (list != null) {
            RefreshState state = refreshLayout.getState();
            // An open footer means this is a load-more page. Anything else is treated as page 1:
            // after pages 2 and 3 have loaded, mNextPage is 4, and a replace sets it back to 2.
            if (state.isOpening && state.isFooter) {
                mNextPage++;
                adapter.addData(list);
            } else {
                mNextPage = 2;
                adapter.setNewData(list);
            }
        }
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // Closes only the header or footer that is actually open; if neither is open, nothing
        // happens.
        RefreshState refreshState = refreshLayout.getState();
        if (refreshState.isOpening) {
            if (refreshState.isHeader) {
                refreshLayout.finishRefresh();
            }
            if (refreshState.isFooter) {
                refreshLayout.finishLoadMore();
            }
        }
    }
}

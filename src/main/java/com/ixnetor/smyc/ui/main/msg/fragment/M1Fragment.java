/*
 * Shows a paged list of the user's messages, 16 per page, with a delete icon on each row. The
 * presenter answers list requests through onMsg and delete requests through onDelete. onMsg uses
 * the refresh layout's state to append a load-more page or replace the list. A delete stores the
 * tapped message in mPendingDeletes under its position, and removes it from the list only when
 * onDelete reports that position back.
 */
package com.ixnetor.smyc.ui.main.msg.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.entity.Message;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IMsgPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.MsgPresenterImp;
import com.ixnetor.smyc.mvp.view.IMsgView;
import com.ixnetor.smyc.utils.DateUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import android.util.SparseArray;

import java.util.List;

/**
 * 消息列表
 */
public class M1Fragment extends BaseFragment implements IMsgView.IMsg {

    /**
     * The presenter set here is replaced by a new one when initView runs, so later requests go
     * through the one created there.
     */
    public static M1Fragment newFragment() {
        M1Fragment ft = new M1Fragment();
        ft.mPresenter = new MsgPresenterImp(ft);
        return ft;
    }

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    private BaseQuickAdapter<Message, BaseViewHolder> adapter;
    private IMsgPresenter mPresenter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initView() {
        mPresenter = new MsgPresenterImp(this);
        // Each row shows title, content and update_time, formatted by DateUtils.getYMDhm.
        adapter = new BaseQuickAdapter<Message, BaseViewHolder>(R.layout.item_msg) {
            @Override
            protected void convert(BaseViewHolder helper, Message item) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_text, item.content);
                helper.setText(R.id.tv_date, DateUtils.getYMDhm(item.update_time));
            }
        };
        // Registering the delete icon sends taps on it to the child-click listener below.
        adapter.addChildClickViewIds(R.id.iv_delete);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position is passed through and the tapped message is kept under it, so that
            // onDelete can remove that message once the server confirms.
            Message tapped = ((BaseQuickAdapter<Message, BaseViewHolder>) adapter).getItem(position);
            mPendingDeletes.put(position, tapped);
            mPresenter.deleteMessage(User.getId(), tapped.id, position);
        });
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        recyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyView.setAdapter(adapter);
        // A pull-down always asks for page 1, exactly as onVisible does.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.getMessageList(User.getId(), 1, 16);
        });

        // Load-more sends whatever mNextPage holds when the pull happens.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.getMessageList(User.getId(), mNextPage, 16);
        });
    }

    /**
     * Runs each time the fragment becomes visible. The layout is not in a footer state then, so
     * onMsg replaces the list and resets mNextPage to 2.
     */
    @Override
    public void onVisible() {
        mPresenter.getMessageList(User.getId(), 1, 16);
    }

    @Override
    public void onDelete(int index) {
        // index is the position captured at tap time. The message kept under it is looked up in
        // the current list, which may have changed since.
        adapter.remove(mPendingDeletes.get(index));
        mPendingDeletes.remove(index);
    }


    @Override
    public void onMsg(List<Message> messages) {
        if (messages != null) {
            RefreshState state = mRefreshLayout.getState();
            // Here mNextPage advances even on an empty page. For example, if page 2 returns no
            // rows, the next pull asks for page 3.
            if (state.isOpening && state.isFooter) {
                mNextPage++;
                adapter.addData(messages);
            } else {
                // Any answer that is not for load-more replaces all rows, and the next load-more
                // asks for page 2.
                mNextPage = 2;
                adapter.setList(messages);
            }
        }
    }

    private int mNextPage = 2;

    /**
     * Keyed by adapter position at tap time. A second tap at the same position before the server
     * confirms overwrites the stored message.
     */
    private final SparseArray<Message> mPendingDeletes = new SparseArray<>();

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // Closes only the header or footer animation that is open.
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

/*
 * Lists the user's messages in pages of 16, loading page 1 from onVisible and later pages on
 * load-more, and lets each row be deleted through its delete icon. Each delete request carries a
 * token that mPendingDeletes maps to the tapped Message. onDelete uses that token to find the
 * message's current row by id, because rows may have moved while the request was out.
 */
package com.ixnetor.smyc.ui.main.fragment;

import android.util.SparseArray;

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

import java.util.List;
import java.util.Objects;

public class ContentFragment2 extends BaseFragment implements IMsgView.IMsg {

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.recy_view)
    RecyclerView recyView;

    private BaseQuickAdapter<Message, BaseViewHolder> adapter;
    private IMsgPresenter mPresenter;
    /**
     * The next page for load-more; onVisible loads page 1, so this starts at 2 and returns to 2
     * whenever a reply replaces the list.
     */
    private int mNextPage = 2;
    /**
     * Messages waiting for a delete reply, keyed by the token sent with each request; an entry is
     * removed when its reply arrives.
     */
    private final SparseArray<Message> mPendingDeletes = new SparseArray<>();
    /**
     * Goes up by one on each delete tap, so every pending request gets a distinct token.
     */
    private int mDeleteSeq = 0;

    public static ContentFragment2 newFragment() {
        ContentFragment2 ft = new ContentFragment2();
        ft.mPresenter = new MsgPresenterImp(ft);
        return ft;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initView() {
        mPresenter = new MsgPresenterImp(this);
        //adapter
        adapter = new BaseQuickAdapter<Message, BaseViewHolder>(R.layout.item_msg) {
            @Override
            protected void convert(BaseViewHolder helper, Message item) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_text, item.content);
                helper.setText(R.id.tv_date, DateUtils.getYMDhm(item.update_time));
            }
        };
        // Only taps on the delete icon reach the child-click listener below.
        adapter.addChildClickViewIds(R.id.iv_delete);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter shadows the field, so this.adapter is used. A
            // token goes with the request so onDelete can find that message's current row.
            Message item = this.adapter.getItem(position);
            int token = mDeleteSeq++;
            mPendingDeletes.put(token, item);
            mPresenter.deleteMessage(User.getId(), item.id, token);
        });
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        recyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyView.setAdapter(adapter);
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            mPresenter.getMessageList(User.getId(), mNextPage, 16);
        });
    }

    @Override
    public void onVisible() {
        //show data
        mPresenter.getMessageList(User.getId(), 1, 16);
    }

    @Override
    public void onDelete(int index) {
        // Removes the row of the message whose token was sent with the delete request.
        Message item = mPendingDeletes.get(index);
        // The entry is dropped before the null check, so each token is used once, and an unknown
        // or repeated token changes nothing.
        mPendingDeletes.remove(index);
        if (item == null) return;
        List<Message> data = adapter.getData();
        // Rows are matched by id rather than position, and nothing is removed if the message is
        // already gone. Example: a delete sent for the message at row 5, which a refresh then
        // moved to row 2, removes row 2.
        for (int i = 0; i < data.size(); i++) {
            if (Objects.equals(data.get(i).id, item.id)) {
                adapter.removeAt(i);
                return;
            }
        }
    }

    @Override
    public void onMsg(List<Message> list) {
        if (list != null) {
            RefreshState state = mRefreshLayout.getState();
            // Load-more replies are appended; replies to a refresh or to onVisible replace the
            // list.
            if (state.isOpening && state.isFooter) {
                mNextPage++;
                adapter.addData(list);
            } else {
                mNextPage = 2;
                adapter.setList(list);
            }
        }
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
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

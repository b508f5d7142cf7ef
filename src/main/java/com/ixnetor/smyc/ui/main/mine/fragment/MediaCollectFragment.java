/*
 * Shows the logged-in user's collected works in a two-column grid with pull-to-refresh and
 * load-more, and lets the user toggle a like on each entry. initView builds the adapter, wires the
 * refresh layout and fires the first request. request asks the presenter for a page of collects
 * only when a user is logged in; otherwise it just closes any open refresh indicator. The
 * presenter answers through onCollect, which appends or replaces rows depending on whether the
 * footer is loading, and through onFavorArticle, which flips the like state of one row.
 */
package com.ixnetor.smyc.ui.main.mine.fragment;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.entity.Collect2;
import com.ixnetor.smyc.entity.Favor;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IMainPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.MainPresenterImp;
import com.ixnetor.smyc.mvp.view.IMainView;
import com.ixnetor.smyc.ui.main.index.activity.MediaInfoActivity;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.UserHelper;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class MediaCollectFragment extends BaseFragment implements IMainView {

    private BaseQuickAdapter<Collect2, BaseViewHolder> adapter;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    private IMainPresenter mPresenter;

    /**
     * mCurrentPage stays 1 and is used for every refresh; mNextPage is the page load-more asks
     * for, reset to 2 when a result replaces the list and raised by one after each appended page
     * (first load, then load-more asks for 2, then 3).
     */
    private int mCurrentPage = 1;
    private int mNextPage = 2;
    private static final int pageSize = 10;

    @Override
    protected int getLayout() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView() {
        mPresenter = new MainPresenterImp(this);
        adapter = new BaseQuickAdapter<Collect2, BaseViewHolder>(R.layout.item_main) {
            @Override
            protected void convert(BaseViewHolder helper, Collect2 item) {
                // The check and play views of item_main are hidden in this list; only title,
                // publisher, like count, cover and avatar are shown.
                helper.setVisible(R.id.tv_check, false);
                helper.setVisible(R.id.iv_play, false);
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_name, item.publisher_nick);
                helper.setText(R.id.tv_praise, String.format("%s", item.likes));
                ImageView ivHeart = helper.getView(R.id.iv_heart);
                // An is_likes of 1 means liked and picks the filled heart; any other value shows
                // the empty one.
                ivHeart.setImageResource(item.is_likes == 1 ? R.drawable.ic_like2 : R.drawable.ic_like);

                GlideApp.with(helper.itemView).asDrawable().load(StringUtils.getUrl(item.img_url)).into((ImageView) helper.getView(R.id.iv_img));
                GlideApp.with(helper.itemView).asDrawable().load(StringUtils.getUrl(item.publisher_avatar)).into((ImageView) helper.getView(R.id.iv_head));
            }
        };
        // Registering iv_heart sends taps on the heart to the child-click listener instead of the
        // item-click listener that opens the detail screen.
        adapter.addChildClickViewIds(R.id.iv_heart);
        adapter.setOnItemClickListener((base, v, position) -> startActivity(new Intent(v.getContext(), MediaInfoActivity.class).putExtra("id", adapter.getItem(position).works_id)));
        adapter.setOnItemChildClickListener((base, view, position) -> {
            Collect2 item = adapter.getItem(position);
            if (view.getId() == R.id.iv_heart) {
                // The like request only goes out when canContinue passes; the row position travels
                // with it so onFavorArticle can update that row.
                if (UserHelper.canContinue(getActivity())) {
                    mPresenter.favoriteArticle(User.getId(), item.works_id, position);
                }
            }
        });
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        recyView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyView.setAdapter(adapter);
        // Pull-to-refresh re-requests page 1, load-more requests mNextPage.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> request(mCurrentPage, pageSize));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> request(mNextPage, pageSize));
        request(mCurrentPage, pageSize);
    }

    /**
     * Clears the rows before asking for page 1 again, so the empty view shows while the request
     * runs; the refresh layout is not in footer state, so the answer replaces the list.
     */
    public void refreshData(){
        if(adapter != null){
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        request(mCurrentPage, pageSize);
    }

    private void request(int page, int size) {
        // With no login nothing is requested, and onLoadComplete still closes a running refresh or
        // load-more so the indicator does not keep spinning.
        if (User.isLogin()) {
            if (mPresenter != null) mPresenter.getArticleCollect(User.getId(), page, size);
        } else {
            onLoadComplete();
        }
    }

    @Override
    public void onFavorArticle(int index, Favor favor) {
        // The like flag is flipped locally (1 becomes 0, anything else becomes 1) while the count
        // is taken from the server's favor.count, then only that row is rebound.
        Collect2 item = adapter.getItem(index);
        if (item != null) {
            item.is_likes = (item.is_likes == 1 ? 0 : 1);
            item.likes = favor.count;
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onDataList(List<MainItem> list) {

    }

    @Override
    public void onCollect(List<Collect2> list) {
        if (list != null) {
            RefreshState state = mRefreshLayout.getState();
            // An open footer means this answer belongs to load-more, so it is appended and the
            // next page advances; a header refresh or the first load replaces the list and resets
            // mNextPage to 2.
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
        // Finishes only the side that is open; when nothing is opening, no call is made.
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

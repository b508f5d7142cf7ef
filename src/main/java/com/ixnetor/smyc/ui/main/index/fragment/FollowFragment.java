/*
 * Shows a two-column staggered feed of favourite-list items, fetched through MainPresenterImp's
 * getFavoritePageList and delivered back to this fragment's IMainView callbacks. The initial load
 * and pull-to-refresh both request page 1, and load-more requests mNextPage. Each reply either
 * replaces or extends the list, depending on whether the refresh footer is open when the reply
 * arrives. Card taps open MediaInfoActivity, and heart taps send a favourite request whose reply
 * updates that single row.
 */
package com.ixnetor.smyc.ui.main.index.fragment;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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

public class FollowFragment extends BaseFragment implements IMainView {

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.recy_view)
    RecyclerView recyView;

    private BaseQuickAdapter<MainItem, BaseViewHolder> adapter;
    private IMainPresenter mPresenter;
    private int mCurrentPage = 1;
    /**
     * Starts at 2 because the first load fetches page 1. It advances after each appended page and
     * is reset by every full replacement.
     */
    private int mNextPage = 2;

    private final static int pageSize = 10;
    @Override
    protected int getLayout() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void initView() {
        mPresenter = new MainPresenterImp(this);

        (adapter = new BaseQuickAdapter<MainItem, BaseViewHolder>(R.layout.item_main2) {
            @Override
            protected void convert(BaseViewHolder helper, MainItem item) {
                helper.setVisible(R.id.iv_play, item.hasVideo());
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_name, item.publisher_nick);
                helper.setText(R.id.tv_praise, String.format("%s", item.likes));
                ImageView iv_heart = helper.getView(R.id.iv_heart);
                iv_heart.setImageResource(item.is_likes == 1 ? R.drawable.ic_like2 : R.drawable.ic_like);
                // Every card loads a single still image from getImage through StringUtils.getUrl,
                // with no separate GIF path.
                GlideApp.with(helper.itemView)
                        .asDrawable()
                        .load(StringUtils.getUrl(item.getImage()))
                        .into((ImageView) helper.getView(R.id.iv_img));
                GlideApp.with(helper.itemView)
                        .asDrawable()
                        .load(StringUtils.getUrl(item.publisher_avatar))
                        .error(R.drawable.ic_head_man)
                        .into((ImageView) helper.getView(R.id.iv_head));
            }
        }).addChildClickViewIds(R.id.iv_heart);

        adapter.setOnItemClickListener((base, v, position) -> {
            startActivity(new Intent(v.getContext()
                    , MediaInfoActivity.class)
                    .putExtra("id", adapter.getItem(position).id)
            );
        });

        // Only the heart child view is registered, so any child click here is a favourite request.
        // The request is skipped when UserHelper.canContinue refuses, and the position is passed
        // along so that the reply can update the right row.
        adapter.setOnItemChildClickListener((base, view, position) -> {
            MainItem item = adapter.getItem(position);
            if (view.getId() == R.id.iv_heart) {
                if (UserHelper.canContinue(getActivity())) {
                    mPresenter.favoriteArticle(User.getId(), item.id, position);
                }
            }
        });

        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyView.setLayoutManager(manager);
        recyView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.getFavoritePageList("goods", User.getId(), mCurrentPage, pageSize, false);
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.getFavoritePageList("goods", User.getId(), mNextPage, pageSize, false);
        });

        // Same page as a refresh, but the final flag is true here and false in both listeners.
        mPresenter.getFavoritePageList("goods", User.getId(), mCurrentPage, pageSize, true);
    }

    @Override
    public void onFavorArticle(int index, Favor favor) {
        final MainItem item = adapter.getItem(index);
        if (item != null) {
            // Toggles the like flag between 0 and 1 and then replaces the count with the server's
            // figure. Only the changed row is redrawn.
            item.is_likes = (item.is_likes == 1) ? 0 : 1;
            item.likes = favor.count;
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onDataList(List<MainItem> list) {
        if (list != null) {
            RefreshState state = mRefreshLayout.getState();
            // This depends on the refresh layout state, so it must be read before onLoadComplete
            // finishes the footer. Otherwise a load-more reply would replace the whole list
            // instead of being appended.
            boolean loadMore = state.isOpening && state.isFooter;
            if (loadMore) {
                mNextPage++;
                adapter.addData(list);
            } else {
                mNextPage = 2;
                adapter.setNewData(list);
            }
        }
    }

    @Override
    public void onCollect(List<Collect2> list) {

    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();

        // Finishes the header for a refresh or the footer for a load-more.
        final RefreshState refreshState = mRefreshLayout.getState();
        if (refreshState.isOpening) {
            if (refreshState.isHeader) mRefreshLayout.finishRefresh();
            if (refreshState.isFooter) mRefreshLayout.finishLoadMore();
        }
    }
}

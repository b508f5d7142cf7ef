/*
 * Shows the logged-in user's own works in a two-column grid with pull-to-refresh and load-more,
 * fetching pages through MainPresenterImp, which reports back through onDataList, onFavorArticle
 * and onLoadComplete. Paging uses two counters: mCurrentPage is used for every refresh, and
 * mNextPage is the page that load-more asks for. Whether a result replaces or extends the list is
 * decided from the refresh layout's state, so a callback has to arrive while that state still
 * reflects the gesture that started the request. Tapping an item opens a detail or a review screen
 * depending on its status, and a matching result from the review screen triggers a reload.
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
import com.ixnetor.smyc.ui.main.activity.CheckMediaActivity;
import com.ixnetor.smyc.ui.main.index.activity.MediaInfoActivity;
import com.ixnetor.smyc.ui.user.activity.ShouyiActivity;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.UserHelper;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class WorksFragment extends BaseFragment implements IMainView {

    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    /**
     * Page size sent with every work-list request from this screen.
     */
    private static final int pageSize = 10;
    /**
     * mCurrentPage is never changed, so refreshes always ask for page 1; mNextPage goes back to 2
     * on a replacing result and is bumped after each appended page, e.g. after pages 2 and 3 are
     * appended it is 4.
     */
    private int mCurrentPage = 1, mNextPage = 2;
    private BaseQuickAdapter<MainItem, BaseViewHolder> adapter;
    private IMainPresenter mPresenter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_works;
    }

    @Override
    protected void initView() {
        mPresenter = new MainPresenterImp(this);
        (adapter = new BaseQuickAdapter<MainItem, BaseViewHolder>(R.layout.item_main) {
            @Override
            protected void convert(BaseViewHolder helper, MainItem item) {
                helper.setVisible(R.id.iv_play, item.hasVideo());
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_name, item.publisher_nick);
                helper.setText(R.id.tv_check, item.getStatus());
                helper.setText(R.id.tv_praise, String.format("%s", item.likes));
                ((ImageView) helper.getView(R.id.iv_heart)).setImageResource(item.is_likes == 1 ? R.drawable.ic_like2 : R.drawable.ic_like);

                // Passing false keeps this view visible for every item, so the tv_xiao child click
                // registered below can always be reached.
                helper.setGone(R.id.tv_xiao, false);
                GlideApp.with(helper.itemView).asDrawable().load(StringUtils.getUrl(item.getImage())).into((ImageView) helper.getView(R.id.iv_img));
                GlideApp.with(helper.itemView).asDrawable().load(StringUtils.getUrl(item.publisher_avatar)).into((ImageView) helper.getView(R.id.iv_head));
            }
        }).addChildClickViewIds(R.id.iv_heart, R.id.tv_xiao);
        adapter.setOnItemClickListener((base, v, position) -> openStatusWorkPage(adapter.getItem(position)));
        adapter.setOnItemChildClickListener((base, view, position) -> {
            MainItem item = adapter.getItem(position);
            // A like goes ahead only when UserHelper.canContinue allows it for the host activity;
            // the row position travels with the request so onFavorArticle can update the same row.
            if (view.getId() == R.id.iv_heart && UserHelper.canContinue(getActivity())) {
                mPresenter.favoriteArticle(User.getId(), item.id, position);
            }
            if (view.getId() == R.id.tv_xiao) {
                // The earnings screen gets the item's goods_id under the "aid" extra.
                startActivity(new Intent(getContext(), ShouyiActivity.class).putExtra("aid", item.goods_id));
            }
        });
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        recyView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyView.setAdapter(adapter);

        // Refresh reloads page 1 and load-more asks for mNextPage, both with isShow false; only
        // the first request below passes true.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> request(mCurrentPage, pageSize, false));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> request(mNextPage, pageSize, false));

        request(mCurrentPage, pageSize, true);
    }

    /**
     * Status 0 or 6 opens the detail page; 1 through 5 opens the review screen with request code
     * 100, which onActivityResult matches; any other status opens nothing.
     */
    private void openStatusWorkPage(MainItem item) {
        if (item.status == 0 || item.status == 6) {
            startActivity(new Intent(getContext(), MediaInfoActivity.class).putExtra("id", item.id));
        }
        if (item.status > 0 && item.status < 6) {
            startActivityForResult(new Intent(getActivity(), CheckMediaActivity.class).putExtra("id", item.id).putExtra("title", item.title)
                    .putExtra("status", item.status), 100);
        }

    }

    /**
     * Clears the rows at once so old items are gone before page 1 arrives; the adapter check lets
     * this run before initView has built the list.
     */
    public void refreshData() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        request(mCurrentPage, pageSize, false);
    }

    private void request(int page, int pageSize, boolean isShow) {
        // When logged out no request is sent and onLoadComplete runs directly, so an open refresh
        // or load-more animation still finishes.
        if (User.isLogin()) {
            if (mPresenter != null) {
                mPresenter.getMyWorkList("goods", User.getId(), page, pageSize, isShow);
            }
        } else {
            onLoadComplete();
        }
    }

    @Override
    public void onFavorArticle(int index, Favor data) {
        // The liked flag is toggled locally rather than read from the response, while the count
        // comes from data.count; a null item is skipped.
        MainItem item = adapter.getItem(index);
        if (item != null) {
            item.is_likes = item.is_likes == 1 ? 0 : 1;
            item.likes = data.count;
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onCollect(List<Collect2> data) {

    }

    @Override
    public void onDataList(List<MainItem> data) {
        // Null data leaves the list and mNextPage untouched. An open footer means a load-more
        // result, which is appended and advances mNextPage; any other state, including the first
        // load, replaces the list and resets mNextPage to 2.
        if (data != null) {
            RefreshState state = mRefreshLayout.getState();
            if (state.isOpening && state.isFooter) {
                mNextPage++;
                adapter.addData(data);
            } else {
                mNextPage = 2;
                adapter.setNewData(data);
            }
        }
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // Closes only the header or footer animation that is currently open.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the review screen started in openStatusWorkPage; result code 1
        // reloads page 1.
        if (requestCode == 100 && resultCode == 1) {
            request(mCurrentPage, pageSize, false);
        }
    }
}

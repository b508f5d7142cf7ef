/*
 * Shows a two-column staggered feed of items that MainPresenterImp fetches page by page and
 * reports back through this fragment's IMainView callbacks. initView builds the adapter, wires the
 * clicks and the refresh layout, and then requests page 1. Pull-to-refresh asks for page 1 again,
 * and load-more asks for mNextPage. onDataList reads the refresh layout's state to decide whether
 * a reply replaces or extends the list, so it has to run before onLoadComplete closes the open
 * header or footer.
 */
package com.ixnetor.smyc.ui.main.index.fragment;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.GlideRequests;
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

import pl.droidsonroids.gif.GifImageView;

public class FindFragment extends BaseFragment implements IMainView {

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.recy_view)
    RecyclerView recyView;

    private BaseQuickAdapter<MainItem, BaseViewHolder> adapter;
    private IMainPresenter mPresenter;
    private int mCurrentPage = 1;
    /**
     * The page the next load-more will request. It moves ahead only after a load-more page has
     * been appended, and it returns to 2 whenever the list is replaced.
     */
    private int mNextPage = 2;

    private final static int pageSize = 10;

    @Override
    protected int getLayout() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView() {
        mPresenter = new MainPresenterImp(this);

        (adapter = new BaseQuickAdapter<MainItem, BaseViewHolder>(R.layout.item_main2) {
            @Override
            protected void convert(BaseViewHolder helper, MainItem item) {
                // The play badge shows only for items with video, and the heart is filled only
                // when is_likes equals 1.
                helper.setVisible(R.id.iv_play, item.hasVideo());
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_name, item.publisher_nick);
                helper.setText(R.id.tv_praise, String.format("%s", item.likes));
                ImageView iv_heart = helper.getView(R.id.iv_heart);
                iv_heart.setImageResource(item.is_likes == 1 ? R.drawable.ic_like2 : R.drawable.ic_like);

                GifImageView iv = helper.getView(R.id.iv_img);
                final GlideRequests glide = GlideApp.with(helper.itemView);
                // Animated items are loaded as GIFs into the GifImageView, caching only the
                // decoded resource on disk. Other items load their plain image URL as a drawable.
                if (item.hasGif()) {
                    glide.asGif()
                            .load(item.getGifImage())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(iv);
                } else {
                    glide.asDrawable().load(item.getImageUrl())
                            .into(iv);
                }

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

        // The heart is registered through addChildClickViewIds, so taps on it arrive here rather
        // than at the item listener. The request goes out only when UserHelper.canContinue allows
        // it, and it carries the row position so that onFavorArticle can find the row later.
        adapter.setOnItemChildClickListener((base, view, position) -> {
            MainItem item = adapter.getItem(position);
            if (view.getId() == R.id.iv_heart) {
                if (UserHelper.canContinue(getActivity())) {
                    mPresenter.favoriteArticle(User.getId(), item.id, position);
                }
            }
        });

        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));

        // GAP_HANDLING_NONE keeps the manager from moving items after layout to even out the gaps
        // between columns.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyView.setLayoutManager(manager);
        recyView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.getFindPageList("goods", User.getId(), mCurrentPage, pageSize, false);
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.getFindPageList("goods", User.getId(), mNextPage, pageSize, false);
        });

        mPresenter.getFindPageList("goods", User.getId(), mCurrentPage, pageSize, true);
    }

    public void refreshPage() {
        if (mPresenter != null) {
            mPresenter.getFindPageList("goods", User.getId(), mCurrentPage, pageSize, false);
        }
    }

    @Override
    public void onFavorArticle(int index, Favor favor) {
        // is_likes is flipped locally and is not read from the reply, while the count comes from
        // favor.count. For example, a liked row showing 5 whose reply carries 4 becomes unliked
        // and shows 4.
        final MainItem item = adapter.getItem(index);
        if (item != null) {
            item.is_likes = (item.is_likes == 1) ? 0 : 1;
            item.likes = favor.count;
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onDataList(List<MainItem> list) {
        if (list != null) {
            RefreshState state = mRefreshLayout.getState();
            // A footer that is still opening means this reply answers a load-more. For example,
            // with mNextPage at 2, page 2 is appended and mNextPage becomes 3, while a refresh
            // reply replaces the list and resets mNextPage to 2. A null list changes nothing.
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

        // Stops whichever indicator is still open, the header for a refresh or the footer for a
        // load-more.
        final RefreshState refreshState = mRefreshLayout.getState();
        if (refreshState.isOpening) {
            if (refreshState.isHeader) mRefreshLayout.finishRefresh();
            if (refreshState.isFooter) mRefreshLayout.finishLoadMore();
        }
    }
}

/*
 * Shows items in a two-column grid that is filled through this fragment's IMainView callbacks from
 * MainPresenterImp. Only the favourite request is sent from this code, and list data arrives
 * through onDataList, which appends or replaces based on the refresh footer's state. Card taps
 * open MediaInfoActivity, and heart taps toggle the like on that row.
 */
package com.ixnetor.smyc.ui.main.index.fragment;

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

public class LatelyFragment extends BaseFragment implements IMainView {

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.recy_view)
    RecyclerView recyView;

    private BaseQuickAdapter<MainItem, BaseViewHolder> adapter;
    private IMainPresenter mPresenter;
    private int mCurrentPage = 1;
    /**
     * Advances when a load-more page is appended and returns to 2 when the list is replaced.
     */
    private int mNextPage = 2;
    private String type = "nearby";
    
    private final static int pageSize = 10;

    @Override
    protected int getLayout() {
        return R.layout.fragment_lately;
    }

    @Override
    protected void initView() {
        mPresenter = new MainPresenterImp(this);

        (adapter = new BaseQuickAdapter<MainItem, BaseViewHolder>(R.layout.item_main) {
            @Override
            protected void convert(BaseViewHolder helper, MainItem item) {
                // This layout has a check marker that is always hidden on this screen.
                helper.setVisible(R.id.tv_check, false);
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_name, item.publisher_nick);
                helper.setText(R.id.tv_praise, String.format("%s", item.likes));
                ImageView iv_heart = helper.getView(R.id.iv_heart);
                iv_heart.setImageResource(item.is_likes == 1 ? R.drawable.ic_like2 : R.drawable.ic_like);
                // The card image comes straight from img_url, passed through StringUtils.getUrl.
                // The avatar falls back to the default head drawable if loading fails.
                GlideApp.with(helper.itemView)
                        .asDrawable()
                        .load(StringUtils.getUrl(item.img_url))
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

        // Runs only for the registered heart view, and only after UserHelper.canContinue passes.
        // The row position is sent so that onFavorArticle can update the same item.
        adapter.setOnItemChildClickListener((base, view, position) -> {
            MainItem item = adapter.getItem(position);
            if (view.getId() == R.id.iv_heart) {
                if (UserHelper.canContinue(getActivity())) {
                    mPresenter.favoriteArticle(User.getId(), item.id, position);
                }
            }
        });

        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));

        // A plain grid with two columns, so the cards in each row line up.
        recyView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyView.setAdapter(adapter);
    }

    @Override
    public void onFavorArticle(int index, Favor favor) {
        final MainItem item = adapter.getItem(index);
        if (item != null) {
            // Flips the local flag between 0 and 1 and adopts the count from favor.count. For
            // example, an unliked row showing 3 whose reply carries 4 becomes liked and shows 4.
            item.is_likes = (item.is_likes == 1) ? 0 : 1;
            item.likes = favor.count;
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onDataList(List<MainItem> list) {
        if (list != null) {
            RefreshState state = mRefreshLayout.getState();
            // An open footer marks a load-more reply, which is appended and moves mNextPage on,
            // for example from 2 to 3. Any other state replaces the list and resets mNextPage to
            // 2, while a null list is ignored.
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

        // Closes whichever refresh indicator is open once the presenter reports that loading has
        // finished.
        final RefreshState refreshState = mRefreshLayout.getState();
        if (refreshState.isOpening) {
            if (refreshState.isHeader) mRefreshLayout.finishRefresh();
            if (refreshState.isFooter) mRefreshLayout.finishLoadMore();
        }
    }
}

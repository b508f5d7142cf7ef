/*
 * Shows search results as a two-column grid of MainItem cards and lets the user like a card or
 * open its detail screen. Paging is driven by the hosting SearchActivity: a load-more swipe asks
 * it for page mNextPage, and results come back through setSearchData, which appends or replaces
 * the list, moves the page counter and closes the footer. Likes go through the main presenter, and
 * its onFavorArticle callback flips the card's like state and count in place.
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
import com.ixnetor.smyc.ui.main.activity.SearchActivity;
import com.ixnetor.smyc.ui.main.index.activity.MediaInfoActivity;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.UserHelper;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class MediaFragment extends BaseFragment implements IMainView {
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    private IMainPresenter mPresenter;

    private BaseQuickAdapter<MainItem, BaseViewHolder> adapter;
    private int index;
    /**
     * Next page to ask the activity for; a replacing setSearchData resets it to 2, so the first
     * load-more after a fresh list asks for page 2.
     */
    private int mNextPage = 2;

    public static MediaFragment newFragment(int page) {
        MediaFragment fragment = new MediaFragment();
        fragment.index = page;
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh is switched off, so only the load-more footer is ever opened here.
        mRefreshLayout.setEnableRefresh(false);
        mPresenter = new MainPresenterImp(this);
        initAdapter();
        recyView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyView.setAdapter(adapter);
        // loadMore is true and needRefresh false, so the page that comes back is appended rather
        // than replacing the grid.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(true, false));
    }
    private void loadData(boolean loadMore ,boolean needRefresh) {
        // getActivity returns null while the fragment is detached, and then the request is
        // dropped; the cast expects the host to be a SearchActivity.
        SearchActivity activity = ((SearchActivity)getActivity());
        if (activity != null) {
            activity.loadSearchTypeData(mNextPage, loadMore, needRefresh);
        }
    }

    private void initAdapter() {
        if (adapter == null) {
            (adapter = new BaseQuickAdapter<MainItem, BaseViewHolder>(R.layout.item_main) {
                @Override
                protected void convert(BaseViewHolder item, MainItem bean) {
                    // The check mark is hidden on every card in this grid.
                    item.setVisible(R.id.tv_check,false);
                    item.setText(R.id.tv_title, bean.title);
                    item.setText(R.id.tv_name, bean.publisher_nick);
                    item.setText(R.id.tv_praise, String.format("%s", bean.likes));
                    // An is_likes of 1 shows the filled heart; any other value shows the outline
                    // heart.
                    item.setImageResource(R.id.iv_heart, bean.is_likes == 1 ? R.drawable.ic_like2 : R.drawable.ic_like);
                    GlideApp.with(item.itemView).asDrawable().load(StringUtils.getUrl(bean.img_url)).into((ImageView) item.getView(R.id.iv_img));
                    GlideApp.with(item.itemView).asDrawable().load(StringUtils.getUrl(bean.publisher_avatar)).into((ImageView) item.getView(R.id.iv_head));
                }
            }).addChildClickViewIds(R.id.iv_heart);
            adapter.setOnItemClickListener((base, view, position) -> {
                startActivity(new Intent(view.getContext(), MediaInfoActivity.class).putExtra("id", (adapter.getItem(position)).id));
            });
            // Only iv_heart was registered for child clicks, so only heart taps arrive here. The
            // lambda's adapter parameter hides the field, hence this.adapter. The presenter is
            // called only when UserHelper.canContinue allows it, and the position goes along so
            // onFavorArticle can update the same row.
            adapter.setOnItemChildClickListener((adapter, view, position) -> {
                MainItem item = this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_heart:
                        if (UserHelper.canContinue(getActivity())) {
                            mPresenter.favoriteArticle(User.getId(), item.id, position);
                        }
                        break;
                }
            });
            adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        }
    }

    @Override
    public void onDataList(List<MainItem> list) {
        //no use
    }

    @Override
    public void onFavorArticle(int position, Favor favor) {
        // The null check skips the update when no item is found at that position.
        MainItem item = adapter.getItem(position);
        if (item != null) {
            // The flag is toggled locally (1 becomes 0, anything else becomes 1), but the count is
            // taken from the reply: likes 5 with favor.count 6 shows 6.
            item.is_likes = item.is_likes == 1 ? 0 : 1;
            item.likes = favor.count;
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onCollect(List<Collect2> collectList) {

    }
    public void setSearchData(List<MainItem> list , boolean loadMore){
        if (adapter == null) {
            initAdapter();
        }
        // Example: after a fresh list mNextPage is 2; a non-empty page 2 is appended and the
        // counter moves to 3; a null or empty page leaves it at 2, so the next swipe asks for page
        // 2 again.
        if (loadMore) {
            if (list != null && list.size() > 0) {
                mNextPage++;
                adapter.addData(list);
            }
        } else {
            mNextPage = 2;
            adapter.setNewData(list);
        }
        // Runs on every path, including an empty load-more, so an open footer is always closed.
        onLoadComplete();
    }
    @Override
    public void onLoadComplete() {
        if (mRefreshLayout != null) {
            RefreshState state = mRefreshLayout.getState();
            // When neither header nor footer is open there is nothing to finish; otherwise
            // whichever one is open is finished.
            if (!state.isOpening) {
                return;
            }
            if (state.isHeader) {
                mRefreshLayout.finishRefresh();
            }
            if (state.isFooter) {
                mRefreshLayout.finishLoadMore();
            }
        }
    }
}

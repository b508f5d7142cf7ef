/*
 * Same flow as the grid screen, but the goods appear as a single-column list built from the
 * item_more row layout. onCreated prepares the adapter and disables refresh and load-more,
 * initData requests the list, and onShoufa swaps it in. A tap on a row starts GoodsInfoActivity2
 * with that goods' id. The remaining page-view callbacks are left empty apart from onLoadComplete.
 */
package com.ixnetor.smyc.ui.mall.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.News;
import com.ixnetor.smyc.mvp.presenter.IGoodsPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.GoodsPresenterImp;
import com.ixnetor.smyc.mvp.view.IGoodsView;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class GoodsMoreActivity2 extends BaseActivity implements IGoodsView.IGoodsPageView {

	@BindView(R.id.recy_view)
	RecyclerView recyView;
	@BindView(R.id.refresh_layout)
	RefreshLayout mRefreshLayout;

	private BaseQuickAdapter<Goods, BaseViewHolder> goodsAdapter;
	private IGoodsPresenter mPresenter;

	private static final int pageSize = 16;
	private int mCurrentPage = 1;
	private int mNextPage = 2;

	@Override
	public int getLayout() {
		return R.layout.activity_goods_list2;
	}

	@Override
	protected void onCreated(Bundle savedInstanceState) {
		((TextView)findViewById(R.id.tv_center)).setText("新品首发");
		mPresenter = new GoodsPresenterImp(this);

		goodsAdapter = new BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_more) {
			@Override
			protected void convert(BaseViewHolder helper, Goods item) {
				helper.setText(R.id.tv_title, item.title);
				TextView tvTip = helper.getView(R.id.tv_price2);
				// Set on each bind because rows are recycled. The flags replace the existing set,
				// so anti-aliasing must be passed along with the strike-through.
				tvTip.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				helper.setText(R.id.tv_price, "¥"+ item.sell_price);
				helper.setText(R.id.tv_price2, "¥" + item.market_price);
				// The picture goes into iv_pic in this row layout, after its path passes through
				// StringUtils.getUrl.
				GlideApp.with(helper.itemView).load(StringUtils.getUrl(item.imgh_url)).into((ImageView) helper.getView(R.id.iv_pic));
			}
		};
		goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
			// The tapped row's goods is read by adapter position, and its id travels to the detail
			// screen under the "id" key.
			Goods goods = goodsAdapter.getItem(position);
			Intent intent = new Intent(this, GoodsInfoActivity2.class);
			intent.putExtra("id", goods.id);
			startActivity(intent);
		});
		// Displayed by the adapter in place of rows when the list is empty.
		goodsAdapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
		// A vertical LinearLayoutManager gives one goods per row.
		recyView.setLayoutManager(new LinearLayoutManager(this));
		recyView.setAdapter(goodsAdapter);

		// With both gestures disabled, the list changes only when onShoufa delivers new data.
		mRefreshLayout.setEnableRefresh(false);
		mRefreshLayout.setEnableLoadMore(false);

	}

	@Override
	public void initData() {
		mPresenter.getRecShoufaList();
	}

	@OnClick(2131297532)
	public void onViewClicked() {
		finish();
	}

	@Override
	public void onNewsList(List<News> list) {

	}

	@Override
	public void onPinGou(List<Goods> list) {
	}

	@Override
	public void onShoufa(List<Goods> list) {
		// Replaces the adapter's whole data set; earlier items are not kept.
		goodsAdapter.setNewData(list);
	}

	@Override
	public void onGoodsList(List<Goods> list) {
	}

	@Override
	public void onBanner(List<Advert> banner, int position) {
	}

	@Override
	public void onLoadComplete() {
		super.onLoadComplete();
		// Reads the layout's current state so that only an indicator still showing is closed. A
		// call while idle does nothing.
		RefreshState state = mRefreshLayout.getState();
		if(state.isOpening) {
			if(state.isHeader) {
				mRefreshLayout.finishRefresh();
			}
			if(state.isFooter) {
				mRefreshLayout.finishLoadMore();
			}
		}
	}

}

/*
 * Shows the wallet balance and a paged list of income and expense records. onResume requests the
 * balance and the first page. Pull-to-refresh asks again for mCurrentPage, and load-more asks for
 * mNextPage. Records arrive in onGetMoneyDetail, which reads the refresh layout's state to decide
 * whether the page is appended or replaces the list. onLoadComplete then closes whichever
 * indicator is open.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.base.decoration.ItemDividerDecoration2;
import com.ixnetor.smyc.entity.IncomeOut;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IMoneyPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.MoneyPresenterImp;
import com.ixnetor.smyc.mvp.view.IMoneyView;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.UnitUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

/**
 * <p>钱包
 */
public class MoneyPackActivity extends BaseActivity implements IMoneyView.IPackage {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    private IMoneyPresenter mPresenter;
    private BaseQuickAdapter<IncomeOut, BaseViewHolder> adapter;
    /**
     * Fixed at 1 and passed with every record request.
     */
    private int fundId = 1;
    /**
     * Never changed here, so a refresh always reloads page 1.
     */
    private int mCurrentPage = 1;
    /**
     * The page load-more asks for next. It rises by one after each appended page and resets to 2
     * whenever the list is replaced.
     */
    private int mNextPage = 2;
    /**
     * Number of records asked for per request, for both refresh and load-more.
     */
    private int pageSize = 50;

    @Override
    public int getLayout() {
        return R.layout.activity_money_pack;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new MoneyPresenterImp(this);
        adapter = new BaseQuickAdapter<IncomeOut, BaseViewHolder>(R.layout.item_income_out) {
            @Override
            protected void convert(BaseViewHolder helper, IncomeOut item) {
                helper.setText(R.id.tv_name, item.remark);
                helper.setText(R.id.tv_time, item.add_time);
                Spanned spanned;
                // A record whose expense is empty counts as income and is shown green with "+";
                // income "20.00" shows as "+20.00". Otherwise the expense is shown red with "-",
                // and the income field is not shown.
                if (TextUtils.isEmpty(item.expense)) {
                    spanned = Html.fromHtml(String.format("<font color=\"#41A845\">+%s</font>",item.income));
                } else {
                    spanned = Html.fromHtml(String.format("<font color=\"#D60A16\">-%s</font>",item.expense));
                }
                helper.setText(R.id.tv_money, spanned);
            }
        };
        // Shown in place of rows when the adapter has no data.
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        ItemDividerDecoration2 decoration = new ItemDividerDecoration2(this, 0, UnitUtils.dp2px(1), 0xFFEEEEEE);
        // Also draws a 1dp divider under the last row.
        decoration.setDrawLastItemDivider(true);
        mRvDetail.addItemDecoration(decoration);
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        mRvDetail.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> requestData(mCurrentPage, pageSize));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> requestData(mNextPage, pageSize));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the top-up or withdraw screens reloads the
        // balance and replaces the list with page 1.
        mPresenter.getMoney(User.getUser().id);
        requestData(mCurrentPage, pageSize);
    }

    private void requestData(int page, int pageSize) {
        mPresenter.getPayRecordDetail(User.getUser().id, fundId, page, pageSize);
    }

    @OnClick({R.id.tv_left, R.id.tv_tixian, R.id.tv_chongzhi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_tixian:
                startActivity(new Intent(this, TixianActivity.class));
                break;
            case R.id.tv_chongzhi:
                startActivity(new Intent(this, ChongZhiActivity.class));
                break;
        }
    }

    @Override
    public void onMoney(double money) {
        // Concatenation gives the double's default text: 12.5 shows "12.5" and 10 shows "10.0".
        tvMoney.setText("" + money);
    }

    @Override
    public void onGetMoneyDetail(List<IncomeOut> incomeOuts) {
        RefreshState state = mRefreshLayout.getState();
        // An open footer means this response answers a load-more, so it is appended and the next
        // page advances. After pages 2 and 3 are appended, mNextPage is 4. Any other state
        // (refresh or resume) replaces the list.
        if (state.isOpening && state.isFooter) {
            mNextPage++;
            adapter.addData(incomeOuts);
        } else {
            mNextPage = 2;
            adapter.setNewData(incomeOuts);
        }
    }

    @Override
    public void onLoadComplete() {
        // The base handling runs first, then the open indicator is closed.
        super.onLoadComplete();
        completeRefreshState();
    }

    private void completeRefreshState() {
        RefreshState refreshState = mRefreshLayout.getState();
        // Only an indicator that is currently open is finished, and header and footer are handled
        // separately.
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

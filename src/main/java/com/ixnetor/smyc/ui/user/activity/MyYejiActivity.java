/*
 * Shows the current user's IncomeOut records in a pull-to-refresh, load-more list, 30 per page.
 * Each onResume asks the presenter for the money figure and for page 1 of the list. The presenter
 * reports back through onGetMoneyDetail, which appends or replaces rows depending on whether the
 * footer is loading, and through onLoadComplete, which closes whichever refresh indicator is open.
 * onMoney ignores its value.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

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
import com.ixnetor.smyc.utils.DateUtils;
import com.ixnetor.smyc.utils.UnitUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class MyYejiActivity extends BaseActivity implements IMoneyView.IPackage {

    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    private BaseQuickAdapter<IncomeOut, BaseViewHolder> adapter;
    private IMoneyPresenter mPresenter;

    /**
     * Page number the next load-more will request. After page 1 is shown it is 2, and each
     * appended page moves it on by one: page 2 arrives and it becomes 3. Any non-footer result
     * resets it to 2.
     */
    private int mNextPage = 2;
    private int pageSize = 30;

    @Override
    public int getLayout() {
        return R.layout.activity_myyeji;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new MoneyPresenterImp(this);
        (adapter = new BaseQuickAdapter<IncomeOut, BaseViewHolder>(R.layout.item_income_out) {
            @Override
            protected void convert(BaseViewHolder helper, IncomeOut item) {
                helper.setText(R.id.tv_name, item.rebate_name);
                helper.setText(R.id.tv_time, DateUtils.getYMD(item.add_time));
                // Prefixes the amount with a plus sign and colours it green via an HTML font tag.
                // The amount is inserted as given, with no number formatting.
                helper.setText(R.id.tv_money, Html.fromHtml(String.format("<font color=\"#41A845\">+%s</font>", item.payable_amount)));
            }
        }).setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        ItemDividerDecoration2 decoration = new ItemDividerDecoration2(this, 0, UnitUtils.dp2px(1), 0xffeeeeee);
        decoration.setDrawLastItemDivider(true);
        mRvDetail.addItemDecoration(decoration);
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        mRvDetail.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> requestData(1, pageSize));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> requestData(mNextPage, pageSize));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getMoney(User.getUser().id);
        // Runs on every resume, so coming back to this screen reloads page 1 and replaces the
        // list, dropping any pages added by load-more.
        requestData(1, pageSize);
    }

    private void requestData(int pageIndex, int pageSize) {
        mPresenter.getMyyejiList(User.getUser().id, pageIndex, pageSize);
    }

    @OnClick({R.id.tv_left, R.id.tv_center, R.id.tv_right})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_left) {
            finish();
        }
    }

    @Override
    public void onMoney(double money) {

    }

    @Override
    public void onGetMoneyDetail(List<IncomeOut> list) {
        RefreshState state = mRefreshLayout.getState();
        // The refresh layout's state says which request this result answers. An open footer means
        // load-more, so the rows are appended. A pull-down or the onResume load replaces the list.
        // The counter advances whenever a footer result arrives, even an empty one.
        if (state.isOpening && state.isFooter) {
            mNextPage++;
            adapter.addData(list);
        } else {
            mNextPage = 2;
            adapter.setNewData(list);
        }
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        completeRefreshState();
    }

    /**
     * Only an open header or footer is finished, so a result that arrives with neither open, such
     * as the onResume load, leaves the layout as it is.
     */
    private void completeRefreshState() {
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

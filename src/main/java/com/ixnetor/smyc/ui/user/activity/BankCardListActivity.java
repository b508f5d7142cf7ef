/*
 * Lists the user's bank cards and, when opened with the select extra, returns the tapped card's
 * id, bank name and card text to the caller. The list is requested in onResume, so it reloads on
 * first show and after AddBankCardActivity closes. BankPresenterImp delivers it through
 * onBankList.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.Bank;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IBankPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.BankPresenterImp;
import com.ixnetor.smyc.mvp.view.IBankView;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class BankCardListActivity extends BaseActivity implements IBankView.IGetList {

    @BindView(R.id.rv_bank)
    RecyclerView rvBank;
    private IBankPresenter mPresenter;

    private BaseQuickAdapter<Bank, BaseViewHolder> adapter;
    /**
     * Set from the select extra. Without it, tapping a row does nothing.
     */
    private boolean select;

    @Override
    public int getLayout() {
        return R.layout.activity_bankcard_list;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new BankPresenterImp(this);
        select = getIntent().getBooleanExtra("select", false);
        // Each row shows the bank name and the card text from getCard().
        adapter = new BaseQuickAdapter<Bank, BaseViewHolder>(R.layout.item_bank) {
            @Override
            protected void convert(BaseViewHolder helper, Bank item) {
                helper.setText(R.id.tv_bank_id, item.getBankNo());
                helper.setText(R.id.tv_bank_name, item.bank_name);
                helper.setText(R.id.tv_bank_id, item.getCard());
            }
        };
        adapter.setOnItemClickListener((base, view, position) -> {
            if (select) {
                //选择
                Bank bank = adapter.getItem(position);
                // The number extra is getCard(), the same text the row shows, so the caller
                // receives what the user saw.
                setResult(RESULT_OK, new Intent()
                        .putExtra("bankId", bank.id)
                        .putExtra("name", bank.bank_name)
                        .putExtra("number", bank.getCard())
                );
                finish();
            }
        });
        // The adapter shows this view whenever its list is empty, including before the first load
        // returns.
        adapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        rvBank.setLayoutManager(new LinearLayoutManager(this));
        rvBank.setAdapter(adapter);
    }

    @OnClick({R.id.tv_left, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(this, AddBankCardActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up a card added in AddBankCardActivity when the user comes back.
        mPresenter.getBankCardList(User.getId());
    }

    @Override
    public void onBankList(List<Bank> data) {
        // Replaces the adapter's whole list with the fetched cards.
        adapter.setNewData(data);
    }
}

/*
 * Lists the user's delivery addresses and lets each row be edited, deleted or made the default.
 * When launched with the select extra, it instead returns the tapped address to the caller. The
 * list is fetched in onResume, so it reloads on first show and after returning from
 * AddressEditActivity. Row actions go to AddressPresenterImp together with the row position, and
 * onDelAddress and onDefAddress patch the adapter at the index they receive rather than
 * refetching.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.AddressData;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IAddressPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.AddressPresenterImp;
import com.ixnetor.smyc.mvp.view.IAddressView;
import com.ixnetor.smyc.ui.dialog.TipDialog;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class AddressManagerActivity extends BaseActivity implements IAddressView.IAddressManager {

    @BindView(R.id.rv_address)
    RecyclerView mRvAddress;
    private IAddressPresenter mPresenter;
    private BaseQuickAdapter<AddressData, BaseViewHolder> mAdapter;
    /**
     * Set from the select extra. Only then does tapping a row return it with RESULT_OK and close
     * the screen.
     */
    private boolean isSelect;

    @Override
    public int getLayout() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new AddressPresenterImp(this);
        isSelect = getIntent().getBooleanExtra("select", false);
        mAdapter = new BaseQuickAdapter<AddressData, BaseViewHolder>(R.layout.item_address) {
            @Override
            protected void convert(BaseViewHolder helper, AddressData item) {
                // Name and phone are separated by two spaces, while the address parts below are
                // joined with no separator.
                helper.setText(R.id.tv_name, String.format("%s  %s", item.user_accept_name, item.user_mobile));
                helper.<CheckBox>getView(R.id.cb_def).setChecked(item.isDefault());
                helper.setText(R.id.cb_def, item.isDefault() ? " 已设为默认地址" : " 设为默认地址");
                helper.setText(R.id.tv_address, String.format("%s%s%s%s%s", item.province, item.city, item.area, item.getStreet(), item.user_address));
            }
        };
        // Child clicks fire only for views registered here, so a new button in item_address needs
        // its id added.
        mAdapter.addChildClickViewIds(R.id.tv_alert, R.id.tv_del, R.id.cb_def);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isSelect) {
                //回调选中
                AddressData data = mAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("addressId", data.id);
                intent.putExtra("name", data.user_accept_name);
                intent.putExtra("province", data.province);
                intent.putExtra("city", data.city);
                intent.putExtra("area", data.area);
                intent.putExtra("address", data.user_address);
                intent.putExtra("mobile", data.user_mobile);
                intent.putExtra("time", data.user_time);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AddressData data = mAdapter.getItem(position);
            // Tapping the box toggles it before this listener runs. For a non-default row the
            // server is asked to make it the default. For the current default the box is
            // re-checked at once, so it never appears cleared.
            if (view.getId() == R.id.cb_def && !data.isDefault()) {
                //设置默认地址
                mPresenter.setDefaultAddress(data.id, User.getId(), position);
            } else if (view.getId() == R.id.cb_def) {
                ((CheckBox) view).setChecked(true);
            }
            // The extras mirror what AddressEditActivity reads in edit mode, including isEditAddr,
            // addressId and the time string it splits into hours.
            if (view.getId() == R.id.tv_alert) {
                //修改地址
                Intent intent = new Intent(view.getContext(), AddressEditActivity.class);
                intent.putExtra("name", data.user_accept_name);
                intent.putExtra("mobile", data.user_mobile);
                intent.putExtra("addressId", data.id);
                intent.putExtra("province", data.province);
                intent.putExtra("city", data.city);
                intent.putExtra("area", data.area);
                intent.putExtra("street", data.getStreet());
                intent.putExtra("address", data.user_address);
                intent.putExtra("isEditAddr", true);
                intent.putExtra("time", data.user_time);
                intent.putExtra("isDefault", data.isDefault());
                startActivity(intent);
            }
            // The position is captured when the dialog is built and is sent with the delete
            // request once the user confirms.
            if (view.getId() == R.id.tv_del) {
                //删除收货地址
                new TipDialog().setContent("确定要删除该收货地址吗？")
                        .setCancel(true)
                        .setListener(() -> mPresenter.deleteUserAddress(User.getId(), data.id, position))
                        .show(getSupportFragmentManager());
            }
        });
        mAdapter.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
        mRvAddress.setLayoutManager(new LinearLayoutManager(this));
        mRvAddress.setAdapter(mAdapter);
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, AddressEditActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreated reloads the list on every return, including after
        // an add or edit.
        mPresenter.getUserAddress(User.getId(), User.getName());
    }

    @Override
    public void onGetUserAddress(List<AddressData> data) {
        mAdapter.setNewData(data);
    }

    @Override
    public void onDelAddress(int key) {
        // Drops the row locally instead of refetching the list.
        mAdapter.remove(key);
    }

    @Override
    public void onDefAddress(int key) {
        // Clears every row's flag and then sets only the chosen one, which keeps a single default.
        // A full refresh is needed because the old default's row changed too.
        for (AddressData item : mAdapter.getData()) {
            item.is_default = 0;
        }
        mAdapter.getItem(key).is_default = 1;
        mAdapter.notifyDataSetChanged();
    }
}

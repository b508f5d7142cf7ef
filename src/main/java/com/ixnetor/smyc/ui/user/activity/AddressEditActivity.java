/*
 * Adds a new delivery address or edits an existing one, depending on the isEditAddr extra. In edit
 * mode the form is prefilled from extras that AddressManagerActivity packs from an AddressData
 * row, and a delete button appears. The region comes from AddressSelectorDialog into four fields
 * that go out with the form. Save validates the inputs and calls addUserAddress or
 * updateUserAddress on AddressPresenterImp, and each success callback closes the screen.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.common.TextChangeListener;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IAddressPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.AddressPresenterImp;
import com.ixnetor.smyc.mvp.view.IAddressView;
import com.ixnetor.smyc.ui.dialog.AddressSelectorDialog;
import com.ixnetor.smyc.ui.dialog.TipDialog;
import com.ixnetor.smyc.utils.NumberUtils;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;

public class AddressEditActivity extends BaseActivity implements IAddressView.IEditAddress {

    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.cb_default)
    CheckBox checkBox;
    @BindView(R.id.tv_del)
    TextView tvDelete;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.et_time2)
    EditText etTime2;

    /**
     * These hold the region names last picked or loaded from the extras. Save sends them, not the
     * text shown in tvArea.
     */
    private String mProvince;
    private String mCity;
    private String mArea;
    private String mStreet;
    private AddressSelectorDialog selectorDialog;
    /**
     * True only when the launching intent sets isEditAddr. It decides the title, the delete
     * button, the prefill and whether save updates or adds.
     */
    private boolean isEditAddr;
    private IAddressPresenter mPresenter;

    @Override
    public int getLayout() {
        return R.layout.activity_addr_edit;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        Intent intent = getIntent();
        isEditAddr = intent.getBooleanExtra("isEditAddr", false);
        tvCenter.setText(isEditAddr ? "编辑收货地址" : "新增收货地址");
        if (isEditAddr) {
            tvDelete.setVisibility(View.VISIBLE);
            mProvince = getIntent().getStringExtra("province");
            mCity = getIntent().getStringExtra("city");
            mArea = getIntent().getStringExtra("area");
            mStreet = getIntent().getStringExtra("street");
            etName.setText(intent.getStringExtra("name"));
            etPhone.setText(intent.getStringExtra("mobile"));
            // The four extras are joined with no separator, so each must be non-null or the
            // literal text null appears in the label.
            tvArea.setText(mProvince + mCity + mArea + mStreet);
            etAddress.setText(intent.getStringExtra("address"));
            checkBox.setChecked(intent.getBooleanExtra("isDefault", false));
            String time = intent.getStringExtra("time");
            // The time extra is split into two hour fields. For 09:00-18:00, the text before the
            // first colon gives 09, and the text between the dash and the last colon gives 18. A
            // non-empty value with no colon makes substring throw.
            if (TextUtils.hasText(time)) {
                etTime.setText(time.substring(0, time.indexOf(':')));
                etTime2.setText(time.substring(time.indexOf('-') + 1, time.lastIndexOf(":")));
            }
        }
        mPresenter = new AddressPresenterImp(this);
        // One stateless listener serves both hour fields and caps each at 24. When the parsed
        // value exceeds 24 it deletes the second character, so typing 2 then 5 gives 25, which is
        // trimmed to 2.
        TextChangeListener listener = new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                int number = NumberUtils.getIntNumber(s.toString());
                // Editing the Editable here fires afterTextChanged again, so a pasted 245 becomes
                // 25 and then 2.
                if (number > 24) {
                    s.delete(1, 2);
                }
            }
        };
        etTime.addTextChangedListener(listener);
        etTime2.addTextChangedListener(listener);
    }

    @OnClick({R.id.tv_left, R.id.tv_area, R.id.tv_save, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_area:
                if (selectorDialog == null) {
                    selectorDialog = new AddressSelectorDialog();
                    selectorDialog.setListener((province, city, county, street) -> {
                        // The province replaces the label text and each lower level is appended. A
                        // level the dialog returns as null leaves its field at the value it had
                        // before.
                        if (province != null) {
                            mProvince = province.name;
                            tvArea.setText(mProvince);
                        }
                        if (city != null) {
                            mCity = city.name;
                            tvArea.append(mCity);
                        }
                        if (county != null) {
                            mArea = county.name;
                            tvArea.append(mArea);
                        }
                        if (street != null) {
                            mStreet = street.name;
                            tvArea.append(mStreet);
                        }
                    });
                }
                selectorDialog.show(getSupportFragmentManager());
                break;
            case R.id.tv_save:
                if (TextUtils.isEmpty(etName)) {
                    Toast.show("请输入收货人姓名");
                    return;
                }
                if (TextUtils.isEmpty(etPhone)) {
                    Toast.show("请输入收货人手机号");
                    return;
                }
                // The region check reads the label, which edit mode has already filled from the
                // extras, so an existing address passes without reopening the dialog.
                if (TextUtils.isEmpty(tvArea.getText().toString())) {
                    Toast.show("请选择收货所在地区");
                    return;
                }
                if (TextUtils.isEmpty(etAddress)) {
                    Toast.show("请输入详细地址");
                    return;
                }
                // Editing relies on AddressManagerActivity having put addressId in the intent.
                // Name, phone and address are trimmed before sending, and the checkbox supplies
                // the default flag.
                if (isEditAddr) {
                    //更新地址
                    mPresenter.updateUserAddress(getIntent().getStringExtra("addressId"), User.getUser().id, User.getUser().user_name, etName.getText().toString().trim(), mProvince, mCity, mArea, mStreet, etAddress.getText().toString().trim(), etPhone.getText().toString().trim(), checkBox.isChecked(), 0);
                } else {
                    mPresenter.addUserAddress(User.getUser().id, User.getUser().user_name, etName.getText().toString().trim(), mProvince, mCity, mArea, mStreet, etAddress.getText().toString().trim(), etPhone.getText().toString().trim(), checkBox.isChecked());
                }
                break;
            case R.id.tv_del:
                // Deletion waits for confirmation. AddressManagerActivity passes the row position
                // as the last argument of deleteUserAddress, while this screen has no list and
                // passes 0.
                new TipDialog().setContent("确定要删除该收货地址吗？")
                        .setCancel(true)
                        .setListener(() -> {
                            mPresenter.deleteUserAddress(User.getUser().id, getIntent().getStringExtra("addressId"), 0);
                        }).show(getSupportFragmentManager());
                break;
        }
    }

    /**
     * Each success callback only closes the screen. AddressManagerActivity refetches in onResume,
     * so its list reflects the change.
     */
    @Override
    public void onAddAddress() {
        finish();
    }

    @Override
    public void onUpdateAddress() {
        finish();
    }

    @Override
    public void onDeleteAddress() {
        finish();
    }
}

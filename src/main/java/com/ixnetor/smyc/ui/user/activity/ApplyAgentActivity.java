/*
 * Collects name, contact, phone, region and address for an application whose kind comes from the
 * type extra, and submits it through ApplyPresenterImp, closing on onApply. The region is picked
 * in AddressSelectorDialog, which fills four fields and the tvCity label. On submit the street
 * name is prefixed to the typed address, and the four region fields are also passed as separate
 * arguments.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Status;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IApplyPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.ApplyPresenterImp;
import com.ixnetor.smyc.mvp.view.IApplyView;
import com.ixnetor.smyc.ui.dialog.AddressSelectorDialog;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class ApplyAgentActivity extends BaseActivity implements IApplyView {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_tel_name)
    EditText etContact;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_center)
    TextView tvTitle;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ck_protocol)
    CheckBox ckProtocol;
    /**
     * The final address text built on submit: the street name, when one was picked, followed by
     * the typed detail.
     */
    private String address;
    private String mStreet;
    private String mCity;
    private String mArea;
    private String mProvince;
    private IApplyPresenter mPresenter;
    private PopupWindow mPopWindow;

    @Override
    public int getLayout() {
        return R.layout.activity_apply_agent;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initDevicePop();
        mPresenter = new ApplyPresenterImp(this);
        // The title shown here is the one AgentWayActivity set for the tile that was tapped.
        tvTitle.setText(getIntent().getStringExtra("title"));
    }

    /**
     * Inflates popup_device into a PopupWindow that is full width and as tall as its content, and
     * keeps it in mPopWindow.
     */
    private void initDevicePop() {
        View view = ViewUtils.inflate(R.layout.popup_device);
        mPopWindow = ViewUtils.getPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.tv_left, R.id.tv_city, 2131297614, R.id.bt_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_city:
                openSelectDialog();
                break;
            case R.id.bt_enter:
                // Checks follow screen order and stop at the first empty field with a toast. The
                // agreement box is checked last.
                if (TextUtils.isEmpty(etName)) {
                    Toast.show("请输入名称");
                    return;
                }
                if (TextUtils.isEmpty(etContact)) {
                    Toast.show("请输入联系人");
                    return;
                }
                if (TextUtils.isEmpty(etPhone)) {
                    Toast.show("请输入联系电话");
                    return;
                }
                if (TextUtils.isEmpty(tvCity)) {
                    Toast.show("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(etAddress)) {
                    Toast.show("请填写详细地址");
                    return;
                }
                if (!ckProtocol.isChecked()) {
                    Toast.show("请同意协议");
                    return;
                }
                // For street Elm St and typed No. 12, address becomes Elm StNo. 12, with no
                // separator and no trimming. With no street picked, it is the typed text alone.
                address = etAddress.getText().toString();
                if (mStreet != null) {
                    address = mStreet + address;
                }
                submit();
                break;
        }
    }

    /**
     * Called only after every check has passed and address has been built. A missing type extra
     * falls back to 0.
     */
    private void submit() {
        // The type is ApplyModel.apply's source, whose 0 (the agent) reaches applyAgent; there is no logo or licence to upload
        mPresenter.apply(getIntent().getIntExtra("type", 0), User.getId(), etName.getText().toString(), etContact.getText().toString(),
                etPhone.getText().toString(), "", "", "", mProvince, mCity, mArea, mStreet, address);
    }

    @Override
    public void onApply() {
        finish();
    }

    /**
     * Left empty, as this screen only acts on onApply.
     */
    @Override
    public void onBanner(List<Advert> adverts) {
    }

    @Override
    public void onCompany(User.Company company) {
    }

    @Override
    public void onValidateDesign(Status status) {
    }

    private void openSelectDialog() {
        AddressSelectorDialog dialog = new AddressSelectorDialog();
        // All four fields are cleared first, so a level the dialog returns as null is sent as null
        // rather than as an earlier pick. The province replaces the label text and lower levels
        // are appended.
        dialog.setListener((province, city, county, street) -> {
            mProvince = null;
            mCity = null;
            mArea = null;
            mStreet = null;
            if (province != null) {
                mProvince = province.name;
                tvCity.setText(mProvince);
            }
            if (city != null) {
                mCity = city.name;
                tvCity.append(mCity);
            }
            if (county != null) {
                mArea = county.name;
                tvCity.append(mArea);
            }
            if (street != null) {
                mStreet = street.name;
                tvCity.append(mStreet);
            }
        });
        dialog.show(getSupportFragmentManager());
    }
}

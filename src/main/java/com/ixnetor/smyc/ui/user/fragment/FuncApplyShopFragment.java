/*
 * Collects a shop application form and sends it through the presenter, prefilling it from existing
 * company data when there is any. initView starts the company and banner requests, whose answers
 * arrive in onCompany and onBanner. The click handler picks images, opens the region selector,
 * checks the form and calls apply, and onApply swaps the tip view for the success view. Region
 * parts and image paths live in fields shared by the picker callbacks, the region dialog,
 * onCompany and the submit check, while onVisible and the image pickers share isEnter to decide
 * whether the tip shows.
 */
package com.ixnetor.smyc.ui.user.fragment;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.common.GlideEngine2;
import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Status;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IApplyPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.ApplyPresenterImp;
import com.ixnetor.smyc.mvp.view.IApplyView;
import com.ixnetor.smyc.ui.dialog.AddressSelectorDialog;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class FuncApplyShopFragment extends BaseFragment implements IApplyView {

    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_descript)
    EditText etDescript;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    @BindView(R.id.ll_success)
    View viewSuccess;
    @BindView(R.id.ll_tip)
    View viewTip;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_yingye)
    ImageView ivYingye;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_apply)
    TextView tvApply;

    private IApplyPresenter presenter;

    /**
     * Holds either a local path from the picker or the server value from onCompany, and the submit
     * check only requires it to be non-empty.
     */
    private String logoPath;
    private String yingyePath;

    /**
     * Set together by the region dialog or by onCompany and sent to apply as separate arguments;
     * any part can be null.
     */
    private String mProvince;
    private String mCity;
    private String mArea;
    private String mStreet;
    private String address;

    private User.Company mCompany;

    /**
     * Set false just before an image picker opens so that returning to this fragment keeps the tip
     * hidden; onVisible then sets it true again.
     */
    private boolean isEnter = true;

    private OnFragmentCallback fragmentCallback;

    /**
     * fragmentCallback is set through this factory, or by onAttach, and tv_ok relies on it.
     */
    public static FuncApplyShopFragment newFragment(OnFragmentCallback callback) {
        FuncApplyShopFragment fragment = new FuncApplyShopFragment();
        fragment.fragmentCallback = callback;
        return fragment;
    }

    /**
     * A fragment that the system recreates gets no callback from newFragment; the host gives it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (fragmentCallback == null && context instanceof OnFragmentCallback)
            fragmentCallback = (OnFragmentCallback) context;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_apply_shop;
    }

    @Override
    protected void initView() {
        presenter = new ApplyPresenterImp(this);
        // Both replies arrive later through onCompany and onBanner, so onCompany may overwrite
        // fields the user has already started typing in.
        presenter.getCompanyInfo(User.getId());
        presenter.getBanner(2046);
    }

    @Override
    public void onVisible() {
        // For example, after picking a logo the tip stays hidden that one time, and any later
        // visit shows it again.
        ViewUtils.setViewVisible(viewTip, isEnter);
        isEnter = true;
    }

    @OnClick({R.id.iv_logo, R.id.tv_apply, R.id.tv_submit, R.id.iv_yingye,R.id.tv_address,R.id.tv_ok})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_logo:
                isEnter = false;
                PictureSelector.create(this).themeStyle(R.style.picture_WeChat_style).isWeChatStyle(true).selectionMode(PictureConfig.SINGLE).isPreviewImage(true).rotateEnabled(false)
                        .isAndroidQTransform(true).imageEngine(new GlideEngine2()).forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Single selection mode means only index 0 is read; on Android Q and later
                        // the path from getAndroidQToPath replaces the one from getPath, matching
                        // isAndroidQTransform(true).
                        logoPath = result.get(0).getPath();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            logoPath = result.get(0).getAndroidQToPath();
                        }
                        GlideApp.with(getActivity()).asDrawable().load(logoPath).into(ivLogo);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.iv_yingye:

                isEnter = false;
                PictureSelector.create(this).themeStyle(R.style.picture_WeChat_style).isWeChatStyle(true).selectionMode(PictureConfig.SINGLE).isPreviewImage(true).rotateEnabled(false)
                        .isAndroidQTransform(true).imageEngine(new GlideEngine2()).forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        yingyePath = result.get(0).getPath();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            yingyePath = result.get(0).getAndroidQToPath();
                        }
                        GlideApp.with(getActivity()).asDrawable().load(yingyePath).into(ivYingye);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

            case R.id.tv_address:
                openSelectDialog();
                break;

            case R.id.tv_ok:
                // fragmentCallback must already be set by newFragment or onAttach before this tap.
                fragmentCallback.setTitle("功能申请");
                fragmentCallback.onShowCode(0);
                break;

            case R.id.tv_apply:
                ViewUtils.setViewVisible(viewTip,false);
                break;
            case R.id.tv_submit:
                // Checks stop at the first failure, in this order: shop name, contact, phone,
                // region, detail address, logo, licence image, then the protocol box; the
                // description may stay empty.
                if (TextUtils.isEmpty(etShopName)) {
                    Toast.show("请输入店铺名称");
                    return;
                }
                if (TextUtils.isEmpty(etName)) {
                    Toast.show("请输入联系人");
                    return;
                }
                if (TextUtils.isEmpty(etPhone)) {
                    Toast.show("请输入联系电话");
                    return;
                }

                if (TextUtils.isEmpty(tvAddress)) {
                    Toast.show("请选择地区");
                    return;
                }

                if (TextUtils.isEmpty( etAddress)) {
                    Toast.show("请输入详细地址");
                    return;
                }

                if (TextUtils.isEmpty(logoPath)) {
                    Toast.show("请选择店铺logo");
                    return;
                }
                if (TextUtils.isEmpty(yingyePath)) {
                    Toast.show("请选择营业执照");
                    return;
                }
                if (!cbProtocol.isChecked()) {
                    Toast.show("请同意协议");
                    return;
                }
                address = etAddress.getText().toString();
                if (mStreet != null)
                    address = mStreet + address;

                // rb1 selects type 3; otherwise type 2 is sent, including when onCompany has
                // disabled rb1.
                int type = 2;
                if (rb1.isChecked())
                    type = 3;

                presenter.apply(type, User.getId(), etShopName.getText().toString(), etName.getText().toString(), etPhone.getText().toString(), etDescript.getText().toString(), logoPath, yingyePath, mProvince, mCity, mArea, mStreet, etAddress.getText().toString());
                break;
        }
    }

    @Override
    public void onApply() {
        // Hides the tip as well, so only the success view remains.
        ViewUtils.setViewVisible(viewTip, false);
        viewSuccess.setVisibility(View.VISIBLE);
    }

    private void openSelectDialog() {
        AddressSelectorDialog selectorDialog = new AddressSelectorDialog();
        selectorDialog.setListener((province, city, county, street) -> {
            // Clearing first means a shorter pick drops old parts; for example, picking province A
            // and city B gives the text AB and leaves mArea and mStreet null.
            mProvince = mCity = mArea = mStreet = null;
            if (province != null)
                tvAddress.setText(mProvince =  province.name);
            if (city != null)
                tvAddress.append(mCity = city.name);
            if (county != null)
                tvAddress.append(mArea = county.name);
            if (street != null)
                tvAddress.append( mStreet = street.name);
        });
        selectorDialog.show(getChildFragmentManager());
    }

    @Override
    public void onCompany(User.Company company) {
        mCompany = company;
        if (company != null) {
            // For group_id 23, rb2 is forced and rb1 is locked, which makes submit send type 2.
            if (company.group_id == 23){
                rb2.setChecked(true);
                rb1.setEnabled(false);
            }

            etShopName.setText(company.name);
            etName.setText(company.contact);
            etPhone.setText(company.mobile);
            etDescript.setText(company.content);
            // A null street prints as nothing, matching how the region dialog builds the label.
            tvAddress.setText(String.format("%s%s%s%s", company.province, company.city, company.area, company.street==null?"":company.street));
            etAddress.setText(company.address);

            mProvince = company.province;
            mCity = company.city;
            mArea = company.area;
            mStreet = company.street;

            // Stored server values count as chosen images, so a user with existing data can submit
            // without picking again. They are loaded through StringUtils.getUrl, unlike local
            // paths.
            if (company.logo_url != null) {
                logoPath = company.logo_url;
                GlideApp.with(getActivity()).asDrawable().load(StringUtils.getUrl(logoPath)).into(ivLogo);
            }
            if (company.license != null) {
                yingyePath = company.license;
                GlideApp.with(getActivity()).asDrawable().load(StringUtils.getUrl(yingyePath)).into(ivYingye);
            }
 
        }
    }

    @Override
    public void onValidateDesign(Status status) {

    }

    @Override
    public void onBanner(List<Advert> list) {
        // Only the first advert is shown, and an empty list leaves the background as it is.
        if (list.size()>0)
            GlideApp.with(getActivity()).asDrawable().load(StringUtils.getUrl(list.get(0).ad_url)).into(ivBg);
    }
}

/*
 * Shows an application form for a brand-service company. On setup it asks the presenter for the
 * current user's company record and a banner, and the answers come back through onCompany and
 * onBanner. The form can be prefilled from an existing record. The region comes from
 * AddressSelectorDialog into four region fields, and the two images come from PictureSelector into
 * logoPath and yingyePath. Submitting checks each input in a fixed order and then hands everything
 * to presenter.apply, and onApply swaps the tip view for the success view. The tv_ok button passes
 * control back to the host through OnFragmentCallback.
 */
package com.ixnetor.smyc.ui.user.fragment;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * 品牌商家入驻
 */
public class FuncBranderFragment extends BaseFragment implements IApplyView {
    /**
     * Assigned through newFragment, or by onAttach from the host; the OK button dereferences it.
     */
    private OnFragmentCallback fragmentCallback;

    /**
     * The listener is stored directly on the instance, so it is lost when the system recreates the
     * fragment; onAttach covers that case.
     */
    public static FuncBranderFragment newFragment(OnFragmentCallback listener) {
        FuncBranderFragment fragment = new FuncBranderFragment();
        fragment.fragmentCallback = listener;
        return fragment;
    }

    /**
     * A fragment that the system recreates gets no callback from newFragment; the host gives it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A callback already set by newFragment takes precedence over the host.
        if (fragmentCallback == null && context instanceof OnFragmentCallback)
            fragmentCallback = (OnFragmentCallback) context;
    }

    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_yingye)
    ImageView ivYingye;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    @BindView(R.id.et_descript)
    EditText etDescript;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.ll_tip)
    View viewTip;
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @BindView(R.id.ll_success)
    View viewSuccess;

    /**
     * Region parts come from AddressSelectorDialog or are copied from the company record. Any of
     * them may be null, and all four are passed to presenter.apply.
     */
    private String mProvince;
    private String mCity;
    private String mArea;
    private String mStreet;

    /**
     * Tells onVisible whether to show the tip. Picker clicks set it false so that coming back from
     * the picker does not bring the tip back.
     */
    private boolean isEnter = true;

    @Override
    protected int getLayout() {
        return R.layout.fragment_brand_join;
    }

    @Override
    public void onVisible() {
        // The flag is read before it is reset, so only the one visibility right after a picker
        // click skips the tip.
        ViewUtils.setViewVisible(viewTip, isEnter);
        isEnter = true;
    }

    @Override
    protected void initView() {
        // The presenter must exist before any click, since the submit branch calls apply on it;
        // the two requests answer through onCompany and onBanner.
        presenter = new ApplyPresenterImp(this);
        presenter.getCompanyInfo(User.getId());
        presenter.getBanner(2045);
    }

    private IApplyPresenter presenter;

    @OnClick({R.id.iv_logo, R.id.iv_yingye, R.id.tv_address, R.id.tv_submit, R.id.tv_apply, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
                isEnter = false;
                // Single selection mode, so the callback reads only the first entry of the result
                // list.
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_WeChat_style)
                        .isWeChatStyle(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .isPreviewImage(true)
                        .rotateEnabled(false)
                        .isAndroidQTransform(true)
                        .imageEngine(new GlideEngine2())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Starts from getPath and, on Android Q or newer, switches to the
                                // Q path the selector fills because isAndroidQTransform is on;
                                // this value is what the submit check needs.
                                logoPath = result.get(0).getPath();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    logoPath = result.get(0).getAndroidQToPath();
                                }
                                System.out.println(logoPath);
                                GlideApp.with(getActivity())
                                        .asDrawable()
                                        .load(logoPath)
                                        .into(ivLogo);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case R.id.iv_yingye:
                isEnter = false;
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_WeChat_style)
                        .isWeChatStyle(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .isPreviewImage(true)
                        .rotateEnabled(false)
                        .isAndroidQTransform(true)
                        .imageEngine(new GlideEngine2())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Same path choice as for the logo, stored in yingyePath for the
                                // submit check and for apply.
                                yingyePath = result.get(0).getPath();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    yingyePath = result.get(0).getAndroidQToPath();
                                }
                                GlideApp.with(getActivity())
                                        .asDrawable()
                                        .load(yingyePath)
                                        .into(ivYingye);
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
                // Hands control back to the host: it sets the title and asks the host to show code
                // 0.
                fragmentCallback.setTitle("功能申请");
                fragmentCallback.onShowCode(0);
                break;
            case R.id.tv_apply:
                // Hides only the tip and leaves isEnter unchanged.
                ViewUtils.setViewVisible(viewTip, false);
                break;
            case R.id.tv_submit:
                {
                    // Checks run in form order and stop at the first gap with its toast, so at
                    // most one message shows and nothing is sent until every check passes. The
                    // region check reads the label text, not the four region fields.
                    if (TextUtils.isEmpty(etShopName)) {
                        Toast.show("请输入服务商名称");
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
                    if (TextUtils.isEmpty(etAddress)) {
                        Toast.show("请输入详细地址");
                        return;
                    }
                    // logoPath may be a local picker path or the stored value from onCompany;
                    // either one satisfies this check.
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
                    if (mStreet != null) {
                        address = mStreet + address;
                    }
                }
                // Sends the region parts separately, together with the raw detail-address text;
                // mStreet may be null when the chosen region had no street.
                presenter.apply(4, User.getId(), etShopName.getText().toString(),
                        etName.getText().toString(),
                        etPhone.getText().toString(), etDescript.getText().toString(), logoPath, yingyePath,
                        mProvince, mCity, mArea, mStreet, etAddress.getText().toString());
                break;
        }
    }

    /**
     * Set by the picker callbacks or by onCompany. Values from onCompany are loaded through
     * StringUtils.getUrl, while picker paths are loaded directly.
     */
    private String logoPath;
    private String yingyePath;

    private String address;

    @Override
    public void onApply() {
        // Called after a successful apply: the tip is hidden and the success view is shown.
        ViewUtils.setViewVisible(viewTip, false);
        viewSuccess.setVisibility(View.VISIBLE);
    }

    private void openSelectDialog() {
        AddressSelectorDialog dialog = new AddressSelectorDialog();
        // Each pick clears all four fields first so a shorter pick leaves no stale part. For
        // example, province P, city C, county A and no street gives the label PCA and a null
        // mStreet. The province replaces the label text and the other parts append to it.
        dialog.setListener((province, city, county, street) -> {
            mProvince = null;
            mCity = null;
            mArea = null;
            mStreet = null;
            if (province != null) {
                tvAddress.setText(mProvince = province.name);
            }
            if (city != null) {
                tvAddress.append(mCity = city.name);
            }
            if (county != null) {
                tvAddress.append(mArea = county.name);
            }
            if (street != null) {
                tvAddress.append(mStreet = street.name);
            }
        });
        dialog.show(getChildFragmentManager());
    }

    @Override
    public void onCompany(User.Company company) {
        // Only a record whose upgrade_group_id is 19 prefills the form; a null record or any other
        // group leaves the form empty.
        if (company == null || company.upgrade_group_id != 19) {
            return;
        }
        etShopName.setText(company.name);
        etName.setText(company.contact);
        etPhone.setText(company.mobile);
        etDescript.setText(company.content);

        // A null street prints as an empty string, so province X, city Y, area Z and no street
        // shows XYZ.
        tvAddress.setText(String.format("%s%s%s%s",
                company.province, company.city, company.area,
                company.street == null ? "" : company.street));
        etAddress.setText(company.address);

        mProvince = company.province;
        mCity = company.city;
        mArea = company.area;
        mStreet = company.street;
        // Images are taken over only when present, so a missing logo keeps logoPath null and the
        // submit check will ask for one.
        if (company.logo_url != null) {
            logoPath = company.logo_url;
            GlideApp.with(getActivity())
                    .asDrawable()
                    .load(StringUtils.getUrl(logoPath))
                    .into(ivLogo);
        }
        if (company.license != null) {
            yingyePath = company.license;
            GlideApp.with(getActivity())
                    .asDrawable()
                    .load(StringUtils.getUrl(yingyePath))
                    .into(ivYingye);
        }
    }

    @Override
    public void onValidateDesign(Status status) {

    }

    @Override
    public void onBanner(List<Advert> adverts) {
        // Only the first advert is used; an empty list leaves the background as the layout sets
        // it.
        if (adverts.size() > 0) {
            GlideApp.with(getActivity())
                    .asDrawable()
                    .load(StringUtils.getUrl(adverts.get(0).ad_url))
                    .into(ivBg);
        }
    }
}

/*
 * Runs the ID check form for designer certification. initView creates the presenter and requests
 * stored company data, and onCompany uses that data to prefill the name, number and both ID
 * photos. A tap on either photo opens a one-image gallery picker, and onActivityResult sends the
 * result to the front or back slot using the shared isFront flag. Submit checks each field in turn
 * before passing a Param to the presenter. onValidateDesign fills four status rows and sets
 * canApply, which gates the apply button along with the protocol checkbox.
 */
package com.ixnetor.smyc.ui.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.base.BrowserActivity;
import com.ixnetor.smyc.common.GlideEngine2;
import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Param;
import com.ixnetor.smyc.entity.Status;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IApplyPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.ApplyPresenterImp;
import com.ixnetor.smyc.mvp.view.IApplyView;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

/**
 * 设计师认证
 */
public class FuncIdentifyFragment extends BaseFragment implements IApplyView {

    @BindView(R.id.ll_tip) View tipView;
    @BindView(R.id.ll_success) View viewSuccess;

    @BindView(R.id.tv_type) TextView tvType;
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.et_number) EditText etNumber;
    @BindView(R.id.iv_photo) ImageView ivPhoto;
    @BindView(R.id.iv_photo2) ImageView ivPhoto2;
    @BindView(R.id.cb_protocol) CheckBox cbProtocol;

    private OnFragmentCallback fragmentCallback;

    /**
     * Built on the first type tap and reused afterwards, so the item array and listener are
     * created once.
     */
    private AlertDialog typeDialog;
    /**
     * Holds a local path from the picker or a server path from onCompany; submit requires it to be
     * non-null, as does imagePath2 for the back side.
     */
    private String imagePath;
    private String imagePath2;
    /**
     * Set when a photo is tapped and read when the picker result arrives, to choose which path
     * field and image view receive the picture.
     */
    private boolean isFront;

    @BindView(R.id.iv_check) ImageView ivCheck;
    @BindView(R.id.tv_check) TextView tvCheck;
    @BindView(R.id.iv_publish) ImageView ivPublish;
    @BindView(R.id.tv_publish) TextView tvPublish;
    @BindView(R.id.iv_submit) ImageView ivChuang;
    @BindView(R.id.tv_chuang) TextView tvChuang;
    @BindView(R.id.iv_index) ImageView ivIndex;
    @BindView(R.id.tv_index) TextView tvIndex;
    @BindView(R.id.tv_apply) TextView tvApply;

    private IApplyPresenter mPresenter;

    /**
     * Written only by onValidateDesign, and true only when all four status flags equal 1; until a
     * status arrives it stays false.
     */
    private boolean canApply;
    /**
     * Read by onVisible to decide whether the tip view shows; a photo tap clears it, so the return
     * from the picker leaves the tip hidden once before the flag is rearmed.
     */
    private boolean isEnter = true;

    /**
     * The callback is stored as given, or set by onAttach, and the click handler calls it without
     * a null check. The fragment is meant to be created through this factory.
     */
    public static FuncIdentifyFragment newFragment(OnFragmentCallback callback) {
        FuncIdentifyFragment fragment = new FuncIdentifyFragment();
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
        return R.layout.fragment_verify_person;
    }

    @Override
    protected void initView() {
        // onVisible checks mPresenter for null because the presenter exists only after this has
        // run.
        mPresenter = new ApplyPresenterImp(this);
        // 默认获取后台获取设计师信息
        mPresenter.getCompanyInfo(User.getId());
    }

    @Override
    public void onVisible() {
        // Shows the tip unless a photo tap just cleared isEnter, resets the flag for later visits,
        // and refetches the certification status on every visit.
        ViewUtils.setViewVisible(tipView, isEnter);
        isEnter = true;
        if (mPresenter != null) {
            mPresenter.validateDesign(User.getId());
        }
    }

    @OnClick({R.id.tv_ok, R.id.tv_type, R.id.iv_photo, R.id.iv_photo2, R.id.tv_submit, R.id.tv_apply, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // Hands control back to the host, resetting the title and asking it to show page
                // code 0.
                fragmentCallback.setTitle("功能申请");
                fragmentCallback.onShowCode(0);
                break;
            case R.id.tv_type: // 证件类型
                if (typeDialog == null) {
                    final String[] items = new String[] {"居民身份证", "港澳居民往来内地通行证", "台湾居民往来大陆通行证", "国外护照"};
                    typeDialog = new AlertDialog.Builder(getActivity())
                            .setTitle("证件类型")
                            .setItems(items, (dialog, which) -> tvType.setText(items[which]))
                            .create();
                }
                typeDialog.show();
                break;
            // No break here: the front case sets isFront and falls through into the back case,
            // which clears it only for the back view, so both share one picker launch.
            case R.id.iv_photo: // 正面
                isFront = true;
            case R.id.iv_photo2: // 反面
                isEnter = false;
                if (view.getId() == R.id.iv_photo2) {
                    isFront = false;
                }
                // Request code CHOOSE_REQUEST (188) must match the check in onActivityResult. Only one image can be
                // picked, so the result list holds a single item.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(new GlideEngine2())
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .compress(true)
                        .minimumCompressSize(2048)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tv_submit: // 提交
                // Checks run in form order and stop at the first gap with a toast, so only one
                // message shows per tap.
                if (TextUtils.isEmpty(tvType)) {
                    Toast.show("请选择证件类型");
                    return;
                }
                if (TextUtils.isEmpty(etName)) {
                    Toast.show("请输入证件上的真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(etNumber)) {
                    Toast.show("请输入证件号码");
                    return;
                }
                if (imagePath == null) {
                    Toast.show("请选择证件正面照片");
                    return;
                }
                if (imagePath2 == null) {
                    Toast.show("请选择证件反面照片");
                    return;
                }
                // The Param carries uid, name, number and both image paths; the chosen type only
                // has to be non-empty.
                Param param = new Param();
                param.uid = User.getId();
                param.name = etName.getText().toString(); // 真实姓名
                param.number = etNumber.getText().toString(); // 证件号码
                param.front = imagePath; // 正面
                param.back = imagePath2; // 反面
                mPresenter.apply(param); // 资料提交
                break;
            case R.id.tv_apply: // 申请权限
                // canApply reflects the latest onValidateDesign result, so a status that has not
                // arrived yet counts as not met.
                if (!canApply) {
                    Toast.show("以上四个条件尚未同时满足");
                    return;
                }
                if (!cbProtocol.isChecked()) {
                    Toast.show("请阅读并同意设计师协议");
                    return;
                }
                // Passing both checks only hides the tip view; nothing is sent to the presenter
                // here.
                ViewUtils.setViewVisible(tipView, false);
                break;
            case R.id.tv_protocol:
                startActivity(new Intent(getContext(), BrowserActivity.class)
                        .putExtra("title", "设计师认证协议")
                        .putExtra("url", "http://portal.example/protocol/shejishixieyi.html"));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, and both stored paths stay as they
        // were.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);
            if (isFront) {
                // The path is chosen as cropped, then compressed, then original; with compression
                // on, an uncropped pick that the picker compressed yields getCompressPath().
                imagePath = localMedia.isCut() ? localMedia.getCutPath() : (localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath());
            } else {
                imagePath2 = localMedia.isCut() ? localMedia.getCutPath() : (localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath());
            }
            // The same isFront value picks both the source path and the target view, so the front
            // goes to ivPhoto and the back to ivPhoto2.
            GlideApp.with(getActivity()).asDrawable().load(isFront ? imagePath : imagePath2).into(isFront ? ivPhoto : ivPhoto2);
        }
    }

    @Override
    public void onValidateDesign(Status status) {
        // Each flag counts as met only when it equals 1; any other value, including 0, shows the
        // pending label and the close icon.
        if (status.is_audit == 1) {
            tvCheck.setText("审核已通过");
            ivCheck.setImageResource(R.drawable.ic_aright);
        } else {
            tvCheck.setText("等待平台审核");
            ivCheck.setImageResource(R.drawable.ic_close3);
        }
        if (status.is_confirm == 1) {
            tvPublish.setText("已发布作品");
            ivPublish.setImageResource(R.drawable.ic_aright);
        } else {
            tvPublish.setText("尚未发布作品");
            ivPublish.setImageResource(R.drawable.ic_close3);
        }
        if (status.is_publish == 1) {
            tvChuang.setText("已提交创意");
            ivChuang.setImageResource(R.drawable.ic_aright);
        } else {
            tvChuang.setText("创意尚未提交");
            ivChuang.setImageResource(R.drawable.ic_close3);
        }
        if (status.is_buy == 1) {
            tvIndex.setText("首版已购买");
            ivIndex.setImageResource(R.drawable.ic_aright);
        } else {
            tvIndex.setText("尚未购买首版");
            ivIndex.setImageResource(R.drawable.ic_close3);
        }
        // All four flags must equal 1; a single pending flag keeps the apply button refusing.
        canApply = status.is_buy == 1 && status.is_publish == 1 && status.is_confirm == 1 && status.is_audit == 1;
    }

    @Override
    public void onApply() {
        // Runs after the presenter reports a successful submit; the success view takes the place
        // of the tip.
        ViewUtils.setViewVisible(tipView, false);
        viewSuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBanner(List<Advert> list) { }

    @Override
    public void onCompany(User.Company company) {
        if (company != null) {
            // The form is prefilled only when upgrade_group_id is 14; other values leave it as it
            // is.
            if (company.upgrade_group_id == 14) {
                etName.setText(company.contact);
                etNumber.setText(company.idcard);
                // Server paths go into the same fields as picker paths, so submit passes without
                // new picks and sends these raw values back; only the image loads below go through
                // StringUtils.getUrl.
                imagePath = company.idcard_a;
                imagePath2 = company.idcard_b;
                // 加载图片
                GlideApp.with(getActivity()).asDrawable().load(StringUtils.getUrl(imagePath)).into(ivPhoto);
                GlideApp.with(getActivity()).asDrawable().load(StringUtils.getUrl(imagePath2)).into(ivPhoto2);
            }
        } else {
            // A null company hides the success view; a non-null one leaves its visibility
            // unchanged.
            viewSuccess.setVisibility(View.GONE);
        }
    }
}

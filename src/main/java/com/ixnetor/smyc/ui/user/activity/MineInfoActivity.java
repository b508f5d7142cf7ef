/*
 * Shows the signed-in user's profile and lets each row be edited. onCreated builds the presenter
 * and a city picker, then asks for the user's info, which comes back through onUser to fill the
 * rows and the avatar. Each editable row opens a dialog or picker. Its callback first sets the
 * row's text and then sends one field name and value to mPresenter.updateUserField. A picked
 * avatar goes to uploadHeadImage instead. The signature is edited on another screen and is re-read
 * from the shared User object whenever this screen resumes.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.lcw.library.imagepicker.ImagePicker;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.common.GlideEngine2;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IMineInfoPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.MineInfoPresenterImp;
import com.ixnetor.smyc.mvp.view.IMineInfoView;
import com.ixnetor.smyc.ui.dialog.InputDialog;
import com.ixnetor.smyc.ui.dialog.SexDialog;
import com.ixnetor.smyc.ui.main.activity.QrcodeShareActivity;
import com.ixnetor.smyc.utils.DateUtils;
import com.ixnetor.smyc.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * <p>个人信息
 */
public class MineInfoActivity extends BaseActivity implements IMineInfoView {
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_myid)
    TextView tvMyid;
    /**
     * Created in onCreated, before any click or picker callback can reach it. It handles field
     * updates, the avatar upload and the initial user fetch.
     */
    private IMineInfoPresenter mPresenter;
    private ImagePicker mImagePicker;
    private CityPickerView cityPicker;

    @Override
    public int getLayout() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new MineInfoPresenterImp(this);
        // Initialised with this activity, then configured and given its listener. It is shown only
        // from the city row.
        cityPicker = new CityPickerView();
        cityPicker.init(this);
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .confirmText("确定")
                .cancelText("取消")
                .titleTextSize(14)
                .confirmTextSize(14)
                .cancelTextSize(14)
                .showBackground(true)
                .visibleItemsCount(8)
                .setCityWheelType(CityConfig.WheelType.PRO)
                .build();
        cityPicker.setConfig(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Only the province name is used: it is displayed and stored under the "province"
                // key. The city and district arguments are ignored.
                tvCity.setText(province.getName());
                mPresenter.updateUserField(User.getId(), "province", province.getName());
            }
        });
        // Asked once per creation. The answer arrives in onUser, which fills every row except the
        // signature.
        mPresenter.getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a signature changed while another screen was in front shows on
        // return. It reads the shared User object rather than fetching again.
        tvSign.setText(User.getUser().sign_name);
    }

    @OnClick({R.id.tv_left, R.id.tv_nick, R.id.tv_myid, R.id.tv_sex, R.id.tv_birth, R.id.tv_city, R.id.tv_head, R.id.tv_sign, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_nick:
                // The dialog starts with the current nickname. On confirm the row changes at once,
                // and onUpdateField does nothing, so the screen does not react to how the update
                // turns out.
                new InputDialog().setTitle("昵称").setText(User.getUser().nick_name).setListener(text -> {
                    tvNick.setText(text);
                    mPresenter.updateUserField(User.getUser().id, "nick_name", text);
                }).show(getSupportFragmentManager());
                break;
            case R.id.tv_sex:
                new SexDialog().setSexChanged(sex -> {
                    tvSex.setText(sex);
                    mPresenter.updateUserField(User.getUser().id, "sex", sex);
                }).show(getSupportFragmentManager());
                break;
            case R.id.tv_birth:
                // The picker range runs from 1 January 1900 (Calendar months start at 0) to this
                // moment, so a future birthday cannot be picked.
                long millSeconds = System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.set(1900, 0, 1);
                TimePickerDialog timePickerDialog = new TimePickerDialog.Builder()
                        .setType(Type.YEAR_MONTH_DAY)
                        .setTitleStringId("选择生日")
                        .setThemeColor(0xFFF44336)
                        .setMinMillseconds(calendar.getTimeInMillis())
                        .setMaxMillseconds(millSeconds)
                        .setCallBack((timePickerView, millseconds) -> {
                            // Formats the picked time as yyyy-MM-dd; 5 March 1990 becomes
                            // "1990-03-05". The next line sends exactly this displayed text, so
                            // the row and the stored value match.
                            tvBirth.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(millseconds));
                            mPresenter.updateUserField(User.getId(), "birthday", tvBirth.getText().toString());
                        })
                        .build();
                timePickerDialog.show(getSupportFragmentManager(), "ymd");
                break;
            case R.id.tv_city:
                cityPicker.showCityPicker();
                break;
            case R.id.tv_head:
                // Opens a single-image gallery with preview and free-style cropping, without
                // rotation.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_WeChat_style)
                        .isWeChatStyle(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .isPreviewImage(true)
                        .isEnableCrop(true)
                        .isAndroidQTransform(true)
                        .rotateEnabled(false)
                        .freeStyleCropEnabled(true)
                        .imageEngine(new GlideEngine2())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // On Android 10 (Q) and later the path is replaced with
                                // getAndroidQToPath, which isAndroidQTransform(true) asks the
                                // selector to fill. The upload then receives that path.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    result.get(0).setPath(result.get(0).getAndroidQToPath());
                                }
                                // Only the first result is used, which matches the SINGLE
                                // selection mode.
                                mPresenter.uploadHeadImage(User.getUser().id, result.get(0).getPath());
                            }

                            // Cancelling leaves the avatar and the server unchanged.
                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case R.id.tv_share:
                startActivity(new Intent(this, QrcodeShareActivity.class));
                break;
            case R.id.tv_sign:
                startActivity(new Intent(this, SignNameActivity.class));
                break;
        }
    }

    @Override
    public void onUser(User user) {
        tvNick.setText(user.getNickName());
        tvSex.setText(user.sex);
        tvCity.setText(user.province);
        // The stored birthday is passed through DateUtils.getYMD before display. The picker
        // callback, by contrast, writes text that is already formatted.
        tvBirth.setText(DateUtils.getYMD(user.birthday));
        tvMyid.setText(user.user_code);
        onHeadImage(user.avatar);
    }

    @Override
    public void onUpdateField(String strKey) {
    }

    @Override
    public void onHeadImage(String url) {
        // If loading fails, ic_head_man is shown. onUser also uses this to draw the avatar from
        // the fetched user.
        GlideApp.with(this).asDrawable().error(R.drawable.ic_head_man).load(StringUtils.getUrl(url)).into(ivHead);
    }

}

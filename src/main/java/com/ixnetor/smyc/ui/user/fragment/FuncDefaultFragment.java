/*
 * Lets the user pick one of three application tiles, shows the matching notice in ProtocolDialog2,
 * and after confirmation fetches the company record to decide whether to go on. onCompany either
 * shows a TipDialog that ends the flow or tells the host through OnFragmentCallback which form to
 * open and what title to set. The tile clicked last is kept in view and read by onCompany, so a
 * click must come before each company answer.
 */
package com.ixnetor.smyc.ui.user.fragment;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Status;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IApplyPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.ApplyPresenterImp;
import com.ixnetor.smyc.mvp.view.IApplyView;
import com.ixnetor.smyc.ui.dialog.ProtocolDialog2;
import com.ixnetor.smyc.ui.dialog.TipDialog;

import java.util.List;

public class FuncDefaultFragment extends BaseFragment implements IApplyView {
    /**
     * Set by newFragment or by onAttach; onCompany dereferences it when it navigates.
     */
    private OnFragmentCallback fragmentCallback;

    public static FuncDefaultFragment newFragment(OnFragmentCallback listener) {
        FuncDefaultFragment fragment = new FuncDefaultFragment();
        fragment.fragmentCallback = listener;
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
        return R.layout.fragment_func_default;
    }

    @Override
    protected void initView() {
        presenter = new ApplyPresenterImp(this);
    }

    private IApplyPresenter presenter;

    @OnClick({R.id.fl_brander, R.id.fl_identify, R.id.fl_bind_shop})
    public void onViewClicked(View view) {
        // Remembered for onCompany, which picks the message and the next screen from this tile's
        // id.
        this.view = view;
        // getProtocolUrl runs as the argument of setProtocolUrl, before setTitle reads
        // protocolTitle, so the title matches the chosen tile.
        new ProtocolDialog2()
                .setProtocolUrl(getProtocolUrl(view.getId()))
                .setTitle(protocolTitle)
                .setListener(() -> {
                    // Only confirming the notice fetches the company record, and its answer
                    // arrives in onCompany.
                    presenter.getCompanyInfo(User.getId());
                })
                .show(getChildFragmentManager());
    }

    private View view;
    private String protocolTitle;

    /**
     * Returns the notice address for the tile and stores its title as a side effect; an unknown id
     * falls back to the fl_brander notice.
     */
    private String getProtocolUrl(int viewId) {
        String url;
        switch (viewId) {
            case R.id.fl_brander:
                protocolTitle = "品牌商入驻须知";
                url = "http://protocol.example/protocol/pinpaishangruzhuxuzhi.html";
                break;
            case R.id.fl_identify:
                protocolTitle = "设计师认证须知";
                url = "http://protocol.example/protocol/shejishirenzhengxuzhi.html";
                break;
            case R.id.fl_bind_shop:
                protocolTitle = "店铺入驻须知";
                url = "http://protocol.example/protocol/dianpuruzhuxuzhi.html";
                break;
            default:
                protocolTitle = "品牌商入驻须知";
                url = "http://protocol.example/protocol/pinpaishangruzhuxuzhi.html";
        }
        return url;
    }

    @Override
    public void onApply() {

    }

    @Override
    public void onCompany(User.Company company) {
        // A null record skips every check and goes straight to navigation.
        if (company != null) {
            TipDialog dialog = new TipDialog();

            int group_id = company.upgrade_group_id;
            int contents = company.group_id;

            // Status 1 blocks every tile with a pending message. The type text depends on
            // upgrade_group_id: 19 and 14 have their own names, and any other value is shown as
            // the shop type.
            if (company.upgrade_status == 1) {
                String type;
                switch (group_id) {
                    case 19:
                        type = "品牌服务商认证";
                        break;
                    case 14:
                        type = "专业设计师认证";
                        break;
                    default:
                        type = "店铺认证";
                }
                dialog.setContent(String.format("您的%s正在审核中...", type));
                dialog.show(getChildFragmentManager());
                return;
            } else if (company.upgrade_status == 0) {
                if (view.getId() == R.id.fl_identify && group_id == 14) {
                    dialog.setContent("您已经是专业设计师了");
                    dialog.show(getChildFragmentManager());
                    return;
                }
                if (view.getId() == R.id.fl_identify && group_id == 23) {
                    dialog.setContent("您已经是线上门店用户了");
                    dialog.show(getChildFragmentManager());
                    return;
                }
                if (view.getId() == R.id.fl_identify && group_id == 20) {
                    dialog.setContent("您已经是线下门店用户了");
                    dialog.show(getChildFragmentManager());
                    return;
                }
                if (view.getId() == R.id.fl_identify && group_id == 19) {
                    dialog.setContent("您已经是品牌服务商用户了");
                    dialog.show(getChildFragmentManager());
                    return;
                }

                if (view.getId() == R.id.fl_bind_shop && group_id == 20) {
                    dialog.setContent("您已经是线下门店用户了");
                    dialog.show(getChildFragmentManager());
                    return;
                }
                if (view.getId() == R.id.fl_bind_shop && group_id == 19) {
                    dialog.setContent("您已经是品牌服务商用户了");
                    dialog.show(getChildFragmentManager());
                    return;
                }

                if (view.getId() == R.id.fl_brander && group_id == 19) {
                    dialog.setContent("您已经是品牌服务商用户了");
                    dialog.show(getChildFragmentManager());
                    return;
                }
            }
        }
        // Reached for a null record, for unblocked status-0 pairs and for any other status. Code 0
        // is registered with onBackCode before the tile's form code is shown.
        fragmentCallback.onBackCode(0);
        switch (view.getId()) {
            case R.id.fl_brander:
                fragmentCallback.setTitle("品牌服务商入驻");
                fragmentCallback.onShowCode(4);
                break;
            case R.id.fl_identify:
                fragmentCallback.setTitle("专业设计师认证");
                fragmentCallback.onShowCode(2);
                break;
            case R.id.fl_bind_shop:
                fragmentCallback.setTitle("店铺入驻");
                fragmentCallback.onShowCode(5);
                break;
        }
    }

    @Override
    public void onValidateDesign(Status status) {

    }

    @Override
    public void onBanner(List<Advert> adverts) {

    }
}

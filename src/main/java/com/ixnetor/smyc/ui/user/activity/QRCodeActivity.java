/*
 * Screen with four tappable views: back closes it, scan builds an app-share dialog, share opens
 * QrcodeShareActivity and friend opens ShareListActivity. The share dialog is filled from the
 * update-check callback of AppVersionUtils, so its text and image come from that response and not
 * from local data.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.ui.dialog.ShareDialog;
import com.ixnetor.smyc.ui.main.activity.QrcodeShareActivity;
import com.ixnetor.smyc.utils.AppVersionUtils;

public class QRCodeActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
    }

    /**
     * One handler serves all four ids; the switch picks the action by view id, and any id outside
     * these cases does nothing.
     */
    @OnClick({R.id.tv_left, R.id.tv_scan, R.id.tv_share, R.id.tv_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_scan:
                shareAppLink();
                break;
            case R.id.tv_share:
                startActivity(new Intent(this, QrcodeShareActivity.class));
                break;
            case R.id.tv_friend:
                startActivity(new Intent(this, ShareListActivity.class));
                break;
        }
    }

    private void shareAppLink() {
        AppVersionUtils utils = new AppVersionUtils();
        // checkUpdate is called with false as its first argument; the callback gets the fetched
        // info and a new-version flag, and only the info is used here.
        utils.checkUpdate(false, (data, hasNewVersion) -> {
            ShareDialog.ShareParam param = new ShareDialog.ShareParam();
            // When data is null the dialog is still shown, with an empty ShareParam.
            if (data != null) {
                param.title = data.title;
                param.content = data.content;
                // The current user id fills both placeholders, once as the page name and once as
                // the shareid query value.
                param.url = String.format("http://app.vendor.example/appshare/%s.html" +
                        "?shareid=%s", User.getId(), User.getId());
                param.imgUrl = data.img_url;
            }
            new ShareDialog().setParam(param).show(getSupportFragmentManager());
        });
    }
}

/*
 * Settings screen that shows the user's mobile number and a fixed version label. It routes taps to
 * help, feedback, address, account safety, verification, update check, logout and a protocol page.
 * Clicks pass through two switches: the first asks UserHelper.canContinue for the guarded ids and
 * stops if that returns false, and the second performs the action. onResume closes the screen when
 * the shared Constants.mAccountDeleted flag is set, clearing the flag first so it acts once.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.base.BrowserActivity;
import com.ixnetor.smyc.common.Apply;
import com.ixnetor.smyc.common.Constants;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.ui.dialog.AccSafeDialog;
import com.ixnetor.smyc.ui.dialog.TipDialog;
import com.ixnetor.smyc.ui.dialog.UpgradeDialog;
import com.ixnetor.smyc.utils.AppVersionUtils;
import com.ixnetor.smyc.utils.UserHelper;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_verify)
    TextView tvVerify;

    /**
     * Taken from User.getUser in onCreated and read there for the mobile number and the group.
     */
    private User mUser;

    @Override
    public int getLayout() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mUser = User.getUser();
        tvPhone.setText(mUser.mobile);
        tvVersion.setText(String.format("V%s", "1.0.124"));
        // Apply.isVerify sets the visibility first; users in group 6 or 7 then have the view
        // hidden regardless.
        tvVerify.setVisibility(Apply.isVerify ? View.VISIBLE : View.GONE);
        if (mUser.group_id == 6 || mUser.group_id == 7) {
            tvVerify.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before finish so that a settings screen opened later is not closed by
        // the same flag.
        if (Constants.mAccountDeleted) {
            Constants.mAccountDeleted = false;
            finish();
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_left, R.id.tv_exit, R.id.tv_help, R.id.tv_address, R.id.tv_notify,
            R.id.tv_feedback, R.id.tv_version_check, R.id.tv_verify, R.id.tv_account_safe,
            R.id.tv_yin})
    public void onViewClicked(View view) {
        // Starts true so that ids outside the guarded list, such as back, help, version check,
        // exit and tv_yin, skip the check.
        boolean fast = true;
        switch (view.getId()) {
            case R.id.tv_left:
                // Back finishes but still reaches the second switch, which has no tv_left case, so
                // nothing else happens.
                finish();
                break;
            case R.id.tv_verify:
            case R.id.tv_notify:
            case R.id.tv_feedback:
            case R.id.tv_address:
            case R.id.tv_share:
            case R.id.tv_account_safe:
                fast = UserHelper.canContinue(this);
                break;
            default:
                break;
        }
        if (!fast) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_account_safe:
                new AccSafeDialog().show(getSupportFragmentManager());
                break;
            case R.id.tv_help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.tv_version_check:
                AppVersionUtils utils = new AppVersionUtils();
                // The update dialog appears only when hasNewVersion is true; otherwise the check
                // shows nothing here.
                utils.checkUpdate((data, hasNewVersion) -> {
                    if (hasNewVersion) {
                        new UpgradeDialog().setAppInfo(data).show(getSupportFragmentManager());
                    }
                });
                break;
            case R.id.tv_address:
                startActivity(new Intent(this, AddressManagerActivity.class));
                break;
            case R.id.tv_verify:
                startActivity(new Intent(this, FunctionApplyActivity.class));
                break;
            case R.id.tv_exit:
                // Logout runs only after the tip dialog is confirmed: the listener clears the
                // stored user and then closes this screen.
                new TipDialog().setCancel(true)
                        .setContent("确定要退出登录吗？")
                        .setListener(() -> {
                            User.clear();
                            finish();
                        }).show(getSupportFragmentManager());
                break;

            case R.id.tv_yin:
                String path = "yxprotocol";
                // The page name is put into a fixed URL template and passed to BrowserActivity
                // under the "url" extra.
                String url = String.format("http://vendor.example/protocol/%s.html", path);
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
    }
}

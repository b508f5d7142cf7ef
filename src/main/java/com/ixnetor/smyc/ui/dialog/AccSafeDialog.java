/*
 * Bottom-sheet menu of account actions: a tapped row opens either a password-change screen or the
 * ZhuXiaoActivity screen, and every click then dismisses the sheet.
 */
package com.ixnetor.smyc.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.ui.user.activity.ModPassActivity;
import com.ixnetor.smyc.ui.user.activity.ZhuXiaoActivity;

public class AccSafeDialog extends BaseDialogFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_acc_safe;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams attributes) {
        // Full-width sheet pinned to the bottom of the window, using the bottom-dialog animation
        // style.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.windowAnimations = R.style.Animation_Bottom_Dialog;
        super.setAttributes(attributes);
    }

    @Override
    public void onCreated() {
        setBackground(Color.WHITE);
    }

    /**
     * The fourth ID has no case in the switch below, so clicking it only dismisses the sheet.
     */
    @OnClick({R.id.tv_pay_pwd, R.id.tv_zhu, R.id.tv_user_pwd, 2131296419})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_pwd:
                // The pay-password row reuses ModPassActivity with the extra "type" set to 1; the
                // login-password row starts the same screen with no extra.
                Intent intent = new Intent(getActivity(), ModPassActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_zhu:
                startActivity(new Intent(getActivity(), ZhuXiaoActivity.class));
                break;
            case R.id.tv_user_pwd:
                startActivity(new Intent(getActivity(), ModPassActivity.class));
                break;
        }
        // Runs after every branch, including the bound view with no case, so the sheet closes
        // whenever a bound view is clicked.
        dismiss();
    }
}
